/*
 * Callback for setDistributionNetwork: success, or failure with an int code.
 */
package com.bellevan.library.smartpos.device;

public interface OnNetworkCallback {
    void onSuccess();
    void onError(int i);
}
