/*
 * Wraps one int as a Parcelable so a remote call can hand an int back through an object the caller
 * passes; the parcel holds that int alone.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One int the service hands back to the caller, passed across AIDL as a Parcelable.
 */
public class IntValue implements Parcelable {
    private int mData;

    public IntValue() {
        super();
    }

    public int getData() {
        return mData;
    }

    public void setData(int data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mData);
    }

    /**
     * Must read exactly the one int writeToParcel writes, since a generated proxy calls it on the
     * caller's object to copy the service's value back.
     */
    public void readFromParcel(Parcel in) {
        mData = in.readInt();
    }

    protected IntValue(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<IntValue> CREATOR = new Creator<IntValue>() {
        @Override
        public IntValue createFromParcel(Parcel source) {
            return new IntValue(source);
        }

        @Override
        public IntValue[] newArray(int size) {
            return new IntValue[size];
        }
    };
}
