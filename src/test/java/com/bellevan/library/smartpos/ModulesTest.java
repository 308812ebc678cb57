/*
 * Drives the SDK's device, buzzer, RTC, pulse, serial port, crypto and accessory classes as an app
 * would, against the PosService that PosTestSupport.bind returns. bind(false) sets up model F200
 * and bind(true) model F100, as the test names pair them. Each test either compares a getter with
 * a field PosService holds, or calls a setter and reads what the service recorded. The asserted
 * values therefore pin the SDK's checks, clamps and conversions.
 */
package com.bellevan.library.smartpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;

import android.app.Application;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.library.smartpos.accessory.AccessoryManager;
import com.bellevan.library.smartpos.buzzer.Buzzer;
import com.bellevan.library.smartpos.crypto.Crypto;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntTypeValue;
import com.bellevan.library.smartpos.device.Device;
import com.bellevan.library.smartpos.device.OnNetworkCallback;
import com.bellevan.library.smartpos.pulsed.Pulsed;
import com.bellevan.library.smartpos.rtc.RTC;
import com.bellevan.library.smartpos.serialport.SerialPort;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PosService;

/** Device information and the small modules, through the SDK's classes as an app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Robolectric's application, which each module's getInstance takes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceInformationOnF200() {
        // bind returns the PosService whose device fields the getters are compared with.
        PosService service = PosTestSupport.bind(false);
        Device device = Device.getInstance(app);

        assertEquals(service.device.hardwareVersion, device.getHardwareVersion());
        assertEquals(service.device.serialNumber, device.getSerialNumber());
        assertEquals(service.device.posServerVersion, device.getPosServerVersion());
        assertEquals(service.device.secureFirmwareVersion, device.getSecureFirmwareVersion());
        assertEquals(service.device.emvKernels, device.getEMVKernelNameVersion());
        assertEquals(service.device.systemModules, device.getSystemModulesVersion());
    }

    @Test
    public void deviceInformationOnF100SplitsTheModuleVersions() {
        PosService service = PosTestSupport.bind(true);
        service.device.bootloaderVersion = "BOOTLOADER_V1.0_2";
        service.device.secureFirmwareVersion = "SP_FIRMWARE_V3.1";
        Device device = Device.getInstance(app);

        assertEquals(service.device.serialNumber, device.getSerialNumber());
        assertEquals(service.device.hardwareVersion, device.getHardwareVersion());
        // Each string splits at the underscore before the V: BOOTLOADER_V1.0_2 gives BOOTLOADER
        // and V1.0_2, and SP_FIRMWARE_V3.1 gives SP_FIRMWARE and V3.1, so neither the first nor
        // the last underscore would do.
        assertEquals(Map.of("BOOTLOADER", "V1.0_2", "SP_FIRMWARE", "V3.1"), device.getSystemModulesVersion());
    }

    @Test
    public void dockModesAndNetworkProvisioning() {
        PosService service = PosTestSupport.bind(false);
        Device device = Device.getInstance(app);

        assertEquals(0, device.setDockModeWIFI("192.0.2.7", 9100));
        // The dock settings land in one bundle whose DockCommunicateMode each call overwrites, so
        // each check must follow its own call.
        assertEquals(1, service.device.dockMode.getInt("DockCommunicateMode"));
        assertEquals("192.0.2.7", service.device.dockMode.getString("DockIp"));
        assertEquals(9100, service.device.dockMode.getInt("DockPort"));
        assertEquals(0, device.setDockModeBLEMac("00:1A:7D:DA:71:01"));
        assertEquals(2, service.device.dockMode.getInt("DockCommunicateMode"));
        assertEquals("00:1A:7D:DA:71:01", service.device.dockMode.getString("DockBleMac"));
        assertEquals(0, device.setDockModeUSB());
        assertEquals(0, service.device.dockMode.getInt("DockCommunicateMode"));

        List<String> results = new ArrayList<>();
        OnNetworkCallback callback = new OnNetworkCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        };
        // The results are read straight after these calls with no looper step, so both callbacks
        // have already run by then.
        device.setDistributionNetwork("shop-wifi", "secret", callback);
        device.setDistributionNetwork("", "secret", callback);
        // An empty SSID is answered with error 2 and leaves the network set by the first call in
        // place.
        assertEquals(List.of("ok", "error 2"), results);
        assertEquals("shop-wifi", service.device.network);
    }

    @Test
    public void deviceCallsWithoutADeviceBinderOrService() {
        PosTestSupport.bind(false);
        Device device = Device.getInstance(app);
        // The bare mock answers null to every binder request, and it replaces the manager after
        // getInstance, so the null result shows the device binder is looked up at call time.
        ReflectionHelpers.setStaticField(ServiceManager.class, "iServiceManager", mock(IServiceManager.class));
        assertNull(device.getSecureFirmwareVersion());

        // With the service gone, the callback gets -1 rather than an exception.
        PosTestSupport.killService();
        List<Integer> errors = new ArrayList<>();
        device.setDistributionNetwork("shop-wifi", "secret", new OnNetworkCallback() {
            @Override
            public void onSuccess() {
                errors.add(0);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        });
        assertEquals(List.of(-1), errors);

        PosTestSupport.bind(true);
        Device f100 = Device.getInstance(app);
        // The same check for the F100 manager, which sits in its own static field.
        ReflectionHelpers.setStaticField(ServiceManager.class, "iServiceManagerF100", mock(IServiceManagerF100.class));
        assertNull(f100.getSecureFirmwareVersion());
    }

    @Test
    public void eventMessagesComeWithTheirLength() {
        PosService service = PosTestSupport.bind(false);
        service.device.events.add(new byte[37]);
        Device device = Device.getInstance(app);
        BytesTypeValue msg = new BytesTypeValue();

        assertEquals(0, device.getEventMsg(msg));
        assertEquals(37, msg.getData().length);
        // The queue held one event, so the second call returns 1 and leaves msg holding the first
        // event's 37 bytes.
        assertEquals(1, device.getEventMsg(msg));
        assertEquals(37, msg.getData().length);
    }

    @Test
    public void buzzerChecksFrequencyAndClampsVolumes() {
        PosService service = PosTestSupport.bind(false);
        Buzzer buzzer = Buzzer.getInstance(app);

        assertEquals(1, buzzer.setBuzzerFrequency(499));
        assertEquals(1, buzzer.setBuzzerFrequency(6001));
        // Both rejected frequencies left the service at 0, so the range check runs before the
        // service is called; 6000 is the top value accepted.
        assertEquals(0, service.buzzer.frequency);
        assertEquals(0, buzzer.setBuzzerFrequency(6000));
        assertEquals(6000, service.buzzer.frequency);
        assertEquals(0, buzzer.setSystemVolume(9));
        // Volumes are clamped, not refused: 9 is stored as 7 and -2 as 0, and each call still
        // returns 0.
        assertEquals(7, service.buzzer.systemVolume);
        assertEquals(0, buzzer.setPartsVolume(-2));
        assertEquals(0, service.buzzer.partsVolume);
        assertEquals(0, buzzer.beep(2, 100, 50, 0));
        assertArrayEquals(new int[]{2, 100, 50, 0}, service.buzzer.beeps.get(0));
        // A negative first argument is refused with 1.
        assertEquals(1, buzzer.beep(-1, 100, 50, 0));
    }

    @Test
    public void rtcGivesBackTheTimeSet() {
        PosTestSupport.bind(false);
        RTC rtc = RTC.getInstance(app);

        assertEquals(0, rtc.setRTCDateTime("20160404080808"));
        assertEquals("20160404080808", rtc.getRTCDateTime());
        assertEquals(1, rtc.setRTCDateTime("2016040408080"));
        // A 13-digit time is refused with 1, and the clock keeps the time set before.
        assertEquals("20160404080808", rtc.getRTCDateTime());
    }

    @Test
    public void pulsesSentOutAreCountedUntilCleaned() {
        PosTestSupport.bind(false);
        Pulsed pulsed = Pulsed.getInstance(app);
        BytesTypeValue counts = new BytesTypeValue();

        assertEquals(0, pulsed.setOutPulsedSocle(1, 1, 20, 0));
        assertEquals(0, pulsed.outPulsed(1, 5));
        assertEquals(0, pulsed.outPulsed(1, 3));
        assertEquals(0, pulsed.getPulsed(counts));
        // ByteBuffer reads big-endian, and the int at offset 4 holds the sum of both pulse bursts,
        // 5 + 3 = 8.
        assertEquals(8, ByteBuffer.wrap(counts.getData()).getInt(4));
        assertEquals(0, pulsed.cleanPulsed());
        assertEquals(0, pulsed.getPulsed(counts));
        assertEquals(0, ByteBuffer.wrap(counts.getData()).getInt(4));
        // A null holder is refused with 1.
        assertEquals(1, pulsed.getPulsed(null));
    }

    @Test
    public void serialPortLoopsBackWhatIsWritten() throws Exception {
        PosService service = PosTestSupport.bind(false);
        SerialPort port = SerialPort.getInstance(app);

        port.open(0, 115200);
        // Opening passes the speed through and sets parity to N, which the test reads from the
        // service.
        assertEquals(115200, service.serialPort.bps);
        assertEquals('N', service.serialPort.parity);
        // write returns the number of bytes written, and the service echoes them back to read.
        assertEquals(5, port.write("hello".getBytes(), 5));
        byte[] buffer = new byte[16];
        assertEquals(5, port.read(buffer, 100));
        assertEquals("hello", new String(buffer, 0, 5));
        port.close();

        try {
            port.read(buffer, 100);
            fail("read on a closed port");
        } catch (IllegalArgumentException e) {
            // After close, the port refuses reads with IllegalArgumentException and this fixed
            // message.
            assertEquals("SerialPort is error", e.getMessage());
        }
    }

    @Test
    public void portPathFollowsTheHardware() {
        PosTestSupport.bind(false);
        SerialPort port = SerialPort.getInstance(app);

        // override changes what ro.hardware reads as, and getPortPath picks the device path from
        // it on every call: this hardware gives ttyGS8, the two others ttyGS0.
        ShadowSystemProperties.override("ro.hardware", "sl8541e_1h10");
        assertEquals("/dev/ttyGS8", port.getPortPath());
        ShadowSystemProperties.override("ro.hardware", "qcom");
        assertEquals("/dev/ttyGS0", port.getPortPath());
        ShadowSystemProperties.override("ro.hardware", "mt6762");
        assertEquals("/dev/ttyGS0", port.getPortPath());
    }

    @Test
    public void genRandChecksTheLength() {
        PosTestSupport.bind(false);
        Crypto crypto = Crypto.getInstance(app);
        BytesTypeValue random = new BytesTypeValue();

        // Lengths 0, 257 and -4 are refused before anything is written to random, which is why
        // getData is still null below.
        assertEquals(-536674301, crypto.genRand(0, random));
        assertEquals(-536674301, crypto.genRand(257, random));
        assertEquals(-536674301, crypto.genRand(-4, random));
        assertNull(random.getData());
        assertEquals(0, crypto.genRand(16, random));
        assertEquals(16, random.getData().length);
    }

    @Test
    public void accessoryPortCopiesTheStatusOnlyOnSuccess() {
        PosService service = PosTestSupport.bind(false);
        AccessoryManager accessory = AccessoryManager.getInstance(app);
        IntTypeValue status = new IntTypeValue();

        assertEquals(0, accessory.controlPort(1, status));
        assertEquals(1, status.getData());
        // A refused port number returns 1 and leaves status at the 1 from the call before.
        assertEquals(1, accessory.controlPort(7, status));
        assertEquals(1, status.getData());
        status.setData(5);
        assertEquals(0, accessory.controlPortSwitch(0, 1));
        assertEquals(0, service.accessory.power);
        assertEquals(0, accessory.controlPort(2, status));
        // The 5 set just above is replaced, so a successful call writes the holder.
        assertEquals(0, status.getData());
        assertEquals(1, accessory.controlPort(1, null));
    }

    @Test
    public void modelF100AnswersUnsupported() throws Exception {
        PosService service = PosTestSupport.bind(true);
        Device device = Device.getInstance(app);

        // Model F100 answers 21 for each call it does not support, and getters that return objects
        // give null instead.
        assertEquals(21, device.cancelOperation());
        assertEquals(21, device.setNfcFieldIntensity(1, 1));
        assertEquals(21, device.getRunningStatus());
        assertEquals(21, device.controlDebugLog(1));
        assertEquals(21, device.getEventMsg(new BytesTypeValue()));
        assertNull(device.getEMVKernelNameVersion());
        // 499 is outside the frequency range yet gets 21, not 1, so the model check comes before
        // the range check.
        assertEquals(21, Buzzer.getInstance(app).setBuzzerFrequency(499));
        assertEquals(21, Buzzer.getInstance(app).setSystemVolume(3));
        assertNull(RTC.getInstance(app).getRTCDateTime());
        assertEquals(21, RTC.getInstance(app).setRTCDateTime("20160404080808"));
        assertEquals(21, Crypto.getInstance(app).genRand(16, new BytesTypeValue()));
        assertEquals(21, SerialPort.getInstance(app).read(ByteBuffer.allocate(8), 10));
        try {
            SerialPort.getInstance(app).open(0, 9600);
            fail("open on model F100");
        } catch (IllegalArgumentException e) {
            // open reports the same code through an IllegalArgumentException message instead of a
            // return value.
            assertEquals("error=21", e.getMessage());
        }
        assertTrue(service.buzzer.beeps.isEmpty());
    }
}
