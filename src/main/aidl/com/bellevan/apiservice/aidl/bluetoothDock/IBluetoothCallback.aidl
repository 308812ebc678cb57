package com.bellevan.apiservice.aidl.bluetoothDock;

interface IBluetoothCallback {
    void onConnectSuccess();
    void onConnectFailed(in byte[] address, in int[] reason);
    void onReceive(in int[] reason, in byte[] command, in byte[] data);
}
