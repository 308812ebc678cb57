/*
 * Defines a Binder contract for an NFC reader service and the client-side and service-side code
 * that carries each call between processes. A client passes an IBinder to Stub.asInterface. It
 * gets the service object itself when both run in the same process, and a Proxy otherwise. Each
 * Proxy method writes the interface token and its arguments into a Parcel and sends it under a
 * fixed transaction code. It then reads an exception header, the int result and any returned
 * arrays. Stub.onTransact reads the same fields in the same order, calls the implementation and
 * writes the reply in the order the Proxy reads it. Receive buffers cross only as lengths, and the
 * service side allocates arrays of those sizes and sends their contents back. A process-wide
 * default implementation can be installed once and is used when the remote side does not handle a
 * transaction code.
 */
package com.bellevan.apiservice.aidl.nfcreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.data.ApduResponse;

/**
 * Operations of the reader service as seen by both ends of the connection. Most methods return an
 * int status produced by the implementation. Array parameters that the Proxy reads back after the
 * call act as out- or in-out parameters, and their contents are replaced in place in the caller's
 * arrays.
 */
public interface INfcReader extends IInterface {
    /**
     * waitSeconds is sent as a plain int. The listener crosses as a binder object rather than by
     * value, so the service side works with an interface onto the caller's listener object. A null
     * listener is sent as a null binder.
     */
    void openCard(int waitSeconds, OnNfcReaderListener listener) throws RemoteException;

    /**
     * The three ints travel in declaration order (waitSeconds, slots, systemCode), followed by the
     * listener's binder. No result comes back except a possible exception.
     */
    void openFelica(int waitSeconds, int slots, int systemCode, OnNfcReaderListener listener) throws RemoteException;

    /**
     * The returned int is read from the reply after the exception header. A remote exception
     * surfaces here instead of a value.
     */
    int close() throws RemoteException;

    /**
     * apduResponse is output-only: nothing from the caller's object is sent. The service side
     * fills a fresh ApduResponse, and the Proxy copies the reply into the caller's object with
     * readFromParcel. The argument therefore has to be a real object, not null, when called
     * through a Proxy.
     */
    void sendApdu(byte[] sendData, int sendDataLen, ApduResponse apduResponse) throws RemoteException;

    /**
     * Sends timeout, the command bytes, their stated length and the listener's binder, in that
     * order. The method returns nothing directly.
     */
    void felicaSendApdu(int timeout, byte[] sendData, int sendDataLen, OnNfcReaderListener listener) throws RemoteException;

    /**
     * The boolean crosses as an int, where 1 means true and 0 means false. The Proxy treats any
     * non-zero value as true.
     */
    boolean isExist() throws RemoteException;

    /**
     * Carries no arguments and no result. The reply holds only the exception header, so a
     * service-side failure is still reported to the caller.
     */
    void cancel() throws RemoteException;

    /**
     * apduResponse and len are out-parameters. Only their lengths, or -1 for null, are sent, and
     * their contents are overwritten from the reply. For example, a 256-byte buffer and an int[1]
     * make the service allocate new byte[256] and new int[1], and whatever it writes there is
     * copied back into the caller's arrays.
     */
    int sendApduCustomer(byte[] sendData, int sendDataLen, byte[] apduResponse, int[] len) throws RemoteException;

    /**
     * Follows the same buffer rule as sendApduCustomer, with timeout written first and the command
     * bytes and length after it.
     */
    int felicaSendApduCustomer(int timeout, byte[] sendData, int sendDataLen, byte[] response, int[] len) throws RemoteException;

    /**
     * Takes no arguments and returns the service's int status.
     */
    int select() throws RemoteException;

    /**
     * cmd is written before the send data. recBuff and recLen follow the out-parameter rule: their
     * sizes go out, and their filled contents come back.
     */
    int mifareCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    /**
     * Takes no arguments and returns the service's int status.
     */
    int powerOn() throws RemoteException;

    /**
     * The two arrays are handled differently. isoData is output-only, so only its length is sent.
     * isoDataLen is in-out, so its full contents are sent and then overwritten from the reply.
     */
    int ISO14443_Polling(int timeoutMs, byte[] isoData, int[] isoDataLen) throws RemoteException;

    /**
     * All arguments are input-only: the key bytes are sent in full next to keyLen, and only the
     * int status returns.
     */
    int desfireAuthenticate(int keyNo, byte[] key, int keyLen, int mode) throws RemoteException;

    /**
     * commMode and cmdType are written after the two buffer sizes, not next to cmd. Both ends must
     * keep that order.
     */
    int desfireTransmit(byte[] cmd, int cmdLen, byte[] recBuff, int[] recLen, int commMode, int cmdType) throws RemoteException;

    /**
     * Uses the same layout as mifareCard: cmd, send bytes, send length, then the sizes of the two
     * out-arrays.
     */
    int nfcType1TagCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    /**
     * Like sendApduCustomer but under its own transaction code. recBuff and recLen are filled from
     * the reply.
     */
    int cipurseCardSendApdu(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    /**
     * cmd comes first. recvData and recvDataLen are out-arrays sized by the caller and copied back
     * after the call.
     */
    int mifarePlusOp(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException;

    /**
     * Uses the same wire layout as mifarePlusOp with a different transaction code.
     */
    int iso15693Card(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException;

    /**
     * Takes no arguments and returns the service's int status.
     */
    int deselect() throws RemoteException;

    /**
     * Takes no arguments and returns the service's int status.
     */
    int active() throws RemoteException;

    /**
     * The five arrays are sent in full and in this order. Any of them may be null, since
     * writeByteArray and createByteArray carry null as a length of -1.
     */
    int configCardInfo(byte[] atqa, byte[] uidData, byte[] sak, byte[] batsData, byte[] memorySize) throws RemoteException;

    /**
     * memoryOffset is written before the data bytes, and only the int status returns.
     */
    int updateCardData(int memoryOffset, byte[] memoryData) throws RemoteException;

    /**
     * flag crosses as a single int, and the int status comes back.
     */
    int simulateCardControl(int flag) throws RemoteException;

    /**
     * status is in-out: its current bytes are sent to the service, and the array returned in the
     * reply is copied back into the same caller array.
     */
    int getStatusWithMode(int timeoutMs, int mode, byte[] status) throws RemoteException;

    /**
     * A do-nothing implementation in which every method ignores its arguments and returns 0, false
     * or null. A subclass can override only the methods it needs and still satisfy the interface,
     * for example as an object passed to setDefaultImpl.
     */
    public static class Default implements INfcReader {
        @Override
        public void openCard(int waitSeconds, OnNfcReaderListener listener) throws RemoteException {
        }

        @Override
        public void openFelica(int waitSeconds, int slots, int systemCode, OnNfcReaderListener listener) throws RemoteException {
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public void sendApdu(byte[] sendData, int sendDataLen, ApduResponse apduResponse) throws RemoteException {
        }

        @Override
        public void felicaSendApdu(int timeout, byte[] sendData, int sendDataLen, OnNfcReaderListener listener) throws RemoteException {
        }

        @Override
        public boolean isExist() throws RemoteException {
            return false;
        }

        @Override
        public void cancel() throws RemoteException {
        }

        @Override
        public int sendApduCustomer(byte[] sendData, int sendDataLen, byte[] apduResponse, int[] len) throws RemoteException {
            return 0;
        }

        @Override
        public int felicaSendApduCustomer(int timeout, byte[] sendData, int sendDataLen, byte[] response, int[] len) throws RemoteException {
            return 0;
        }

        @Override
        public int select() throws RemoteException {
            return 0;
        }

        @Override
        public int mifareCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public int powerOn() throws RemoteException {
            return 0;
        }

        @Override
        public int ISO14443_Polling(int timeoutMs, byte[] isoData, int[] isoDataLen) throws RemoteException {
            return 0;
        }

        @Override
        public int desfireAuthenticate(int keyNo, byte[] key, int keyLen, int mode) throws RemoteException {
            return 0;
        }

        @Override
        public int desfireTransmit(byte[] cmd, int cmdLen, byte[] recBuff, int[] recLen, int commMode, int cmdType) throws RemoteException {
            return 0;
        }

        @Override
        public int nfcType1TagCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public int cipurseCardSendApdu(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public int mifarePlusOp(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException {
            return 0;
        }

        @Override
        public int iso15693Card(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException {
            return 0;
        }

        @Override
        public int deselect() throws RemoteException {
            return 0;
        }

        @Override
        public int active() throws RemoteException {
            return 0;
        }

        @Override
        public int configCardInfo(byte[] atqa, byte[] uidData, byte[] sak, byte[] batsData, byte[] memorySize) throws RemoteException {
            return 0;
        }

        @Override
        public int updateCardData(int memoryOffset, byte[] memoryData) throws RemoteException {
            return 0;
        }

        @Override
        public int simulateCardControl(int flag) throws RemoteException {
            return 0;
        }

        @Override
        public int getStatusWithMode(int timeoutMs, int mode, byte[] status) throws RemoteException {
            return 0;
        }

        /**
         * With no binder behind it, this object has nothing that can travel to another process.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base. An implementation extends it and supplies the INfcReader methods, and
     * incoming transactions arrive through onTransact, which unpacks them and calls those methods
     * on this object.
     */
    public static abstract class Stub extends Binder implements INfcReader {
        /**
         * The interface token. writeInterfaceToken and enforceInterface compare it on every call,
         * and queryLocalInterface looks up the local object by it, so both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.nfcreader.INfcReader";
        /**
         * Transaction codes, numbered 1 to 25 in the order the methods are declared in the
         * interface. Proxy and Stub both use these numbers, so a client and a service that
         * disagree on the numbering would run the wrong method with misread arguments.
         */
        static final int TRANSACTION_ISO14443_Polling = 13;
        static final int TRANSACTION_active = 21;
        static final int TRANSACTION_cancel = 7;
        static final int TRANSACTION_cipurseCardSendApdu = 17;
        static final int TRANSACTION_close = 3;
        static final int TRANSACTION_configCardInfo = 22;
        static final int TRANSACTION_deselect = 20;
        static final int TRANSACTION_desfireAuthenticate = 14;
        static final int TRANSACTION_desfireTransmit = 15;
        static final int TRANSACTION_felicaSendApdu = 5;
        static final int TRANSACTION_felicaSendApduCustomer = 9;
        static final int TRANSACTION_getStatusWithMode = 25;
        static final int TRANSACTION_isExist = 6;
        static final int TRANSACTION_iso15693Card = 19;
        static final int TRANSACTION_mifareCard = 11;
        static final int TRANSACTION_mifarePlusOp = 18;
        static final int TRANSACTION_nfcType1TagCard = 16;
        static final int TRANSACTION_openCard = 1;
        static final int TRANSACTION_openFelica = 2;
        static final int TRANSACTION_powerOn = 12;
        static final int TRANSACTION_select = 10;
        static final int TRANSACTION_sendApdu = 4;
        static final int TRANSACTION_sendApduCustomer = 8;
        static final int TRANSACTION_simulateCardControl = 24;
        static final int TRANSACTION_updateCardData = 23;

        /**
         * attachInterface links this object to DESCRIPTOR, so queryLocalInterface on this binder
         * returns the object itself. That is what lets asInterface skip the Proxy when the service
         * lives in the caller's process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives a null interface. Otherwise the result is either the service object
         * found locally or a new Proxy that marshals every call through the binder.
         */
        public static INfcReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns null when the binder belongs to another process or was registered under a
            // different descriptor.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof INfcReader)) {
                // Each call with a remote binder creates a new Proxy, but every such Proxy wraps
                // the same binder.
                return new Proxy(binder);
            }
            return (INfcReader) localInterface;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so handing this object to another process hands over
            // the service.
            return this;
        }

        /**
         * Runs on the service side for each incoming call. For each method it checks the token,
         * reads the arguments in exactly the order the Proxy wrote them, calls the implementation,
         * writes the no-exception header and then the results. Returning true tells the caller
         * that the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Buffer allocated for out-parameters, sized by the length the caller sent
            byte[] outBuffer;
            switch (code) {
                case TRANSACTION_openCard:
                    // Checks that the caller wrote the matching interface token first. A mismatch
                    // throws before any argument is read, so a parcel built for another interface
                    // never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates call arguments left to right, so the int is read before the
                    // binder, matching the Proxy's write order.
                    openCard(data.readInt(), OnNfcReaderListener.Stub.asInterface(data.readStrongBinder()));
                    // The exception header must come before any result values, because the Proxy
                    // calls readException before it reads anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openFelica:
                    data.enforceInterface(DESCRIPTOR);
                    openFelica(data.readInt(), data.readInt(), data.readInt(), OnNfcReaderListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    // The int result follows the no-exception header in the reply.
                    int close = close();
                    reply.writeNoException();
                    reply.writeInt(close);
                    return true;
                case TRANSACTION_sendApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The stated length is read separately from the array. Both are passed on
                    // unchanged, and the array's actual size is not checked against it here.
                    byte[] sendData = data.createByteArray();
                    int sendDataLen = data.readInt();
                    // The caller's ApduResponse is never sent. The implementation fills this fresh
                    // object, and it is returned in the reply.
                    ApduResponse apduResponse = new ApduResponse();
                    sendApdu(sendData, sendDataLen, apduResponse);
                    reply.writeNoException();
                    if (apduResponse != null) {
                        // A presence flag of 1 comes before the object. The Proxy reads this flag
                        // before deciding whether to call readFromParcel.
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value being written into a reply.
                        apduResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_felicaSendApdu:
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read left to right: timeout, the byte array, the stated
                    // length, then the listener binder.
                    felicaSendApdu(data.readInt(), data.createByteArray(), data.readInt(), OnNfcReaderListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isExist:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isExist = isExist();
                    reply.writeNoException();
                    // Writes true as 1 and false as 0.
                    reply.writeInt(isExist ? 1 : 0);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing is returned, but writing the header still lets an exception travel
                    // back to the caller.
                    cancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendApduCustomer: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] sendData = data.createByteArray();
                    int sendDataLen = data.readInt();
                    // The Proxy sends the caller's buffer length here, or -1 when the caller
                    // passed null.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        // The new array is zero-filled and has the caller's length. The caller's
                        // bytes are never sent, so the implementation sees only a blank buffer of
                        // the right size.
                        outBuffer = new byte[bufferLength];
                    }
                    int lengthArraySize = data.readInt();
                    // The length array is sized the same way: -1 becomes null, and for example 1
                    // becomes new int[1] for the implementation to fill.
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The implementation writes its output into outBuffer and outLength. These are
                    // the arrays sent back below, not the caller's originals.
                    int sendApduCustomer = sendApduCustomer(sendData, sendDataLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(sendApduCustomer);
                    // Both arrays follow the int result in this order. Because they keep the
                    // caller's sizes, Parcel.readByteArray and readIntArray on the Proxy side can
                    // copy them into the caller's arrays, which must have matching lengths.
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_felicaSendApduCustomer: {
                    data.enforceInterface(DESCRIPTOR);
                    // timeout is read first here, mirroring the Proxy, which writes it before the
                    // command bytes.
                    int timeout = data.readInt();
                    byte[] sendData = data.createByteArray();
                    int sendDataLen = data.readInt();
                    // The out-buffer is sized as in sendApduCustomer: a negative length gives
                    // null, otherwise a blank array of that length.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The result and the two arrays are written back in the same order the Proxy
                    // reads them.
                    int felicaSendApduCustomer = felicaSendApduCustomer(timeout, sendData, sendDataLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(felicaSendApduCustomer);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_select:
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments; only the status is returned.
                    int select = select();
                    reply.writeNoException();
                    reply.writeInt(select);
                    return true;
                case TRANSACTION_mifareCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // cmd is read before the send data because the Proxy writes it first.
                    int cmd = data.readInt();
                    byte[] sendData = data.createByteArray();
                    int sendLen = data.readInt();
                    // The receive buffer is sized from the caller's recBuff length, or null for
                    // -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The implementation fills outBuffer and outLength, which are then written
                    // back after the status.
                    int mifareCard = mifareCard(cmd, sendData, sendLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(mifareCard);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_powerOn:
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments; only the status is returned.
                    int powerOn = powerOn();
                    reply.writeNoException();
                    reply.writeInt(powerOn);
                    return true;
                case TRANSACTION_ISO14443_Polling: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout comes first, then the length of the output buffer.
                    int timeoutMs = data.readInt();
                    // Only the size of isoData was sent, so the implementation gets a blank buffer
                    // of that size, or null for -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // Unlike the other length arrays, isoDataLen arrives with its contents,
                    // because the Proxy writes the whole array rather than its size.
                    int[] isoDataLen = data.createIntArray();
                    int ISO14443_Polling = ISO14443_Polling(timeoutMs, outBuffer, isoDataLen);
                    reply.writeNoException();
                    reply.writeInt(ISO14443_Polling);
                    reply.writeByteArray(outBuffer);
                    // isoDataLen is sent back whole after the data buffer, and the Proxy copies it
                    // into the caller's array.
                    reply.writeIntArray(isoDataLen);
                    return true;
                }
                case TRANSACTION_desfireAuthenticate:
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read in the Proxy's write order: keyNo, key bytes, keyLen,
                    // mode.
                    int desfireAuthenticate = desfireAuthenticate(data.readInt(), data.createByteArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(desfireAuthenticate);
                    return true;
                case TRANSACTION_desfireTransmit: {
                    data.enforceInterface(DESCRIPTOR);
                    // The command bytes come first here, since this method has no leading cmd int.
                    byte[] cmd = data.createByteArray();
                    int cmdLen = data.readInt();
                    // The receive buffer is sized as in the other send methods.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // commMode and cmdType are read inside the call's argument list, after the two
                    // sizes. Left-to-right evaluation keeps them in the Proxy's write order.
                    int desfireTransmit = desfireTransmit(cmd, cmdLen, outBuffer, outLength, data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(desfireTransmit);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_nfcType1TagCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // cmd is read first, then the send data and its stated length.
                    int cmd = data.readInt();
                    byte[] sendData = data.createByteArray();
                    int sendLen = data.readInt();
                    // The receive buffer is sized from the caller's length, or null for -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The status and both filled arrays go back in this order.
                    int nfcType1TagCard = nfcType1TagCard(cmd, sendData, sendLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(nfcType1TagCard);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_cipurseCardSendApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    // There is no cmd int, so the send bytes come first.
                    byte[] sendData = data.createByteArray();
                    int sendLen = data.readInt();
                    // The receive buffer is sized from the caller's length, or null for -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The implementation fills the two out-arrays, which follow the status in the
                    // reply.
                    int cipurseCardSendApdu = cipurseCardSendApdu(sendData, sendLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(cipurseCardSendApdu);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_mifarePlusOp: {
                    data.enforceInterface(DESCRIPTOR);
                    // cmd is read first, then the send bytes and their stated length.
                    int cmd = data.readInt();
                    byte[] sendData = data.createByteArray();
                    int sendDataLen = data.readInt();
                    // The receive buffer is sized from the caller's length, or null for -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The status comes first in the reply, then recvData and recvDataLen.
                    int mifarePlusOp = mifarePlusOp(cmd, sendData, sendDataLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(mifarePlusOp);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_iso15693Card: {
                    data.enforceInterface(DESCRIPTOR);
                    // This case uses the same layout as mifarePlusOp: cmd, send bytes, stated
                    // length, then the two sizes.
                    int cmd = data.readInt();
                    byte[] sendData = data.createByteArray();
                    int sendDataLen = data.readInt();
                    // The receive buffer is sized from the caller's length, or null for -1.
                    int bufferLength = data.readInt();
                    if (bufferLength < 0) {
                        outBuffer = null;
                    } else {
                        outBuffer = new byte[bufferLength];
                    }
                    // The receive-length array is sized the same way.
                    int lengthArraySize = data.readInt();
                    int[] outLength = lengthArraySize < 0 ? null : new int[lengthArraySize];
                    // The status and both filled arrays go back in this order.
                    int iso15693Card = iso15693Card(cmd, sendData, sendDataLen, outBuffer, outLength);
                    reply.writeNoException();
                    reply.writeInt(iso15693Card);
                    reply.writeByteArray(outBuffer);
                    reply.writeIntArray(outLength);
                    return true;
                }
                case TRANSACTION_deselect:
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments; only the status is returned.
                    int deselect = deselect();
                    reply.writeNoException();
                    reply.writeInt(deselect);
                    return true;
                case TRANSACTION_active:
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments; only the status is returned.
                    int active = active();
                    reply.writeNoException();
                    reply.writeInt(active);
                    return true;
                case TRANSACTION_configCardInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // The five arrays are read in the Proxy's order: atqa, uidData, sak, batsData,
                    // memorySize. Each may arrive as null.
                    int configCardInfo = configCardInfo(data.createByteArray(), data.createByteArray(), data.createByteArray(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(configCardInfo);
                    return true;
                case TRANSACTION_updateCardData:
                    data.enforceInterface(DESCRIPTOR);
                    // The offset is read before the data array.
                    int updateCardData = updateCardData(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(updateCardData);
                    return true;
                case TRANSACTION_simulateCardControl:
                    data.enforceInterface(DESCRIPTOR);
                    // The single int flag is passed through unchanged.
                    int simulateCardControl = simulateCardControl(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(simulateCardControl);
                    return true;
                case TRANSACTION_getStatusWithMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int timeoutMs = data.readInt();
                    int mode = data.readInt();
                    // The status array arrives with the caller's contents, and the implementation
                    // may change it in place.
                    byte[] status = data.createByteArray();
                    int statusWithMode = getStatusWithMode(timeoutMs, mode, status);
                    reply.writeNoException();
                    reply.writeInt(statusWithMode);
                    // The possibly changed status array is written back. The Proxy copies it into
                    // the caller's array, which has the same length.
                    reply.writeByteArray(status);
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION:
                    // A standard query code that Binder uses to ask a binder for its interface
                    // name. It is answered with the descriptor alone, with no token check and no
                    // exception header.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here go to Binder's own handling. For an unknown code this
                    // lets the caller's transact return false, which triggers the Proxy's
                    // default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side wrapper around a binder from another process. Each method turns its call
         * into one synchronous transaction and unpacks the reply into the return value and the
         * caller's out-arrays.
         */
        private static class Proxy implements INfcReader {
            /**
             * Shared by every Proxy of this interface in the process. It is set only through
             * setDefaultImpl and read through getDefaultImpl.
             */
            public static INfcReader sDefaultImpl;
            /**
             * The service binder that every transaction is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so passing this Proxy on to another call sends the
                // service's binder and not a new object.
                return this.mRemote;
            }

            /**
             * Returns the same token this Proxy writes at the head of each request.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void openCard(int waitSeconds, OnNfcReaderListener listener) throws RemoteException {
                // Parcels come from a shared pool. The finally block gives both back even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token has to come first, because the Stub's enforceInterface checks it
                    // before reading anything else.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(waitSeconds);
                    // A null listener is sent as a null binder instead of being dereferenced.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 make this a two-way call that waits for the reply. The reply is read
                    // when the service handled the code, or when no default exists to fall back
                    // on.
                    if (this.mRemote.transact(TRANSACTION_openCard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows an exception the service reported in the reply header;
                        // otherwise nothing is returned.
                        reply.readException();
                    } else {
                        // Reached only when the service did not handle the code and a default is
                        // installed. The default runs in this process with the caller's own
                        // arguments.
                        Stub.getDefaultImpl().openCard(waitSeconds, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void openFelica(int waitSeconds, int slots, int systemCode, OnNfcReaderListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Write order is waitSeconds, slots, systemCode, listener, the same order the
                    // Stub reads them.
                    data.writeInt(waitSeconds);
                    data.writeInt(slots);
                    data.writeInt(systemCode);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(TRANSACTION_openFelica, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().openFelica(waitSeconds, slots, systemCode, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The same fallback rule as in the void methods, written the other way round:
                    // delegate only when transact returned false and a default exists.
                    if (!this.mRemote.transact(TRANSACTION_close, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().close();
                    }
                    reply.readException();
                    // The status is read only after readException has confirmed that no exception
                    // header is present.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendApdu(byte[] sendData, int sendDataLen, ApduResponse apduResponse) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the request bytes and their stated length go out. Nothing from
                    // apduResponse is written.
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    if (this.mRemote.transact(TRANSACTION_sendApdu, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // A zero flag means no object follows, and the caller's apduResponse is
                        // left as it was.
                        if (reply.readInt() != 0) {
                            // Overwrites the caller's object in place with the fields the service
                            // wrote.
                            apduResponse.readFromParcel(reply);
                        }
                    } else {
                        // On fallback, the default implementation writes into the caller's
                        // apduResponse directly.
                        Stub.getDefaultImpl().sendApdu(sendData, sendDataLen, apduResponse);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void felicaSendApdu(int timeout, byte[] sendData, int sendDataLen, OnNfcReaderListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(timeout);
                    // timeout is written before the command bytes to match the Stub's read order.
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    // A null listener becomes a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(TRANSACTION_felicaSendApdu, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().felicaSendApdu(timeout, sendData, sendDataLen, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isExist() throws RemoteException {
                // Starts as true and becomes false only when the reply carries 0.
                boolean exists = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_isExist, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // On fallback, the default's answer is returned as is.
                        return Stub.getDefaultImpl().isExist();
                    }
                    reply.readException();
                    // Any non-zero int is read as true; only 0 gives false.
                    if (reply.readInt() == 0) {
                        exists = false;
                    }
                    return exists;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Even with no arguments and no result, reading the reply surfaces any
                    // exception from the service.
                    if (this.mRemote.transact(TRANSACTION_cancel, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancel();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendApduCustomer(byte[] sendData, int sendDataLen, byte[] apduResponse, int[] len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    // -1 tells the Stub that the caller passed no buffer, and it passes null on to
                    // the implementation.
                    if (apduResponse == null) {
                        data.writeInt(-1);
                    } else {
                        // Only the length is sent, not the bytes. For example, a 64-byte buffer
                        // sends 64, and the service gets a blank 64-byte array.
                        data.writeInt(apduResponse.length);
                    }
                    // The length array uses the same -1 convention.
                    if (len == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(len.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_sendApduCustomer, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The reads mirror the Stub's writes: the status, then the byte array,
                        // then the int array.
                        int result = reply.readInt();
                        // Copies the service's bytes into the caller's array. Parcel requires the
                        // two lengths to match, and the Stub's sizing keeps them equal.
                        reply.readByteArray(apduResponse);
                        // Copies the returned lengths into the caller's array in place.
                        reply.readIntArray(len);
                        return result;
                    }
                    // On fallback, the default fills the caller's arrays itself, so there is no
                    // copying step.
                    return Stub.getDefaultImpl().sendApduCustomer(sendData, sendDataLen, apduResponse, len);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int felicaSendApduCustomer(int timeout, byte[] sendData, int sendDataLen, byte[] response, int[] len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // timeout comes first, before the command bytes and their length.
                    data.writeInt(timeout);
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    // The response buffer is sent as a length only, or -1 for null.
                    if (response == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(response.length);
                    }
                    // The length array is sent as its size only, or -1 for null.
                    if (len == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(len.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_felicaSendApduCustomer, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status, then the response bytes, then the lengths, in the Stub's
                        // write order.
                        int result = reply.readInt();
                        reply.readByteArray(response);
                        reply.readIntArray(len);
                        return result;
                    }
                    // On fallback, the default fills the caller's arrays itself.
                    return Stub.getDefaultImpl().felicaSendApduCustomer(timeout, sendData, sendDataLen, response, len);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int select() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_select, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().select();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int mifareCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // cmd is written first, matching the Stub, which reads it before the send
                    // bytes.
                    data.writeInt(cmd);
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    // recBuff is sent as its length only, or -1 for null.
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    // recLen is sent as its size only, or -1 for null.
                    if (recLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recLen.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_mifareCard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // After the status, both arrays are copied into the caller's recBuff and
                        // recLen in place.
                        int result = reply.readInt();
                        reply.readByteArray(recBuff);
                        reply.readIntArray(recLen);
                        return result;
                    }
                    // On fallback, the default fills recBuff and recLen itself.
                    return Stub.getDefaultImpl().mifareCard(cmd, sendData, sendLen, recBuff, recLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int powerOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_powerOn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().powerOn();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int ISO14443_Polling(int timeoutMs, byte[] isoData, int[] isoDataLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(timeoutMs);
                    // The data buffer is output-only, so its length (or -1) is all that is sent.
                    if (isoData == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(isoData.length);
                    }
                    // The length array is sent whole, contents included, which is why the Stub
                    // uses createIntArray for it.
                    data.writeIntArray(isoDataLen);
                    if (this.mRemote.transact(TRANSACTION_ISO14443_Polling, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        int result = reply.readInt();
                        // Fills the caller's isoData with the bytes the service wrote into its
                        // blank buffer.
                        reply.readByteArray(isoData);
                        // Overwrites isoDataLen with the values the service left in its copy.
                        reply.readIntArray(isoDataLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().ISO14443_Polling(timeoutMs, isoData, isoDataLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int desfireAuthenticate(int keyNo, byte[] key, int keyLen, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyNo);
                    // The key bytes go out in full, followed by keyLen and mode.
                    data.writeByteArray(key);
                    data.writeInt(keyLen);
                    data.writeInt(mode);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_desfireAuthenticate, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().desfireAuthenticate(keyNo, key, keyLen, mode);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int desfireTransmit(byte[] cmd, int cmdLen, byte[] recBuff, int[] recLen, int commMode, int cmdType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The command bytes go out first, since there is no leading cmd int.
                    data.writeByteArray(cmd);
                    data.writeInt(cmdLen);
                    // recBuff is sent as its length only, or -1 for null.
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    // recLen is sent as its size only, or -1 for null.
                    if (recLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recLen.length);
                    }
                    // commMode and cmdType follow the two sizes, matching the Stub's read order.
                    data.writeInt(commMode);
                    data.writeInt(cmdType);
                    if (this.mRemote.transact(TRANSACTION_desfireTransmit, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status comes first, then recBuff and recLen are filled in place.
                        int result = reply.readInt();
                        reply.readByteArray(recBuff);
                        reply.readIntArray(recLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().desfireTransmit(cmd, cmdLen, recBuff, recLen, commMode, cmdType);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int nfcType1TagCard(int cmd, byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // cmd is written first, then the send bytes and their length.
                    data.writeInt(cmd);
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    // recBuff is sent as its length only, or -1 for null.
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    // recLen is sent as its size only, or -1 for null.
                    if (recLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recLen.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_nfcType1TagCard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status comes first, then recBuff and recLen are filled in place.
                        int result = reply.readInt();
                        reply.readByteArray(recBuff);
                        reply.readIntArray(recLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().nfcType1TagCard(cmd, sendData, sendLen, recBuff, recLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int cipurseCardSendApdu(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // There is no command int, so the request bytes lead.
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    // recBuff is sent as its length only, or -1 for null.
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    // recLen is sent as its size only, or -1 for null.
                    if (recLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recLen.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_cipurseCardSendApdu, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status comes first, then recBuff and recLen are filled in place.
                        int result = reply.readInt();
                        reply.readByteArray(recBuff);
                        reply.readIntArray(recLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().cipurseCardSendApdu(sendData, sendLen, recBuff, recLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int mifarePlusOp(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // cmd is written first, then the send bytes and their length.
                    data.writeInt(cmd);
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    // recvData is sent as its length only, or -1 for null.
                    if (recvData == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recvData.length);
                    }
                    // recvDataLen is sent as its size only, or -1 for null.
                    if (recvDataLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recvDataLen.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_mifarePlusOp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status comes first, then the caller's recvData and recvDataLen are
                        // overwritten.
                        int result = reply.readInt();
                        reply.readByteArray(recvData);
                        reply.readIntArray(recvDataLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().mifarePlusOp(cmd, sendData, sendDataLen, recvData, recvDataLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int iso15693Card(int cmd, byte[] sendData, int sendDataLen, byte[] recvData, int[] recvDataLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // cmd is written first, then the send bytes and their length.
                    data.writeInt(cmd);
                    data.writeByteArray(sendData);
                    data.writeInt(sendDataLen);
                    // recvData is sent as its length only, or -1 for null.
                    if (recvData == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recvData.length);
                    }
                    // recvDataLen is sent as its size only, or -1 for null.
                    if (recvDataLen == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recvDataLen.length);
                    }
                    if (this.mRemote.transact(TRANSACTION_iso15693Card, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status comes first, then the caller's recvData and recvDataLen are
                        // overwritten.
                        int result = reply.readInt();
                        reply.readByteArray(recvData);
                        reply.readIntArray(recvDataLen);
                        return result;
                    }
                    return Stub.getDefaultImpl().iso15693Card(cmd, sendData, sendDataLen, recvData, recvDataLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deselect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_deselect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deselect();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int active() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_active, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().active();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int configCardInfo(byte[] atqa, byte[] uidData, byte[] sak, byte[] batsData, byte[] memorySize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The five arrays are written in the order the Stub reads them. Reordering
                    // them on one side only would mix the fields up.
                    data.writeByteArray(atqa);
                    data.writeByteArray(uidData);
                    data.writeByteArray(sak);
                    data.writeByteArray(batsData);
                    data.writeByteArray(memorySize);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_configCardInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().configCardInfo(atqa, uidData, sak, batsData, memorySize);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int updateCardData(int memoryOffset, byte[] memoryData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The offset goes before the data bytes, matching the Stub.
                    data.writeInt(memoryOffset);
                    data.writeByteArray(memoryData);
                    if (!this.mRemote.transact(TRANSACTION_updateCardData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateCardData(memoryOffset, memoryData);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int simulateCardControl(int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flag is the only argument.
                    data.writeInt(flag);
                    // Delegates only when the service left the code unhandled and a default
                    // exists.
                    if (!this.mRemote.transact(TRANSACTION_simulateCardControl, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().simulateCardControl(flag);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatusWithMode(int timeoutMs, int mode, byte[] status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(timeoutMs);
                    data.writeInt(mode);
                    // The current contents of status are sent, unlike the output-only buffers,
                    // which send just a length.
                    data.writeByteArray(status);
                    if (this.mRemote.transact(TRANSACTION_getStatusWithMode, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The status code comes first, then the returned array.
                        int result = reply.readInt();
                        // Copies the service's version of the array back into the caller's status.
                        reply.readByteArray(status);
                        return result;
                    }
                    return Stub.getDefaultImpl().getStatusWithMode(timeoutMs, mode, status);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the process-wide fallback, or null if none was installed.
         */
        public static INfcReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback at most once per process. For example, a first call with
         * implementation A returns true. A later call with B returns false and A stays. A null
         * argument is refused without changing anything.
         */
        public static boolean setDefaultImpl(INfcReader impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }
    }
}
