/*
 * Wraps a remote printer service behind one object that client code obtains with getInstance and
 * then calls with plain Java values. Each public method checks ServiceManager.getDeviceModel():
 * when it equals DEVICE_MODE_F100 the call goes to an IPrinterF100 binder, and otherwise it goes
 * to an IPrinter binder. Each helper fetches the service manager and printer binder afresh,
 * forwards the arguments, and turns a missing service or a RemoteException into an integer code
 * instead of throwing. Receipts are built by calling startCaching, then the font, spacing and
 * content calls, then print or printWithFeed, whose result comes back through an
 * OnPrinterCallback. Status, paper length and cached dot data are returned through caller-supplied
 * holder objects or a length value.
 */
package com.bellevan.library.smartpos.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.printer.ColumnInfo;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListener;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListenerF100;
import com.bellevan.apiservice.aidl.printer.IPrinter;
import com.bellevan.apiservice.aidl.printer.IPrinterF100;
import com.bellevan.apiservice.aidl.printer.StatusPrinter;
import com.bellevan.apiservice.aidl.printer.StatusPrinterF100;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印口操作类
 */
public class Printer {

    /**
     * The Context passed to the first successful getInstance call; every helper hands it to
     * ServiceManager to look up the service manager binder, and it is never replaced afterwards.
     */
    Context context;
    /**
     * Shared singleton, created lazily inside getInstance while holding the class lock and then
     * returned to every later caller whatever Context they pass.
     */
    private static Printer instance = null;

    /**
     * Private so that getInstance is the only way to build an instance, which keeps a single
     * stored Context for all helpers.
     */
    private Printer(Context mCtx) {
        this.context = mCtx;
    }

    public static Printer getInstance(Context context) {
        // Locking on the class object makes the check-then-create sequence below atomic, so two
        // threads calling getInstance together cannot each build a separate instance.
        synchronized (Printer.class) {
            boolean bIsServiceManager = false;
            // The service check runs on every call, not just the first, so getInstance returns
            // null whenever the check fails, even if an instance already exists; callers must
            // handle null.
            bIsServiceManager = ServiceManager.checkServiceManager(context);
            if (!bIsServiceManager) {
                return null;
            }
            // Only the first Context is kept; a later call with a different Context still gets the
            // instance holding the original one.
            if (null == instance) {
                instance = new Printer(context);
            }
            return instance;
        }
    }

    /**
     * 打开设备
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int open_F200() {
        // Starts at the unknown-error code so that any path which does not assign result reports
        // that code; the same skeleton of default, two null checks, one binder call and a catch
        // repeats in every helper below.
        int result = -536674302;
        try {
            // The service manager is looked up on each call rather than cached, so a service that
            // connects later becomes usable without recreating this object.
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            // Wraps the raw binder returned by the service manager in the IPrinter proxy; a null
            // result is reported as "service not connected" rather than passed on.
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The service's own return value is passed through unchanged, so 0 and any
            // device-specific error codes reach the caller as the service produced them.
            result = printer.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException, for example when the service process dies mid-call, is logged and
            // mapped to the unknown-error code instead of propagating.
            result = -536674302;
        }
        return result;
    }

    private int open_F100() {
        int result = -536674302;
        try {
            // Same flow as open_F200 but through the IServiceManagerF100 and IPrinterF100
            // interfaces, which expose the same method names with their own binder types.
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 打开设备
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int open() {
        // Only DEVICE_MODE_F100 selects the F100 helper; any other model value, including one
        // ServiceManager has not yet resolved, takes the F200 path.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return open_F100();
        } else {
            return open_F200();
        }
    }

    /**
     * 关闭设备
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int close_F200() {
        // Mirrors open_F200: no service or no printer gives -536674303, a RemoteException gives
        // -536674302, otherwise the service's close result is returned.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int close_F100() {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 关闭设备
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int close() {
        // Dispatch is decided per call from the current device model, so the same instance follows
        // a model change without being rebuilt.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return close_F100();
        } else {
            return close_F200();
        }
    }

    /**
     * 进入缓存模式
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int startCaching_F200() {
        // Forwards startCaching so that later text, bitmap and code calls are buffered by the
        // service until print or printWithFeed flushes them.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.startCaching();
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int startCaching_F100() {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.startCaching();
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 进入缓存模式
     *
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     * <p>
     * [调用说明] <br>
     * 先调用缓存接口，再设置字体并打印各行数据{@link #printStr(String)} 或 图片{@link #printBmp(Bitmap)}，最后调用 {@link #print(OnPrinterCallback)}
     * 完成单据打印。
     */
    public int startCaching() {
        // Must come before the font, text and bitmap calls of a receipt; the buffered content is
        // only output when print or printWithFeed is called afterwards.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return startCaching_F100();
        } else {
            return startCaching_F200();
        }
    }

    /**
     * 设置灰度值
     *
     * @param nGray: 灰度值<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int setGray_F200(int nGray) {
        // The gray value is forwarded without range checks, so any limit is enforced by the
        // service and shows up only in its return code.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setGray(nGray);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int setGray_F100(int nGray) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setGray(nGray);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 设置灰度值
     *
     * @param nGray: 灰度值<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int setGray(int nGray) {
        // Same dispatch rule as open: DEVICE_MODE_F100 goes to the F100 binder, every other model
        // to the F200 binder.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return setGray_F100(nGray);
        } else {
            return setGray_F200(nGray);
        }
    }

    /**
     * 设置字体
     *
     * @param bundleParam: 要设置的字体参数<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int setFont_F200(Bundle bundleParam) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setFont(bundleParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int setFont_F100(Bundle bundleParam) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setFont(bundleParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 设置字体
     *
     * @param bundleParam: 要设置的字体参数，"size" 大于 380 视为参数非法<br>
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int setFont(Bundle bundleParam) {
        // bundleParam must not be null because getInt is called on it directly; a missing "size"
        // key reads as 0 and passes. For example size 381 returns 1 without contacting the
        // service, while 380 is forwarded.
        if (bundleParam.getInt("size") > 380) {
            return 1;
        } else {
            // Only after the size check passes is the model consulted, so an oversize request
            // returns 1 on every model.
            if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
                return setFont_F100(bundleParam);
            } else {
                return setFont_F200(bundleParam);
            }
        }
    }

    /**
     * 设置行间距，列间距
     *
     * @param nXSpace: 列间距<br>
     * @param nYSpace: 行间距<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int setSpace_F200(int nXSpace, int nYSpace) {
        // Argument order is column spacing (X) first, then line spacing (Y), matching the order in
        // which the service call receives them.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setSpace(nXSpace, nYSpace);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int setSpace_F100(int nXSpace, int nYSpace) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setSpace(nXSpace, nYSpace);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 设置行间距，列间距
     *
     * @param nXSpace: 列间距<br>
     * @param nYSpace: 行间距<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int setSpace(int nXSpace, int nYSpace) {
        // Both spacing values are passed unchanged to whichever model helper is selected; neither
        // is validated here.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return setSpace_F100(nXSpace, nYSpace);
        } else {
            return setSpace_F200(nXSpace, nYSpace);
        }
    }

    /**
     * 设置左右边距
     *
     * @param nLeft : 左边距<br>
     * @param nRigth: 右边距<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int setMargin_F200(int nLeft, int nRigth) {
        // Left margin comes first and right margin second; the values go to the service without
        // any bound checks in this class.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setMargin(nLeft, nRigth);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int setMargin_F100(int nLeft, int nRigth) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setMargin(nLeft, nRigth);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 设置左右边距
     *
     * @param nLeft : 左边距<br>
     * @param nRigth: 右边距<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int setMargin(int nLeft, int nRigth) {
        // Dispatches the margin pair to the model-specific helper and returns its code unchanged.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return setMargin_F100(nLeft, nRigth);
        } else {
            return setMargin_F200(nLeft, nRigth);
        }
    }

    /**
     * 设置对齐方式
     *
     * @param nStyle: 对齐方式
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int setAlignStyle_F200(int nStyle) {
        // The alignment style is an opaque integer interpreted by the service; no mapping or
        // validation happens here.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setAlignStyle(nStyle);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int setAlignStyle_F100(int nStyle) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setAlignStyle(nStyle);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 设置对齐方式
     *
     * @param nStyle: 对齐方式
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int setAlignStyle(int nStyle) {
        // Dispatches the alignment value to the model-specific helper and returns its code
        // unchanged.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return setAlignStyle_F100(nStyle);
        } else {
            return setAlignStyle_F200(nStyle);
        }
    }

    /**
     * 打印文本
     *
     * @param printStr: 要打印的文本；
     * @return <ul>
     * <li>0 成功
     * <li>1 文本超长
     * <li>-536674301 文本为空
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int printStr_F200(String printStr) {
        int result = -536674302;
        // A null string returns -536674301 before any service lookup, so no binder traffic happens
        // for missing text.
        if (null == printStr) {
            return -536674301;
        }
        // Length is counted in Java chars (UTF-16 units); a string of 2048 chars returns 1 from
        // this helper before the service is contacted.
        if (printStr.length() > 2047) {
            return 1;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The text is forwarded as one string; line breaks and layout within it are left to
            // the service.
            result = printer.printStr(printStr);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * Performs no null or length checks of its own, so its input is bounded only by the checks in
     * the public printStr that calls it.
     */
    private int printStr_F100(String printStr) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printStr(printStr);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 打印文本
     *
     * @param printStr: 要打印的文本，最多 2047 个字符；
     * @return <ul>
     * <li>0 成功
     * <li>-536674301 文本为空或超长
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int printStr(String printStr) {
        int result = -536674302;
        // Null is rejected here with -536674301 before dispatch, on both models.
        if (null == printStr) {
            return -536674301;
        }
        // Over-length text also returns -536674301 here. For example a 3000-char string returns
        // -536674301 and neither helper runs, so split long text into several calls of at most
        // 2047 chars each.
        if (printStr.length() > 2047) {
            return -536674301;
        }
        // Only text that has passed both checks reaches a helper, and the helper's code is
        // returned unchanged.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = printStr_F100(printStr);
        } else {
            result = printStr_F200(printStr);
        }
        return result;
    }

    /**
     * 打印位图
     *
     * @param bitmap: 要打印的位图<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int printBmp_F200(Bitmap bitmap) {
        // The Bitmap is handed straight to the binder call; no null check, scaling or conversion
        // happens in this class.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printBmp(bitmap);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int printBmp_F100(Bitmap bitmap) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printBmp(bitmap);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 打印位图
     *
     * @param bitmap: 要打印的位图<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int printBmp(Bitmap bitmap) {
        // Starts at the unknown-error code, but each branch assigns the helper's result, so the
        // returned code always comes from one of the two helpers.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = printBmp_F100(bitmap);
        } else {
            result = printBmp_F200(bitmap);
        }
        return result;
    }

    /**
     * 打印二维码
     *
     * @param qrCodeData: 二维码原始数据；
     * @param moduleSize: 二维码模块大小<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int printQRCode_F200(byte[] qrCodeData, int moduleSize) {
        // The raw QR payload bytes and module size go to the service unchanged; encoding and
        // error-correction choices are made there.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printQRCode(qrCodeData, moduleSize);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int printQRCode_F100(byte[] qrCodeData, int moduleSize) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printQRCode(qrCodeData, moduleSize);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 打印二维码
     *
     * @param qrCodeData: 二维码原始数据；
     * @param moduleSize: 二维码模块大小<br>
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int printQRCode(byte[] qrCodeData, int moduleSize) {
        // Dispatches to the model-specific QR helper; for parameters beyond module size see
        // printQRCodeEx.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = printQRCode_F100(qrCodeData, moduleSize);
        } else {
            result = printQRCode_F200(qrCodeData, moduleSize);
        }
        return result;
    }

    /**
     * 单据打印，完成缓存模式缓存区的数据打印；
     *
     * @param feed:               大于0时打印后走纸feed个像素行再回调
     * @param onPrinterCallback - {@link OnPrinterCallback 打印回调接口}
     */
    private void print_F200(int feed, final OnPrinterCallback onPrinterCallback) {
        try {
            // With a null callback the method returns at once and the buffer is not printed, since
            // there would be no way to report the outcome.
            if (null == onPrinterCallback) {
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                // Connection failures are reported through onError on the calling thread before
                // returning, so the callback may fire before this method returns.
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // feed greater than 0 selects the service's print-then-feed call; 0 or any negative
            // value falls through to the plain print call.
            if (feed > 0) {
                // The anonymous listener stub relays the service's success or error code to the
                // caller's callback and logs each outcome under the "SP_FUNC" tag.
                printer.printWithFeed(feed, new IOnPrinterListener.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        Log.e("SP_FUNC", "onSuccess");
                        onPrinterCallback.onSuccess();
                    }

                    @Override
                    public void onError(int code) throws RemoteException {
                        Log.e("SP_FUNC", "onError=" + code);
                        onPrinterCallback.onError(code);
                    }
                });
            } else {
                // Plain print: the cached buffer is output with no extra feed, and the outcome
                // arrives later through the same relay pattern.
                printer.print(new IOnPrinterListener.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        Log.e("SP_FUNC", "onSuccess");
                        onPrinterCallback.onSuccess();
                    }

                    @Override
                    public void onError(int code) throws RemoteException {
                        Log.e("SP_FUNC", "onError=" + code);
                        onPrinterCallback.onError(code);
                    }
                });
            }
        } catch (RemoteException e) {
            // A RemoteException here is only logged; the caller's callback is not invoked, so a
            // caller waiting on it gets no notification for this failure.
            e.printStackTrace();
        }
    }

    private void print_F100(int feed, final OnPrinterCallback onPrinterCallback) {
        try {
            if (null == onPrinterCallback) {
                return;
            }
            // Same structure as print_F200, using the F100 service manager; a null callback again
            // means nothing is printed.
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // F100 has no feed-after-print call, so feed is not used here
            printer.print(new IOnPrinterListenerF100.Stub() {

                @Override
                public void onSuccess() throws RemoteException {
                    // The F100 relay forwards the outcome without logging, unlike the F200
                    // listeners.
                    onPrinterCallback.onSuccess();
                }

                @Override
                public void onError(int code) throws RemoteException {
                    onPrinterCallback.onError(code);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单据打印，完成缓存模式缓存区的数据打印；
     *
     * @param onPrinterCallback - {@link OnPrinterCallback 打印回调接口}
     */
    public void print(OnPrinterCallback onPrinterCallback) {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            // Passes a feed of 0, which makes print_F200 take its plain print branch rather than
            // printWithFeed.
            print_F100(0, onPrinterCallback);
        } else {
            print_F200(0, onPrinterCallback);
        }
    }

    /**
     * 打印并走纸
     *
     * @param nLineSpace        打印后走纸nLineSpace个像素行再回调
     * @param onPrinterCallback - {@link OnPrinterCallback 打印回调接口}
     */
    public void printWithFeed(int nLineSpace, final OnPrinterCallback onPrinterCallback) {
        // On DEVICE_MODE_F100 nLineSpace reaches print_F100, which ignores it, so no extra feed
        // happens there; on other models a value of 0 or below also gives a plain print.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            print_F100(nLineSpace, onPrinterCallback);
        } else {
            print_F200(nLineSpace, onPrinterCallback);
        }
    }

    /**
     * 走纸
     *
     * @param nLenth: 走纸像素行高度，不能小于0<br>
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int feed_F200(int nLenth) {
        int result = -536674302;
        try {
            // Negative lengths return 1 before any service lookup; 0 is allowed and is forwarded
            // to the service.
            if (nLenth < 0) {
                return 1;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The length goes to the service as a count of pixel rows, per the method's
            // documentation.
            result = printer.feed(nLenth);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int feed_F100(int nLenth) {
        int result = -536674302;
        try {
            if (nLenth < 0) {
                return 1;
            }
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.feed(nLenth);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 走纸
     *
     * @param nLenth: 走纸像素行高度，不能小于0<br>
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int feed(int nLenth) {
        // Both helpers apply the same negative-length check, so the result for invalid input does
        // not depend on the model.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return feed_F100(nLenth);
        } else {
            return feed_F200(nLenth);
        }
    }

    /**
     * 获取打印机状态
     *
     * @param stStatus: 打印机状态
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    private int getStatus_F200(PrintStatus stStatus) {
        int result = -536674302;
        try {
            // The caller supplies the PrintStatus holder; null returns 1 since there would be
            // nowhere to write the result.
            if (null == stStatus) {
                return 1;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // A fresh StatusPrinter acts as an out-parameter that the service fills in during
            // getStatus.
            StatusPrinter statusPrinter = new StatusPrinter();
            result = printer.getStatus(statusPrinter);
            // Fields are copied into the caller's object only when the service returns 0; on any
            // other code stStatus keeps whatever values it had before.
            if (result == 0) {
                stStatus.setmGray(statusPrinter.getmGray());
                stStatus.setmIsHavePaper(statusPrinter.getmIsHavePaper());
                stStatus.setmTemperature(statusPrinter.getmTemperature());
                // The getter is spelled getmIsLowBaterry on StatusPrinter while the setter on
                // PrintStatus is setmIsLowBattery; this line carries the low-battery flag between
                // the two.
                stStatus.setmIsLowBattery(statusPrinter.getmIsLowBaterry());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    private int getStatus_F100(PrintStatus stStatus) {
        int result = -536674302;
        try {
            if (null == stStatus) {
                return 1;
            }
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // Uses StatusPrinterF100 as the out-parameter, the F100 counterpart of StatusPrinter.
            StatusPrinterF100 statusPrinter = new StatusPrinterF100();
            result = printer.getStatus(statusPrinter);
            if (result == 0) {
                stStatus.setmGray(statusPrinter.getmGray());
                stStatus.setmIsHavePaper(statusPrinter.getmIsHavePaper());
                // Only gray, paper and temperature are copied on this path, so the low-battery
                // field of stStatus keeps its previous value after an F100 status query.
                stStatus.setmTemperature(statusPrinter.getmTemperature());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -536674302;
        }
        return result;
    }

    /**
     * 获取打印机状态
     *
     * @param stStatus: 打印机状态
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int getStatus(PrintStatus stStatus) {
        // The null check on stStatus happens inside each helper, so a null holder returns 1 on
        // both models.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return getStatus_F100(stStatus);
        } else {
            return getStatus_F200(stStatus);
        }
    }

    /**
     * 获取累计使用的纸张长度
     *
     * @return 成功时为长度；-1 为失败，-536674303 为服务未连接
     */
    private int getUsedPaperLenManage_F200() {
        int result = -536674302;
        // Single-element array used as an out-parameter; the service writes the accumulated length
        // into length[0].
        int[] length = new int[1];
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The first argument 0 is passed as-is to usedPaperLenManage; the length comes back
            // through the array while the return value is a status code.
            result = printer.usedPaperLenManage(0, length);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Unlike most helpers, a RemoteException here yields -1 rather than -536674302.
            return -1;
        }
        // A non-zero status from the service also becomes -1, so the caller cannot see the
        // service's specific error code.
        if (result != 0) {
            return -1;
        }
        // On success the stored length is returned directly; for example status 0 with length[0]
        // equal to 1200 returns 1200.
        return length[0];
    }

    private int getUsedPaperLenManage_F100() {
        int result = -536674302;
        int[] length = new int[1];
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.usedPaperLenManage(0, length);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        if (result != 0) {
            return -1;
        }
        return length[0];
    }

    /**
     * 获取累计使用的纸张长度
     *
     * @return 成功时为长度；-1 为失败，-536674303 为服务未连接
     */
    public int getUsedPaperLenManage() {
        // The return value mixes two meanings: a length on success and -1 or -536674303 on
        // failure, so callers must check for those codes before using it as a length.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = getUsedPaperLenManage_F100();
        } else {
            result = getUsedPaperLenManage_F200();
        }
        return result;
    }

    /**
     * 设置背景颜色是否为黑底白字
     *
     * @param bBlackColor - 是否黑底白字，true是，false否
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int setBckColor_F200(boolean bBlackColor) {
        int result = -536674302;
        int[] length = new int[1];
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // true requests white text on a black background for later output, false the normal
            // style; the flag goes to the service unchanged.
            result = printer.setBckColor(bBlackColor);
        } catch (RemoteException e) {
            e.printStackTrace();
            // This group of methods (setBckColor onward) reports RemoteException as -1, unlike the
            // earlier methods, which report -536674302.
            return -1;
        }
        return result;
    }

    private int setBckColor_F100(boolean bBlackColor) {
        int result = -536674302;
        int[] length = new int[1];
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setBckColor(bBlackColor);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 设置背景颜色是否为黑底白字
     *
     * @param bBlackColor - 是否黑底白字，true是，false否
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int setBckColor(boolean bBlackColor) {
        // Dispatches the color flag to the model-specific helper and returns its code.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = setBckColor_F100(bBlackColor);
        } else {
            result = setBckColor_F200(bBlackColor);
        }
        return result;
    }

    /**
     * 将文字旋转90度垂直打印
     *
     * @param strText - {@link String 要打印的文字}
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int printStrVertical_F200(String strText) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The rotation angle is fixed at 90 here, so this helper can only print text turned by
            // that amount.
            result = printer.printStrRotate(90, strText);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    private int printStrVertical_F100(String strText) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The F100 binder offers the same printStrRotate call, so the F100 path also uses the
            // fixed 90-degree angle.
            result = printer.printStrRotate(90, strText);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 将文字旋转90度垂直打印
     *
     * @param strText - {@link String 要打印的文字}，最多 2047 个字符
     * @return <ul>
     * <li>0 成功
     * <li>-536674301 文本为空或超长
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int printStrVertical(String strText) {
        // The same null and 2047-char limits as printStr apply, with -536674301 for both, before
        // any model dispatch.
        if (null == strText) {
            return -536674301;
        }
        if (strText.length() > 2047) {
            return -536674301;
        }
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return printStrVertical_F100(strText);
        } else {
            return printStrVertical_F200(strText);
        }
    }

    /**
     * 移动光标点到某个位置
     *
     * @param nXpos,nYpos - 横纵坐标
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int moveTo_F200(int nXpos, int nYpos) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // Forwards the coordinates to printMoveTo; their units and valid range are decided by
            // the service.
            result = printer.printMoveTo(nXpos, nYpos);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    private int moveTo_F100(int nXpos, int nYpos) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printMoveTo(nXpos, nYpos);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 移动光标点到某个位置
     *
     * @param nXpos,nYpos - 横纵坐标
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int moveTo(int nXpos, int nYpos) {
        // Dispatches the coordinate pair to the model-specific helper and returns its code.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = moveTo_F100(nXpos, nYpos);
        } else {
            result = moveTo_F200(nXpos, nYpos);
        }
        return result;
    }

    /**
     * 按参数打印二维码
     *
     * @param qrCodeData: 二维码原始数据；
     * @param qrCodePrintParam  - 二维码打印参数
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int printQRCodeEx_F200(byte[] qrCodeData, Bundle qrCodePrintParam) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The Bundle of QR parameters is passed to the service unchanged; its keys are not
            // read or checked in this class.
            result = printer.printQRCodeEx(qrCodeData, qrCodePrintParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    private int printQRCodeEx_F100(byte[] qrCodeData, Bundle qrCodePrintParam) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printQRCodeEx(qrCodeData, qrCodePrintParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 按参数打印二维码
     *
     * @param qrCodeData: 二维码原始数据；
     * @param qrCodePrintParam  - 二维码打印参数
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int printQRCodeEx(byte[] qrCodeData, Bundle qrCodePrintParam) {
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = printQRCodeEx_F100(qrCodeData, qrCodePrintParam);
        } else {
            result = printQRCodeEx_F200(qrCodeData, qrCodePrintParam);
        }
        return result;
    }

    /**
     * 走纸，并检测黑标的位置
     *
     * @param maxLenth:  最长走纸的长度；<br>
     * @param skipLenth: 黑标矫正长度；<br>
     * @return <ul>
     * <li>大于等于0 此值为实际的长度
     * <li>21 F100 设备不支持
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int detectBlackMark(int maxLenth, int skipLenth) {
        int result = -536674302;
        // On DEVICE_MODE_F100 this returns 21 immediately without any service call, since only the
        // IPrinter interface is used for black-mark detection.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = 21;
            return result;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // On success the service's value is documented as the actual fed length, so a
            // non-negative result is a length rather than only a status.
            result = printer.detectBlackMark(maxLenth, skipLenth);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 设置后续待打印数据的字体样式
     *
     * @param bType - 打印字体样式
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int setFontStatus_F200(int bType) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The style value is an opaque integer applied by the service to later printed data.
            result = printer.setFontStatus(bType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    private int setFontStatus_F100(int bType) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setFontStatus(bType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 设置后续待打印数据的字体样式
     *
     * @param bType - 打印字体样式
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int setFontStatus(int bType) {
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = setFontStatus_F100(bType);
        } else {
            result = setFontStatus_F200(bType);
        }
        return result;
    }

    /**
     * 设置两倍高是否生效
     *
     * @param isDoubleHeight true生效，false不生效
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int setDoubleStatus_F200(boolean isDoubleHeight) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The double-height flag affects content printed after this call; the service applies
            // it.
            result = printer.setDoubleStatus(isDoubleHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    private int setDoubleStatus_F100(boolean isDoubleHeight) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.setDoubleStatus(isDoubleHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /**
     * 设置两倍高是否生效
     *
     * @param isDoubleHeight true生效，false不生效
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int setDoubleStatus(boolean isDoubleHeight) {
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = setDoubleStatus_F100(isDoubleHeight);
        } else {
            result = setDoubleStatus_F200(isDoubleHeight);
        }
        return result;
    }

    /***
     * 打印一行三个字符串
     * @param leftIndentation:左缩进
     * @param midIndentation:中缩进
     * @param leftStr:左部分打印的字符串
     * @param midStr:中部分打印的字符串
     * @param rightStr:右部分打印的字符串
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    public int printThreeStrInOneLine(int leftIndentation, int midIndentation, String leftStr, String midStr, String rightStr) {
        // Dispatches the three strings and two indentations to the model-specific helper and
        // returns its code.
        int result = -536674302;
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            result = printThreeStrInOneLine_F100(leftIndentation, midIndentation, leftStr, midStr, rightStr);
        } else {
            result = printThreeStrInOneLine_F200(leftIndentation, midIndentation, leftStr, midStr, rightStr);
        }
        return result;
    }

    /***
     * 打印一行三个字符串
     * @param leftIndentation:左缩进
     * @param midIndentation:中缩进
     * @param leftStr:左部分打印的字符串
     * @param midStr:中部分打印的字符串
     * @param rightStr:右部分打印的字符串
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int printThreeStrInOneLine_F200(int leftIndentation, int midIndentation, String leftStr, String midStr, String rightStr) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The indentations and strings are forwarded as given; null strings are not checked
            // here and are passed to the service as null.
            result = printer.printThreeStrInOneLine(leftIndentation, midIndentation, leftStr, midStr, rightStr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /***
     * 打印一行的多个字符串
     * @param printerColumnInfo:多列信息
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接或F100设备
     * <li>-1 调用失败
     * </ul>
     */
    public int printMultiStringInLine(List<PrinterColumnInfo> printerColumnInfo) {
        // DEVICE_MODE_F100 returns -536674303 immediately, since multi-column printing is offered
        // only through the IPrinter interface.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return -536674303;
        } else {
            // A null list returns 1; an empty list is still converted and sent to the service as
            // an empty column list.
            if (printerColumnInfo != null) {
                List<ColumnInfo> columnInfoList = new ArrayList<>();
                for (PrinterColumnInfo columnInfo : printerColumnInfo) {
                    // Null entries are skipped rather than rejected, so a list of three items with
                    // one null sends two columns to the service.
                    if (columnInfo != null) {
                        ColumnInfo columnInfoAidl = new ColumnInfo();
                        columnInfoAidl.setAlignMode(columnInfo.getAlignMode());
                        columnInfoAidl.setColumnSpace(columnInfo.getColumnSpace());
                        columnInfoAidl.setColumnWidth(columnInfo.getColumnWidth());
                        columnInfoAidl.setText(columnInfo.getText());
                        columnInfoList.add(columnInfoAidl);
                    }
                }
                // Each non-null PrinterColumnInfo is copied field by field into a ColumnInfo, the
                // parcelable type the binder call accepts, and the converted list is sent in the
                // original order.
                return printMultiStringInLine_F200(columnInfoList);
            } else {
                return 1;
            }
        }
    }

    /***
     * 打印一行的多个字符串
     * @param columnInfoList:多列信息
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int printMultiStringInLine_F200(List<ColumnInfo> columnInfoList) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The converted list goes to the service in one call; column widths and spacing are
            // laid out there.
            result = printer.printMultiStringInLine(columnInfoList);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    /***
     * 打印一行三个字符串
     * @param leftIndentation:左缩进
     * @param midIndentation:中缩进
     * @param leftStr:左部分打印的字符串
     * @param midStr:中部分打印的字符串
     * @param rightStr:右部分打印的字符串
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int printThreeStrInOneLine_F100(int leftIndentation, int midIndentation, String leftStr, String midStr, String rightStr) {
        int result = -536674302;
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // Same call shape as the F200 version but through IPrinterF100; errors follow the -1
            // convention for RemoteException.
            result = printer.printThreeStrInOneLine(leftIndentation, midIndentation, leftStr, midStr, rightStr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }


    /**
     * 获取当前缓存的点阵数据
     *
     * @param stData:点阵数据
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-536674302 设备不支持
     * <li>-1 调用失败
     * </ul>
     */
    public int getPrintData(BytesTypeValue stData) {
        int result = -536674302;
        // Only DEVICE_MODE_F200 reaches the helper; every other model value, not only
        // DEVICE_MODE_F100, returns -536674302.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F200) {
            result = getPrintData_F200(stData);
        }
        return result;
    }

    /**
     * 获取当前缓存的点阵数据
     *
     * @param stData:点阵数据
     * @return <ul>
     * <li>0 成功
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int getPrintData_F200(BytesTypeValue stData) {
        try {
            // A null holder returns 1 before any service lookup.
            if (null == stData) {
                return 1;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // A new BytesValue is the out-parameter the service fills during getPrintData.
            BytesValue bytesValue = new BytesValue();
            int ret = printer.getPrintData(bytesValue);
            // The dot data is copied into the caller's holder only when the service returns 0; on
            // any other code stData keeps what it held before.
            if (ret == 0) {
                stData.setData(bytesValue.getData());
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("RemoteException111", e.toString());
            return -1;
        }
    }

    /**
     * 设置要打印的数据
     *
     * @param stData:要打印的数据
     * @param onPrinterCallback: 回调接口
     */
    public void setPrintData(byte[] stData, final OnPrinterCallback onPrinterCallback) {
        // On any model other than DEVICE_MODE_F200 this does nothing and the callback is never
        // invoked, so callers must not wait on it there.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F200) {
            setPrintData_F200(stData, onPrinterCallback);
        }
    }

    /**
     * 设置要打印的数据
     *
     * @param stData:要打印的数据
     * @param onPrinterCallback: 回调接口
     */
    private void setPrintData_F200(byte[] stData, final OnPrinterCallback onPrinterCallback) {
        try {
            if (null == onPrinterCallback) {
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // The byte array goes to the service as given, and the outcome comes back
            // asynchronously through the relayed listener.
            printer.setPrintData(stData, new IOnPrinterListener.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    onPrinterCallback.onSuccess();
                }

                @Override
                public void onError(int nErrorCode) throws RemoteException {
                    onPrinterCallback.onError(nErrorCode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按参数打印位图
     *
     * @param bmp:        位图
     * @param bundlePara: 参数
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接
     * <li>-536674302 未知错误
     * </ul>
     */
    public int printBmpEx(Bitmap bmp, Bundle bundlePara) {
        // Has no model dispatch: it always goes through IServiceManager and IPrinter, whatever
        // getDeviceModel returns.
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            result = printer.printBmpEx(bmp, bundlePara);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
        return result;
    }

    /**
     * 打开打印机并打印剩余的缓存数据
     *
     * @param onPrinterCallback - {@link OnPrinterCallback 打印回调接口}
     */
    public void printRemaining(final OnPrinterCallback onPrinterCallback) {
        // Any model other than DEVICE_MODE_F100 uses printRemaining_F20.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            printRemaining_F100(onPrinterCallback);
        } else {
            printRemaining_F20(onPrinterCallback);
        }
    }

    private void printRemaining_F20(final OnPrinterCallback onPrinterCallback) {
        try {
            if (null == onPrinterCallback) {
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // The printer is opened before printing the remaining data, and the return code of
            // open is not checked, so a failed open shows only through the later callback.
            printer.open();
            // Prints the data still held in the service's buffer and relays the outcome to the
            // caller's callback.
            printer.printRemaining(new IOnPrinterListener.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    onPrinterCallback.onSuccess();
                }

                @Override
                public void onError(int ecode) throws RemoteException {
                    onPrinterCallback.onError(ecode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void printRemaining_F100(final OnPrinterCallback onPrinterCallback) {
        try {
            if (null == onPrinterCallback) {
                return;
            }
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (serviceManager == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinterF100 printer = IPrinterF100.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // Same open-then-print sequence on the F100 binder, again without checking the result
            // of open.
            printer.open();
            printer.printRemaining(new IOnPrinterListenerF100.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    onPrinterCallback.onSuccess();
                }

                @Override
                public void onError(int ecode) throws RemoteException {
                    onPrinterCallback.onError(ecode);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某一组数据的缓存的点阵数据
     *
     * @param nIndex:     数据组索引
     * @param bytesValue: 点阵数据
     * @return -536674302
     */
    private int getShutdownPrintData(int nIndex, BytesTypeValue bytesValue) {
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F200) {
            getShutdownPrintData_F200(nIndex, bytesValue);
        }
        return -536674302;
    }

    /**
     * 获取某一组数据的缓存的点阵数据
     *
     * @param nIndex:     数据组索引
     * @param bytesValue: 点阵数据
     * @return <ul>
     * <li>1 参数非法
     * <li>-536674303 服务未连接
     * <li>-1 调用失败
     * </ul>
     */
    private int getShutdownPrintData_F200(int nIndex, BytesTypeValue bytesValue) {
        try {
            if (null == bytesValue) {
                return 1;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            BytesValue value = new BytesValue();
            int ret = -1;
            if (ret == 0) {
                bytesValue.setData(value.getData());
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("RemoteException111", e.toString());
            return -1;
        }
    }

    /**
     * 在指定的行显示文本
     *
     * @param nLine:输入要显示的行<br>
     *                          pbText:要显示的文字<br>
     *                          nMode:显示样式
     * @return <ul>
     * <li>0 成功
     * <li>-536674303 服务未连接或调用失败
     * </ul>
     */
    public int showLineText(int nLine, String pbText, int nMode) {
        try {
            // Uses IPrinter directly with no model dispatch.
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // The last two arguments are fixed at 1 and 1; only the line, text and mode come from
            // the caller.
            return printer.showLineText(nLine, pbText, nMode, 1, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Unlike most methods, a RemoteException here returns -536674303, the same code as a
            // missing service.
            return -536674303;
        }
    }

    /**
     * 控制点阵闪烁
     *
     * @param bEnable - 闪烁标志
     * @return 服务返回值，失败时为 -536674302
     */
    public int setLCDFlicker(int bEnable) {
        // A missing service or printer returns -536674302 here, not the -536674303 used by most
        // other methods.
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674302;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674302;
            }
            // The flag is forwarded to the service's setLCDTest call and its return value is
            // passed back unchanged.
            return printer.setLCDTest(bEnable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * 特殊打印，F100 设备不支持
     */
    public int printStrSpecial() {
        // DEVICE_MODE_F100 returns -536674302 at once, before any service lookup.
        if (ServiceManager.getDeviceModel() == ServiceManager.DEVICE_MODE_F100) {
            return -536674302;
        }
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674303;
            }
            // An empty Bundle is sent, so the service's printBmpSpecial call receives no
            // parameters from this method.
            Bundle bundle = new Bundle();
            result = printer.printBmpSpecial(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * 打印出点阵字符
     *
     * @param data      要打印的数据
     * @param language  语言类型
     * @param fontSize  字体大小
     * @param scaleX    水平放大倍数
     * @param scaleY    垂直放大倍数
     */
    public int printStrLattice(String data, PrintLanguage language, PrintFontSize fontSize, int scaleX, int scaleY) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            // Null fontSize or language is reported with -536674303, the same code as a missing
            // service, before either switch runs.
            if (printer == null || fontSize == null || language == null) {
                return -536674303;
            }

            // Maps the font size enum to the integer the service expects: 16 gives 1, 24 gives 2,
            // 32 gives 3, 40 gives 4, 48 gives 5; any other constant keeps the default of 1.
            int size = 1;
            switch (fontSize) {
                case FONT_SIZE_16:
                    size = 1;
                    break;
                case FONT_SIZE_24:
                    size = 2;
                    break;
                case FONT_SIZE_32:
                    size = 3;
                    break;
                case FONT_SIZE_40:
                    size = 4;
                    break;
                case FONT_SIZE_48:
                    size = 5;
                    break;
                default:
                    break;
            }

            // CHAR_EN maps to 0 and CHAR_CN to 1; any other constant keeps 0.
            int mLanguage = 0;
            switch (language) {
                case CHAR_EN:
                    mLanguage = 0;
                    break;
                case CHAR_CN:
                    mLanguage = 1;
                    break;
                default:
                    break;
            }
            // The service reads its parameters from these Bundle keys, so the key names must match
            // what printStrLattice expects on the service side.
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putInt("language", mLanguage);
            bundle.putInt("size", size);
            bundle.putInt("scaleX", scaleX);
            bundle.putInt("scaleY", scaleY);
            result = printer.printStrLattice(bundle);
        } catch (RemoteException e) {
            // A RemoteException is only logged, so the method returns the initial -536674302.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打印点阵位图
     *
     * @param bitmap - {@link Bitmap 要打印的位图}
     * @param width  - 宽度
     * @param height - 高度
     */
    public int printBmpLattice(Bitmap bitmap, int width, int height) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            // A null bitmap is reported with -536674303, the same code as a missing service.
            if (printer == null || bitmap == null) {
                return -536674303;
            }
            // Width and height travel in a Bundle under the keys "width" and "height" alongside
            // the bitmap.
            Bundle bundle = new Bundle();
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            result = printer.printBmpLattice(bitmap, bundle);
        } catch (Exception e) {
            // This catch covers every Exception, not only RemoteException, and any of them leaves
            // the return value at -536674302.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 打印点阵条码
     *
     * @param data        - 条码数据
     * @param barcodeType - {@link PrintBarcodeFormat 条码类型}
     * @param width       - 宽度
     * @param height      - 高度
     */
    public int printQRCodeLattice(String data, PrintBarcodeFormat barcodeType, int width, int height) {
        int result = -536674302;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                return -536674303;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            // A null barcode type returns -536674303 before the mapping switch.
            if (printer == null || barcodeType == null) {
                return -536674303;
            }
            // Maps the format enum to the service's mode number: QR_CODE 0, CODE_128 1, PDF_417 2;
            // any other constant keeps 0 and is therefore sent as a QR code.
            int mode = 0;
            switch (barcodeType) {
                case QR_CODE:
                    mode = 0;
                    break;
                case CODE_128:
                    mode = 1;
                    break;
                case PDF_417:
                    mode = 2;
                    break;
                default:
                    break;
            }
            // Mode, width and height go in one Bundle, while the data string is passed as a
            // separate argument.
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            result = printer.printQRCodeLattice(data, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Outputs the dot-matrix content prepared by the printStrLattice, printBmpLattice and
     * printQRCodeLattice calls and reports the outcome through the callback; it always uses
     * IPrinter, with no model dispatch.
     */
    public void printLattice(final OnPrinterCallback onPrinterCallback){
        try {
            if (null == onPrinterCallback) {
                return;
            }
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                onPrinterCallback.onError(-536674303);
                return;
            }
            // The listener logs each outcome under "SP_FUNC" and relays it; a RemoteException from
            // this call is only logged and the callback is not invoked.
            printer.printLattice(new IOnPrinterListener.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    Log.e("SP_FUNC", "onSuccess");
                    onPrinterCallback.onSuccess();
                }

                @Override
                public void onError(int code) throws RemoteException {
                    Log.e("SP_FUNC", "onError=" + code);
                    onPrinterCallback.onError(code);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置切刀
     */
    public int setPrinterCutting(int mode){
        // The cutting mode is forwarded to the service unchanged, and no model dispatch is done.
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                // A missing service or printer, and a RemoteException, all return -536674302, so
                // callers cannot tell a lost connection from other failures here.
                return -536674302;
            }
            IPrinter printer = IPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printer == null) {
                return -536674302;
            }
            return printer.setPrinterCutting(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }
}
