/*
 * Describes one column of a multi-column printed line (text, width, space and alignment) as a
 * Parcelable that crosses to the service. PrinterColumnInfo holds the same four values on the
 * caller's side. The three ints go first, in the order alignMode, columnSpace, columnWidth, then
 * the text, and readFromParcel must follow that order.
 */
package com.bellevan.apiservice.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One column of a line printed by printMultiStringInLine: its text, width, spacing and alignment.
 */
public class ColumnInfo implements Parcelable {
    private int alignMode;
    private int columnSpace;
    private int columnWidth;
    private String text;

    public ColumnInfo() {
        super();
    }

    public int getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alignMode);
        dest.writeInt(columnSpace);
        dest.writeInt(columnWidth);
        // writeString keeps null apart from the empty string, so a column with no text comes back
        // with null text.
        dest.writeString(text);
    }

    public void readFromParcel(Parcel in) {
        alignMode = in.readInt();
        columnSpace = in.readInt();
        columnWidth = in.readInt();
        text = in.readString();
    }

    /**
     * CREATOR rebuilds objects on the receiving side through this constructor.
     */
    protected ColumnInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ColumnInfo> CREATOR = new Creator<ColumnInfo>() {
        @Override
        public ColumnInfo createFromParcel(Parcel source) {
            return new ColumnInfo(source);
        }

        @Override
        public ColumnInfo[] newArray(int size) {
            return new ColumnInfo[size];
        }
    };
}
