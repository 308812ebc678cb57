/*
 * Receives each scanned dock's name and address as UTF-8 text.
 */
package com.bellevan.library.smartpos.bluetoothDock;

public interface OnScanBlueCallback {
    void onScanResult(String name, String address);
}
