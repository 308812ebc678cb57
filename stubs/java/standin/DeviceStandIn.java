/*
 * Stand-in for the terminal's device module behind the POS service: its versions and serial number
 * are its own settings (the F100 ones in the "name_version" form), it keeps the dock mode and the
 * power and debug settings it is given, answers network provisioning through the listener and hands
 * out queued event messages.
 */
package standin;

import android.os.Bundle;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.device.IDeviceF100;
import com.bellevan.apiservice.aidl.device.OnNetworkListener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Each setter records its arguments in a public field and returns 0, and each getter returns a
 * field, so a caller can set or read the device state itself; the F100 binder reads the same
 * fields. getEMVKernelNameVersion and getSystemModulesVersion return copies of their maps.
 * getEventMsg takes the oldest queued message, copies at most the smaller of dataLen[0] and the
 * buffer's length, and writes the copied length back into dataLen[0].
 */
public class DeviceStandIn extends IDevice.Stub {
    /** Answer of getEventMsg when no message is queued. */
    public static final int NO_EVENT = 1;
    /** Error of setDistributionNetwork for an empty network name. */
    public static final int ERROR_NO_NETWORK = 2;

    public String hardwareVersion = "HW_F200_V1.2";
    public String serialNumber = "F2000000123456";
    public String posServerVersion = "POSSERVER_V2.3.1";
    public String secureFirmwareVersion = "SECUREFW_V3.0.7";
    public String bootloaderVersion = "BOOTLOADER_V1.0.2";
    public final Map<String, String> emvKernels = new HashMap<>();
    public final Map<String, String> systemModules = new HashMap<>();
    public int runningStatus = 0;
    public int accessoryScanStatus = 0;

    public Bundle dockMode;
    public int debugLog;
    public int nfcMode;
    public int nfcFlag;
    public final Map<Integer, Integer> powerStates = new HashMap<>();
    public String network;
    public final Queue<byte[]> events = new ArrayDeque<>();
    public int cancelCount;
    public int initKeyCount;

    /** The device binder of model F100, with the same settings. */
    public final IDeviceF100.Stub f100 = new IDeviceF100.Stub() {
        @Override
        public String getHardwareVersion() {
            return hardwareVersion;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public String getPosServerVersion() {
            return posServerVersion;
        }

        @Override
        public String getSecureFirmwareVersion() {
            return secureFirmwareVersion;
        }

        @Override
        public String getBootloaderVersion() {
            return bootloaderVersion;
        }
    };

    public DeviceStandIn() {
        emvKernels.put("EMV_L2", "V4.3i");
        systemModules.put("SECUREFW", "V3.0.7");
        systemModules.put("BOOTLOADER", "V1.0.2");
    }

    @Override
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getPosServerVersion() {
        return posServerVersion;
    }

    @Override
    public String getSecureFirmwareVersion() {
        return secureFirmwareVersion;
    }

    @Override
    public Map getEMVKernelNameVersion() {
        return new HashMap<>(emvKernels);
    }

    @Override
    public Map getSystemModulesVersion() {
        return new HashMap<>(systemModules);
    }

    @Override
    public int cancel() {
        cancelCount++;
        return 0;
    }

    @Override
    public int setNfcFieldIntensity(int mode, int flag) {
        nfcMode = mode;
        nfcFlag = flag;
        return 0;
    }

    @Override
    public int getPosServerStatus() {
        return runningStatus;
    }

    @Override
    public int controlDebugLog(int flag) {
        debugLog = flag;
        return 0;
    }

    @Override
    public int setPowerControl(int deviceType, int state) {
        powerStates.put(deviceType, state);
        return 0;
    }

    @Override
    public int setDockCommunicationMode(Bundle info) {
        dockMode = info;
        return 0;
    }

    @Override
    public void setDistributionNetwork(String name, String pwd, OnNetworkListener listener) throws RemoteException {
        if (name == null || name.isEmpty()) {
            listener.onError(ERROR_NO_NETWORK);
            return;
        }
        network = name;
        listener.onSuccess();
    }

    @Override
    public int getAccessoryScanStatus() {
        return accessoryScanStatus;
    }

    @Override
    public int getEventMsg(byte[] data, int[] dataLen) {
        byte[] event = events.poll();
        if (event == null) {
            return NO_EVENT;
        }
        int length = Math.min(event.length, Math.min(dataLen[0], data.length));
        System.arraycopy(event, 0, data, 0, length);
        dataLen[0] = length;
        return 0;
    }

    @Override
    public int initKey() {
        initKeyCount++;
        return 0;
    }
}
