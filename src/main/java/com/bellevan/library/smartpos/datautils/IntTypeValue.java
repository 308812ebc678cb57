/*
 * A plain holder through which a call can hand back one int; it starts at 0.
 */
package com.bellevan.library.smartpos.datautils;

/**
 * The caller's holder for an int a call hands back.
 */
public class IntTypeValue {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
