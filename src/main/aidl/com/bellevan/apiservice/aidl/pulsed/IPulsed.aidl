package com.bellevan.apiservice.aidl.pulsed;

import com.bellevan.apiservice.aidl.data.BytesValue;

interface IPulsed {
    int setInPulsedSocle(int socle, int flag);
    int setOutPulsedSocle(int socle, int flag, int widthTime, int delayTime);
    int outPulsed(int socle, int quantity);
    int cleanPulsed(int index);
    int getPulsed(int index, out BytesValue value);
}
