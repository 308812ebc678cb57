/*
 * Gives the service's APDU reply its own Parcelable type with its own CREATOR. Its parcel layout
 * is that of BytesValue, a single byte array, and sendApdu fills the object the caller passes.
 */
package com.bellevan.apiservice.aidl.data;

import android.os.Parcel;

/**
 * The card's response bytes, filled by the service for INfcReader.sendApdu.
 */
public class ApduResponse extends BytesValue {
    public ApduResponse() {
        super();
    }

    protected ApduResponse(Parcel in) {
        super(in);
    }

    public static final Creator<ApduResponse> CREATOR = new Creator<ApduResponse>() {
        @Override
        public ApduResponse createFromParcel(Parcel source) {
            return new ApduResponse(source);
        }

        @Override
        public ApduResponse[] newArray(int size) {
            return new ApduResponse[size];
        }
    };
}
