package com.bellevan.apiservice.aidl;

import android.os.Bundle;

/** The POS service of model F100, which serves only the printer and the device binders. */
interface IServiceManagerF100 {
    void register(in Bundle param, IBinder binder);
    IBinder getPrinter();
    IBinder getDevice();
}
