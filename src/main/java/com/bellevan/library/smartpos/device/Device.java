/*
 * Exposes device information and control calls backed by a remote device service. The hardware,
 * serial, server and firmware version queries choose a path by ServiceManager.getDeviceModel.
 * DEVICE_MODE_F100 goes through IServiceManagerF100 and IDeviceF100, any other model through
 * IServiceManager and IDevice. The private _F100 and _F200 helpers return null on any lookup
 * failure or RemoteException. The int-returning control calls use only IDevice; several return 21
 * on DEVICE_MODE_F100, and all return a negative code when the service cannot be reached.
 * setDistributionNetwork reports through an OnNetworkCallback instead of a return value.
 */
package com.bellevan.library.smartpos.device;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.device.IDeviceF100;
import com.bellevan.apiservice.aidl.device.OnNetworkListener;
import com.bellevan.apiservice.aidl.dock.DockCommMode;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Device {
    private static final String TAG = Device.class.getSimpleName();

    /**
     * Context from the first successful getInstance call; every service lookup in this class uses
     * it.
     */
    private Context context;
    private static Device instance = null;

    private Device(Context context){
        this.context = context;
    }

    /**
     * Checks the service manager on every call and returns null when that fails, even if an
     * instance already exists; only the Context from the first successful call is stored.
     */
    public static Device getInstance(Context context){
        synchronized (Device.class){
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new Device(context);
            }
        }
        return instance;
    }

    /**
     * Reads Build.MODEL locally without contacting any service, independent of
     * ServiceManager.getDeviceModel.
     */
    @Deprecated
    public String getProductModel() {
        return Build.MODEL;
    }

    /**
     * Returns null rather than the empty default when the manager or IDevice binder is missing or
     * the call throws; otherwise returns the service's string as given.
     */
    private String getHardwareVersion_F200() {
        String hardwareVersion = "";
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }
            hardwareVersion = device.getHardwareVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return hardwareVersion;
    }

    /**
     * Same contract as the _F200 helper, but reached through IServiceManagerF100 and IDeviceF100.
     */
    private String getHardwareVersion_F100() {
        String hardwareVersion = "";
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return null;
            }

            IDeviceF100 device = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            hardwareVersion = device.getHardwareVersion();

        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return hardwareVersion;
    }
    public String getHardwareVersion() {

        // device model 1 is the F100, every other model uses the F200 service
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100)
            return getHardwareVersion_F100();
        else
            return getHardwareVersion_F200();
    }

    /**
     * DEVICE_MODE_F100 returns null, and so do a missing service, a missing binder and a
     * RemoteException, so the caller cannot tell these cases apart.
     */
    public Map getEMVKernelNameVersion() {

        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return null;
        }

        Map map = null;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            map = device.getEMVKernelNameVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return map;
    }

    /**
     * Unlike getEMVKernelNameVersion, this also answers on DEVICE_MODE_F100, where the map is
     * built locally from two version strings.
     */
    public Map getSystemModulesVersion() {

        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return getSystemModulesVersionF100();
        } else
            return getSystemModulesVersionF200();
    }

    /**
     * The empty HashMap is replaced by the service's map on success; every failure path returns
     * null rather than an empty map.
     */
    private Map getSystemModulesVersionF200() {

        Map map = new HashMap();
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            map = device.getSystemModulesVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return map;
    }

    /**
     * Builds the map from two strings, bootloader first and then secure firmware, each adding one
     * name-to-version entry; if both give the same key, the second overwrites the first.
     */
    private Map getSystemModulesVersionF100() {

        Map map = new HashMap();
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return null;
            }

            IDeviceF100 device = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            // version strings are split at the first '_' from offset 6 into module name and version
            String full_version = "";
            full_version = device.getBootloaderVersion();
            // For "MODULE_V1_2" the search from offset 6 finds index 6, giving key "MODULE" and
            // value "V1_2"; an underscore before offset 6 stays in the key, so "AB_CDE_F1" gives
            // "AB_CDE" and "F1".
            int index = full_version.indexOf('_', 6) ;
            String key = full_version.substring(0, index);
            String value = full_version.substring(index+1);
            map.put(key, value);

            // The secure firmware string is split the same way and adds the second entry.
            full_version = device.getSecureFirmwareVersion();
            index = full_version.indexOf('_', 6) ;
            key = full_version.substring(0, index);
            value = full_version.substring(index+1);
            map.put(key, value);

        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return map;
    }

    private String getSerialNumber_F200() {
        String serialNumber = "";
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }
            serialNumber = device.getSerialNumber();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return serialNumber;
    }

    private String getSerialNumber_F100() {
        String serialNumber = "";

        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return null;
            }

            IDeviceF100 device = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            serialNumber = device.getSerialNumber();

        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return serialNumber;
    }

    /**
     * Dispatches on ServiceManager.getDeviceModel on each call; both helpers return null on any
     * lookup failure or RemoteException.
     */
    public String getSerialNumber() {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return getSerialNumber_F100();
        } else
            return getSerialNumber_F200();
    }

    private String getPosServerVersion_F200() {
        String posServerVersion = null;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            posServerVersion = device.getPosServerVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return posServerVersion;
    }

    private String getPosServerVersion_F100() {
        String posServerVersion = null;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return null;
            }

            IDeviceF100 device = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }

            posServerVersion = device.getPosServerVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return posServerVersion;
    }

    /**
     * Same dispatch as getSerialNumber, with null on any failure.
     */
    public String getPosServerVersion() {

        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return getPosServerVersion_F100();
        } else
            return getPosServerVersion_F200();
    }

    private String getSecureFirmwareVersion_F200() {
        String firmwareVersion = null;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return null;
            }

            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }
            firmwareVersion = device.getSecureFirmwareVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }


        return firmwareVersion;
    }

    private String getSecureFirmwareVersion_F100() {
        String firmwareVersion = null;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return null;
            }

            IDeviceF100 device = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return null;
            }
            firmwareVersion = device.getSecureFirmwareVersion();
        }catch (RemoteException e){
            e.printStackTrace();
            return null;
        }

        return firmwareVersion;
    }
    /**
     * Same dispatch as getSerialNumber, with null on any failure.
     */
    public String getSecureFirmwareVersion() {

        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return getSecureFirmwareVersion_F100();
        }else
            return getSecureFirmwareVersion_F200();
    }

    /**
     * A fixed string held in this class; no service is contacted, so it also answers on
     * DEVICE_MODE_F100.
     */
    public String getSDKVersionName() {
        return "FTSDK_api_V1.0.1.23";
    }

    /**
     * A missing service manager returns -536674303, and a RemoteException leaves the preset
     * -536674302.
     */
    public int cancelOperation() {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }

        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            ret = device.cancel();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Passes mode and flag to the service unchecked; returns 21 on DEVICE_MODE_F100.
     */
    public int setNfcFieldIntensity(int mode, int flag) {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            ret = device.setNfcFieldIntensity(mode, flag);
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the service's getPosServerStatus result as the running status.
     */
    public int getRunningStatus() {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            ret = device.getPosServerStatus();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    public int controlDebugLog(int flag) {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            ret = device.controlDebugLog(flag);
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Has no model check, so DEVICE_MODE_F100 devices also reach IDevice.setPowerControl.
     */
    public int setPowerControl(int deviceType, int state) {
        int ret = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            ret = device.setPowerControl(deviceType, state);
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The four dock-mode setters each send one Bundle to setDockCommunicationMode, with the mode
     * under "DockCommunicateMode" plus keys for that mode; every failure, including a missing
     * manager or binder, returns -536674302 rather than -536674303.
     */
    public int setDockModeUSB() {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                return -536674302;
            }
            Bundle info = new Bundle();
            info.putInt("DockCommunicateMode", DockCommMode.DOCK_COMM_MODE_USB);

            // The service's result is returned as it is; only a RemoteException falls through to
            // -536674302.
            return deviceController.setDockCommunicationMode(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -536674302;
    }

    /**
     * ip and port are stored under "DockIp" and "DockPort" without any checks.
     */
    public int setDockModeWIFI(String ip, int port) {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                return -536674302;
            }
            Bundle info = new Bundle();
            info.putInt("DockCommunicateMode", DockCommMode.DOCK_COMM_MODE_WIFI);
            info.putString("DockIp", ip);
            info.putInt("DockPort", port);

            return deviceController.setDockCommunicationMode(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -536674302;
    }
    /**
     * Identifies the Bluetooth dock by name under "DockBleName".
     */
    public int setDockModeBLE(String bleName) {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                return -536674302;
            }

            Bundle info = new Bundle();
            info.putInt("DockCommunicateMode", DockCommMode.DOCK_COMM_MODE_BLUETOOTH);
            info.putString("DockBleName", bleName);

            return deviceController.setDockCommunicationMode(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -536674302;
    }
    /**
     * Sends the same Bluetooth mode as setDockModeBLE but identifies the dock by MAC under
     * "DockBleMac".
     */
    public int setDockModeBLEMac(String bleMac){
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                return -536674302;
            }

            Bundle info = new Bundle();
            info.putInt("DockCommunicateMode", DockCommMode.DOCK_COMM_MODE_BLUETOOTH);
            info.putString("DockBleMac", bleMac);

            return deviceController.setDockCommunicationMode(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -536674302;
    }

    /**
     * Results arrive through the listener, not a return value. A null listener returns without
     * contacting the service. A missing service or binder, or a failed call, reports onError(-1).
     */
    public void setDistributionNetwork(String name,String pwd, final OnNetworkCallback listener){

        try {
            if (listener == null){
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                listener.onError(-1);
                return;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                listener.onError(-1);
                return;
            }

            // The anonymous OnNetworkListener.Stub passes the service's onSuccess and
            // onError(code) to the caller's listener unchanged.
            deviceController.setDistributionNetwork(name,pwd, new OnNetworkListener.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    listener.onSuccess();
                }

                @Override
                public void onError(int i) throws RemoteException {
                    listener.onError(i);
                }
            });

        }catch (Exception e){
            // Any exception from the lookup or the remote call, not only RemoteException, ends in
            // onError(-1); listener is non-null here because the null case returned first.
            e.printStackTrace();
            listener.onError(-1);
        }
    }

    /**
     * Returns the service's scan status directly; a missing manager or binder or a RemoteException
     * gives -536674302.
     */
    public int getAccessoryScanStatus() {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice deviceController = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (deviceController == null) {
                return -536674302;
            }
            return deviceController.getAccessoryScanStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -536674302;
    }

    /**
     * Checks the model first and then the holder, so DEVICE_MODE_F100 returns 21 even for a null
     * msg.
     */
    public int getEventMsg(BytesTypeValue msg){

        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }

        if (null == msg) {
            return 1;
        }
        int ret = -536674302;
        // Fixed 1024-byte receive buffer, whose size is passed to the service in dataLen[0].
        byte[] data = new byte[1024];
        int[] dataLen = new int[1];

        // in: buffer size, out: number of bytes written
        dataLen[0] = 1024;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return -536674302;
            }
            ret = device.getEventMsg(data, dataLen);
            if(ret == 0) {
                // Copies only the reported length: if the service sets dataLen[0] to 12, msg
                // receives bytes 0 to 11 of the buffer; msg is untouched when ret is nonzero.
                msg.setData(Arrays.copyOfRange(data, 0, (dataLen[0])));
            }
        }catch (RemoteException e){
            e.printStackTrace();
            ret = -536674302;
        }

        return ret;
    }

    /**
     * No model check; returns the service's initKey result, with -536674302 for a missing manager,
     * a missing binder or a RemoteException.
     */
    public int initKey() {

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if (device == null) {
                return -536674302;
            }
            ret = device.initKey();
        }catch (RemoteException e){
            e.printStackTrace();
            ret = -536674302;
        }

        return ret;

    }
}
