/*
 * Defines a binder interface with three card commands that share one calling shape: a command byte
 * array and its length go in, and a reply buffer and an int array come back filled. On the client,
 * Stub.asInterface returns either the local object or a Proxy that flattens each call into a
 * Parcel, sends it and copies the reply into the caller's arrays. On the service, Stub.onTransact
 * unflattens the same layout, calls the implementation and writes the results. Proxy and
 * onTransact must agree on field order and transaction codes. A Default implementation can be
 * registered to answer when the remote side does not handle a code.
 */
package com.bellevan.apiservice.aidl.memoryreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method returns the implementation's int status. recBuff must be sized by the caller, since
 * only its length crosses to the service; recLen travels both ways with its contents.
 */
public interface IMemoryReader extends IInterface {
    int memCard(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    int at24Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    int at88Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException;

    /**
     * Fallback that answers every call with 0 and has no binder. It touches neither output array,
     * so recBuff and recLen keep whatever the caller put there.
     */
    public static class Default implements IMemoryReader {
        @Override
        public int memCard(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public int at24Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public int at88Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IMemoryReader {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy sends the same
         * constants, so renumbering one side alone breaks dispatch.
         */
        static final int TRANSACTION_memCard = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_at24Card = (FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_at88Card = (FIRST_CALL_TRANSACTION + 2);
        /**
         * Token written first in every request and checked by enforceInterface; it must match on
         * both ends.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.memoryreader.IMemoryReader";

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
         * caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when it lives in this process,
         * so calls skip parceling; otherwise returns a new Proxy around the remote binder.
         */
        public static IMemoryReader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMemoryReader))) {
                return ((IMemoryReader) iin);
            }
            return new IMemoryReader.Stub.Proxy(obj);
        }

        /**
         * Only the first non-null implementation is kept. Later calls, or a null argument, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(IMemoryReader impl) {
            if ((IMemoryReader.Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                IMemoryReader.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMemoryReader getDefaultImpl() {
            return IMemoryReader.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks a request in the order Proxy wrote it and calls the matching method. It then
         * writes the exception status, result, filled buffer and int array back. Unknown codes go
         * to Binder's own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            byte[] _arg0;
            int _arg1;
            byte[] _arg2;
            int _arg2_length;
            int _arg3[];
            int _arg2_length_1;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_memCard: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _arg1 = data.readInt();
                    // Only the buffer length was sent, not its bytes, so a fresh array of that
                    // size is made for the implementation to fill. A -1 from a null caller buffer
                    // yields null. For example, a 64-byte recBuff on the client becomes new
                    // byte[64] here.
                    _arg2_length_1 = data.readInt();
                    if (_arg2_length_1 < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new byte[_arg2_length_1];
                    }
                    // recLen arrives with its contents, so the implementation can read the
                    // caller's values and overwrite them.
                    _arg3 = data.createIntArray();
                    int _result = this.memCard(_arg0, _arg1, _arg2, _arg3);
                    // A normal reply starts with the no-exception marker, which the proxy's
                    // readException consumes before reading the result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_at24Card: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _arg1 = data.readInt();
                    // Same layout as memCard; only the method called differs.
                    _arg2_length = data.readInt();
                    if (_arg2_length < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new byte[_arg2_length];
                    }
                    _arg3 = data.createIntArray();
                    int _result = this.at24Card(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                // Identical unpacking to the other two commands, dispatched to at88Card.
                case TRANSACTION_at88Card: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createByteArray();
                    _arg1 = data.readInt();
                    _arg2_length = data.readInt();
                    if (_arg2_length < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new byte[_arg2_length];
                    }
                    _arg3 = data.createIntArray();
                    int _result = this.at88Card(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMemoryReader {
            /**
             * Shared by all proxies through Stub.setDefaultImpl and getDefaultImpl.
             */
            public static IMemoryReader sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int memCard(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    // A null buffer is sent as length -1, so the service passes null to the
                    // implementation.
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    data.writeIntArray(recLen);
                    // transact returns false when the remote side did not handle the code. If a
                    // default is registered, the whole call is then answered locally with the
                    // caller's original arrays.
                    boolean _status = mRemote.transact(TRANSACTION_memCard, data, reply, 0);
                    if ((!_status && (IMemoryReader.Stub.getDefaultImpl() != null))) {
                        return IMemoryReader.Stub.getDefaultImpl().memCard(sendData, sendLen, recBuff, recLen);
                    }
                    // Rethrows an exception raised by the service before any result is read.
                    reply.readException();
                    _result = reply.readInt();
                    // Copies the returned bytes into the caller's own array, which is why
                    // recBuff's length was sent up front; Parcel throws if the lengths differ.
                    reply.readByteArray(recBuff);
                    // Likewise overwrites recLen in place with the service's values.
                    reply.readIntArray(recLen);
                } finally {
                    // Both parcels go back to the pool on every path, including the default
                    // fallback and exceptions.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int at24Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    data.writeIntArray(recLen);
                    // Same marshalling as memCard, with its own transaction code.
                    boolean _status = mRemote.transact(TRANSACTION_at24Card, data, reply, 0);
                    if ((!_status && (IMemoryReader.Stub.getDefaultImpl() != null))) {
                        return IMemoryReader.Stub.getDefaultImpl().at24Card(sendData, sendLen, recBuff, recLen);
                    }
                    reply.readException();
                    _result = reply.readInt();
                    reply.readByteArray(recBuff);
                    reply.readIntArray(recLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int at88Card(byte[] sendData, int sendLen, byte[] recBuff, int[] recLen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(sendData);
                    data.writeInt(sendLen);
                    if (recBuff == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(recBuff.length);
                    }
                    data.writeIntArray(recLen);
                    boolean _status = mRemote.transact(TRANSACTION_at88Card, data, reply, 0);
                    if ((!_status && (IMemoryReader.Stub.getDefaultImpl() != null))) {
                        return IMemoryReader.Stub.getDefaultImpl().at88Card(sendData, sendLen, recBuff, recLen);
                    }
                    reply.readException();
                    _result = reply.readInt();
                    reply.readByteArray(recBuff);
                    reply.readIntArray(recLen);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
