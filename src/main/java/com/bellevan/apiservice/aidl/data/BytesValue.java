/*
 * Wraps one byte array as a Parcelable so a remote call can hand bytes back by filling an object
 * the caller passes. The parcel holds the array alone, null included, and ApduResponse reuses this
 * layout.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bytes the service hands back to the caller, passed across AIDL as a Parcelable.
 */
public class BytesValue implements Parcelable {
    private byte[] mData;

    public BytesValue() {
        super();
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mData);
    }

    /**
     * Replaces mData with a new array from the parcel rather than writing into the old one, so an
     * array obtained earlier from getData keeps its contents.
     */
    public void readFromParcel(Parcel in) {
        mData = in.createByteArray();
    }

    protected BytesValue(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<BytesValue> CREATOR = new Creator<BytesValue>() {
        @Override
        public BytesValue createFromParcel(Parcel source) {
            return new BytesValue(source);
        }

        @Override
        public BytesValue[] newArray(int size) {
            return new BytesValue[size];
        }
    };
}
