package com.bellevan.apiservice.aidl.bluetoothDock;

import com.bellevan.apiservice.aidl.bluetoothDock.IBluetoothCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.IScanBlueCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.ResultCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.UpGradeCallback;

/** The Bluetooth customer-display dock; each answer ends in a two-byte status word. */
interface IBluetoohDock {
    int scanBluetoohDock(IScanBlueCallback callback);
    void connectBlueTooth(String address, IBluetoothCallback callback);
    void disconnectBluetooth();
    void displayAmount(int currencyIndex, int time, in byte[] amount, in byte[] balance, ResultCallback callback);
    void getID(ResultCallback callback);
    void restorationScreen(byte type, ResultCallback callback);
    void setBacklight(byte level, ResultCallback callback);
    void upGrade(in byte[] data, UpGradeCallback callback);
}
