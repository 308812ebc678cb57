package com.bellevan.apiservice.aidl.rtc;

/** The date and time travel as 7 BCD bytes, yyyyMMddHHmmss. */
interface IRTC {
    int getRTCDateTime(out byte[] dateTime);
    int setRTCDateTime(in byte[] dateTime);
}
