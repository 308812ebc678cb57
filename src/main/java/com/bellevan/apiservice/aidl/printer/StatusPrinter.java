/*
 * Carries the printer status the service reports (gray level, paper present, temperature and low
 * battery) as a Parcelable. The parcel is four ints in field order, with the two flags as 1 or 0,
 * and readFromParcel must read them in that same order. StatusPrinterF100 has the same first three
 * ints and no battery flag.
 */
package com.bellevan.apiservice.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Printer status filled by the service: gray level, paper present, head temperature and low
 * battery.
 */
public class StatusPrinter implements Parcelable {
    private int mGray;
    private boolean mIsHavePaper;
    private int mTemperature;
    private boolean mIsLowBaterry;

    public StatusPrinter() {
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

    public boolean getmIsLowBaterry() {
        return mIsLowBaterry;
    }

    public void setmIsLowBaterry(boolean isLowBaterry) {
        mIsLowBaterry = isLowBaterry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGray);
        // Booleans go as ints so the layout is four ints: true becomes 1, false 0.
        dest.writeInt(mIsHavePaper ? 1 : 0);
        dest.writeInt(mTemperature);
        dest.writeInt(mIsLowBaterry ? 1 : 0);
    }

    public void readFromParcel(Parcel in) {
        mGray = in.readInt();
        // Any nonzero value reads as true, so a 1 from writeToParcel and any other nonzero int
        // both mean paper is present.
        mIsHavePaper = in.readInt() != 0;
        mTemperature = in.readInt();
        mIsLowBaterry = in.readInt() != 0;
    }

    protected StatusPrinter(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<StatusPrinter> CREATOR = new Creator<StatusPrinter>() {
        @Override
        public StatusPrinter createFromParcel(Parcel source) {
            return new StatusPrinter(source);
        }

        @Override
        public StatusPrinter[] newArray(int size) {
            return new StatusPrinter[size];
        }
    };
}
