package com.bellevan.apiservice.aidl;

import android.os.Bundle;

/** The terminal's POS service: registers the app and hands out each module's binder. */
interface IServiceManager {
    void register(in Bundle param, IBinder binder);
    IBinder getPrinter();
    IBinder getKeyManager();
    IBinder getDevice();
    IBinder getBuzzer();
    IBinder getRtc();
    IBinder getPulsed();
    IBinder getSerialPort();
    IBinder getCrypto();
    IBinder getAccessoryManager();
    IBinder getProduceTest();
    IBinder getBluetoothDock();
}
