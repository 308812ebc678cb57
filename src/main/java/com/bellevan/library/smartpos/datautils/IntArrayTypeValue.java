/*
 * A plain holder through which a call can hand back an int array, kept as given.
 */
package com.bellevan.library.smartpos.datautils;

/**
 * The caller's holder for ints a call hands back.
 */
public class IntArrayTypeValue {
    private int[] mData;

    public int[] getmData() {
        return mData;
    }

    public void setmData(int[] mData) {
        this.mData = mData;
    }
}
