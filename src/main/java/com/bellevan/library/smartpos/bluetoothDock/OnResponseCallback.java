/*
 * Receives a dock command's status word, message and optional hex data.
 */
package com.bellevan.library.smartpos.bluetoothDock;

public interface OnResponseCallback {
    void onResponseResult(String sw, String msg, String data);
}
