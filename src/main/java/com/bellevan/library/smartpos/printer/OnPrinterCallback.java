/*
 * Receives how a print job ends, by success or by an error code.
 */
package com.bellevan.library.smartpos.printer;

/**
 * Outcome of a print job: onSuccess once printed, onError with the service's or the SDK's code.
 */
public interface OnPrinterCallback {
    void onSuccess();

    void onError(int code);
}
