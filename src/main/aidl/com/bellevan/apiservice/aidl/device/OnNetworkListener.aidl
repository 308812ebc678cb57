package com.bellevan.apiservice.aidl.device;

/** Result of IDevice.setDistributionNetwork. */
interface OnNetworkListener {
    void onSuccess();
    void onError(int code);
}
