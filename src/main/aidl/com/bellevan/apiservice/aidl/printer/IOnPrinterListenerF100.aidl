package com.bellevan.apiservice.aidl.printer;

interface IOnPrinterListenerF100 {
    void onSuccess();
    void onError(int code);
}
