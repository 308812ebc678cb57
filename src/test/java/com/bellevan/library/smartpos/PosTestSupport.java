/*
 * Test helper that clears the SDK's static state by reflection and binds the SDK to a freshly
 * installed PosService inside the Robolectric process, optionally as model F100. bind always calls
 * reset first, so each test starts unbound and with no singleton instances. killService then
 * replaces the bound interface with a mock, leaving every later SDK call to meet a dead binder.
 */
package com.bellevan.library.smartpos;

import static android.os.Looper.getMainLooper;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import standin.PosService;

/**
 * Binds the SDK to a fresh POS service stand-in as an app does. ServiceManager and the SDK's
 * singletons keep their state in statics, which outlive a test in one Robolectric sandbox, so they
 * are reset first.
 */
public final class PosTestSupport {
    /**
     * Class names relative to com.bellevan.library.smartpos. Each must have a static field named
     * instance, which reset sets to null so the next getInstance builds a new object against the
     * new binding.
     */
    private static final String[] SINGLETONS = {"device.Device", "buzzer.Buzzer", "rtc.RTC", "pulsed.Pulsed",
            "serialport.SerialPort", "crypto.Crypto", "accessory.AccessoryManager", "printer.Printer",
            "keymanager.KeyManager", "bluetoothDock.BluetoothDock", "taxcontrol.TaxControl"};

    private PosTestSupport() {
    }

    public static void reset() {
        // The model and the bound flag are statics too, so without this a previous test's F100
        // model or bound state would carry into the next test.
        ReflectionHelpers.setStaticField(ServiceManager.class, "mDeviceModel", ServiceManager.DEVICE_MODE_UNKOWN);
        ReflectionHelpers.setStaticField(ServiceManager.class, "mIsBound", false);
        for (String field : new String[]{"iServiceManager", "iServiceManagerF100", "mContext", "mOnServiceConnectCallback"}) {
            ReflectionHelpers.setStaticField(ServiceManager.class, field, null);
        }
        for (String name : SINGLETONS) {
            try {
                // A renamed or moved singleton fails here with IllegalStateException instead of
                // being skipped silently.
                ReflectionHelpers.setStaticField(Class.forName("com.bellevan.library.smartpos." + name), "instance", null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Leaves the SDK bound to a service whose process has died: each call on it throws DeadObjectException. */
    public static void killService() {
        // The answer throws on every method of the mock, so any SDK path that reaches the service
        // sees DeadObjectException, not only the calls a test happens to make.
        ReflectionHelpers.setStaticField(ServiceManager.class, "iServiceManager", mock(IServiceManager.class, call -> {
            throw new DeadObjectException();
        }));
    }

    /** Installs the stand-in, as model F100 when f100 is set, and binds to it. */
    public static PosService bind(boolean f100) {
        reset();
        if (f100) {
            // The property is overridden before install and bindPosServer run, so any read of it
            // that they make returns F100.
            ShadowSystemProperties.override("ro.ft.product.model", "F100");
        }
        PosService service = PosService.install();
        ServiceManager.bindPosServer(RuntimeEnvironment.getApplication());
        // Robolectric delivers the connection callback through the main looper. Idling it here
        // means the SDK is already bound when bind returns.
        shadowOf(getMainLooper()).idle();
        return service;
    }
}
