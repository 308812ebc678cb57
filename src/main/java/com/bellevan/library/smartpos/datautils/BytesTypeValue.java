/*
 * A plain holder through which a call can hand back a byte array; it starts as null.
 */
package com.bellevan.library.smartpos.datautils;

/**
 * The caller's holder for bytes a call hands back.
 */
public class BytesTypeValue {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
