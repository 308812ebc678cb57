package com.bellevan.apiservice.aidl.bluetoothDock;

interface ResultCallback {
    void onResult(in byte[] response);
}
