/*
 * Joins the hex encodings of a map of TLVs in tag order, so the output does not depend on the
 * map's iteration order.
 */
package com.bellevan.library.smartpos.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TlvUtil {
    /**
     * The hex of all the map's TLVs one after another, ordered by tag so that the same map always
     * gives the same string.
     */
    public static String getTlvString(Map<ITag, TLV> tlvMap) {
        List<ITag> tags = new ArrayList<>(tlvMap.keySet());
        // Tags compare as hex strings, so 9C comes before 9F02 and 9F02 before 9F1A.
        Collections.sort(tags, (a, b) -> BytesUtils.byte2HexStr(a.getTagBytes()).compareTo(BytesUtils.byte2HexStr(b.getTagBytes())));
        StringBuilder hex = new StringBuilder();
        for (ITag tag : tags) {
            hex.append(BytesUtils.byte2HexStr(tlvMap.get(tag).getBytes()));
        }
        return hex.toString();
    }
}
