/*
 * Carries the printer status of model F100 (gray level, paper present and temperature) as a
 * Parcelable of three ints. The layout matches the first three ints of StatusPrinter but has no
 * battery flag. Reading a StatusPrinter parcel here would leave its fourth int unread.
 */
package com.bellevan.apiservice.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Printer status of model F100: gray level, paper present and head temperature.
 */
public class StatusPrinterF100 implements Parcelable {
    private int mGray;
    private boolean mIsHavePaper;
    private int mTemperature;

    public StatusPrinterF100() {
        super();
    }

    public int getmGray() {
        return mGray;
    }

    public void setmGray(int gray) {
        mGray = gray;
    }

    public boolean getmIsHavePaper() {
        return mIsHavePaper;
    }

    public void setmIsHavePaper(boolean isHavePaper) {
        mIsHavePaper = isHavePaper;
    }

    public int getmTemperature() {
        return mTemperature;
    }

    public void setmTemperature(int temperature) {
        mTemperature = temperature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGray);
        // The paper flag goes as 1 or 0, and readFromParcel takes any nonzero int back as true.
        dest.writeInt(mIsHavePaper ? 1 : 0);
        dest.writeInt(mTemperature);
    }

    /**
     * The three reads must follow the write order: gray, paper, temperature.
     */
    public void readFromParcel(Parcel in) {
        mGray = in.readInt();
        mIsHavePaper = in.readInt() != 0;
        mTemperature = in.readInt();
    }

    protected StatusPrinterF100(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<StatusPrinterF100> CREATOR = new Creator<StatusPrinterF100>() {
        @Override
        public StatusPrinterF100 createFromParcel(Parcel source) {
            return new StatusPrinterF100(source);
        }

        @Override
        public StatusPrinterF100[] newArray(int size) {
            return new StatusPrinterF100[size];
        }
    };
}
