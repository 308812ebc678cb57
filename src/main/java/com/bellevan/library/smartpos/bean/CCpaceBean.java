/*
 * Holds one set of contactless kernel parameters as strings, one field per tag, and turns them
 * into a single TLV byte block. Values arrive either one tag at a time through initCCpaceBean,
 * which routes a tag string to the matching String setter, or through the setters directly. The
 * setters include long overloads that build 12-digit zero-padded amount strings. toTlvByteArray
 * wraps each non-empty field in a TLV under its PaymentTags key, has TlvUtil render the map as hex
 * text, appends mExtraTags verbatim and decodes the whole string with hexToBytes. Most fields hold
 * hex digits, but 9F1E, 9F16, 9F4E and 9F1C hold text that is sent as its character bytes.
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
 * Every field is a protected String that starts as the empty string. toTlvByteArray reads the
 * empty string as "not set", so a bean nobody has filled encodes to no TLVs at all, and the output
 * holds only whatever mExtraTags carries. equals, hashCode and toString all read the same fields,
 * including mExtraTags.
 */
public class CCpaceBean implements Serializable {
    /**
     * Leaves every field at "", so only tags set afterwards reach the TLV output.
     */
    public CCpaceBean() {}

    /**
     * Sets only the AID and leaves the rest empty. The argument is stored as given, so a null here
     * later reaches hexToBytes, which returns a single zero byte for it.
     */
    public CCpaceBean(String aid_9F06) {
        this.mAID_9F06 = aid_9F06;
    }

    /**
     * AID 9F06
     */
    protected String mAID_9F06 = "";
    /**
     * 內核ID 1F60
     */
    protected String mKernelID_1F60 = "";
    /**
     * 交易类型 9C
     */
    protected String mTransType_9C = "";
    /**
     * 交易group 1F62
     */
    protected String mTransTypeBitmap_1F62 = "";
    /**
     * 1F14 ASI
     */
    protected String mASI_1F14 = "";
    /**
     * 5F2A
     */
    protected String mTransCurrencyCode_5F2A = "";
    /**
     * 5F36
     */
    protected String mTransCurrencyExponent_5F36 = "";
    /**
     * 9F01
     */
    protected String mAcquirerID_9F01 = "";
    /**
     * 9F40
     */
    protected String mAdditionalTerminalCapabilities_9F40 = "";
    /**
     * 9F09
     */
    protected String mAppVersionNumber_9F09 = "";
    /**
     * DF8118
     */
    protected String mCVMCapability_Required_DF8118 = "";
    /**
     * DF8119
     */
    protected String mCVMCapability_NotRequired_DF8119 = "";
    /**
     * 9F1E
     */
    protected String mIFDSerial_9F1E = "";
    /**
     * DF811B
     */
    protected String mKernelConfiguration_DF811B = "";
    /**
     * 9F15
     */
    protected String mMerchantCategoryCode_9F15 = "";
    /**
     * 9F16
     */
    protected String mMerchantID_9F16 = "";
    /**
     * 9F4E
     */
    protected String mMerchantNameLocation_9F4E = "";
    /**
     * 9F1B
     */
    protected String mTerminalFloorLimit_9F1B = "";
    /**
     * DF8123
     */
    protected String mReaderContactlessFloorLimit_DF8123 = "";
    /**
     * DF8124
     */
    protected String mNoOndeviceCVMTransactionLimit_DF8124 = "";
    /**
     * DF8125
     */
    protected String mOndeviceCVMTransactionLimit_DF8125 = "";
    /**
     * DF8126
     */
    protected String mCVMRequiredLimit_DF8126 = "";
    /**
     * 9F33
     */
    protected String mTerminalCapabilities_9F33 = "";
    /**
     * 9F1A
     */
    protected String mTerminalCountryCode_9F1A = "";
    /**
     * 9F1C
     */
    protected String mTerminalID_9F1C = "";
    /**
     * 9F35
     */
    protected String mTerminalType_9F35 = "";
    /**
     * DF8120
     */
    protected String mTerminalActionCodeDefault_DF8120 = "";
    /**
     * DF8121
     */
    protected String mTerminalActionCodeDenial_DF8121 = "";
    /**
     * DF8122
     */
    protected String mTerminalActionCodeOnline_DF8122 = "";

    /**
     * DF8130 FieldOff Time
     */
    protected String mFieldOffHoldTime_DF8130 = "";
    /**
     * DF8131 CHV CS message table
     */
    protected String mCHVCSMessageTable_DF8131 = "";
    /**
     * DF8132 RR MinTimeTolerance
     */
    protected String mMinTimeRRTolerance_DF8132 = "";
    /**
     * DF8133 RR MaxTimetolerance
     */
    protected String mMaxTimeRRTolerance_DF8133 = "";
    /**
     * DF8134 Terminal Transaction Time for RR Command
     */
    protected String mTermTransTimeForRRCommand_DF8134 = "";
    /**
     * DF8135 Terminal Transaction Time for RR Response
     */
    protected String mTermTransTimeForRRResponse_DF8135 = "";
    /**
     * DF8136 RR MinTime difference limit
     */
    protected String mRRMinTimeDiffLimit_DF8136 = "";
    /**
     * DF8137 Terminal Transaction Time Mismatch Limit
     */
    protected String mRRTransTimeMismatchLimit_DF8137 = "";

    /**
     * Hex text appended after the generated TLVs in toTlvByteArray. It must already be complete
     * TLV encodings, because nothing parses or wraps it. initCCpaceBean never sets it, and the
     * default "" adds nothing.
     */
    protected String mExtraTags = "";

    /**
     * Routes one tag/value pair to its String setter by comparing the tag against each known tag
     * in turn, ignoring case, so "9f06" and "9F06" both land in setmAID_9F06. A tag matching no
     * branch is dropped silently, with no error and no fallback to mExtraTags. A null tag throws a
     * NullPointerException from equalsIgnoreCase. The value is stored unchanged, and a repeated
     * tag simply overwrites the earlier value.
     */
    public void initCCpaceBean(String tag, String value) {
        if (tag.equalsIgnoreCase("9F06")) {
            // Only the String overloads are reachable from here because value is a String. Amount
            // tags therefore keep whatever digits the caller passed, with no 12-digit padding.
            setmAID_9F06(value);
        } else if (tag.equalsIgnoreCase("1F60")) {
            setmKernelID_1F60(value);
        } else if (tag.equalsIgnoreCase("9C")) {
            setmTransType_9C(value);
        } else if (tag.equalsIgnoreCase("1F62")) {
            setmTransTypeBitmap_1F62(value);
        } else if (tag.equalsIgnoreCase("1F14")) {
            // The branches are independent, so their order does not matter. Each tag string
            // appears exactly once in the chain.
            setmASI_1F14(value);
        } else if (tag.equalsIgnoreCase("5F2A")) {
            setmTransCurrencyCode_5F2A(value);
        } else if (tag.equalsIgnoreCase("5F36")) {
            setmTransCurrencyExponent_5F36(value);
        } else if (tag.equalsIgnoreCase("9F01")) {
            setmAcquirerID_9F01(value);
        } else if (tag.equalsIgnoreCase("9F40")) {
            setmAdditionalTerminalCapabilities_9F40(value);
        } else if (tag.equalsIgnoreCase("9F09")) {
            setmAppVersionNumber_9F09(value);
        } else if (tag.equalsIgnoreCase("DF8118")) {
            setmCVMCapability_Required_DF8118(value);
        } else if (tag.equalsIgnoreCase("DF8119")) {
            setmCVMCapability_NotRequired_DF8119(value);
        } else if (tag.equalsIgnoreCase("9F1E")) {
            // The 9F1E value given here must be plain text, not hex: toTlvByteArray sends it
            // through getBytes instead of hexToBytes.
            setmIFDSerial_9F1E(value);
        } else if (tag.equalsIgnoreCase("DF811B")) {
            setmKernelConfiguration_DF811B(value);
        } else if (tag.equalsIgnoreCase("9F15")) {
            setmMerchantCategoryCode_9F15(value);
        } else if (tag.equalsIgnoreCase("9F16")) {
            // Like 9F1E, the 9F16 and 9F4E values set by these two branches are sent as character
            // bytes, not decoded as hex.
            setmMerchantID_9F16(value);
        } else if (tag.equalsIgnoreCase("9F4E")) {
            setmMerchantNameLocation_9F4E(value);
        } else if (tag.equalsIgnoreCase("9F1B")) {
            // The floor-limit and transaction-limit tags go through the String setters here. A
            // value such as "5000" is stored as is and later decodes to two bytes 50 00, not the
            // six bytes a long setter's "000000005000" would give.
            setmTerminalFloorLimit_9F1B(value);
        } else if (tag.equalsIgnoreCase("DF8123")) {
            setmReaderContactlessFloorLimit_DF8123(value);
        } else if (tag.equalsIgnoreCase("DF8124")) {
            setmNoOndeviceCVMTransactionLimit_DF8124(value);
        } else if (tag.equalsIgnoreCase("DF8125")) {
            setmOndeviceCVMTransactionLimit_DF8125(value);
        } else if (tag.equalsIgnoreCase("DF8126")) {
            setmCVMRequiredLimit_DF8126(value);
        } else if (tag.equalsIgnoreCase("9F33")) {
            setmTerminalCapabilities_9F33(value);
        } else if (tag.equalsIgnoreCase("9F1A")) {
            setmTerminalCountryCode_9F1A(value);
        } else if (tag.equalsIgnoreCase("9F1C")) {
            // The 9F1C value is also text and is encoded with getBytes in toTlvByteArray.
            setmTerminalID_9F1C(value);
        } else if (tag.equalsIgnoreCase("9F35")) {
            setmTerminalType_9F35(value);
        } else if (tag.equalsIgnoreCase("DF8120")) {
            setmTerminalActionCodeDefault_DF8120(value);
        } else if (tag.equalsIgnoreCase("DF8121")) {
            setmTerminalActionCodeDenial_DF8121(value);
        } else if (tag.equalsIgnoreCase("DF8122")) {
            setmTerminalActionCodeOnline_DF8122(value);
        } else if (tag.equalsIgnoreCase("DF8130")) {
            // The DF8130 to DF8137 branches below fill the relay-resistance and timing fields. All
            // of them are treated as hex by toTlvByteArray.
            setmFieldOffHoldTime_DF8130(value);
        } else if (tag.equalsIgnoreCase("DF8131")) {
            setmCHVCSMessageTable_DF8131(value);
        } else if (tag.equalsIgnoreCase("DF8132")) {
            setmMinTimeRRTolerance_DF8132(value);
        } else if (tag.equalsIgnoreCase("DF8133")) {
            setmMaxTimeRRTolerance_DF8133(value);
        } else if (tag.equalsIgnoreCase("DF8134")) {
            setmTermTransTimeForRRCommand_DF8134(value);
        } else if (tag.equalsIgnoreCase("DF8135")) {
            setmTermTransTimeForRRResponse_DF8135(value);
        } else if (tag.equalsIgnoreCase("DF8136")) {
            setmRRMinTimeDiffLimit_DF8136(value);
        } else if (tag.equalsIgnoreCase("DF8137")) {
            // Last branch; there is no else, which is why unknown tags vanish without a trace.
            setmRRTransTimeMismatchLimit_DF8137(value);
        }
    }

    /**
     * Two beans are equal only if every one of the 38 fields matches by String value.
     * Objects.equals makes null fields compare safely. Note that "" and null count as different
     * values, even though toTlvByteArray treats them differently as well.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail, because the class check above has already passed.
        CCpaceBean that = (CCpaceBean) obj;
        // The field list here must stay in step with hashCode. Any field added to one and not the
        // other breaks the equal-implies-same-hash rule.
        return Objects.equals(mAID_9F06, that.mAID_9F06) &&
                Objects.equals(mKernelID_1F60, that.mKernelID_1F60) &&
                Objects.equals(mTransType_9C, that.mTransType_9C) &&
                Objects.equals(mTransTypeBitmap_1F62, that.mTransTypeBitmap_1F62) &&
                Objects.equals(mASI_1F14, that.mASI_1F14) &&
                Objects.equals(mTransCurrencyCode_5F2A, that.mTransCurrencyCode_5F2A) &&
                Objects.equals(mTransCurrencyExponent_5F36, that.mTransCurrencyExponent_5F36) &&
                Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01) &&
                Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40) &&
                Objects.equals(mAppVersionNumber_9F09, that.mAppVersionNumber_9F09) &&
                Objects.equals(mCVMCapability_Required_DF8118, that.mCVMCapability_Required_DF8118) &&
                Objects.equals(mCVMCapability_NotRequired_DF8119, that.mCVMCapability_NotRequired_DF8119) &&
                Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E) &&
                Objects.equals(mKernelConfiguration_DF811B, that.mKernelConfiguration_DF811B) &&
                Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15) &&
                Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16) && Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E) &&
                Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B) &&
                Objects.equals(mReaderContactlessFloorLimit_DF8123, that.mReaderContactlessFloorLimit_DF8123) &&
                Objects.equals(mNoOndeviceCVMTransactionLimit_DF8124, that.mNoOndeviceCVMTransactionLimit_DF8124) &&
                Objects.equals(mOndeviceCVMTransactionLimit_DF8125, that.mOndeviceCVMTransactionLimit_DF8125) &&
                Objects.equals(mCVMRequiredLimit_DF8126, that.mCVMRequiredLimit_DF8126) &&
                Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33) &&
                Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A) &&
                Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C) &&
                Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35) &&
                Objects.equals(mTerminalActionCodeDefault_DF8120, that.mTerminalActionCodeDefault_DF8120) &&
                Objects.equals(mTerminalActionCodeDenial_DF8121, that.mTerminalActionCodeDenial_DF8121) &&
                Objects.equals(mTerminalActionCodeOnline_DF8122, that.mTerminalActionCodeOnline_DF8122) &&
                Objects.equals(mFieldOffHoldTime_DF8130, that.mFieldOffHoldTime_DF8130) &&
                Objects.equals(mCHVCSMessageTable_DF8131, that.mCHVCSMessageTable_DF8131) &&
                Objects.equals(mMinTimeRRTolerance_DF8132, that.mMinTimeRRTolerance_DF8132) &&
                Objects.equals(mMaxTimeRRTolerance_DF8133, that.mMaxTimeRRTolerance_DF8133) &&
                Objects.equals(mTermTransTimeForRRCommand_DF8134, that.mTermTransTimeForRRCommand_DF8134) &&
                Objects.equals(mTermTransTimeForRRResponse_DF8135, that.mTermTransTimeForRRResponse_DF8135) &&
                Objects.equals(mRRMinTimeDiffLimit_DF8136, that.mRRMinTimeDiffLimit_DF8136) &&
                Objects.equals(mRRTransTimeMismatchLimit_DF8137, that.mRRTransTimeMismatchLimit_DF8137) &&
                Objects.equals(mExtraTags, that.mExtraTags);
    }

    /**
     * Hashes exactly the same fields as equals, so equal beans get equal hashes. All fields are
     * mutable, so a bean changed after being used as a HashMap key or HashSet element will no
     * longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mAID_9F06, mKernelID_1F60, mTransType_9C, mTransTypeBitmap_1F62, mASI_1F14,
                mTransCurrencyCode_5F2A, mTransCurrencyExponent_5F36, mAcquirerID_9F01,
                mAdditionalTerminalCapabilities_9F40, mAppVersionNumber_9F09, mCVMCapability_Required_DF8118,
                mCVMCapability_NotRequired_DF8119, mIFDSerial_9F1E, mKernelConfiguration_DF811B,
                mMerchantCategoryCode_9F15, mMerchantID_9F16, mMerchantNameLocation_9F4E,
                mTerminalFloorLimit_9F1B, mReaderContactlessFloorLimit_DF8123,
                mNoOndeviceCVMTransactionLimit_DF8124, mOndeviceCVMTransactionLimit_DF8125,
                mCVMRequiredLimit_DF8126, mTerminalCapabilities_9F33, mTerminalCountryCode_9F1A,
                mTerminalID_9F1C, mTerminalType_9F35, mTerminalActionCodeDefault_DF8120,
                mTerminalActionCodeDenial_DF8121, mTerminalActionCodeOnline_DF8122, mFieldOffHoldTime_DF8130,
                mCHVCSMessageTable_DF8131, mMinTimeRRTolerance_DF8132, mMaxTimeRRTolerance_DF8133,
                mTermTransTimeForRRCommand_DF8134, mTermTransTimeForRRResponse_DF8135,
                mRRMinTimeDiffLimit_DF8136, mRRTransTimeMismatchLimit_DF8137, mExtraTags);
    }

    /**
     * Prints every field, including mExtraTags, one per line, with values in single quotes. Empty
     * fields show as '' and null fields as 'null', which makes unset and null distinguishable in
     * logs.
     */
    @Override
    public String toString() {
        return "CCpaceBean{" +
                "\nmAID_9F06='" + mAID_9F06 + '\'' +
                '\n' + ", mKernelID_1F60 ='" + mKernelID_1F60 + '\'' +
                '\n' + ", mTransType_9C ='" + mTransType_9C + '\'' +
                '\n' + ", mTransTypeBitmap_1F62 ='" + mTransTypeBitmap_1F62 + '\'' +
                '\n' + ", mASI_1F14 ='" + mASI_1F14 + '\'' +
                '\n' + ", mTransCurrencyCode_5F2A ='" + mTransCurrencyCode_5F2A + '\'' +
                '\n' + ", mTransCurrencyExponent_5F36 ='" + mTransCurrencyExponent_5F36 + '\'' +
                '\n' + ", mAcquirerID_9F01 ='" + mAcquirerID_9F01 + '\'' +
                '\n' + ", mAdditionalTerminalCapabilities_9F40 ='" + mAdditionalTerminalCapabilities_9F40 + '\'' +
                '\n' + ", mAppVersionNumber_9F09 ='" + mAppVersionNumber_9F09 + '\'' +
                '\n' + ", mCVMCapability_Required_DF8118 ='" + mCVMCapability_Required_DF8118 + '\'' +
                '\n' + ", mCVMCapability_NotRequired_DF8119 ='" + mCVMCapability_NotRequired_DF8119 + '\'' +
                '\n' + ", mIFDSerial_9F1E ='" + mIFDSerial_9F1E + '\'' +
                '\n' + ", mKernelConfiguration_DF811B ='" + mKernelConfiguration_DF811B + '\'' +
                '\n' + ", mMerchantCategoryCode_9F15 ='" + mMerchantCategoryCode_9F15 + '\'' +
                '\n' + ", mMerchantID_9F16 ='" + mMerchantID_9F16 + '\'' +
                '\n' + ", mMerchantNameLocation_9F4E ='" + mMerchantNameLocation_9F4E + '\'' +
                '\n' + ", mTerminalFloorLimit_9F1B ='" + mTerminalFloorLimit_9F1B + '\'' +
                '\n' + ", mReaderContactlessFloorLimit_DF8123 ='" + mReaderContactlessFloorLimit_DF8123 + '\'' +
                '\n' + ", mNoOndeviceCVMTransactionLimit_DF8124 ='" + mNoOndeviceCVMTransactionLimit_DF8124 + '\'' +
                '\n' + ", mOndeviceCVMTransactionLimit_DF8125 ='" + mOndeviceCVMTransactionLimit_DF8125 + '\'' +
                '\n' + ", mCVMRequiredLimit_DF8126 ='" + mCVMRequiredLimit_DF8126 + '\'' +
                '\n' + ", mTerminalCapabilities_9F33 ='" + mTerminalCapabilities_9F33 + '\'' +
                '\n' + ", mTerminalCountryCode_9F1A ='" + mTerminalCountryCode_9F1A + '\'' +
                '\n' + ", mTerminalID_9F1C ='" + mTerminalID_9F1C + '\'' +
                '\n' + ", mTerminalType_9F35 ='" + mTerminalType_9F35 + '\'' +
                '\n' + ", mTerminalActionCodeDefault_DF8120 ='" + mTerminalActionCodeDefault_DF8120 + '\'' +
                '\n' + ", mTerminalActionCodeDenial_DF8121 ='" + mTerminalActionCodeDenial_DF8121 + '\'' +
                '\n' + ", mTerminalActionCodeOnline_DF8122 ='" + mTerminalActionCodeOnline_DF8122 + '\'' +
                '\n' + ", mFieldOffHoldTime_DF8130 ='" + mFieldOffHoldTime_DF8130 + '\'' +
                '\n' + ", mCHVCSMessageTable_DF8131 ='" + mCHVCSMessageTable_DF8131 + '\'' +
                '\n' + ", mMinTimeRRTolerance_DF8132 ='" + mMinTimeRRTolerance_DF8132 + '\'' +
                '\n' + ", mMaxTimeRRTolerance_DF8133 ='" + mMaxTimeRRTolerance_DF8133 + '\'' +
                '\n' + ", mTermTransTimeForRRCommand_DF8134 ='" + mTermTransTimeForRRCommand_DF8134 + '\'' +
                '\n' + ", mTermTransTimeForRRResponse_DF8135 ='" + mTermTransTimeForRRResponse_DF8135 + '\'' +
                '\n' + ", mRRMinTimeDiffLimit_DF8136 ='" + mRRMinTimeDiffLimit_DF8136 + '\'' +
                '\n' + ", mRRTransTimeMismatchLimit_DF8137 ='" + mRRTransTimeMismatchLimit_DF8137 + '\'' +
                '\n' + ", mExtraTags ='" + mExtraTags + '\'' +
                '\n' + '}';
    }

    /**
     * Builds the wire form in three steps: each non-empty field becomes a TLV in a map, TlvUtil
     * turns the map into hex text, and mExtraTags is appended before the whole string is
     * hex-decoded into bytes. Hex fields are therefore decoded twice: once into the TLV value,
     * then again after TlvUtil re-renders them as hex.
     */
    public byte[] toTlvByteArray() {
        // A HashMap keeps no insertion order. The order of TLVs in the result is whatever
        // TlvUtil.getTlvString produces from this map, not the order of the checks below. Each key
        // is put at most once, so no tag repeats from the fields themselves.
        Map<ITag, TLV> tag_TLVMap = new HashMap<ITag, TLV>();
        // One variable reused for every field; each TLV is stored in the map before the variable
        // is overwritten.
        TLV tlv = null;

        // The check skips only the empty string. A null field is not equal to "", so it passes and
        // hexToBytes(null) turns it into one zero byte. For example, "A0000001" becomes the four
        // bytes A0 00 00 01.
        if (!"".equals(this.mAID_9F06)) {
            tlv = new TLV(PaymentTags.AID_TERMINAL, hexToBytes(this.mAID_9F06));
            tag_TLVMap.put(PaymentTags.AID_TERMINAL, tlv);
        }
        if (!"".equals(this.mKernelID_1F60)) {
            tlv = new TLV(PaymentTags.FT_KERNAL_ID, hexToBytes(this.mKernelID_1F60));
            tag_TLVMap.put(PaymentTags.FT_KERNAL_ID, tlv);
        }
        if (!"".equals(this.mTransType_9C)) {
            tlv = new TLV(PaymentTags.TRANSACTION_TYPE, hexToBytes(this.mTransType_9C));
            tag_TLVMap.put(PaymentTags.TRANSACTION_TYPE, tlv);
        }
        if (!"".equals(this.mTransTypeBitmap_1F62)) {
            tlv = new TLV(PaymentTags.FT_TRANS_TYPE_BITMAP, hexToBytes(this.mTransTypeBitmap_1F62));
            tag_TLVMap.put(PaymentTags.FT_TRANS_TYPE_BITMAP, tlv);
        }
        if (!"".equals(this.mASI_1F14)) {
            tlv = new TLV(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, hexToBytes(this.mASI_1F14));
            tag_TLVMap.put(PaymentTags.FT_APPLICATION_SELECTION_INDICATOR, tlv);
        }
        // Odd-length hex is padded in front by hexToBytes, e.g. "840" becomes "0840" and encodes
        // as 08 40.
        if (!"".equals(this.mTransCurrencyCode_5F2A)) {
            tlv = new TLV(PaymentTags.TRANSACTION_CURRENCY_CODE, hexToBytes(this.mTransCurrencyCode_5F2A));
            tag_TLVMap.put(PaymentTags.TRANSACTION_CURRENCY_CODE, tlv);
        }
        if (!"".equals(this.mTransCurrencyExponent_5F36)) {
            tlv = new TLV(PaymentTags.TRANSACTION_CURRENCY_EXP, hexToBytes(this.mTransCurrencyExponent_5F36));
            tag_TLVMap.put(PaymentTags.TRANSACTION_CURRENCY_EXP, tlv);
        }
        if (!"".equals(this.mAcquirerID_9F01)) {
            tlv = new TLV(PaymentTags.ACQUIRER_IDENTIFIER, hexToBytes(this.mAcquirerID_9F01));
            tag_TLVMap.put(PaymentTags.ACQUIRER_IDENTIFIER, tlv);
        }
        if (!"".equals(this.mAdditionalTerminalCapabilities_9F40)) {
            tlv = new TLV(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, hexToBytes(this.mAdditionalTerminalCapabilities_9F40));
            tag_TLVMap.put(PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES, tlv);
        }
        if (!"".equals(this.mAppVersionNumber_9F09)) {
            tlv = new TLV(PaymentTags.APP_VERSION_NUMBER_TERMINAL, hexToBytes(this.mAppVersionNumber_9F09));
            tag_TLVMap.put(PaymentTags.APP_VERSION_NUMBER_TERMINAL, tlv);
        }
        // DF8118 and DF8119 are stored under keys whose PaymentTags names differ from the field
        // names; the key constants, not the names, decide the tag written.
        if (!"".equals(this.mCVMCapability_Required_DF8118)) {
            tlv = new TLV(PaymentTags.CMV_CAPABILITY_CMV_REQUIRED, hexToBytes(this.mCVMCapability_Required_DF8118));
            tag_TLVMap.put(PaymentTags.CMV_CAPABILITY_CMV_REQUIRED, tlv);
        }
        if (!"".equals(this.mCVMCapability_NotRequired_DF8119)) {
            tlv = new TLV(PaymentTags.CMV_CAPABILITY_NO_CMV_REQUIRED, hexToBytes(this.mCVMCapability_NotRequired_DF8119));
            tag_TLVMap.put(PaymentTags.CMV_CAPABILITY_NO_CMV_REQUIRED, tlv);
        }
        // Unlike the hex fields, the serial is sent as its character bytes in the platform default
        // charset. For ASCII text, "12345678" gives eight bytes, 31 to 38. A null value here would
        // throw from getBytes rather than fall back as the hex fields do.
        if (!"".equals(this.mIFDSerial_9F1E)) {
            tlv = new TLV(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, this.mIFDSerial_9F1E.getBytes());
            tag_TLVMap.put(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER, tlv);
        }
        if (!"".equals(this.mKernelConfiguration_DF811B)) {
            tlv = new TLV(PaymentTags.KERNEL_CONFIGURATION, hexToBytes(this.mKernelConfiguration_DF811B));
            tag_TLVMap.put(PaymentTags.KERNEL_CONFIGURATION, tlv);
        }
        if (!"".equals(this.mMerchantCategoryCode_9F15)) {
            tlv = new TLV(PaymentTags.MERCHANT_CATEGORY_CODE, hexToBytes(this.mMerchantCategoryCode_9F15));
            tag_TLVMap.put(PaymentTags.MERCHANT_CATEGORY_CODE, tlv);
        }
        if (!"".equals(this.mMerchantID_9F16)) {
            // Merchant ID is text, encoded with getBytes like the serial above.
            tlv = new TLV(PaymentTags.MERCHANT_IDENTIFIER, this.mMerchantID_9F16.getBytes());
            tag_TLVMap.put(PaymentTags.MERCHANT_IDENTIFIER, tlv);
        }
        if (!"".equals(this.mMerchantNameLocation_9F4E)) {
            // Merchant name and location is text too; every character of the stored string, spaces
            // included, becomes part of the value.
            tlv = new TLV(PaymentTags.MERCHANT_NAME_AND_LOCATION, this.mMerchantNameLocation_9F4E.getBytes());
            tag_TLVMap.put(PaymentTags.MERCHANT_NAME_AND_LOCATION, tlv);
        }
        // A value from the long setter, e.g. "000000005000", decodes to six bytes 00 00 00 00 50
        // 00, so the decimal digits pass through as nibbles.
        if (!"".equals(this.mTerminalFloorLimit_9F1B)) {
            tlv = new TLV(PaymentTags.TERMINAL_FLOOR_LIMIT, hexToBytes(this.mTerminalFloorLimit_9F1B));
            tag_TLVMap.put(PaymentTags.TERMINAL_FLOOR_LIMIT, tlv);
        }
        // The same 12-digit form applies to DF8123 through DF8126 when set via the long overloads;
        // shorter strings set directly yield shorter values.
        if (!"".equals(this.mReaderContactlessFloorLimit_DF8123)) {
            tlv = new TLV(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, hexToBytes(this.mReaderContactlessFloorLimit_DF8123));
            tag_TLVMap.put(PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT, tlv);
        }
        if (!"".equals(this.mNoOndeviceCVMTransactionLimit_DF8124)) {
            tlv = new TLV(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, hexToBytes(this.mNoOndeviceCVMTransactionLimit_DF8124));
            tag_TLVMap.put(PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV, tlv);
        }
        if (!"".equals(this.mOndeviceCVMTransactionLimit_DF8125)) {
            tlv = new TLV(PaymentTags.READER_CL_TRANSACTION_LIMIT_CVM, hexToBytes(this.mOndeviceCVMTransactionLimit_DF8125));
            tag_TLVMap.put(PaymentTags.READER_CL_TRANSACTION_LIMIT_CVM, tlv);
        }
        if (!"".equals(this.mCVMRequiredLimit_DF8126)) {
            tlv = new TLV(PaymentTags.READER_CMV_REQUIRED_LIMIT, hexToBytes(this.mCVMRequiredLimit_DF8126));
            tag_TLVMap.put(PaymentTags.READER_CMV_REQUIRED_LIMIT, tlv);
        }
        if (!"".equals(this.mTerminalCapabilities_9F33)) {
            tlv = new TLV(PaymentTags.TERMINAL_CAPABILITIES, hexToBytes(this.mTerminalCapabilities_9F33));
            tag_TLVMap.put(PaymentTags.TERMINAL_CAPABILITIES, tlv);
        }
        if (!"".equals(this.mTerminalCountryCode_9F1A)) {
            tlv = new TLV(PaymentTags.TERMINAL_COUNTRY_CODE, hexToBytes(this.mTerminalCountryCode_9F1A));
            tag_TLVMap.put(PaymentTags.TERMINAL_COUNTRY_CODE, tlv);
        }
        if (!"".equals(this.mTerminalID_9F1C)) {
            // Terminal ID is the fourth text field and is sent with getBytes, not hex-decoded.
            tlv = new TLV(PaymentTags.TERMINAL_IDENTIFICATION, this.mTerminalID_9F1C.getBytes());
            tag_TLVMap.put(PaymentTags.TERMINAL_IDENTIFICATION, tlv);
        }
        if (!"".equals(this.mTerminalType_9F35)) {
            tlv = new TLV(PaymentTags.TERMINAL_TYPE, hexToBytes(this.mTerminalType_9F35));
            tag_TLVMap.put(PaymentTags.TERMINAL_TYPE, tlv);
        }
        // The three action codes DF8120, DF8121 and DF8122 are hex strings, each decoded byte for
        // byte.
        if (!"".equals(this.mTerminalActionCodeDefault_DF8120)) {
            tlv = new TLV(PaymentTags.TERMINAL_ACTION_CODE_DEFAULT, hexToBytes(this.mTerminalActionCodeDefault_DF8120));
            tag_TLVMap.put(PaymentTags.TERMINAL_ACTION_CODE_DEFAULT, tlv);
        }
        if (!"".equals(this.mTerminalActionCodeDenial_DF8121)) {
            tlv = new TLV(PaymentTags.TERMINAL_ACTION_CODE_DENIAL, hexToBytes(this.mTerminalActionCodeDenial_DF8121));
            tag_TLVMap.put(PaymentTags.TERMINAL_ACTION_CODE_DENIAL, tlv);
        }
        if (!"".equals(this.mTerminalActionCodeOnline_DF8122)) {
            tlv = new TLV(PaymentTags.TERMINAL_ACTION_CODE_ONLINE, hexToBytes(this.mTerminalActionCodeOnline_DF8122));
            tag_TLVMap.put(PaymentTags.TERMINAL_ACTION_CODE_ONLINE, tlv);
        }
        // DF8130 through DF8137 follow the same hex rule. A value of "0" is padded to "00" and
        // still sent as one byte, since only "" is skipped.
        if (!"".equals(this.mFieldOffHoldTime_DF8130)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_FIELD_OFF_HOLDTIME, hexToBytes(this.mFieldOffHoldTime_DF8130));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_FIELD_OFF_HOLDTIME, tlv);
        }
        if (!"".equals(this.mCHVCSMessageTable_DF8131)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_CHVCS_MESSAGETABLE, hexToBytes(this.mCHVCSMessageTable_DF8131));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_CHVCS_MESSAGETABLE, tlv);
        }
        if (!"".equals(this.mMinTimeRRTolerance_DF8132)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_MINTIME_RRTOLERANCE, hexToBytes(this.mMinTimeRRTolerance_DF8132));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_MINTIME_RRTOLERANCE, tlv);
        }
        if (!"".equals(this.mMaxTimeRRTolerance_DF8133)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_MAXTIME_RRTOLERANCE, hexToBytes(this.mMaxTimeRRTolerance_DF8133));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_MAXTIME_RRTOLERANCE, tlv);
        }
        if (!"".equals(this.mTermTransTimeForRRCommand_DF8134)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_TERMTRANSTIME_FORRRCOMMAND, hexToBytes(this.mTermTransTimeForRRCommand_DF8134));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_TERMTRANSTIME_FORRRCOMMAND, tlv);
        }
        if (!"".equals(this.mTermTransTimeForRRResponse_DF8135)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_TERMTRANSTIME_FORRRRESPOMSE, hexToBytes(this.mTermTransTimeForRRResponse_DF8135));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_TERMTRANSTIME_FORRRRESPOMSE, tlv);
        }
        if (!"".equals(this.mRRMinTimeDiffLimit_DF8136)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_RRMINTIME_DIFFLIMIT, hexToBytes(this.mRRMinTimeDiffLimit_DF8136));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_RRMINTIME_DIFFLIMIT, tlv);
        }
        if (!"".equals(this.mRRTransTimeMismatchLimit_DF8137)) {
            tlv = new TLV(PaymentTags.TAG_CPACE_RRTERMTRANSTIME_MISMATCHLIMIT, hexToBytes(this.mRRTransTimeMismatchLimit_DF8137));
            tag_TLVMap.put(PaymentTags.TAG_CPACE_RRTERMTRANSTIME_MISMATCHLIMIT, tlv);
        }
        // The map is rendered as hex text; the result must be hex, since it is decoded with
        // hexToBytes at the end.
        String azTrans = TlvUtil.getTlvString(tag_TLVMap);
        // Logs the rendered TLVs at error level under the tag "FTSDK", before mExtraTags is added,
        // so the extra tags never appear in this log line.
        Log.e("FTSDK", "Cpace azTrans " + azTrans);
        // The extra tags are concatenated as raw hex. If the combined length is odd, hexToBytes
        // puts a '0' in front of the whole string and every byte shifts by one nibble. If an extra
        // tag repeats a field's tag, both copies appear in the output.
        azTrans += this.mExtraTags;

        // A bean with no fields set and empty mExtraTags yields an empty array here, because
        // hexToBytes on "" produces zero bytes.
        return hexToBytes(azTrans);
    }

    // Converts a hex string to bytes; an odd-length string gets a leading '0'.
    private byte[] hexToBytes(String hexString) {
        // Null input yields a one-byte array holding zero instead of throwing; this is what a null
        // field contributes to the TLV map.
        if (hexString == null) {
            byte[] err = {0};
            return err;
        }

        // Padding the front keeps the value's numeric meaning: "ABC" becomes "0ABC" and then the
        // bytes 0A BC, whereas padding the end would give AB C0.
        if (hexString.length() % 2 == 1) {
            hexString = "0" + hexString;
        }

        // Upper-casing lets lower-case digits use the letter branch: 'f' (0x66) becomes 'F' (0x46)
        // and then 15. Without it, 'f' would compute 0x66 - 0x41 + 10 = 47.
        hexString = hexString.toUpperCase();
        // Two characters make one byte, so "" gives a zero-length array and the loop never runs.
        int len = hexString.length() / 2;
        // Read position in the string; it advances twice per output byte, while i counts bytes.
        int ii = 0;
        byte[] bs = new byte[len];

        for (int i = 0; i < len; i++) {
            char c;
            int h = 0;

            // High nibble. Characters up to '9' are digits: '9' is 0x39 - 0x30 = 9. Anything else
            // is taken as A to F: 'F' is 0x46 - 0x41 + 10 = 15. No check is made, so callers must
            // pass only 0-9 and A-F.
            c = hexString.charAt(ii++);
            if (c <= '9') {
                h = c - 0x30;
            } else {
                h = c - 0x41 + 10;
            }
            // Moves the first digit to the high nibble, e.g. 9 becomes 0x90, before the second
            // digit is ORed in.
            h <<= 4;
            // Low nibble, decoded the same way; for "9F" it ORs 15 into 0x90 to give 0x9F.
            c = hexString.charAt(ii++);
            if (c <= '9') {
                h |= (c - 0x30);
            } else {
                h |= (c - 0x41 + 10);
            }

            // The cast keeps the low eight bits, so 0x9F (159) is stored as the signed byte -97,
            // the same bit pattern.
            bs[i] = (byte) (h);
        }
        return bs;
    }

    public String getmAID_9F06() {
        return mAID_9F06;
    }

    /**
     * Stored as given with no validation; toTlvByteArray later decodes it as hex.
     */
    public void setmAID_9F06(String mAID_9F06) {
        this.mAID_9F06 = mAID_9F06;
    }

    public String getmKernelID_1F60() {
        return mKernelID_1F60;
    }

    public void setmKernelID_1F60(String mKernelID_1F60) {
        this.mKernelID_1F60 = mKernelID_1F60;
    }

    public String getmTransType_9C() {
        return mTransType_9C;
    }

    public void setmTransType_9C(String mTransType_9C) {
        this.mTransType_9C = mTransType_9C;
    }

    public String getmTransTypeBitmap_1F62() {
        return mTransTypeBitmap_1F62;
    }

    /**
     * Stores the bitmap as raw hex text, exactly as given.
     */
    public void setmTransTypeBitmap_1F62(String mTransTypeBitmap_1F62) {
        this.mTransTypeBitmap_1F62 = mTransTypeBitmap_1F62;
    }

    /**
     * Alternative to setmTransTypeBitmap_1F62. It takes a comma-separated list and stores whatever
     * BytesUtils.parseTypes returns for it. Both setters write the same field, so the last call
     * wins.
     */
    public void setTransTypeGroup_1F62(String mTransTypeBitmap_1F62) {
        this.mTransTypeBitmap_1F62 = BytesUtils.parseTypes(mTransTypeBitmap_1F62, ",");
    }

    public String getmASI_1F14() {
        return mASI_1F14;
    }

    /**
     * The ASI is hex like most fields; an empty string leaves 1F14 out of the TLV output.
     */
    public void setmASI_1F14(String mASI_1F14) {
        this.mASI_1F14 = mASI_1F14;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public String getmAdditionalTerminalCapabilities_9F40() {
        return mAdditionalTerminalCapabilities_9F40;
    }

    public void setmAdditionalTerminalCapabilities_9F40(String mAdditionalTerminalCapabilities_9F40) {
        this.mAdditionalTerminalCapabilities_9F40 = mAdditionalTerminalCapabilities_9F40;
    }

    public String getmAppVersionNumber_9F09() {
        return mAppVersionNumber_9F09;
    }

    public void setmAppVersionNumber_9F09(String mAppVersionNumber_9F09) {
        this.mAppVersionNumber_9F09 = mAppVersionNumber_9F09;
    }

    public String getmCVMCapability_Required_DF8118() {
        return mCVMCapability_Required_DF8118;
    }

    public void setmCVMCapability_Required_DF8118(String mCVMCapability_Required_DF8118) {
        this.mCVMCapability_Required_DF8118 = mCVMCapability_Required_DF8118;
    }

    public String getmCVMCapability_NotRequired_DF8119() {
        return mCVMCapability_NotRequired_DF8119;
    }

    public void setmCVMCapability_NotRequired_DF8119(String mCVMCapability_NotRequired_DF8119) {
        this.mCVMCapability_NotRequired_DF8119 = mCVMCapability_NotRequired_DF8119;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    /**
     * Must be plain text, because toTlvByteArray encodes it with getBytes rather than as hex.
     */
    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public String getmKernelConfiguration_DF811B() {
        return mKernelConfiguration_DF811B;
    }

    /**
     * Kernel configuration is hex and is decoded byte for byte by toTlvByteArray.
     */
    public void setmKernelConfiguration_DF811B(String mKernelConfiguration_DF811B) {
        this.mKernelConfiguration_DF811B = mKernelConfiguration_DF811B;
    }

    public String getmMerchantCategoryCode_9F15() {
        return mMerchantCategoryCode_9F15;
    }

    public void setmMerchantCategoryCode_9F15(String mMerchantCategoryCode_9F15) {
        this.mMerchantCategoryCode_9F15 = mMerchantCategoryCode_9F15;
    }

    public String getmMerchantID_9F16() {
        return mMerchantID_9F16;
    }

    /**
     * Text value, encoded as character bytes in toTlvByteArray.
     */
    public void setmMerchantID_9F16(String mMerchantID_9F16) {
        this.mMerchantID_9F16 = mMerchantID_9F16;
    }

    public String getmMerchantNameLocation_9F4E() {
        return mMerchantNameLocation_9F4E;
    }

    /**
     * Text value, encoded as character bytes in toTlvByteArray.
     */
    public void setmMerchantNameLocation_9F4E(String mMerchantNameLocation_9F4E) {
        this.mMerchantNameLocation_9F4E = mMerchantNameLocation_9F4E;
    }

    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    /**
     * The String overload stores the value unpadded; the long overload further down builds the
     * 12-digit form.
     */
    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    public String getmReaderContactlessFloorLimit_DF8123() {
        return mReaderContactlessFloorLimit_DF8123;
    }

    /**
     * String overload; the long overload below pads to 12 digits instead.
     */
    public void setmReaderContactlessFloorLimit_DF8123(String mReaderContactlessFloorLimit_DF8123) {
        this.mReaderContactlessFloorLimit_DF8123 = mReaderContactlessFloorLimit_DF8123;
    }

    public String getmNoOndeviceCVMTransactionLimit_DF8124() {
        return mNoOndeviceCVMTransactionLimit_DF8124;
    }

    public void setmNoOndeviceCVMTransactionLimit_DF8124(String mNoOndeviceCVMTransactionLimit_DF8124) {
        this.mNoOndeviceCVMTransactionLimit_DF8124 = mNoOndeviceCVMTransactionLimit_DF8124;
    }

    public String getmOndeviceCVMTransactionLimit_DF8125() {
        return mOndeviceCVMTransactionLimit_DF8125;
    }

    public void setmOndeviceCVMTransactionLimit_DF8125(String mOndeviceCVMTransactionLimit_DF8125) {
        this.mOndeviceCVMTransactionLimit_DF8125 = mOndeviceCVMTransactionLimit_DF8125;
    }

    public String getmCVMRequiredLimit_DF8126() {
        return mCVMRequiredLimit_DF8126;
    }

    /**
     * String overload for DF8126; initCCpaceBean uses this one, not the padding long version.
     */
    public void setmCVMRequiredLimit_DF8126(String mCVMRequiredLimit_DF8126) {
        this.mCVMRequiredLimit_DF8126 = mCVMRequiredLimit_DF8126;
    }

    public String getmTerminalCapabilities_9F33() {
        return mTerminalCapabilities_9F33;
    }

    public void setmTerminalCapabilities_9F33(String mTerminalCapabilities_9F33) {
        this.mTerminalCapabilities_9F33 = mTerminalCapabilities_9F33;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    /**
     * Text value, encoded as character bytes in toTlvByteArray.
     */
    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    public String getmTerminalActionCodeDefault_DF8120() {
        return mTerminalActionCodeDefault_DF8120;
    }

    public void setmTerminalActionCodeDefault_DF8120(String mTerminalActionCodeDefault_DF8120) {
        this.mTerminalActionCodeDefault_DF8120 = mTerminalActionCodeDefault_DF8120;
    }

    public String getmTerminalActionCodeDenial_DF8121() {
        return mTerminalActionCodeDenial_DF8121;
    }

    public void setmTerminalActionCodeDenial_DF8121(String mTerminalActionCodeDenial_DF8121) {
        this.mTerminalActionCodeDenial_DF8121 = mTerminalActionCodeDenial_DF8121;
    }

    public String getmTerminalActionCodeOnline_DF8122() {
        return mTerminalActionCodeOnline_DF8122;
    }

    public void setmTerminalActionCodeOnline_DF8122(String mTerminalActionCodeOnline_DF8122) {
        this.mTerminalActionCodeOnline_DF8122 = mTerminalActionCodeOnline_DF8122;
    }

    public String getmExtraTags() {
        return mExtraTags;
    }

    /**
     * Replaces, not extends, any earlier extras. The value must be even-length hex of complete
     * TLVs, since toTlvByteArray appends it unparsed.
     */
    public void setmExtraTags(String mExtraTags) {
        this.mExtraTags = mExtraTags;
    }

    // The long setters left-pad the decimal amount with zeros to 12 digits; longer values are ignored.
    public void setmCVMRequiredLimit_DF8126(long CVMRequiredLimit_DF8126) {
        // The decimal form of the amount. It holds only digits for non-negative values, and those
        // digits later decode as nibbles.
        String FloorLimit = String.valueOf(CVMRequiredLimit_DF8126);
        // Thirteen or more characters do not fit. For example, 1000000000000 is rejected, and the
        // field keeps its previous value with no error. The largest accepted value is
        // 999999999999.
        if (FloorLimit.length() > 12) {
            return;
        }
        String a = "";
        // Adds 12 minus length zeros, e.g. 5000 has 4 digits and gets 8 zeros, giving
        // "000000005000".
        for (int i = 0, len = 12 - FloorLimit.length(); i < len; i++) {
            a = a + "0";
        }
        a = a + FloorLimit;
        // Always 12 characters at this point, so toTlvByteArray encodes it as exactly six bytes.
        this.mCVMRequiredLimit_DF8126 = a;
    }

    /**
     * Same padding rule. A value of 0 becomes "000000000000", which is non-empty and so is still
     * sent as six zero bytes rather than skipped.
     */
    public void setmReaderContactlessFloorLimit_DF8123(long contactlessFloorLimit_DF8123) {
        String FloorLimit = String.valueOf(contactlessFloorLimit_DF8123);
        if (FloorLimit.length() > 12) {
            return;
        }
        String a = "";
        for (int i = 0, len = 12 - FloorLimit.length(); i < len; i++) {
            a = a + "0";
        }
        a = a + FloorLimit;
        this.mReaderContactlessFloorLimit_DF8123 = a;
    }

    /**
     * Same padding rule, e.g. 7 becomes "000000000007", which encodes as 00 00 00 00 00 07.
     */
    public void setmNoOndeviceCVMTransactionLimit_DF8124(long cltransactionFloorLimit_DF8124) {
        String FloorLimit = String.valueOf(cltransactionFloorLimit_DF8124);
        if (FloorLimit.length() > 12) {
            return;
        }
        String a = "";
        for (int i = 0, len = 12 - FloorLimit.length(); i < len; i++) {
            a = a + "0";
        }
        a = a + FloorLimit;
        mNoOndeviceCVMTransactionLimit_DF8124 = a;
    }

    /**
     * Same padding rule; 999999999999 already has 12 digits and is stored unpadded.
     */
    public void setmOndeviceCVMTransactionLimit_DF8125(long OndeviceCVMTransactionLimit_DF8125) {
        String FloorLimit = String.valueOf(OndeviceCVMTransactionLimit_DF8125);
        if (FloorLimit.length() > 12) {
            return;
        }
        String a = "";
        for (int i = 0, len = 12 - FloorLimit.length(); i < len; i++) {
            a = a + "0";
        }
        a = a + FloorLimit;
        this.mOndeviceCVMTransactionLimit_DF8125 = a;
    }

    /**
     * Same padding rule for 9F1B; a too-long value returns early and leaves the old value in
     * place.
     */
    public void setmTerminalFloorLimit_9F1B(long terminalFloorLimit_9F1B) {
        String FloorLimit = String.valueOf(terminalFloorLimit_9F1B);
        if (FloorLimit.length() > 12) {
            return;
        }
        String a = "";
        for (int i = 0, len = 12 - FloorLimit.length(); i < len; i++) {
            a = a + "0";
        }
        a = a + FloorLimit;
        this.mTerminalFloorLimit_9F1B = a;
    }

    public String getmFieldOffHoldTime_DF8130() {
        return mFieldOffHoldTime_DF8130;
    }

    /**
     * Hex string, decoded by toTlvByteArray like the other DF813x fields.
     */
    public void setmFieldOffHoldTime_DF8130(String mFieldOffHoldTime_DF8130) {
        this.mFieldOffHoldTime_DF8130 = mFieldOffHoldTime_DF8130;
    }

    public String getmCHVCSMessageTable_DF8131() {
        return mCHVCSMessageTable_DF8131;
    }

    /**
     * The message table is also sent as decoded hex, so its length must be even or it gains a
     * leading zero nibble.
     */
    public void setmCHVCSMessageTable_DF8131(String mCHVCSMessageTable_DF8131) {
        this.mCHVCSMessageTable_DF8131 = mCHVCSMessageTable_DF8131;
    }

    public String getmMinTimeRRTolerance_DF8132() {
        return mMinTimeRRTolerance_DF8132;
    }

    public void setmMinTimeRRTolerance_DF8132(String mMinTimeRRTolerance_DF8132) {
        this.mMinTimeRRTolerance_DF8132 = mMinTimeRRTolerance_DF8132;
    }

    public String getmMaxTimeRRTolerance_DF8133() {
        return mMaxTimeRRTolerance_DF8133;
    }

    public void setmMaxTimeRRTolerance_DF8133(String mMaxTimeRRTolerance_DF8133) {
        this.mMaxTimeRRTolerance_DF8133 = mMaxTimeRRTolerance_DF8133;
    }

    public String getmTermTransTimeForRRCommand_DF8134() {
        return mTermTransTimeForRRCommand_DF8134;
    }

    /**
     * Hex string; empty leaves DF8134 out of the output.
     */
    public void setmTermTransTimeForRRCommand_DF8134(String mTermTransTimeForRRCommand_DF8134) {
        this.mTermTransTimeForRRCommand_DF8134 = mTermTransTimeForRRCommand_DF8134;
    }

    public String getmTermTransTimeForRRResponse_DF8135() {
        return mTermTransTimeForRRResponse_DF8135;
    }

    public void setmTermTransTimeForRRResponse_DF8135(String mTermTransTimeForRRResponse_DF8135) {
        this.mTermTransTimeForRRResponse_DF8135 = mTermTransTimeForRRResponse_DF8135;
    }

    public String getmRRMinTimeDiffLimit_DF8136() {
        return mRRMinTimeDiffLimit_DF8136;
    }

    /**
     * Hex string; empty leaves DF8136 out of the output.
     */
    public void setmRRMinTimeDiffLimit_DF8136(String mRRMinTimeDiffLimit_DF8136) {
        this.mRRMinTimeDiffLimit_DF8136 = mRRMinTimeDiffLimit_DF8136;
    }

    public String getmRRTransTimeMismatchLimit_DF8137() {
        return mRRTransTimeMismatchLimit_DF8137;
    }

    /**
     * Hex string for DF8137, the last tag that toTlvByteArray emits from a field; only mExtraTags
     * follows it.
     */
    public void setmRRTransTimeMismatchLimit_DF8137(String mRRTransTimeMismatchLimit_DF8137) {
        this.mRRTransTimeMismatchLimit_DF8137 = mRRTransTimeMismatchLimit_DF8137;
    }
}
