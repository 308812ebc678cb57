/*
 * Reads and sets the device real-time clock through a remote IRTC service, handed out as a lazily
 * created singleton only while ServiceManager.checkServiceManager passes. Setting packs a
 * 14-character string, two characters per byte, into 7 bytes with hexStringToBytes. Reading fills
 * a 7-byte buffer and turns it back into a string with BytesUtils.bytesToString. On the F100 model
 * both operations return at once without any remote call.
 */
package com.bellevan.library.smartpos.rtc;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.rtc.IRTC;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.BytesUtils;

/**
 * rtc
 */
public class RTC {
    Context context;
    private static RTC instance = null;

    private RTC(Context mCtx) {
        context = mCtx;
    }

    /**
     * get instance
     * 
     * @param context
     *            context
     * @return instance, or null if the service manager is not available
     */
    public static RTC getInstance(Context context) {
        synchronized (RTC.class) {
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new RTC(context);
            }
            return instance;
        }
    }

    /**
     * Gives the value 0 to 15 of an upper-case hex digit by its position in the digit table;
     * hexStringToBytes upper-cases its input first, so lower-case 'a' to 'f' map too.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);

    }

    /**
     * Packs each pair of characters into one byte, first character in the high half. Null or empty
     * input gives null, and an odd trailing character is dropped by the integer division.
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;

        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Shifts the first digit into the top four bits and ORs in the second: '1','6' gives
            // 1<<4 | 6 = 0x16, so "20160404080808" becomes 0x20 0x16 0x04 0x04 0x08 0x08 0x08.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * get date time
     * 
     * @return date time
     */
    public String getRTCDateTime() {
        // F100 devices get null here without any remote call.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return null;
        }
        String result = null;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return null;
            }
            IRTC irtc = IRTC.Stub.asInterface(iServiceManager.getRtc());
            if (null == irtc) {
                return null;
            }
            // Sized for 7 bytes, the same length setRTCDateTime sends; the service fills it in
            // place.
            byte[] datetime = new byte[7];
            int ret = irtc.getRTCDateTime(datetime);
            // Any non-zero service code is reported to the caller as null, the same result as a
            // missing service or a RemoteException.
            if (ret != 0) {
                return null;
            }
            return BytesUtils.bytesToString(datetime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * set date time
     * 
     * @param data
     *            time string, such as 20160404080808
     * @return 0 success, other failed
     */
    public int setRTCDateTime(String data) {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            // F100 devices get 21 without the service being contacted.
            return 21;
        }
        int result = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674302;
            }
            IRTC irtc = IRTC.Stub.asInterface(iServiceManager.getRtc());
            if (null == irtc) {
                return -536674302;
            }
            // Input is checked only after the service lookup, so a missing service yields
            // -536674302 even for bad input, and 1 can only come back when the service is
            // reachable.
            if (TextUtils.isEmpty(data)) {
                return 1;
            }
            // Exactly 14 characters fill the 7 bytes; the characters themselves are not checked to
            // be digits.
            if (data.length() != 14) {
                return 1;
            }
            byte[] datetime = hexStringToBytes(data);
            result = irtc.setRTCDateTime(datetime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
