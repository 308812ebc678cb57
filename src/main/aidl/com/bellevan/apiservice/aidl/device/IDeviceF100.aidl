package com.bellevan.apiservice.aidl.device;

/** Device information of model F100; its version strings take the form "name_version". */
interface IDeviceF100 {
    String getHardwareVersion();
    String getSerialNumber();
    String getPosServerVersion();
    String getSecureFirmwareVersion();
    String getBootloaderVersion();
}
