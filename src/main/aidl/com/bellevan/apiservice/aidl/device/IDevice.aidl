package com.bellevan.apiservice.aidl.device;

import android.os.Bundle;
import com.bellevan.apiservice.aidl.device.OnNetworkListener;

/** Device information and control of the terminal. */
interface IDevice {
    String getHardwareVersion();
    String getSerialNumber();
    String getPosServerVersion();
    String getSecureFirmwareVersion();
    Map getEMVKernelNameVersion();
    Map getSystemModulesVersion();
    int cancel();
    int setNfcFieldIntensity(int mode, int flag);
    int getPosServerStatus();
    int controlDebugLog(int flag);
    int setPowerControl(int deviceType, int state);
    int setDockCommunicationMode(in Bundle info);
    void setDistributionNetwork(String name, String pwd, OnNetworkListener listener);
    int getAccessoryScanStatus();
    /** Fills data and writes the used length into dataLen[0], which holds the buffer size on the way in. */
    int getEventMsg(out byte[] data, inout int[] dataLen);
    int initKey();
}
