/*
 * Converts between bytes and upper-case hex, pads strings with zeros, runs 3DES and AES in ECB
 * mode without padding, and builds a transaction-type bitmap. The cipher helpers take hex or raw
 * bytes and go through one private method. parseTypes uses leftPadWithZeros to fix its width.
 */
package com.bellevan.library.smartpos.util;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hex, padding and cipher helpers shared by the SDK's classes.
 */
public class BytesUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of the bytes with no separators, e.g. {0x6B, 0x00} gives "6B00".
     */
    public static String byte2HexStr(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The signed byte is sign-extended by >> 4, so the mask is needed: for 0x90, -112 >> 4
            // is -7, and -7 & 0x0F is 9, giving '9' then '0'.
            hex[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            hex[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(hex);
    }

    /**
     * The hex digits of each byte, so BCD bytes 20 16 04 04 give "20160404".
     */
    public static String bytesToString(byte[] bytes) {
        return byte2HexStr(bytes);
    }

    /**
     * The hex of each byte, so the ASCII bytes of "1234" give "31323334".
     */
    public static String bcd2Ascii(byte[] bytes) {
        return byte2HexStr(bytes);
    }

    /**
     * Packs each pair of hex digits into one byte, high nibble first; null gives null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd length drops the last digit, so "ABC" gives the one byte 0xAB; a non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Pads the text on the left with '0' up to length characters; longer text is kept as it is.
     */
    public static String leftPadWithZeros(String text, int length) {
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }

    /**
     * Triple DES in ECB mode without padding, data and key given and returned as hex. A 16-byte key
     * is used as K1 K2 K1.
     */
    public static String Ecb3DesEncryption(String hexData, String hexKey) {
        byte[] key = hexStringToBytes(hexKey);
        // A 16-byte key becomes 24 bytes by copying its first 8 bytes to the end. Other lengths go
        // to the cipher unchanged, and any length DESede rejects ends in IllegalArgumentException.
        if (key.length == 16) {
            byte[] full = new byte[24];
            System.arraycopy(key, 0, full, 0, 16);
            System.arraycopy(key, 0, full, 16, 8);
            key = full;
        }
        // Without padding, the data must be a whole number of 8-byte blocks, or doFinal fails and
        // the failure comes back as IllegalArgumentException.
        return byte2HexStr(cipher("DESede", key, hexStringToBytes(hexData)));
    }

    /**
     * AES in ECB mode without padding with the key given.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        return cipher("AES", key, data);
    }

    private static byte[] cipher(String algorithm, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The transaction-type group of tag 1F62 from a list of transaction types as tag 9C gives them,
     * e.g. "00,01,09,20": a bitmap in which bit n is set for type n (two decimal digits), bit 0
     * being the lowest bit of the last byte, as hex in as many bytes as the highest type needs.
     * "00,01,09,20" gives "100203"; an empty list gives "".
     */
    public static String parseTypes(String types, String separator) {
        BigInteger bitmap = BigInteger.ZERO;
        int highest = -1;
        // split takes a regular expression, so a separator such as "." or "|" must be escaped;
        // blank items between separators are skipped.
        for (String type : types.split(separator)) {
            if (!type.trim().isEmpty()) {
                int bit = Integer.parseInt(type.trim());
                bitmap = bitmap.setBit(bit);
                highest = Math.max(highest, bit);
            }
        }
        if (highest < 0) {
            return "";
        }
        // For "00,01,09,20", bits 0, 1, 9 and 20 give 0x100203. The highest, 20, needs 20 / 8 + 1
        // = 3 bytes, so the width is 6 and "100203" needs no padding, while "01" gives "2" padded
        // to "02".
        return leftPadWithZeros(bitmap.toString(16).toUpperCase(), (highest / 8 + 1) * 2);
    }
}
