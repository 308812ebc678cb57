/*
 * Wraps the remote bluetooth dock service behind one shared instance: getInstance hands it out
 * once ServiceManager confirms the service manager is available. Every public method then fetches
 * the service manager and dock binder afresh, forwards the request, and adapts the binder callback
 * to one of the library's callback interfaces. Return values only report whether the request
 * reached the service. Command outcomes arrive later through the callbacks, where the last two
 * response bytes are read as a status word and mapped to a message.
 */
package com.bellevan.library.smartpos.bluetoothDock;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.bluetoothDock.IBluetoohDock;
import com.bellevan.apiservice.aidl.bluetoothDock.IBluetoothCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.IScanBlueCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.ResultCallback;
import com.bellevan.apiservice.aidl.bluetoothDock.UpGradeCallback;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.BytesUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Bluetooth Dock Management
 */
public class BluetoothDock {
    /**
     * Context captured by the first successful getInstance call and used for every later service
     * lookup.
     */
    Context context;

    private BluetoothDock(Context mCtx) {
        context = mCtx;
    }

    private static BluetoothDock instance = null;

    /**
     * Returns null whenever checkServiceManager fails, even if an instance already exists;
     * otherwise it creates the instance once, so contexts passed to later calls are ignored. The
     * class lock keeps the check and the creation together across threads.
     */
    public static BluetoothDock getInstance(Context context) {
        synchronized (BluetoothDock.class) {

            boolean bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new BluetoothDock(context);
            }
            return instance;
        }
    }


    /**
     * Starts scanning for bluetooth docks; results are delivered to the callback.
     *
     * @return the result reported by the service
     */
    public int scanBluetoohDock(OnScanBlueCallback callback) {
        // Keeps -536674302 only when the remote call throws RemoteException; otherwise it is
        // overwritten with whatever the service returns.
        int ret = -536674302;

        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                // Returned when the service manager cannot be obtained; the same code is returned
                // when the dock binder is missing.
                return -536674303;
            }
            // asInterface wraps the binder from getBluetoothDock; each method repeats this lookup
            // instead of caching it.
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // The stub runs for each device the service reports, turning the raw name and address
            // bytes into UTF-8 text before passing them to the caller.
            ret = iBluetoohDock.scanBluetoohDock(new IScanBlueCallback.Stub() {
                @Override
                public void onScanResult(byte[] name, byte[] address) throws RemoteException {
                    try {
                        Log.e("SDK", "onScanResult22:" + new String(name, "UTF-8") + " " + new String(address, "UTF-8"));
                        callback.onScanResult(new String(name, "UTF-8"), new String(address, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this wrap only
                        // satisfies the checked exception.
                        throw new RuntimeException(e);
                    }

                }
            });
        } catch (RemoteException e) {
            // The exception is only logged, so the method falls through and returns ret unchanged.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Connects to the dock with the given address.
     *
     * @param address address of the dock
     * @return 0 once the request is sent, a negative error code otherwise
     */
    public int connectBlueTooth(String address, OnBluetoothCallback connectCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // The service reports the connection asynchronously; this method returns 0 as soon as
            // the request is handed over.
            iBluetoohDock.connectBlueTooth(address, new IBluetoothCallback.Stub() {
                @Override
                public void onConnectSuccess() throws RemoteException {
                    connectCallback.onConnectSuccess();
                }

                @Override
                public void onConnectFailed(byte[] address, int[] reason) throws RemoteException {
                    // Only the first element of reason is forwarded, and the address bytes are
                    // converted to hex text, unlike the catch path below, which passes the
                    // caller's address string unchanged.
                    connectCallback.onConnectFailed(BytesUtils.byte2HexStr(address), reason[0]);
                }

                @Override
                public void onReceive(int[] reason, byte[] byteCommand, byte[] dataReceived) throws RemoteException {
                    // Command and payload bytes reach the callback as hex strings; reason again
                    // contributes only its first element.
                    connectCallback.onReceive(reason[0], BytesUtils.byte2HexStr(byteCommand), BytesUtils.byte2HexStr(dataReceived));
                }
            });
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            connectCallback.onConnectFailed(address, -536674303);
            return -536674303;
        }
    }

    /**
     * Disconnects from the currently connected dock.
     */
    public int disconnectBluetooth() {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // Returns 0 once this call completes; no callback reports the disconnect outcome.
            iBluetoohDock.disconnectBluetooth();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only RemoteException is caught here; unlike connectBlueTooth, other exceptions reach
            // the caller.
            return -536674302;
        }
        return 0;
    }

    /**
     * Display amount.
     *
     * @param currencyIndex index of the currency symbol icon
     * @param time
     * @param amount amount data
     * @param balance balance data
     * @param responseCallback receives the status word and its message
     * @return
     */
    public int displayAmount(int currencyIndex, int time, byte[] amount, byte[] balance, OnResponseCallback responseCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // The stub decodes the dock's response when it arrives and forwards the status word
            // and message; data is always null for this command.
            iBluetoohDock.displayAmount(currencyIndex, time, amount, balance, new ResultCallback.Stub() {
                @Override
                public void onResult(byte[] responseData) throws RemoteException {
                    // status word is in the last two bytes
                    byte[] sw = new byte[2];
                    // Assumes responseData holds at least two bytes and copies the final two; for
                    // example, a response ending 0x67 0x01 yields sw {0x67, 0x01}.
                    System.arraycopy(responseData, responseData.length - 2, sw, 0, 2);
                    String swString = BytesUtils.byte2HexStr(sw);
                    String msg = null;
                    // The cases expect byte2HexStr to render the two bytes as four hex digits, so
                    // 0x67 0x01 reads as "6701" and picks the currency index message; any unlisted
                    // code maps to unknown error.
                    switch (swString) {
                        case "9000":
                            msg = "Operation successful";
                            break;
                        case "6700":
                            msg = "Length Error";
                            break;
                        case "6704":
                            msg = "Sending data failed";
                            break;
                        case "6701":
                            msg = "Exceeding the index range of currency symbol icons";
                            break;
                        case "6702":
                            msg = "Amount input error";
                            break;
                        case "6703":
                            msg = "Balance input error";
                            break;
                        case "6985":
                            msg = "Condition not met";
                            break;
                        default:
                            msg = "unknown error";
                            break;
                    }
                    responseCallback.onResponseResult(swString, msg, null);
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
            // Reached only when the remote call fails; the earlier -536674303 returns cover a
            // missing service manager or binder.
            return -536674302;
        }
        // 0 means the request reached the service; the outcome is known only from
        // responseCallback.
        return 0;
    }

    /**
     * Get ID number.
     *
     * @param responseCallback receives the status word, its message and the ID as hex on success
     * @return
     */
    public int getID(OnResponseCallback responseCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }

            // Uses the same status decoding as displayAmount, but the success case also returns
            // the bytes before the status word as the ID.
            iBluetoohDock.getID(new ResultCallback.Stub() {
                @Override
                public void onResult(byte[] responseData) throws RemoteException {
                    byte[] sw = new byte[2];
                    System.arraycopy(responseData, responseData.length - 2, sw, 0, 2);
                    String swString = BytesUtils.byte2HexStr(sw);
                    String msg = null;
                    String data = null;
                    switch (swString) {
                        case "9000":
                            msg = "Operation successful";
                            // Drops the two status bytes, so a 6-byte response ending 0x90 0x00
                            // leaves a 4-byte ID.
                            byte[] tempByte = Arrays.copyOf(responseData, responseData.length - 2);
                            data = BytesUtils.byte2HexStr(tempByte);
                            break;
                        case "6700":
                            msg = "Length Error";
                            break;
                        case "6704":
                            msg = "Sending data failed";
                            break;
                        case "6985":
                            msg = "Condition not met";
                            break;
                        default:
                            msg = "unknown error";
                            break;
                    }
                    // data is non-null only when the status word is 9000.
                    responseCallback.onResponseResult(swString, msg, data);
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
        return 0;
    }

    /**
     * @param type 00 Restore the charging screen 01 Restore all amounts to 0
     * @param responseCallback
     * @return
     */
    public int restorationScreen(byte type, OnResponseCallback responseCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }

            // type is passed through unchanged; nothing here rejects values other than 00 and 01.
            iBluetoohDock.restorationScreen(type, new ResultCallback.Stub() {
                @Override
                public void onResult(byte[] responseData) throws RemoteException {
                    byte[] sw = new byte[2];
                    System.arraycopy(responseData, responseData.length - 2, sw, 0, 2);
                    String swString = BytesUtils.byte2HexStr(sw);
                    String msg = null;
                    // Recognises the same four status words as getID, but this response carries no
                    // data.
                    switch (swString) {
                        case "9000":
                            msg = "Operation successful";
                            break;
                        case "6700":
                            msg = "Length Error";
                            break;
                        case "6704":
                            msg = "Sending data failed";
                            break;
                        case "6985":
                            msg = "Condition not met";
                            break;
                        default:
                            msg = "unknown error";
                            break;
                    }
                    responseCallback.onResponseResult(swString, msg, null);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
        return 0;
    }

    /**
     * Set display backlight
     *
     * @param level 0-4 represents brightness level
     * @param responseCallback
     * @return
     */
    public int setBacklight(byte level, OnResponseCallback responseCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // level is forwarded without checking the 0-4 range.
            iBluetoohDock.setBacklight(level, new ResultCallback.Stub() {
                @Override
                public void onResult(byte[] responseData) throws RemoteException {
                    byte[] sw = new byte[2];
                    System.arraycopy(responseData, responseData.length - 2, sw, 0, 2);
                    String swString = BytesUtils.byte2HexStr(sw);
                    String msg = null;
                    switch (swString) {
                        case "9000":
                            msg = "Operation successful";
                            break;
                        case "6700":
                            msg = "Length Error";
                            break;
                        case "6704":
                            msg = "Sending data failed";
                            break;
                        case "6985":
                            msg = "Condition not met";
                            break;
                        // Only setBacklight and upGrade map this status word; in the other
                        // commands it falls to unknown error.
                        case "6B00":
                            msg = "P1/P2 parameter is incorrect";
                            break;
                        default:
                            msg = "unknown error";
                            break;
                    }
                    responseCallback.onResponseResult(swString, msg, null);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
        return 0;
    }

    /**
     * Firmware update
     *
     * @param sign firmware data
     * @param responseCallback receives the status word, its message and the progress
     * @return
     */
    public int upGrade(byte[] sign, OnUpGradeCallback responseCallback) {
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IBluetoohDock iBluetoohDock = IBluetoohDock.Stub.asInterface(iServiceManager.getBluetoothDock());
            if (iBluetoohDock == null) {
                return -536674303;
            }
            // The stub has two paths: onProcess forwards progress values, and onResult decodes the
            // status word with the same table as setBacklight.
            iBluetoohDock.upGrade(sign, new UpGradeCallback.Stub() {
                @Override
                public void onResult(byte[] responseData) throws RemoteException {
                    byte[] sw = new byte[2];
                    System.arraycopy(responseData, responseData.length - 2, sw, 0, 2);
                    String swString = BytesUtils.byte2HexStr(sw);
                    String msg = null;
                    switch (swString) {
                        case "9000":
                            msg = "Operation successful";
                            break;
                        case "6700":
                            msg = "Length Error";
                            break;
                        case "6704":
                            msg = "Sending data failed";
                            break;
                        case "6985":
                            msg = "Condition not met";
                            break;
                        case "6B00":
                            msg = "P1/P2 parameter is incorrect";
                            break;
                        default:
                            msg = "unknown error";
                            break;
                    }
                    // data is always null here, so the third parameter of onResponseResult carries
                    // nothing for updates.
                    responseCallback.onResponseResult(swString, msg, null);
                }

                @Override
                public void onProcess(int percentage) throws RemoteException {
                    // The percentage is passed through untouched; its range is whatever the
                    // service sends.
                    responseCallback.onProgress(percentage);
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
        // 0 only means the firmware data and callback reached the service.
        return 0;
    }


}
