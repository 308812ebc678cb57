/*
 * Receives firmware update progress and the final status word with message.
 */
package com.bellevan.library.smartpos.bluetoothDock;

public interface OnUpGradeCallback {
    void onResponseResult(String sw, String msg, String data);
    void onProgress(int percent);
}
