/*
 * Describes one rectangular key area by its left, top, right and bottom edges plus a type code
 * from the constants below, and carries it across processes as a Parcelable. writeToParcel and the
 * Parcel constructor move the same five ints in the same order, and CREATOR relies on that to
 * rebuild an equal object. Adding a field means changing both in step.
 */
package com.bellevan.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyRegion implements Parcelable {
    public static final int KEY_REGION_TYPE_KEYBOARD = 0x00;       ///< 键盘类型按键区域
    public static final int KEY_REGION_TYPE_ENTER = 0x01;          ///< 确认按键区域
    public static final int KEY_REGION_TYPE_CLEAR = 0x02;          ///< 清除按键区域
    public static final int KEY_REGION_TYPE_DELETE = 0x03;        ///< 删除按键区域
    public static final int KEY_REGION_TYPE_CANCEL = 0x04;         ///< 取消按键区域
    public static final int KEY_REGION_TYPE_NUMBER = 0x05;         ///< 数字按键区域
    public static final int KEY_REGION_TYPE_CUSTOMIZE_1 = 0x06;    ///< 自定义按键1区域
    public static final int KEY_REGION_TYPE_CUSTOMIZE_2 = 0x07;    ///< 自定义按键2区域
    public static final int KEY_REGION_TYPE_INVALID = 0x08;        ///< 无效的按键区域
    public static final int KEY_REGION_TYPE_SHORT = 0x09;          ///< 短按按键区域
    public static final int KEY_REGION_TYPE_LONG = 0x0A;           ///< 长按按键区域

    /**
     * Coordinates are stored as given; nothing checks that left is at most right or that top is at
     * most bottom.
     */
    private int mLeft = 0;
    private int mTop = 0;
    private int mRight = 0;
    private int mBottom = 0;
    private int mKeyRegionType;

    public KeyRegion(int left, int top, int right, int bottom, int keyRegionType) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mKeyRegionType = keyRegionType;
    }

    public int getLeft() {
        return mLeft;
    }
    public int getTop() {
        return mTop;
    }
    public int getRight() {
        return mRight;
    }
    public int getBottom() {
        return mBottom;
    }
    public int getKeyRegionType() {
        return mKeyRegionType;
    }

    /**
     * Leaves all edges at 0 and the type at 0. That type equals KEY_REGION_TYPE_KEYBOARD, so an
     * unset region reads as a keyboard region.
     */
    public KeyRegion() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLeft);
        dest.writeInt(mTop);
        dest.writeInt(mRight);
        dest.writeInt(mBottom);
        dest.writeInt(mKeyRegionType);
    }

    /**
     * Reads in the exact order writeToParcel writes: left, top, right, bottom, then type.
     */
    protected KeyRegion(Parcel in) {
        mLeft = in.readInt();
        mTop = in.readInt();
        mRight = in.readInt();
        mBottom = in.readInt();
        mKeyRegionType = in.readInt();
    }

    public static final Creator<KeyRegion> CREATOR = new Creator<KeyRegion>() {
        @Override
        public KeyRegion createFromParcel(Parcel source) {
            return new KeyRegion(source);
        }

        @Override
        public KeyRegion[] newArray(int size) {
            return new KeyRegion[size];
        }
    };
}
