/*
 * Holds the terminal configuration parameters of one payment application as hex strings, one field
 * per tag, and turns them into a single TLV byte array. Values come in through the named setters,
 * through initCEFTPOSBean by tag name, or as numeric limits that are zero-padded to 12 decimal
 * digits. toTlvByteArray builds a TLV entry for each non-empty field, serialises the map with
 * TlvUtil, appends the raw ExtraTags hex, and converts the result to bytes with the private
 * hexToBytes. equals and hashCode compare every field, so two beans with identical values count as
 * equal.
 */
package com.bellevan.library.smartpos.bean;

import android.util.Log;

import com.bellevan.library.smartpos.util.BytesUtils;
import com.bellevan.library.smartpos.util.ITag;
import com.bellevan.library.smartpos.util.PaymentTags;
import com.bellevan.library.smartpos.util.TLV;
import com.bellevan.library.smartpos.util.TlvUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Serializable, so every field has to stay a String or another serializable type. The class is not
 * synchronised, so a bean should not be changed while another thread is encoding it.
 */
public class CEftposBean implements Serializable {
    /**
     * Each tag field holds hex digits and starts as the empty string, which toTlvByteArray reads
     * as "not configured" and leaves out. A field set to null is still encoded, because a null is
     * not equal to the empty string.
     */
    protected String AID_9F06 = "";
    protected String KernelID_1F60 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeBitmap_1F62 = "";
    protected String AccountType_5F57 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String AppVersionNumber_9F09 = "";
    protected String TerminalType_9F35 = "";
    protected String TerminalCapabilities_9F33 = "";
    protected String AdditionalTerminalCapabilities_9F40 = "";
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String ReaderContactlessTransactionLimit_DF8124 = "";
    protected String TerminalActionCodeDefault_1F04 = "";
    protected String TerminalActionCodeDenial_1F05 = "";
    protected String TerminalActionCodeOnline_1F06 = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String TerminalTransactionQualifier_9F66 = "";
    protected String StatusCheck_1F32 = "";
    protected String ZeroAmountAllowed_1F33 = "";
    protected String SupportFailCVM_1F4E = "";
    /**
     * Already-encoded TLV hex that is appended as it stands after the generated tags. It needs an
     * even number of digits, or hexToBytes pads the front of the whole string and every byte after
     * that point shifts by a nibble.
     */
    protected String ExtraTags = "";

    public CEftposBean() {
    }


    /**
     * Stores the AID exactly as given. All other tags stay empty until they are set.
     */
    public CEftposBean(String aid) {
        this.AID_9F06 = aid;
    }


    /**
     * Only non-empty fields produce a tag. Each value goes through hexToBytes, so a string such as
     * "9F" becomes the single byte 0x9F inside its TLV. The order of tags in the output depends on
     * how TlvUtil.getTlvString walks the HashMap, not on the order of the checks below.
     */
    public byte[] toTlvByteArray() {
        // Keyed by tag, so each tag can appear at most once in the output.
        final Map<ITag, TLV> tagMap = new HashMap<ITag, TLV>();
        TLV tlv = null;
        // The empty-string test is the only filter on a field. A value made only of spaces or
        // other non-hex text passes it and is converted anyway.
        if (!"".equals(AID_9F06)) {
            tlv = new TLV(PaymentTags.AID_TERMINAL, hexToBytes(AID_9F06));
            tagMap.put(PaymentTags.AID_TERMINAL, tlv);
        }
        if (!"".equals(KernelID_1F60)) {
            tlv = new TLV(PaymentTags.FT_KERNAL_ID, hexToBytes(KernelID_1F60));
            tagMap.put(PaymentTags.FT_KERNAL_ID, tlv);
        }

        if (!"".equals(ASI_1F14)) {
            tlv = new TLV(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, hexToBytes(ASI_1F14));
            tagMap.put(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, tlv);
        }

        if (!"".equals(TransType_9C)) {
            tlv = new TLV(PaymentTags.TRANSACTION_TYPE, hexToBytes(TransType_9C));
            tagMap.put(PaymentTags.TRANSACTION_TYPE, tlv);
        }
        if (!"".equals(TransTypeBitmap_1F62)) {
            tlv = new TLV(PaymentTags.FT_TRANS_TYPE_BITMAP, hexToBytes(TransTypeBitmap_1F62));
            tagMap.put(PaymentTags.FT_TRANS_TYPE_BITMAP, tlv);
        }

        if (!"".equals(TransCurrencyCode_5F2A)) {
            tlv = new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE, hexToBytes(TransCurrencyCode_5F2A));
            tagMap.put(PaymentTags.TRANSACTION_CURRENCY_CODE, tlv);
        }
        if (!"".equals(TerminalType_9F35)) {
            tlv = new TLV(PaymentTags.TERMINAL_TYPE, hexToBytes(TerminalType_9F35));
            tagMap.put(PaymentTags.TERMINAL_TYPE, tlv);
        }

        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            tlv = new TLV(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, hexToBytes(ReaderContactlessFloorLimit_DF8123));
            tagMap.put(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, tlv);
        }

        if (!"".equals(ReaderContactlessTransactionLimit_DF8124)) {
            // The field named after tag DF8124 is encoded under the tag constant
            // READER_CL_TRANSACTION_LIMIT_NO_CMV. The field name alone does not show which tag
            // goes on the wire.
            tlv = new TLV(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, hexToBytes(ReaderContactlessTransactionLimit_DF8124));
            tagMap.put(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, tlv);
        }
        if (!"".equals(TerminalCountryCode_9F1A)) {
            tlv = new TLV(PaymentTags.TERMINAL_COUNTRY_CODE, hexToBytes(TerminalCountryCode_9F1A));
            tagMap.put(PaymentTags.TERMINAL_COUNTRY_CODE, tlv);
        }
        if (!"".equals(AppVersionNumber_9F09)) {
            tlv = new TLV(PaymentTags.APP_VERSION_NUMBER_TERMINAL, hexToBytes(AppVersionNumber_9F09));
            tagMap.put(PaymentTags.APP_VERSION_NUMBER_TERMINAL, tlv);
        }
        if (!"".equals(AdditionalTerminalCapabilities_9F40)) {
            tlv = new TLV(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, hexToBytes(AdditionalTerminalCapabilities_9F40));
            tagMap.put(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, tlv);
        }
        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            tlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT, hexToBytes(TerminalActionCodeDefault_1F04));
            tagMap.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT, tlv);
        }
        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            tlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL, hexToBytes(TerminalActionCodeDenial_1F05));
            tagMap.put(PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL, tlv);
        }
        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            tlv = new TLV(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE, hexToBytes(TerminalActionCodeOnline_1F06));
            tagMap.put(PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE, tlv);
        }
        if (!"".equals(TerminalCapabilities_9F33)) {
            tlv = new TLV(PaymentTags.TERMINAL_CAPABILITIES, hexToBytes(TerminalCapabilities_9F33));
            tagMap.put(PaymentTags.TERMINAL_CAPABILITIES, tlv);
        }
        if (!"".equals(TerminalTransactionQualifier_9F66)) {
            tlv = new TLV(PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS, hexToBytes(TerminalTransactionQualifier_9F66));
            tagMap.put(PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS, tlv);
        }
        if (!"".equals(StatusCheck_1F32)) {
            tlv = new TLV(PaymentTags.FT_STATUS_CHECK_SUPPORT, hexToBytes(StatusCheck_1F32));
            tagMap.put(PaymentTags.FT_STATUS_CHECK_SUPPORT, tlv);
        }
        if (!"".equals(ZeroAmountAllowed_1F33)) {
            tlv = new TLV(PaymentTags.FT_ZERO_AMOUNT_ALLOWED, hexToBytes(ZeroAmountAllowed_1F33));
            tagMap.put(PaymentTags.FT_ZERO_AMOUNT_ALLOWED, tlv);
        }
        if (!"".equals(AccountType_5F57)) {
            tlv = new TLV(PaymentTags.ACCOUNT_TYPE, hexToBytes(AccountType_5F57));
            tagMap.put(PaymentTags.ACCOUNT_TYPE, tlv);
        }

        // This is the last per-field check. Any new field needs its own block here, a case in
        // initCEFTPOSBean, and entries in equals and hashCode.
        if (!"".equals(SupportFailCVM_1F4E)) {
            tlv = new TLV(PaymentTags.FT_EFTPOS_FAIL_CVM, hexToBytes(SupportFailCVM_1F4E));
            tagMap.put(PaymentTags.FT_EFTPOS_FAIL_CVM, tlv);
        }
        // Converts the collected TLVs into one hex string, which is then added to and converted
        // back into bytes below.
        String azTrans = TlvUtil.getTlvString(tagMap);
        // Writes the full generated TLV string at error level under the "FTSDK" log tag on every
        // call.
        Log.e("FTSDK", "EFTPOS azTrans " + azTrans);

        // Concatenation happens before the conversion, so ExtraTags has to be plain hex with no
        // separators.
        azTrans += ExtraTags;
        // If the combined string has an odd number of digits, hexToBytes puts a "0" in front of
        // all of it, which misaligns every tag.
        return hexToBytes(azTrans);


    }

    /**
     * Sets one field from a tag name, ignoring case, so "df8123" and "DF8123" both reach the
     * floor-limit setter. A tag that matches none of the listed names is ignored without an error.
     * A null tag throws NullPointerException on the first comparison.
     */
    public void initCEFTPOSBean(String tag, String value){
        if(tag.equalsIgnoreCase("9F06")){
            setAID_9F06(value);
        }else if(tag.equalsIgnoreCase("1F60")){
            setKernelID_1F60(value);
        }else if(tag.equalsIgnoreCase("1F14")){
            setASI_1F14(value);
        }else if(tag.equalsIgnoreCase("9C")){
            setTransType_9C(value);
        }else if(tag.equalsIgnoreCase("1F62")){
            setTransTypeBitmap_1F62(value);
        }else if(tag.equalsIgnoreCase("1F32")){
            setStatusCheck_1F32(value);
        }else if(tag.equalsIgnoreCase("1F33")){
            setZeroAmountAllowed_1F33(value);
        }else if(tag.equalsIgnoreCase("9F66")){
            setTerminalTransactionQualifier_9F66(value);
        }else if(tag.equalsIgnoreCase("5F2A")){
            setTransCurrencyCode_5F2A(value);
        }else if(tag.equalsIgnoreCase("9F35")){
            setTerminalType_9F35(value);
        }else if(tag.equalsIgnoreCase("DF8123")){
            // The String overload stores the value as given. It does not go through the 12-digit
            // padding of the long overload.
            setReaderContactlessFloorLimit_DF8123(value);
        }else if(tag.equalsIgnoreCase("DF8124")){
            setReaderContactlessTransactionLimit_DF8124(value);
        }else if(tag.equalsIgnoreCase("9F1A")){
            setTerminalCountryCode_9F1A(value);
        }else if(tag.equalsIgnoreCase("9F09")){
            setAppVersionNumber_9F09(value);
        }else if(tag.equalsIgnoreCase("9F40")){
            setAdditionalTerminalCapabilities_9F40(value);
        }else if(tag.equalsIgnoreCase("1F04")){
            setTerminalActionCodeDefault_1F04(value);
        }else if(tag.equalsIgnoreCase("1F05")){
            setTerminalActionCodeDenial_1F05(value);
        }else if(tag.equalsIgnoreCase("1F06")){
            setTerminalActionCodeOnline_1F06(value);
        }else if(tag.equalsIgnoreCase("9F33")){
            setTerminalCapabilities_9F33(value);
        }else if(tag.equalsIgnoreCase("1F4E")){
            setSupportFailCVM_1F4E(value);
        }
    }


    /**
     * Compares all 22 fields with Objects.equals, which treats two nulls as equal. The getClass
     * check means a subclass instance never equals a CEftposBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CEftposBean that = (CEftposBean) o;
        return Objects.equals(AID_9F06, that.AID_9F06) &&
                Objects.equals(KernelID_1F60, that.KernelID_1F60) &&
                Objects.equals(ASI_1F14, that.ASI_1F14) &&
                Objects.equals(TransType_9C, that.TransType_9C) &&
                Objects.equals(TransTypeBitmap_1F62, that.TransTypeBitmap_1F62) &&
                Objects.equals(AccountType_5F57, that.AccountType_5F57) &&
                Objects.equals(TransCurrencyCode_5F2A, that.TransCurrencyCode_5F2A) &&
                Objects.equals(TerminalType_9F35, that.TerminalType_9F35) &&
                Objects.equals(ReaderContactlessFloorLimit_DF8123, that.ReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(ReaderContactlessTransactionLimit_DF8124, that.ReaderContactlessTransactionLimit_DF8124) &&
                Objects.equals(TerminalCountryCode_9F1A, that.TerminalCountryCode_9F1A) &&
                Objects.equals(AppVersionNumber_9F09, that.AppVersionNumber_9F09) &&
                Objects.equals(AdditionalTerminalCapabilities_9F40, that.AdditionalTerminalCapabilities_9F40) &&
                Objects.equals(TerminalActionCodeDefault_1F04, that.TerminalActionCodeDefault_1F04) &&
                Objects.equals(TerminalActionCodeDenial_1F05, that.TerminalActionCodeDenial_1F05) &&
                Objects.equals(TerminalActionCodeOnline_1F06, that.TerminalActionCodeOnline_1F06) &&
                Objects.equals(TerminalCapabilities_9F33, that.TerminalCapabilities_9F33) &&
                Objects.equals(ExtraTags, that.ExtraTags) &&
                Objects.equals(TerminalTransactionQualifier_9F66, that.TerminalTransactionQualifier_9F66) &&
                Objects.equals(ZeroAmountAllowed_1F33, that.ZeroAmountAllowed_1F33) &&
                Objects.equals(StatusCheck_1F32, that.StatusCheck_1F32) &&
                Objects.equals(SupportFailCVM_1F4E, that.SupportFailCVM_1F4E);
    }

    /**
     * Hashes the same 22 fields that equals compares. Any field added to one method has to be
     * added to the other, or equal beans could get different hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(AID_9F06, KernelID_1F60, ASI_1F14, TransType_9C, TransTypeBitmap_1F62,
                AccountType_5F57, TerminalCountryCode_9F1A, AppVersionNumber_9F09, TerminalType_9F35,
                TerminalCapabilities_9F33, AdditionalTerminalCapabilities_9F40,
                ReaderContactlessFloorLimit_DF8123, ReaderContactlessTransactionLimit_DF8124,
                TerminalActionCodeDefault_1F04, TerminalActionCodeDenial_1F05, TerminalActionCodeOnline_1F06,
                TransCurrencyCode_5F2A, TerminalTransactionQualifier_9F66, StatusCheck_1F32,
                ZeroAmountAllowed_1F33, SupportFailCVM_1F4E, ExtraTags);
    }


    @Override
    public String toString() {
        return "";
    }

    /**
     * Turns a hex string into bytes, two characters per byte, high nibble first. For example,
     * "1f4" is padded to "01F4" and becomes {0x01, (byte) 0xF4}. No character is checked for being
     * a hex digit.
     */
    private byte[] hexToBytes(String hex) {
        // A null input becomes one zero byte, so a null field still produces a one-byte value in
        // toTlvByteArray.
        if (hex == null) {
            byte[] sBytes = new byte[1];
            sBytes[0] = 0x00;
            return sBytes;
        }
        // An odd length gets a leading zero, so "5" becomes "05" and the value does not lose its
        // last nibble.
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        // Upper-casing lets the letter branch below handle "a" to "f" by subtracting 'A'.
        hex = hex.toUpperCase();
        int i = 0;
        char c;
        byte b = 0;
        // Half the padded length. For example, "0A1B" gives a 2-byte array, and an empty string
        // gives an empty array.
        byte[] retByte = new byte[hex.length() / 2];

        for (int m = 0; m < retByte.length; m++) {
            c = hex.charAt(i++);
            // Digits are at or below '9'. Every other character is treated as a letter, so 'C'
            // gives 'C' - 'A' + 10 = 12.
            if (c <= '9') {
                b = (byte) (c - '0');
            } else {
                b = (byte) (c - 'A' + 10);
            }

            // Moves the first digit into the high nibble. For 'F', 15 << 4 is 240, which narrows
            // to byte 0xF0 before the low nibble is OR-ed in.
            b <<= 4;

            // The counter i goes up by two for each output byte, so it always points at the high
            // digit of the next pair.
            c = hex.charAt(i++);
            if (c <= '9') {
                b |= (byte) (c - '0');
            } else {
                b |= (byte) (c - 'A' + 10);
            }

            retByte[m] = b;
        }
        return retByte;
    }


    public String getTerminalTransactionQualifier_9F66() {
        return TerminalTransactionQualifier_9F66;
    }

    public void setTerminalTransactionQualifier_9F66(String terminalTransactionQualifier_9F66) {
        TerminalTransactionQualifier_9F66 = terminalTransactionQualifier_9F66;
    }

    public String getStatusCheck_1F32() {
        return StatusCheck_1F32;
    }

    public void setStatusCheck_1F32(String statusCheck_1F32) {
        StatusCheck_1F32 = statusCheck_1F32;
    }

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    public void setZeroAmountAllowed_1F33(String zeroAmountAllowed_1F33) {
        ZeroAmountAllowed_1F33 = zeroAmountAllowed_1F33;
    }

    public String getAID_9F06() {
        return AID_9F06;
    }

    public void setAID_9F06(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public void setKernelID_1F60(String kernelID_1F60)  {
        KernelID_1F60 = kernelID_1F60;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public void setASI_1F14(String ASI_1F14) {
        this.ASI_1F14 = ASI_1F14;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }

    public void setTransType_9C(String transType_9C) {
        TransType_9C = transType_9C;
    }

    public String getTransTypeBitmap_1F62() {
        return TransTypeBitmap_1F62;
    }

    public void setTransTypeBitmap_1F62(String transTypeBitmap_1F62) {
        TransTypeBitmap_1F62 = transTypeBitmap_1F62;
    }

    /**
     * Builds the 1F62 bitmap from a comma-separated list by calling BytesUtils.parseTypes. It
     * overwrites whatever setTransTypeBitmap_1F62 stored before.
     */
    public void setTransTypeGroup_1F62(String transTypeGroup_1F62) {
        TransTypeBitmap_1F62 = BytesUtils.parseTypes(transTypeGroup_1F62,",");
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return AdditionalTerminalCapabilities_9F40;
    }

    public void setAdditionalTerminalCapabilities_9F40(String additionalTerminalCapabilities_9F40) {
        AdditionalTerminalCapabilities_9F40 = additionalTerminalCapabilities_9F40;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public void setReaderContactlessTransactionLimit_DF8124(String cltransactionFloorLimit_DF8124) {
       ReaderContactlessTransactionLimit_DF8124 = cltransactionFloorLimit_DF8124;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return TerminalActionCodeDefault_1F04;
    }

    public void setTerminalActionCodeDefault_1F04(String terminalActionCodeDefault_1F04) {
        TerminalActionCodeDefault_1F04 = terminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return TerminalActionCodeDenial_1F05;
    }

    public void setTerminalActionCodeDenial_1F05(String terminalActionCodeDenial_1F05) {
        TerminalActionCodeDenial_1F05 = terminalActionCodeDenial_1F05;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return TerminalActionCodeOnline_1F06;
    }

    public void setTerminalActionCodeOnline_1F06(String terminalActionCodeOnline_1F06) {
        TerminalActionCodeOnline_1F06 = terminalActionCodeOnline_1F06;
    }

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode_9F1A) {
        TerminalCountryCode_9F1A = terminalCountryCode_9F1A;
    }

    public String getTerminalCapabilities_9F33() {
        return TerminalCapabilities_9F33;
    }

    public void setTerminalCapabilities_9F33(String terminalCapabilities_9F33) {
        TerminalCapabilities_9F33 = terminalCapabilities_9F33;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public void setTerminalType_9F35(String terminalType_9F35)  {
        TerminalType_9F35 = terminalType_9F35;
    }

    public String getTransCurrencyCode_5F2A() {
        return  TransCurrencyCode_5F2A;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public String getAccountType_5F57() {
        return AccountType_5F57;
    }

    public void setAccountType_5F57(String accountType_5F57) {
        this.AccountType_5F57 = accountType_5F57;
    }



    public String getSupportFailCVM_1F4E() {
        return SupportFailCVM_1F4E;
    }

    public void setSupportFailCVM_1F4E(String supportFailCVM_1F4E) {
        this.SupportFailCVM_1F4E = supportFailCVM_1F4E;
    }


    public String getExtraTags() {
        return ExtraTags;
    }

    /**
     * Replaces any earlier extra tags completely. Callers who want to add more must concatenate
     * onto getExtraTags themselves.
     */
    public void setExtraTags(String extraTags) {
        this.ExtraTags = extraTags;
    }

    /**
     * Writes the amount as 12 decimal digits padded with leading zeros. For example, 5000 becomes
     * "000000005000", which toTlvByteArray packs into 6 bytes (00 00 00 00 50 00).
     */
    public void setReaderContactlessFloorLimit_DF8123(long ReaderContactlessFloorLimit_DF8123) {
        String FloorLimit =  String.valueOf(ReaderContactlessFloorLimit_DF8123);
        // A value longer than 12 digits is dropped without notice, and the earlier floor limit
        // stays in place.
        if (FloorLimit.length()<=12) {
            String padded = "";
            int len = 12 - FloorLimit.length();
            // Adds one "0" for each missing digit. For example, 3 digits need 9 zeros.
            for (int i = 0; i <len;i++) {
                padded =padded + "0";
            }
            padded = padded + FloorLimit;
            this.ReaderContactlessFloorLimit_DF8123 = padded;
        }
    }

    /**
     * Uses the same 12-digit zero padding as the floor-limit overload. For example, 10000 becomes
     * "000000010000", and a value longer than 12 digits leaves the previous transaction limit
     * unchanged.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long cltransactionFloorLimit_DF8124) {
        String FloorLimit = String.valueOf(cltransactionFloorLimit_DF8124);
        if (FloorLimit.length()<=12) {
            String padded = "";
            int len = 12 - FloorLimit.length();
            for (int i = 0; i<len;i++) {
                padded =padded + "0";
            }
            padded = padded + FloorLimit;
            this.ReaderContactlessTransactionLimit_DF8124 = padded;

        }
    }


}
