/*
 * Integer codes for five kinds of dock device, numbered from 1, so 0 matches none of them.
 */
package com.bellevan.apiservice.aidl.dock;

public class DockType {
    public static final int DOCK_TYPE_PRINTER = 1;
    public static final int DOCK_TYPE_DOCKER = 2;
    public static final int DOCK_TYPE_CARDINDICATOR = 3;
    public static final int DOCK_TYPE_FILLLIGHT = 4;
    public static final int DOCK_TYPE_PULSED = 5;
}
