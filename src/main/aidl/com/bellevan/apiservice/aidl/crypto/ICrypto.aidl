package com.bellevan.apiservice.aidl.crypto;

import com.bellevan.apiservice.aidl.data.BytesValue;

interface ICrypto {
    int genRand(int randomLen, out BytesValue random);
}
