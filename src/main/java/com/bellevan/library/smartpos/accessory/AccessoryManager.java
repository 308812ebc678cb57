/*
 * Wraps two remote services behind one process-wide instance: each call fetches the service
 * manager again, narrows the needed binder with asInterface and forwards the arguments.
 * getInstance must succeed first. It checks the service manager connection every time, so it can
 * return null even after an instance exists. Results are passed back unchanged, with fixed
 * negative codes when a service is missing or the call throws.
 */
package com.bellevan.library.smartpos.accessory;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.accessory.IAccessoryManager;
import com.bellevan.apiservice.aidl.data.IntValue;
import com.bellevan.apiservice.aidl.producetest.IProduceTest;
import com.bellevan.library.smartpos.datautils.IntTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

public class AccessoryManager {
    /**
     * Set by the first successful getInstance and kept; contexts passed later are ignored.
     */
    Context context;


    //单例实例设为静态对象
    private static AccessoryManager instance = null;

    /**
     * 构造函数
     */
    private AccessoryManager(Context mCtx) {
        context = mCtx;
    }

    /**
     * 获取类实例对象
     */
    public static AccessoryManager getInstance(Context context) {
        // Locking the class makes the check and the lazy creation one step, so concurrent callers
        // get the same instance.
        synchronized (AccessoryManager.class) {
            boolean bIsServiceManager = false;

            /**初始化实例的时候判断ServiceManager连接状态**/
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }

            if (instance == null) {
                instance = new AccessoryManager(context);
            }
            return instance;
        }
    }


    /**
     * control extented port switch funciton
     */
    public int controlPortSwitch(int isSwitch, int flag) {
        // Stays at this value only if the remote call throws RemoteException; a null service or
        // interface returns -536674303 instead.
        int result = -536674302;
        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            // The port switch is routed through the produce-test service's openWbsGpio, not the
            // accessory service.
            IProduceTest iProduceTest = IProduceTest.Stub.asInterface(iServiceManager.getProduceTest());
            if (iProduceTest == null) {
                return -536674303;
            }
            result = iProduceTest.openWbsGpio(isSwitch, flag);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * control power port
     */
    public int controlPort(int flag, IntTypeValue status) {
        int result = -536674302;
        // A null holder returns 1 before any service is contacted.
        if (status == null) {
            return 1;
        }

        /**构建返回参数**/
        IntValue intValue = new IntValue();

        try {
            IServiceManager iServiceManager = ServiceManager.getServiceManager(context);
            if (iServiceManager == null) {
                return -536674303;
            }
            IAccessoryManager iAccessoryManager = IAccessoryManager.Stub.asInterface(iServiceManager.getAccessoryManager());
            if (iAccessoryManager == null) {
                return -536674303;
            }
            result = iAccessoryManager.controlPort(flag, intValue);
            if (result == 0) {
                // The out-value is copied into status only on a 0 result; otherwise status keeps
                // its prior contents.
                status.setData(intValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
