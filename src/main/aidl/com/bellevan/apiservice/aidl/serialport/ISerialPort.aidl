package com.bellevan.apiservice.aidl.serialport;

import com.bellevan.apiservice.aidl.data.BytesValue;

/** read and write answer -1000 when the port is not usable. */
interface ISerialPort {
    int init(int bps, char parity, int dataBits);
    int open();
    int openEx(String portPath, int bps, char parity, int dataBits);
    int close();
    int read(out BytesValue dataOut, int timeout);
    int write(in byte[] data, int length);
}
