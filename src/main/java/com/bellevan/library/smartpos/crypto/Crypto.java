/*
 * Gets random bytes from the remote crypto service and copies them into a BytesTypeValue supplied
 * by the caller. genRand checks the length first, then the model, then the output holder. Only
 * after that does it look up the IServiceManager and its ICrypto binder, using the Context stored
 * by getInstance.
 */
package com.bellevan.library.smartpos.crypto;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.crypto.ICrypto;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

public class Crypto {

    private static Crypto instance = null;
    Context context;

    private Crypto(Context context) {
        this.context = context;
    }

    public static Crypto getInstance(Context context){
        synchronized (Crypto.class){
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new Crypto(context);
            }
        }
        return instance;
    }

    /**
     * The length checks come before the model check, so a length of zero or over 256 returns
     * -536674301 even on DEVICE_MODE_F100; a length of 256 is accepted.
     */
    public int genRand(int randomLen, BytesTypeValue randomBytesValue)  {
        if(0 == randomLen) {
            return -536674301;
        }
        if(randomLen > 256){
            return -536674301;
        }
        // device model 1 (F100) does not support this function
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }

        int ret = -536674302;
        if(null == randomBytesValue) {
            return 1;
        }

        // The service fills this holder, and it stays separate from the caller's holder until the
        // result is known.
        BytesValue outValue = new BytesValue();
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            ICrypto crypto = ICrypto.Stub.asInterface(serviceManager.getCrypto());
            if (crypto == null) {
                return -536674303;
            }
            ret = crypto.genRand(randomLen, outValue);
            // The caller's holder is written only when the service returns 0, so after a failure
            // it keeps whatever data it had.
            if(ret == 0) {
                randomBytesValue.setData(outValue.getData());
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return ret;
    }
}
