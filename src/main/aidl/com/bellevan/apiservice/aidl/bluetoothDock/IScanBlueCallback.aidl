package com.bellevan.apiservice.aidl.bluetoothDock;

/** name and address are UTF-8 bytes. */
interface IScanBlueCallback {
    void onScanResult(in byte[] name, in byte[] address);
}
