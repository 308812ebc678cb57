/*
 * Forwards buzzer requests to a remote service. Each public method gets an IServiceManager from
 * ServiceManager.getServiceManager, converts its getBuzzer() binder to IBuzzer and returns the
 * service's int result. Three methods first return 21 on the DEVICE_MODE_F100 model, and some
 * check or clamp their arguments before any remote call. A missing manager or buzzer binder
 * returns -536674303, while a caught exception leaves the preset -536674302. A successful
 * getInstance call must come first, since that instance holds the Context used for every lookup.
 */
package com.bellevan.library.smartpos.buzzer;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.buzzer.IBuzzer;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

public class Buzzer {

    /**
     * Set once, from the Context passed to the first successful getInstance call; later calls with
     * another Context do not replace it.
     */
    Context  context;

    private static Buzzer instance = null;

    private Buzzer(Context context){
        this.context = context;
    }

    /**
     * Runs ServiceManager.checkServiceManager on every call and returns null whenever it fails,
     * even if an instance already exists; the lock on Buzzer.class stops two threads from each
     * creating an instance.
     */
    public static Buzzer getInstance(Context context){
        synchronized (Buzzer.class){
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new Buzzer(context);
            }
        }
        return instance;
    }


    /**
     * The model check runs before the range check, so on DEVICE_MODE_F100 even an invalid
     * frequency returns 21.
     */
    public int setBuzzerFrequency(int frequency){
        // device model 1 (F100) does not support this function
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        // Stays as the result when the remote call throws RemoteException.
        int ret = -536674302;

        // Accepts 500 to 6000 inclusive: 500 and 6000 pass, while 499 or 6001 return 1 without
        // contacting the service.
        if(frequency<500 || frequency>6000) {
            return 1;
        }

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }
            ret = buzzer.setBuzzerFrequency(frequency);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Only times is checked here; onTime, offTime and mode go to the service as given.
     */
    public int beep(int times, int onTime, int offTime, int mode ){
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        int ret = -536674302;

        // Zero is accepted and forwarded; only a negative count returns 1.
        if(times<0) {
            return 1;
        }

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }
            ret = buzzer.beep(times, onTime, offTime, mode);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    public int setSystemVolume(int volume) {
        if(ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return 21;
        }
        int ret = -536674302;
        // Clamps instead of rejecting: 9 becomes 7 and -3 becomes 0, so any value still reaches
        // the service.
        if(volume>7)
            volume = 7;
        else if(volume < 0)
            volume = 0;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }
            ret = buzzer.setSystemVolume(volume);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Has no model check, unlike setSystemVolume, so it also contacts the service on
     * DEVICE_MODE_F100; the clamping to 0..7 is the same.
     */
    public int setPartsVolume(int volume) {
        int ret = -536674302;
        if(volume>7)
            volume = 7;
        else if(volume < 0)
            volume = 0;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }

            ret = buzzer.setPartsVolume(volume);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * No model check or argument validation; cmd, index and data go to the service unchanged.
     */
    public int beepContent(int cmd, int index, byte[] data) {

        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }

            ret = buzzer.beepContent(cmd, index, data);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Like beepContent, a plain pass-through with no model check.
     */
    public int beepAmount(int cmd, int amount, int index) {
        int ret = -536674302;

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;
            }

            ret = buzzer.beepAmount(cmd, amount, index);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return ret;
    }
}
