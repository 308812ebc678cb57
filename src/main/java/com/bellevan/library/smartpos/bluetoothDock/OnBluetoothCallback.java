/*
 * Receives connection results and incoming dock data from BluetoothDock.connectBlueTooth.
 */
package com.bellevan.library.smartpos.bluetoothDock;

public interface OnBluetoothCallback {
    void onConnectSuccess();

    void onConnectFailed(String address, int reason);

    @Deprecated
    void onReceive(int reason, String byteCommand, String dataReceived);
}
