/*
 * Stand-in for the terminal's POS service (package com.bellevan.apiservice, action
 * com.pos.aidl.remote.service), which is a device service: it registers the app and hands out the
 * stand-in binder of each module. install() registers it with Robolectric for the intent that
 * ServiceManager binds, as an IServiceManager, or as an IServiceManagerF100 when the library's
 * ServiceManager.getDeviceModel() takes the terminal for an F100.
 */
package standin;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class PosService extends IServiceManager.Stub {
    public final DeviceStandIn device = new DeviceStandIn();
    public final BuzzerStandIn buzzer = new BuzzerStandIn();
    public final RtcStandIn rtc = new RtcStandIn();
    public final PulsedStandIn pulsed = new PulsedStandIn();
    public final SerialPortStandIn serialPort = new SerialPortStandIn();
    public final CryptoStandIn crypto = new CryptoStandIn();
    public final AccessoryStandIn accessory = new AccessoryStandIn();
    public final PrinterStandIn printer = new PrinterStandIn();
    public final KeyStoreStandIn keyStore = new KeyStoreStandIn();
    public final BluetoothDockStandIn bluetoothDock = new BluetoothDockStandIn();

    /** What the last register call got, and how many there were. */
    public Bundle registeredParam;
    public IBinder registeredBinder;
    public int registerCount;

    /** The manager model F100 binds instead: it serves the printer and the device only. */
    public final IServiceManagerF100.Stub f100 = new IServiceManagerF100.Stub() {
        @Override
        public void register(Bundle param, IBinder binder) {
            PosService.this.register(param, binder);
        }

        @Override
        public IBinder getPrinter() {
            return printer.f100;
        }

        @Override
        public IBinder getDevice() {
            return device.f100;
        }
    };

    /**
     * Makes a new service and registers it for the POS service intent of the current Robolectric
     * application.
     */
    public static PosService install() {
        PosService service = new PosService();
        Intent intent = new Intent("com.pos.aidl.remote.service").setPackage("com.bellevan.apiservice");
        IBinder binder = ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100 ? service.f100 : service;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.bellevan.apiservice", "com.bellevan.apiservice.PosService"), binder);
        return service;
    }

    @Override
    public void register(Bundle param, IBinder binder) {
        registeredParam = param;
        registeredBinder = binder;
        registerCount++;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getKeyManager() {
        return keyStore;
    }

    @Override
    public IBinder getDevice() {
        return device;
    }

    @Override
    public IBinder getBuzzer() {
        return buzzer;
    }

    @Override
    public IBinder getRtc() {
        return rtc;
    }

    @Override
    public IBinder getPulsed() {
        return pulsed;
    }

    @Override
    public IBinder getSerialPort() {
        return serialPort;
    }

    @Override
    public IBinder getCrypto() {
        return crypto;
    }

    @Override
    public IBinder getAccessoryManager() {
        return accessory;
    }

    @Override
    public IBinder getProduceTest() {
        return accessory.produceTest;
    }

    @Override
    public IBinder getBluetoothDock() {
        return bluetoothDock;
    }
}
