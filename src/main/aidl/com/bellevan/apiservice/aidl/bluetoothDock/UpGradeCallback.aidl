package com.bellevan.apiservice.aidl.bluetoothDock;

interface UpGradeCallback {
    void onResult(in byte[] response);
    void onProcess(int percentage);
}
