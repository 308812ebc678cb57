/*
 * Carries 44 operations between processes over Android Binder: secure-processor status and power,
 * serial numbers and identifiers, licences, raw commands, device configuration, key reads,
 * certificates, and firmware check and update for several accessories. A caller gets an
 * ISystemInsider from Stub.asInterface. In the service's own process that is the Stub itself and
 * calls run directly. Elsewhere it is a Proxy that writes each call into a Parcel under DESCRIPTOR
 * and a numeric transaction code. The service subclasses Stub, and onTransact reads the fields
 * back in the same order, runs the implementation, and writes the result and any output arrays for
 * the Proxy to read. Default holds placeholder answers that setDefaultImpl can install as the
 * Proxy's fallback.
 */
package com.bellevan.apiservice.aidl.systeminsider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Array parameters travel in one of three ways. Input arrays such as data or SN are sent in full.
 * Output arrays such as Status or outData send only their length, then come back filled.
 * getKeyValue's arrays go out in full and come back. Plain int parameters that sit beside an
 * array, such as len, are sent as separate values and are not checked against the array's length
 * anywhere in this interface.
 */
public interface ISystemInsider extends IInterface {

    /**
     * Status is output-only: only its length crosses to the service, which receives a zeroed array
     * of that length, and the filled array is copied back into the caller's array on return.
     */
    int getSecureProcessorStatus(int[] Status) throws RemoteException;

    /**
     * The only void operation here; a caller learns of failure only through a RemoteException or
     * an exception rethrown from the reply, since there is no status code.
     */
    void setSecureProcessorStatus(int Status) throws RemoteException;

    /**
     * data is sent whole and len as a separate int; cb crosses as a binder reference, so the
     * service can call into the caller's callback object while the call is under way or later.
     */
    int updateFirmware(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    /**
     * SN is input-only and is sent whole, including a null array, which arrives as null on the
     * service side.
     */
    int setSerialNumber(byte[] SN) throws RemoteException;

    int setProductionSerialNumber(byte[] SN) throws RemoteException;

    int enterKLAMode() throws RemoteException;

    int secureProcessorPowerOff() throws RemoteException;

    int secureProcessorPowerOn() throws RemoteException;

    /**
     * Both id and len are output buffers: the caller sizes them, only their lengths are sent, and
     * the service's contents are copied back into them, so their lengths must match what the
     * service writes back.
     */
    int getHardwareId(byte[] id, int[] len) throws RemoteException;

    /**
     * Unlike getHardwareId, id here is input data sent in full, with len passed alongside as a
     * separate value.
     */
    int setHardwareId(byte[] id, int len) throws RemoteException;

    int getPartNumber(byte[] id, int[] len) throws RemoteException;

    int setPartNumber(byte[] id, int len) throws RemoteException;

    /**
     * licence is sent whole together with the int id that precedes it in the parcel.
     */
    int setBarcodeLicence(int id, byte[] licence) throws RemoteException;

    /**
     * licence and licenceLen are output buffers whose lengths the caller chooses; id is an
     * ordinary input value.
     */
    int getBarcodeLicense(int id, byte[] licence, int[] licenceLen) throws RemoteException;

    /**
     * Mixes directions: op, inData and inLen go to the service, while outData and len are output
     * buffers sized by the caller and filled on return.
     */
    int securityControl(int op, byte[] inData, int inLen, byte[] outData, int[] len) throws RemoteException;

    int checkFirmware(byte[] data, int len) throws RemoteException;

    /**
     * token and inData are sent whole; outData and outDatalen are caller-sized output buffers;
     * timeout is passed through as a plain int and is not interpreted by this interface.
     */
    int transmitCmd(byte[] token, byte[] inData, int inDataLen, byte[] outData, int[] outDatalen, int timeout) throws RemoteException;

    int writeDeviceConfig(byte[] writeData, int len) throws RemoteException;

    /**
     * readData is an output buffer, yet len also travels as a separate int, so the service sees
     * both the buffer length and the caller's len value.
     */
    int readDeviceConfig(byte[] readData, int len) throws RemoteException;

    /**
     * Returns a String that may be null; the Default implementation returns null.
     */
    String scanGetVer(int bIns, int flag) throws RemoteException;

    int checkFirmwareScan(int bIns, byte[] data, int len) throws RemoteException;

    /**
     * Same shape as updateFirmware with an extra leading int bIns, which is written before the
     * data array and must be read first on the service side.
     */
    int updateFirmwareScan(int bIns, byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    int setSerialNumberScan(byte[] SN) throws RemoteException;

    /**
     * Takes no arguments, so the request carries only the interface token.
     */
    String getSerialNumberScan() throws RemoteException;

    String printGetVer(int flag) throws RemoteException;

    int checkFirmwarePrint(byte[] data, int len) throws RemoteException;

    int updateFirmwarePrint(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    int setSerialNumberPrint(byte[] SN) throws RemoteException;

    String getSerialNumberPrint() throws RemoteException;

    String pedestalGetVer(int flag) throws RemoteException;

    int checkFirmwarePedestal(byte[] data, int len) throws RemoteException;

    int updateFirmwarePedestal(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    int resetAccessoryTime(int flag) throws RemoteException;

    /**
     * The one operation whose arrays travel both ways: KeyEvent, KeyValue and KeyNum are sent with
     * their contents and are overwritten with the service's versions on return.
     */
    int getKeyValue(byte[] KeyEvent, byte[] KeyValue, int[] KeyNum) throws RemoteException;

    String fillLightGetVer(int flag) throws RemoteException;

    int checkFirmwareFillLight(byte[] data, int len) throws RemoteException;

    int updateFirmwareFillLight(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    int setFillLightLevel(int level) throws RemoteException;

    int setFillLightPwmMax(int maxPercent) throws RemoteException;

    String pulsedGetVer(int flag) throws RemoteException;

    int checkFirmwarePulsed(byte[] data, int len) throws RemoteException;

    int updateFirmwarePulsed(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException;

    /**
     * terminalCertData is input-only and is sent whole, with its length value passed separately.
     */
    int loadTerminalCert(byte[] terminalCertData, int terminalCertDataLen) throws RemoteException;

    /**
     * bitsRSA is input; terminalCertCSR and terminalCSRDataLen are caller-sized output buffers
     * filled from the reply.
     */
    int generateTerminalCSR(int bitsRSA, byte[] terminalCertCSR, int[] terminalCSRDataLen) throws RemoteException;

    /**
     * Implements every operation with a fixed answer and no side effects: 0 for int methods, null
     * for String methods, nothing for the void one. A subclass can override a few methods and be
     * registered through Stub.setDefaultImpl as the Proxy's fallback.
     */
    class Default implements ISystemInsider {
        /**
         * Ignores Status, so the caller's array keeps whatever it held; the same holds for every
         * output array in this class.
         */
        public int getSecureProcessorStatus(int[] Status) throws RemoteException {
            return 0;
        }

        public void setSecureProcessorStatus(int Status) throws RemoteException {
        }

        public int updateFirmware(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int setSerialNumber(byte[] SN) throws RemoteException {
            return 0;
        }

        public int setProductionSerialNumber(byte[] SN) throws RemoteException {
            return 0;
        }

        public int enterKLAMode() throws RemoteException {
            return 0;
        }

        public int secureProcessorPowerOff() throws RemoteException {
            return 0;
        }

        public int secureProcessorPowerOn() throws RemoteException {
            return 0;
        }

        public int getHardwareId(byte[] id, int[] len) throws RemoteException {
            return 0;
        }

        public int setHardwareId(byte[] id, int len) throws RemoteException {
            return 0;
        }

        public int getPartNumber(byte[] id, int[] len) throws RemoteException {
            return 0;
        }

        public int setPartNumber(byte[] id, int len) throws RemoteException {
            return 0;
        }

        public int setBarcodeLicence(int id, byte[] licence) throws RemoteException {
            return 0;
        }

        public int getBarcodeLicense(int id, byte[] licence, int[] licenceLen) throws RemoteException {
            return 0;
        }

        public int securityControl(int op, byte[] inData, int inLen, byte[] outData, int[] len) throws RemoteException {
            return 0;
        }

        public int checkFirmware(byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int transmitCmd(byte[] token, byte[] inData, int inDataLen, byte[] outData, int[] outDatalen, int timeout) throws RemoteException {
            return 0;
        }

        public int writeDeviceConfig(byte[] writeData, int len) throws RemoteException {
            return 0;
        }

        public int readDeviceConfig(byte[] readData, int len) throws RemoteException {
            return 0;
        }

        public String scanGetVer(int bIns, int flag) throws RemoteException {
            return null;
        }

        public int checkFirmwareScan(int bIns, byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int updateFirmwareScan(int bIns, byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int setSerialNumberScan(byte[] SN) throws RemoteException {
            return 0;
        }

        public String getSerialNumberScan() throws RemoteException {
            return null;
        }

        public String printGetVer(int flag) throws RemoteException {
            return null;
        }

        public int checkFirmwarePrint(byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int updateFirmwarePrint(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int setSerialNumberPrint(byte[] SN) throws RemoteException {
            return 0;
        }

        public String getSerialNumberPrint() throws RemoteException {
            return null;
        }

        public String pedestalGetVer(int flag) throws RemoteException {
            return null;
        }

        public int checkFirmwarePedestal(byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int updateFirmwarePedestal(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int resetAccessoryTime(int flag) throws RemoteException {
            return 0;
        }

        public int getKeyValue(byte[] KeyEvent, byte[] KeyValue, int[] KeyNum) throws RemoteException {
            return 0;
        }

        public String fillLightGetVer(int flag) throws RemoteException {
            return null;
        }

        public int checkFirmwareFillLight(byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int updateFirmwareFillLight(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int setFillLightLevel(int level) throws RemoteException {
            return 0;
        }

        public int setFillLightPwmMax(int maxPercent) throws RemoteException {
            return 0;
        }

        public String pulsedGetVer(int flag) throws RemoteException {
            return null;
        }

        public int checkFirmwarePulsed(byte[] data, int len) throws RemoteException {
            return 0;
        }

        public int updateFirmwarePulsed(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
            return 0;
        }

        public int loadTerminalCert(byte[] terminalCertData, int terminalCertDataLen) throws RemoteException {
            return 0;
        }

        public int generateTerminalCSR(int bitsRSA, byte[] terminalCertCSR, int[] terminalCSRDataLen) throws RemoteException {
            return 0;
        }

        /**
         * Returns null instead of a binder, so this object has no identity that can be sent across
         * processes.
         */
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Server-side base class and entry point for clients. A service extends it and implements the
     * methods. The constructor registers the object under DESCRIPTOR, and onTransact turns
     * incoming parcels into method calls. The nested Proxy is the client-side mirror that writes
     * the same fields in the same order.
     */
    abstract class Stub extends Binder implements ISystemInsider {
        /**
         * Interface token written first in every request and checked by enforceInterface on the
         * service side; the Proxy repeats the same literal, so both copies must stay identical or
         * every call is rejected.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.systeminsider.ISystemInsider";
        /**
         * Transaction codes run from 1 to 44 in declaration order and are the only thing that
         * selects a method on the receiving side. A client and a service built with different
         * numbering would call the wrong method, so new operations need new codes rather than
         * reused ones.
         */
        static final int TRANSACTION_getSecureProcessorStatus = 1;
        static final int TRANSACTION_setSecureProcessorStatus = 2;
        static final int TRANSACTION_updateFirmware = 3;
        static final int TRANSACTION_setSerialNumber = 4;
        static final int TRANSACTION_setProductionSerialNumber = 5;
        static final int TRANSACTION_enterKLAMode = 6;
        static final int TRANSACTION_secureProcessorPowerOff = 7;
        static final int TRANSACTION_secureProcessorPowerOn = 8;
        static final int TRANSACTION_getHardwareId = 9;
        static final int TRANSACTION_setHardwareId = 10;
        static final int TRANSACTION_getPartNumber = 11;
        static final int TRANSACTION_setPartNumber = 12;
        static final int TRANSACTION_setBarcodeLicence = 13;
        static final int TRANSACTION_getBarcodeLicense = 14;
        static final int TRANSACTION_securityControl = 15;
        static final int TRANSACTION_checkFirmware = 16;
        static final int TRANSACTION_transmitCmd = 17;
        static final int TRANSACTION_writeDeviceConfig = 18;
        static final int TRANSACTION_readDeviceConfig = 19;
        static final int TRANSACTION_scanGetVer = 20;
        static final int TRANSACTION_checkFirmwareScan = 21;
        static final int TRANSACTION_updateFirmwareScan = 22;
        static final int TRANSACTION_setSerialNumberScan = 23;
        static final int TRANSACTION_getSerialNumberScan = 24;
        static final int TRANSACTION_printGetVer = 25;
        static final int TRANSACTION_checkFirmwarePrint = 26;
        static final int TRANSACTION_updateFirmwarePrint = 27;
        static final int TRANSACTION_setSerialNumberPrint = 28;
        static final int TRANSACTION_getSerialNumberPrint = 29;
        static final int TRANSACTION_pedestalGetVer = 30;
        static final int TRANSACTION_checkFirmwarePedestal = 31;
        static final int TRANSACTION_updateFirmwarePedestal = 32;
        static final int TRANSACTION_resetAccessoryTime = 33;
        static final int TRANSACTION_getKeyValue = 34;
        static final int TRANSACTION_fillLightGetVer = 35;
        static final int TRANSACTION_checkFirmwareFillLight = 36;
        static final int TRANSACTION_updateFirmwareFillLight = 37;
        static final int TRANSACTION_setFillLightLevel = 38;
        static final int TRANSACTION_setFillLightPwmMax = 39;
        static final int TRANSACTION_pulsedGetVer = 40;
        static final int TRANSACTION_checkFirmwarePulsed = 41;
        static final int TRANSACTION_updateFirmwarePulsed = 42;
        static final int TRANSACTION_loadTerminalCert = 43;
        static final int TRANSACTION_generateTerminalCSR = 44;

        /**
         * Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
         * asInterface find it and skip parceling for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder was created
         * in this process. Otherwise it wraps the binder in a new Proxy on each call. In the local
         * case output arrays are filled directly by the implementation, with no copying.
         */
        public static ISystemInsider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns the interface registered by attachInterface only
                // when the binder lives in this process and the descriptor matches; for a remote
                // binder it yields null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (ISystemInsider) (iin != null && iin instanceof ISystemInsider ? (ISystemInsider) iin : new Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code. Every case checks the interface token, reads arguments in the order
         * the Proxy wrote them, and calls the implementation. It then writes a no-exception
         * header, the result, and any output arrays, and returns true. An exception thrown by the
         * implementation is not caught here and leaves this method before the header is written.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getSecureProcessorStatus : {
                    // Throws SecurityException when the token at the front of the parcel is not
                    // DESCRIPTOR, so a parcel built for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy sends only a length for output arrays; -1 stands for a null array.
                    // For example, a caller passing new int[1] sends 1, and the implementation
                    // receives a fresh zeroed int[1]. A caller passing null sends -1, and the
                    // implementation receives null.
                    int _arg0_length = data.readInt();
                    int[] _arg0;
                    if (_arg0_length < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new int[_arg0_length];
                    }

                    // Reply order is status header, int result, then the array.
                    // Proxy.getSecureProcessorStatus reads in exactly this order, so reordering
                    // either side corrupts the result.
                    int _result = this.getSecureProcessorStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg0);
                    return true;
                }
                case TRANSACTION_setSecureProcessorStatus : {
                    data.enforceInterface(DESCRIPTOR);
                    // A void call still writes the no-exception header so that the Proxy's
                    // readException has something to consume.
                    int _arg0 = data.readInt();
                    this.setSecureProcessorStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateFirmware : {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns a new array holding the sent bytes, or null when the
                    // client wrote a null array.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    // The callback arrives as a binder and is converted through the callback
                    // type's own asInterface before being handed to the implementation.
                    IUpdateFirmwareCallBack _arg2 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmware(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSerialNumber : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setSerialNumber(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setProductionSerialNumber : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setProductionSerialNumber(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enterKLAMode : {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.enterKLAMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_secureProcessorPowerOff : {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.secureProcessorPowerOff();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_secureProcessorPowerOn : {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.secureProcessorPowerOn();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Two output buffers: for a caller passing byte[32] and int[1], the data holds 32
                // then 1. The implementation gets new byte[32] and new int[1], and the reply
                // carries the result, the 32 bytes and the one int in that order.
                case TRANSACTION_getHardwareId : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_length = data.readInt();
                    byte[] _arg0;
                    if (_arg0_length < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new byte[_arg0_length];
                    }

                    int _arg1_length = data.readInt();
                    int[] _arg1;
                    if (_arg1_length < 0) {
                        _arg1 = null;
                    } else {
                        _arg1 = new int[_arg1_length];
                    }

                    int _result = this.getHardwareId(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                case TRANSACTION_setHardwareId : {
                    data.enforceInterface(DESCRIPTOR);
                    // Here the array carries real content, unlike getHardwareId, because the id is
                    // an input.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.setHardwareId(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPartNumber : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_length = data.readInt();
                    byte[] _arg0;
                    if (_arg0_length < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new byte[_arg0_length];
                    }

                    int _arg1_length = data.readInt();
                    int[] _arg1;
                    if (_arg1_length < 0) {
                        _arg1 = null;
                    } else {
                        _arg1 = new int[_arg1_length];
                    }

                    int _result = this.getPartNumber(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                case TRANSACTION_setPartNumber : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.setPartNumber(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBarcodeLicence : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.setBarcodeLicence(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBarcodeLicense : {
                    data.enforceInterface(DESCRIPTOR);
                    // id is read before the two buffer lengths because the Proxy writes it first.
                    int _arg0 = data.readInt();
                    int _arg1_length = data.readInt();
                    byte[] _arg1;
                    if (_arg1_length < 0) {
                        _arg1 = null;
                    } else {
                        _arg1 = new byte[_arg1_length];
                    }

                    int _arg2_length = data.readInt();
                    int[] _arg2;
                    if (_arg2_length < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new int[_arg2_length];
                    }

                    int _result = this.getBarcodeLicense(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_securityControl : {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is op, inData contents, inLen, outData length, len length; only
                    // outData and len are written back in the reply.
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3_length = data.readInt();
                    byte[] _arg3;
                    if (_arg3_length < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_arg3_length];
                    }

                    int _arg4_length = data.readInt();
                    int[] _arg4;
                    if (_arg4_length < 0) {
                        _arg4 = null;
                    } else {
                        _arg4 = new int[_arg4_length];
                    }

                    int _result = this.securityControl(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_checkFirmware : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.checkFirmware(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_transmitCmd : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3_length = data.readInt();
                    byte[] _arg3;
                    if (_arg3_length < 0) {
                        _arg3 = null;
                    } else {
                        _arg3 = new byte[_arg3_length];
                    }

                    int _arg4_length = data.readInt();
                    int[] _arg4;
                    if (_arg4_length < 0) {
                        _arg4 = null;
                    } else {
                        _arg4 = new int[_arg4_length];
                    }

                    // timeout is the last field the Proxy writes, after both buffer lengths, so it
                    // must be read last here.
                    int _arg5 = data.readInt();
                    int _result = this.transmitCmd(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg3);
                    reply.writeIntArray(_arg4);
                    return true;
                }
                case TRANSACTION_writeDeviceConfig : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.writeDeviceConfig(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readDeviceConfig : {
                    data.enforceInterface(DESCRIPTOR);
                    // readData is an output buffer, while the int read next is the caller's
                    // separate len value; both reach the implementation unchanged.
                    int _arg0_length = data.readInt();
                    byte[] _arg0;
                    if (_arg0_length < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new byte[_arg0_length];
                    }

                    int _arg1 = data.readInt();
                    int _result = this.readDeviceConfig(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Only readData is written back; len is not returned to the caller.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_scanGetVer : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _result = this.scanGetVer(_arg0, _arg1);
                    reply.writeNoException();
                    // writeString accepts null, so a null version string from the implementation
                    // reaches the client as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkFirmwareScan : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.checkFirmwareScan(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateFirmwareScan : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    // bIns precedes data and len on the wire, so this case reads it first, unlike
                    // the other firmware-update cases.
                    IUpdateFirmwareCallBack _arg3 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmwareScan(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSerialNumberScan : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setSerialNumberScan(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSerialNumberScan : {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so the call goes straight to the
                    // implementation.
                    String _result = this.getSerialNumberScan();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_printGetVer : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.printGetVer(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkFirmwarePrint : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.checkFirmwarePrint(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateFirmwarePrint : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    IUpdateFirmwareCallBack _arg2 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmwarePrint(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSerialNumberPrint : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setSerialNumberPrint(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSerialNumberPrint : {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSerialNumberPrint();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_pedestalGetVer : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.pedestalGetVer(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkFirmwarePedestal : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.checkFirmwarePedestal(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateFirmwarePedestal : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    IUpdateFirmwareCallBack _arg2 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmwarePedestal(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resetAccessoryTime : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.resetAccessoryTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getKeyValue : {
                    data.enforceInterface(DESCRIPTOR);
                    // The only case that reads array contents with createByteArray and
                    // createIntArray for arrays that are also written back. The implementation
                    // sees the caller's data and may change it, and all three arrays return in the
                    // reply.
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    int[] _arg2 = data.createIntArray();
                    int _result = this.getKeyValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Written in the same order the Proxy reads them back: KeyEvent, KeyValue,
                    // KeyNum.
                    reply.writeByteArray(_arg0);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_fillLightGetVer : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.fillLightGetVer(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkFirmwareFillLight : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.checkFirmwareFillLight(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateFirmwareFillLight : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    IUpdateFirmwareCallBack _arg2 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmwareFillLight(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFillLightLevel : {
                    data.enforceInterface(DESCRIPTOR);
                    // level is passed through as a raw int; any range rules belong to the
                    // implementation.
                    int _arg0 = data.readInt();
                    int _result = this.setFillLightLevel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFillLightPwmMax : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setFillLightPwmMax(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pulsedGetVer : {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.pulsedGetVer(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkFirmwarePulsed : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.checkFirmwarePulsed(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateFirmwarePulsed : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    IUpdateFirmwareCallBack _arg2 = IUpdateFirmwareCallBack.Stub.asInterface(data.readStrongBinder());
                    int _result = this.updateFirmwarePulsed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadTerminalCert : {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.loadTerminalCert(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_generateTerminalCSR : {
                    data.enforceInterface(DESCRIPTOR);
                    // bitsRSA is a plain input read before the two buffer lengths, matching the
                    // Proxy's write order.
                    int _arg0 = data.readInt();
                    int _arg1_length = data.readInt();
                    byte[] _arg1;
                    if (_arg1_length < 0) {
                        _arg1 = null;
                    } else {
                        _arg1 = new byte[_arg1_length];
                    }

                    int _arg2_length = data.readInt();
                    int[] _arg2;
                    if (_arg2_length < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new int[_arg2_length];
                    }

                    int _result = this.generateTerminalCSR(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                // Answers Binder's built-in descriptor query with DESCRIPTOR, so a client can
                // check which interface a binder offers.
                case INTERFACE_TRANSACTION : {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Unknown codes go to Binder.onTransact, which handles the remaining system codes
                // and otherwise reports the call as not handled, so the Proxy's transact returns
                // false.
                default : {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side view of a remote service. Each method obtains two parcels and writes the
         * token and arguments. It sends them with a blocking transact, reads the reply, and
         * recycles both parcels in a finally block. If the remote side reports the code as
         * unhandled and a default implementation is set, it calls that instead.
         */
        private static class Proxy implements ISystemInsider {
            /**
             * Process-wide fallback shared by every Proxy instance; written only through
             * Stub.setDefaultImpl, which accepts one non-null value and then refuses further
             * changes.
             */
            public static ISystemInsider sDefaultImpl;
            /**
             * The remote binder every call goes through; it is fixed at construction and also
             * returned by asBinder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same literal as Stub's DESCRIPTOR; changing one without the other breaks
             * the token check.
             */
            public String getInterfaceDescriptor() {
                return "com.bellevan.apiservice.aidl.systeminsider.ISystemInsider";
            }

            /**
             * The output buffer's length is sent, the service fills a fresh array of that length,
             * and readIntArray copies the returned values into Status. Status must therefore not
             * change length during the call.
             */
            public int getSecureProcessorStatus(int[] Status) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle, which the
                // finally block does on every path, including exceptions and the early return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    // -1 is the marker for a null output array; the Stub turns it back into null
                    // instead of allocating.
                    if (Status == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(Status.length);
                    }

                    // Flag 0 makes this a two-way call: the thread blocks until the service's
                    // method returns and the reply is filled. A false return means the remote side
                    // did not handle this code.
                    boolean _status = this.mRemote.transact(TRANSACTION_getSecureProcessorStatus, _data, _reply, 0);
                    // The reply is read when the call was handled, or when there is no fallback to
                    // use. Only an unhandled call with a default implementation set goes to the
                    // fallback.
                    if (_status || Stub.getDefaultImpl() == null) {
                        // Consumes the header written by the service; if it signals an exception,
                        // the exception is rethrown here in the caller's thread before any result
                        // is read.
                        _reply.readException();
                        _result = _reply.readInt();
                        // Parcel.readIntArray copies into the existing array and needs the
                        // incoming length to equal Status.length, which holds because the Stub
                        // built its array from that very length.
                        _reply.readIntArray(Status);
                        return _result;
                    }

                    // The fallback receives the caller's own arrays, so a local default fills them
                    // directly instead of through a reply.
                    _result = Stub.getDefaultImpl().getSecureProcessorStatus(Status);
                } finally {
                    // Recycling the reply before the data parcel is harmless, since neither is
                    // used after the try block.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setSecureProcessorStatus(int Status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(Status);
                    boolean _status = this.mRemote.transact(TRANSACTION_setSecureProcessorStatus, _data, _reply, 0);
                    // A void call still calls readException so that a service-side exception
                    // reaches the caller.
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setSecureProcessorStatus(Status);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * data is written in full, then len, then the callback binder. The Stub reads the same
             * three fields in this order.
             */
            public int updateFirmware(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    // A null callback is written as a null binder; otherwise the callback's binder
                    // is sent so the service can call back into this process.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmware, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmware(data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * SN's bytes, or a null marker, are the only payload after the token.
             */
            public int setSerialNumber(byte[] SN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(SN);
                    boolean _status = this.mRemote.transact(TRANSACTION_setSerialNumber, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setSerialNumber(SN);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same wire layout as setSerialNumber but with its own transaction code, so the two
             * reach different methods on the service.
             */
            public int setProductionSerialNumber(byte[] SN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(SN);
                    boolean _status = this.mRemote.transact(TRANSACTION_setProductionSerialNumber, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setProductionSerialNumber(SN);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends only the token; the reply carries the exception header and the int result.
             */
            public int enterKLAMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    boolean _status = this.mRemote.transact(TRANSACTION_enterKLAMode, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().enterKLAMode();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same shape as enterKLAMode apart from the transaction code.
             */
            public int secureProcessorPowerOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    boolean _status = this.mRemote.transact(TRANSACTION_secureProcessorPowerOff, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().secureProcessorPowerOff();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same shape as secureProcessorPowerOff apart from the transaction code.
             */
            public int secureProcessorPowerOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    boolean _status = this.mRemote.transact(TRANSACTION_secureProcessorPowerOn, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().secureProcessorPowerOn();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * For id = new byte[16] and len = new int[1], the request holds 16 and 1. The reply is
             * read as result, 16 bytes copied into id, then one int copied into len. Both arrays
             * keep their lengths, so the copies line up.
             */
            public int getHardwareId(byte[] id, int[] len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    if (id == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(id.length);
                    }

                    if (len == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(len.length);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_getHardwareId, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        // readByteArray copies into id in place and needs the returned length to
                        // match id.length.
                        _reply.readByteArray(id);
                        _reply.readIntArray(len);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getHardwareId(id, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * id is sent with its contents, and len follows as an independent int even though the
             * byte array carries its own length.
             */
            public int setHardwareId(byte[] id, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(id);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_setHardwareId, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setHardwareId(id, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as getHardwareId under a different transaction code: two caller-sized
             * output buffers filled from the reply.
             */
            public int getPartNumber(byte[] id, int[] len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    if (id == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(id.length);
                    }

                    if (len == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(len.length);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_getPartNumber, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(id);
                        _reply.readIntArray(len);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getPartNumber(id, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as setHardwareId: id bytes followed by a separate len value.
             */
            public int setPartNumber(byte[] id, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(id);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_setPartNumber, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setPartNumber(id, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * id is written before licence, matching the Stub's read order.
             */
            public int setBarcodeLicence(int id, byte[] licence) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(id);
                    _data.writeByteArray(licence);
                    boolean _status = this.mRemote.transact(TRANSACTION_setBarcodeLicence, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setBarcodeLicence(id, licence);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * id goes first, then the lengths of the two output buffers; the reply fills licence
             * and licenceLen in that order after the result.
             */
            public int getBarcodeLicense(int id, byte[] licence, int[] licenceLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(id);
                    if (licence == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(licence.length);
                    }

                    if (licenceLen == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(licenceLen.length);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_getBarcodeLicense, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(licence);
                        _reply.readIntArray(licenceLen);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getBarcodeLicense(id, licence, licenceLen);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * inData is sent with its full contents and inLen beside it, while outData and len
             * send only their lengths. For example, outData = new byte[256] and len = new int[1]
             * send 256 and 1, and are filled from the reply.
             */
            public int securityControl(int op, byte[] inData, int inLen, byte[] outData, int[] len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(op);
                    _data.writeByteArray(inData);
                    _data.writeInt(inLen);
                    if (outData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(outData.length);
                    }

                    if (len == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(len.length);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_securityControl, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(outData);
                        _reply.readIntArray(len);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().securityControl(op, inData, inLen, outData, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int checkFirmware(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmware, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmware(data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Write order is token, inData contents, inDataLen, outData length, outDatalen length,
             * timeout. The Stub reads in the same order, so a new field must be added at the same
             * place on both sides.
             */
            public int transmitCmd(byte[] token, byte[] inData, int inDataLen, byte[] outData, int[] outDatalen, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(token);
                    _data.writeByteArray(inData);
                    _data.writeInt(inDataLen);
                    if (outData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(outData.length);
                    }

                    if (outDatalen == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(outDatalen.length);
                    }

                    // timeout only travels to the service; nothing here applies it to the Binder
                    // call, which still waits for the service to return.
                    _data.writeInt(timeout);
                    boolean _status = this.mRemote.transact(TRANSACTION_transmitCmd, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(outData);
                        _reply.readIntArray(outDatalen);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().transmitCmd(token, inData, inDataLen, outData, outDatalen, timeout);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * writeData is sent in full with len beside it; nothing comes back but the int result.
             */
            public int writeDeviceConfig(byte[] writeData, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(writeData);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_writeDeviceConfig, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().writeDeviceConfig(writeData, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends readData's length, or -1 for null, then len. Only readData is filled from the
             * reply; len is never updated.
             */
            public int readDeviceConfig(byte[] readData, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    if (readData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(readData.length);
                    }

                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_readDeviceConfig, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(readData);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().readDeviceConfig(readData, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * bIns and flag are written in that order; the reply holds a String that may be null.
             */
            public String scanGetVer(int bIns, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(bIns);
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_scanGetVer, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().scanGetVer(bIns, flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * bIns precedes the data array, the same order the Stub's checkFirmwareScan case
             * reads.
             */
            public int checkFirmwareScan(int bIns, byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(bIns);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmwareScan, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmwareScan(bIns, data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same as updateFirmware with bIns written first; the callback binder is again the
             * last field.
             */
            public int updateFirmwareScan(int bIns, byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(bIns);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmwareScan, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmwareScan(bIns, data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends SN as the sole argument under its own transaction code.
             */
            public int setSerialNumberScan(byte[] SN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(SN);
                    boolean _status = this.mRemote.transact(TRANSACTION_setSerialNumberScan, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setSerialNumberScan(SN);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * No arguments; the result is read as a String, which may be null.
             */
            public String getSerialNumberScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    boolean _status = this.mRemote.transact(TRANSACTION_getSerialNumberScan, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getSerialNumberScan();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * flag is the only argument; the result is a String that may be null.
             */
            public String printGetVer(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_printGetVer, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().printGetVer(flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as checkFirmware under a different transaction code.
             */
            public int checkFirmwarePrint(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmwarePrint, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmwarePrint(data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as updateFirmware: data, len, callback binder.
             */
            public int updateFirmwarePrint(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmwarePrint, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmwarePrint(data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as setSerialNumberScan under a different transaction code.
             */
            public int setSerialNumberPrint(byte[] SN) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(SN);
                    boolean _status = this.mRemote.transact(TRANSACTION_setSerialNumberPrint, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setSerialNumberPrint(SN);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as getSerialNumberScan under a different transaction code.
             */
            public String getSerialNumberPrint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    boolean _status = this.mRemote.transact(TRANSACTION_getSerialNumberPrint, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getSerialNumberPrint();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as printGetVer under a different transaction code.
             */
            public String pedestalGetVer(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_pedestalGetVer, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().pedestalGetVer(flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as checkFirmware under a different transaction code.
             */
            public int checkFirmwarePedestal(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmwarePedestal, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmwarePedestal(data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as updateFirmware: data, len, callback binder.
             */
            public int updateFirmwarePedestal(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmwarePedestal, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmwarePedestal(data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Sends flag and reads back an int result; there are no arrays.
             */
            public int resetAccessoryTime(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_resetAccessoryTime, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().resetAccessoryTime(flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * The caller's arrays are sent with their contents and then overwritten from the
             * reply. Each must keep its length through the call, because the in-place reads need
             * the returned length to equal the caller's.
             */
            public int getKeyValue(byte[] KeyEvent, byte[] KeyValue, int[] KeyNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(KeyEvent);
                    _data.writeByteArray(KeyValue);
                    // writeIntArray sends KeyNum's contents, not just its length as the
                    // output-only methods do.
                    _data.writeIntArray(KeyNum);
                    // getKeyValue is the only inout case in the Stub.
                    boolean _status = this.mRemote.transact(TRANSACTION_getKeyValue, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        // Read in the same order the Stub writes them: KeyEvent, KeyValue, then
                        // KeyNum, each copied into the caller's existing array.
                        _reply.readByteArray(KeyEvent);
                        _reply.readByteArray(KeyValue);
                        _reply.readIntArray(KeyNum);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getKeyValue(KeyEvent, KeyValue, KeyNum);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * flag is the only argument; the reply's String may be null.
             */
            public String fillLightGetVer(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_fillLightGetVer, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().fillLightGetVer(flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as checkFirmware under a different transaction code.
             */
            public int checkFirmwareFillLight(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmwareFillLight, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmwareFillLight(data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as updateFirmware: data, len, callback binder.
             */
            public int updateFirmwareFillLight(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmwareFillLight, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmwareFillLight(data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * level travels as a raw int and the int result comes back; no range check happens on
             * this side.
             */
            public int setFillLightLevel(int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(level);
                    boolean _status = this.mRemote.transact(TRANSACTION_setFillLightLevel, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setFillLightLevel(level);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same shape as setFillLightLevel with maxPercent as the single int.
             */
            public int setFillLightPwmMax(int maxPercent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(maxPercent);
                    boolean _status = this.mRemote.transact(TRANSACTION_setFillLightPwmMax, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setFillLightPwmMax(maxPercent);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as printGetVer under a different transaction code.
             */
            public String pulsedGetVer(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(flag);
                    boolean _status = this.mRemote.transact(TRANSACTION_pulsedGetVer, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().pulsedGetVer(flag);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as checkFirmware under a different transaction code.
             */
            public int checkFirmwarePulsed(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    boolean _status = this.mRemote.transact(TRANSACTION_checkFirmwarePulsed, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().checkFirmwarePulsed(data, len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same layout as updateFirmware: data, len, callback binder.
             */
            public int updateFirmwarePulsed(byte[] data, int len, IUpdateFirmwareCallBack cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateFirmwarePulsed, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().updateFirmwarePulsed(data, len, cb);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * terminalCertData is sent with its contents, followed by terminalCertDataLen as a
             * separate int.
             */
            public int loadTerminalCert(byte[] terminalCertData, int terminalCertDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeByteArray(terminalCertData);
                    _data.writeInt(terminalCertDataLen);
                    boolean _status = this.mRemote.transact(TRANSACTION_loadTerminalCert, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().loadTerminalCert(terminalCertData, terminalCertDataLen);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * bitsRSA goes first, then the lengths of the two output buffers. The reply's result,
             * CSR bytes and length array are read in that order into the caller's arrays.
             */
            public int generateTerminalCSR(int bitsRSA, byte[] terminalCertCSR, int[] terminalCSRDataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.bellevan.apiservice.aidl.systeminsider.ISystemInsider");
                    _data.writeInt(bitsRSA);
                    if (terminalCertCSR == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(terminalCertCSR.length);
                    }

                    if (terminalCSRDataLen == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(terminalCSRDataLen.length);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_generateTerminalCSR, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                        _reply.readByteArray(terminalCertCSR);
                        _reply.readIntArray(terminalCSRDataLen);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().generateTerminalCSR(bitsRSA, terminalCertCSR, terminalCSRDataLen);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Sets the Proxy fallback once. It returns true only when none was set and impl is
         * non-null. Every later call, or a null argument, returns false and leaves the current
         * fallback in place.
         */
        public static boolean setDefaultImpl(ISystemInsider impl) {
            // Check and assignment are separate steps with no lock, so the one-time guarantee
            // holds only when a single thread sets the fallback.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the registered fallback or null; each Proxy method reads it at call time, so
         * registering one affects calls already in use by existing proxies.
         */
        public static ISystemInsider getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
