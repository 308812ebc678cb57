/*
 * Lets any tag type supply the bytes that TLV writes first.
 */
package com.bellevan.library.smartpos.util;

/**
 * The tag of a TLV, as the bytes that open its encoding.
 */
public interface ITag {
    byte[] getTagBytes();
}
