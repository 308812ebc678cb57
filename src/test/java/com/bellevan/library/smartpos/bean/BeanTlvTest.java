/*
 * Checks that CCpaceBean and CEftposBean write their fields as BER-TLV by decoding toTlvByteArray
 * with a small local parser and comparing tag-to-value maps. It also covers equality and hashing,
 * which tags the init methods accept, long-form lengths, zero-padded amounts and the
 * transaction-type bitmap.
 */
package com.bellevan.library.smartpos.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bellevan.library.smartpos.util.BytesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BeanTlvTest {
    /** Reads BER-TLV items as tag hex to value hex, in order. */
    private static Map<String, String> parse(byte[] tlv) {
        Map<String, String> items = new LinkedHashMap<>();
        int i = 0;
        while (i < tlv.length) {
            int start = i;
            // If the low five bits of the first tag byte are all set, more tag bytes follow, and
            // every later byte with bit 8 set continues the tag. For example, DF 81 23 is read as
            // one three-byte tag.
            if ((tlv[i++] & 0x1F) == 0x1F) {
                while ((tlv[i++] & 0x80) != 0) {
                }
            }
            String tag = hex(tlv, start, i);
            // Above 0x80, the low seven bits count the big-endian length bytes that follow. For
            // example, 81 C8 gives one length byte, so the length is 200.
            int length = tlv[i++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                while (count-- > 0) {
                    length = length << 8 | tlv[i++] & 0xFF;
                }
            }
            // A repeated tag overwrites its earlier value but keeps its first position, so
            // duplicates in the TLV cannot be seen in the map.
            items.put(tag, hex(tlv, i, i + length));
            i += length;
        }
        return items;
    }

    private static String hex(byte[] bytes, int from, int to) {
        return BytesUtils.byte2HexStr(Arrays.copyOfRange(bytes, from, to));
    }

    private static String text(String value) {
        // Text fields are expected as the hex of their ASCII bytes.
        return BytesUtils.byte2HexStr(value.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void cpaceBeanEncodesItsFields() {
        CCpaceBean bean = new CCpaceBean("A0000003846010");
        bean.setmTransType_9C("00");
        bean.initCCpaceBean("9F4E", "Coffee Bar");
        bean.setmTerminalID_9F1C("T1000001");
        bean.setmReaderContactlessFloorLimit_DF8123(5000L);
        // Extra tags are raw TLV hex. DF8117 with length 01 and value 00 must come out as its own
        // item.
        bean.setmExtraTags("DF81170100");

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("9C", "00");
        expected.put("9F06", "A0000003846010");
        expected.put("9F1C", text("T1000001"));
        expected.put("9F4E", text("Coffee Bar"));
        // Amounts are written as 12 decimal digits in six bytes, so 5000 becomes 000000005000.
        expected.put("DF8123", "000000005000");
        expected.put("DF8117", "00");
        // Map equality ignores order, so this checks the set of tags and their values, not their
        // sequence in the TLV.
        assertEquals(expected, parse(bean.toTlvByteArray()));
    }

    @Test
    public void eftposBeanEncodesItsFields() {
        CEftposBean bean = new CEftposBean("A000000384");
        bean.setKernelID_1F60("01");
        // The tag is given in lower case, yet it is expected under 9F1A.
        bean.initCEFTPOSBean("9f1a", "0036");
        bean.setReaderContactlessTransactionLimit_DF8124(100000L);
        bean.setAccountType_5F57("20");
        bean.setExtraTags("9F1D0101");

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("1F60", "01");
        expected.put("5F57", "20");
        expected.put("9F06", "A000000384");
        expected.put("9F1A", "0036");
        expected.put("DF8124", "000000100000");
        expected.put("9F1D", "01");
        assertEquals(expected, parse(bean.toTlvByteArray()));
    }

    @Test
    public void equalEftposBeansHashAlikeAndEveryTagCounts() {
        CEftposBean eftpos = new CEftposBean("A000000384");
        CEftposBean other = new CEftposBean("A000000384");
        // The HashSet lookup succeeds only if equals and hashCode both agree for two beans built
        // from the same AID.
        assertTrue(new HashSet<>(List.of(eftpos)).contains(other));

        other.setAccountType_5F57("20");
        // A difference in 5F57 alone is enough to make the beans unequal.
        assertNotEquals(eftpos, other);
    }

    @Test
    public void tagAndValueRules() {
        CCpaceBean bean = new CCpaceBean();
        bean.initCCpaceBean("df8118", "E0");
        // 9F99 adds nothing: the encoding below holds only DF8118, even though that tag was given
        // in lower case.
        bean.initCCpaceBean("9F99", "01");
        assertEquals("E0", bean.getmCVMCapability_Required_DF8118());
        assertEquals("DF811801E0", BytesUtils.byte2HexStr(bean.toTlvByteArray()));

        CEftposBean eftpos = new CEftposBean();
        eftpos.initCEFTPOSBean("5F57", "20");
        // Setting 5F57 through initCEFTPOSBean leaves the bean equal to a new one, unlike
        // setAccountType_5F57.
        assertEquals(new CEftposBean(), eftpos);

        bean.setmMerchantNameLocation_9F4E("x".repeat(200));
        assertEquals(200, parse(bean.toTlvByteArray()).get("9F4E").length() / 2);
        // 200 is over 127, so the length takes long form: 9F4E 81 C8.
        assertEquals(true, BytesUtils.byte2HexStr(bean.toTlvByteArray()).contains("9F4E81C8"));

        bean.setmReaderContactlessFloorLimit_DF8123(1234L);
        bean.setmReaderContactlessFloorLimit_DF8123(1234567890123L);
        // 1234567890123 needs 13 digits, so it is not stored and the earlier 1234 stays.
        assertEquals("000000001234", bean.getmReaderContactlessFloorLimit_DF8123());

        bean.setTransTypeGroup_1F62("00,01,09,20");
        assertEquals(BytesUtils.parseTypes("00,01,09,20", ","), bean.getmTransTypeBitmap_1F62());
        // The group 00,01,09,20 becomes the bitmap 100203, the same as BytesUtils.parseTypes
        // gives. For CEftposBean, the single type 00 gives 01.
        assertEquals("100203", bean.getmTransTypeBitmap_1F62());
        eftpos.setTransTypeGroup_1F62("00");
        assertEquals("01", eftpos.getTransTypeBitmap_1F62());
    }
}
