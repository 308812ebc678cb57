/*
 * Holds a tag and a value and encodes them afresh on each getBytes call. The value array is kept
 * as given, so later changes to it show in the encoding.
 */
package com.bellevan.library.smartpos.util;

import java.io.ByteArrayOutputStream;

/**
 * One tag, length, value item. Its encoding is the tag bytes, the BER length (one byte below 128,
 * 81 and one byte up to 255, 82 and two bytes above) and the value.
 */
public class TLV {
    private final ITag tag;
    private final byte[] value;

    public TLV(ITag tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tagBytes = tag.getTagBytes();
        out.write(tagBytes, 0, tagBytes.length);
        int length = value.length;
        if (length > 255) {
            out.write(0x82);
            // ByteArrayOutputStream.write(int) keeps the low eight bits, so a length of 300
            // (0x012C) gives 82 01 2C and 200 gives 81 C8.
            out.write(length >> 8);
        } else if (length > 127) {
            out.write(0x81);
        }
        out.write(length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }
}
