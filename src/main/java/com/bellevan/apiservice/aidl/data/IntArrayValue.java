/*
 * Wraps one int array as a Parcelable so a remote call can hand ints back through an object the
 * caller passes. The parcel holds just the array with its length, and a null array comes back as
 * null.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ints the service hands back to the caller, passed across AIDL as a Parcelable.
 */
public class IntArrayValue implements Parcelable {
    private int[] mData;

    public IntArrayValue() {
        super();
    }

    public int[] getmData() {
        return mData;
    }

    public void setmData(int[] data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(mData);
    }

    /**
     * Puts a freshly created array in mData, so its length follows what the other side wrote, not
     * any array set before.
     */
    public void readFromParcel(Parcel in) {
        mData = in.createIntArray();
    }

    protected IntArrayValue(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<IntArrayValue> CREATOR = new Creator<IntArrayValue>() {
        @Override
        public IntArrayValue createFromParcel(Parcel source) {
            return new IntArrayValue(source);
        }

        @Override
        public IntArrayValue[] newArray(int size) {
            return new IntArrayValue[size];
        }
    };
}
