/*
 * Integer codes for the three ways a dock can communicate: USB, Wi-Fi and Bluetooth.
 */
package com.bellevan.apiservice.aidl.dock;

public class DockCommMode {
    public static final int DOCK_COMM_MODE_USB = 0;
    public static final int DOCK_COMM_MODE_WIFI = 1;
    public static final int DOCK_COMM_MODE_BLUETOOTH = 2;
}
