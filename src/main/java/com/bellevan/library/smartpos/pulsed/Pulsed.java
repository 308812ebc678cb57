/*
 * Wraps the pulse input and output calls of a remote service behind a process-wide singleton.
 * getInstance hands out the object only while ServiceManager.checkServiceManager passes. After
 * that, each operation looks up the IServiceManager again, turns its pulse binder into an IPulsed
 * proxy and forwards its arguments. Results come back as int codes: the service's own code,
 * -536674303 when the manager or proxy is missing, or -536674302 when a RemoteException is caught
 * and logged.
 */
package com.bellevan.library.smartpos.pulsed;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.pulsed.IPulsed;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * pulsed
 */
public class Pulsed {
    /**
     * Created on the first getInstance call whose availability check passes, then reused for the
     * life of the process.
     */
    private static Pulsed instance = null;
    /**
     * Context from the first successful getInstance call; later calls with another context do not
     * replace it. Every operation uses it to reach the service manager.
     */
    Context context;

    private Pulsed(Context mCtx) {
        context = mCtx;
    }

    /**
     * get instance
     * 
     * @param context
     *            context
     * @return instance, or null if the service manager is not available
     */
    public static Pulsed getInstance(Context context) {
        // The class lock makes the availability check and the lazy creation one atomic step, so
        // concurrent callers end up sharing a single instance.
        synchronized (Pulsed.class) {
            boolean bIsServiceManager = false;
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            // The check runs on every call, so a caller can get null even after an instance
            // already exists.
            if (!bIsServiceManager) {
                return null;
            }
            if (instance == null) {
                instance = new Pulsed(context);
            }
            return instance;
        }
    }

    /**
     * set input pulsed pin
     * 
     * @param socle
     *            pin
     * @param flag
     *            flag
     * @return 0 success, other failed
     */
    public int setInPulsedSocle(int socle, int flag) {
        // Kept only if the remote call throws RemoteException; a completed remote call overwrites
        // it with the service's result.
        int ret = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674303;
            }
            // The proxy is rebuilt on every call; nothing about the service is cached between
            // calls.
            IPulsed iPulsed = IPulsed.Stub.asInterface(iServiceManager.getPulsed());
            if (null == iPulsed) {
                return -536674303;
            }
            ret = iPulsed.setInPulsedSocle(socle, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set output pulsed pin
     * 
     * @param socle
     *            pin
     * @param flag
     *            flag
     * @param widthTime
     *            the effective duration of the pulse
     * @param delayTime
     *            Delay time for the first pulse
     * @return 0 success, other failed
     */
    public int setOutPulsedSocle(int socle, int flag, int widthTime, int delayTime) {
        int ret = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674303;
            }
            IPulsed iPulsed = IPulsed.Stub.asInterface(iServiceManager.getPulsed());
            if (null == iPulsed) {
                return -536674303;
            }
            // All four values go to the service unchecked; widthTime and delayTime are interpreted
            // only on the service side.
            ret = iPulsed.setOutPulsedSocle(socle, flag, widthTime, delayTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * pulse output
     * 
     * @param socle
     *            pin
     * @param quantity
     *            Number of pulses
     * @return 0 success, other failed
     */
    public int outPulsed(int socle, int quantity) {
        int ret = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674303;
            }
            IPulsed iPulsed = IPulsed.Stub.asInterface(iServiceManager.getPulsed());
            if (null == iPulsed) {
                return -536674303;
            }
            ret = iPulsed.outPulsed(socle, quantity);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * clean pulsed quantity
     * 
     * @return 0 success, other failed
     */
    public int cleanPulsed() {
        int ret = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674303;
            }
            IPulsed iPulsed = IPulsed.Stub.asInterface(iServiceManager.getPulsed());
            if (null == iPulsed) {
                return -536674303;
            }
            // The service call takes an extra int that is always 0 here; getPulsed passes the same
            // fixed 0.
            ret = iPulsed.cleanPulsed(0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * get pulsed quantity
     * 
     * @param bytesTypeValue
     *            out
     * @return 0 success, other failed
     */
    public int getPulsed(BytesTypeValue bytesTypeValue) {
        int ret = -536674302;
        BytesValue value = new BytesValue();
        try {
            // A null out-parameter is rejected with 1 before any service lookup, so no remote call
            // is made.
            if (bytesTypeValue == null) {
                return 1;
            }
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (null == iServiceManager) {
                return -536674303;
            }
            IPulsed iPulsed = IPulsed.Stub.asInterface(iServiceManager.getPulsed());
            if (null == iPulsed) {
                return -536674303;
            }
            ret = iPulsed.getPulsed(0, value);
            // The caller's holder is filled only on success; on any non-zero code it keeps
            // whatever data it had.
            if(ret == 0){
                bytesTypeValue.setData(value.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
