package com.bellevan.apiservice.aidl.systeminsider;

/** Passed to ISystemInsider as a binder; no method of it is called here. */
interface IUpdateFirmwareCallBack {
}
