package com.bellevan.apiservice.aidl.accessory;

import com.bellevan.apiservice.aidl.data.IntValue;

interface IAccessoryManager {
    int controlPort(int flag, out IntValue status);
}
