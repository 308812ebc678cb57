/*
 * Carries the bit size, modulus and public exponent of an RSA key between processes as a
 * Parcelable. writeToParcel and readFromParcel must keep the same field order (int, byte array,
 * int), or every field after a change is read from the wrong place.
 */
package com.bellevan.apiservice.aidl.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The public part of an RSA key the service holds: its size in bits, modulus and public exponent.
 */
public class RsaKeyPair implements Parcelable {
    private int mBits;
    private byte[] mModulus;
    private int mPubExp;

    public RsaKeyPair() {
        super();
    }

    public int getmBits() {
        return mBits;
    }

    public void setmBits(int bits) {
        mBits = bits;
    }

    public byte[] getmModulus() {
        return mModulus;
    }

    public void setmModulus(byte[] modulus) {
        mModulus = modulus;
    }

    public int getmPubExp() {
        return mPubExp;
    }

    public void setmPubExp(int pubExp) {
        mPubExp = pubExp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBits);
        // A null modulus is written as a marker that createByteArray turns back into null.
        dest.writeByteArray(mModulus);
        dest.writeInt(mPubExp);
    }

    /**
     * Public so that a generated AIDL proxy can refill an object the caller already holds, as it
     * does for out and inout arguments.
     */
    public void readFromParcel(Parcel in) {
        mBits = in.readInt();
        mModulus = in.createByteArray();
        mPubExp = in.readInt();
    }

    protected RsaKeyPair(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<RsaKeyPair> CREATOR = new Creator<RsaKeyPair>() {
        @Override
        public RsaKeyPair createFromParcel(Parcel source) {
            return new RsaKeyPair(source);
        }

        @Override
        public RsaKeyPair[] newArray(int size) {
            return new RsaKeyPair[size];
        }
    };
}
