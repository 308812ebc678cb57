package com.bellevan.apiservice.aidl.nfcreader;

/** Passed to INfcReader as a binder; no method of it is called here. */
interface OnNfcReaderListener {
}
