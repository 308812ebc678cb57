/*
 * Binds the app to a remote POS service over Android AIDL and keeps the resulting interface in
 * static fields that every caller shares. getDeviceModel reads a model string once, first from
 * system properties and then from Build.MODEL, and caches a mode code. That code decides whether
 * the binder is wrapped as the F100 interface or as the general one. bindPosServer only starts an
 * asynchronous bind; the shared serviceConnection later fills the matching field, registers with
 * the service, notifies the stored callback and sends a success or fail broadcast, while
 * unbindPosServer clears that state.
 */
package com.bellevan.library.smartpos.servicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;

import java.lang.reflect.Method;

public class ServiceManager
{
	/**
	 * Set once bindService has been called, so that unbindPosServer unbinds only a registered
	 * connection. Whether the service is connected is tracked by the interface fields.
	 */
	private static boolean mIsBound = false;
	public static final int DEVICE_MODE_UNKOWN = -1;

	public static final int DEVICE_MODE_F100 = 1;

	public static final int DEVICE_MODE_F200 = 0;

	public static final int DEVICE_MODE_F600_300 = 2;

	public static final int DEVICE_MODE_F210 = 3;

	public static final int DEVICE_MODE_M200 = 4;

	public static final int DEVICE_MODE_F310 = 5;

	public static final int DEVICE_MODE_310_PLUS = 9;

	public static final int DEVICE_MODE_F360 = 10;

	/**
	 * Cached result of getDeviceModel; it stays DEVICE_MODE_UNKOWN until the first call, after
	 * which the properties are not read again.
	 */
	private static int mDeviceModel = DEVICE_MODE_UNKOWN;

	/**
	 * Set by onServiceConnected and cleared by unbindPosServer and onServiceDisconnected; the
	 * device model decides whether this field or iServiceManagerF100 is filled.
	 */
	private static IServiceManager iServiceManager = null;

	private static IServiceManagerF100 iServiceManagerF100 = null;

	private static Context mContext;

	private static OnServiceConnectCallback mOnServiceConnectCallback;

	/**
	 * Unlisted model strings fall through to DEVICE_MODE_F200. "F310" is split by hardware vendor:
	 * for example, Build.HARDWARE "mt6765" gives vendor 1 and so DEVICE_MODE_F310, and only vendor
	 * 0 gives DEVICE_MODE_310_PLUS.
	 */
	public static int getDeviceModel()
	{
		if (mDeviceModel == DEVICE_MODE_UNKOWN)
		{
			String deviceModel = getSystemProperty();
			if (deviceModel.equals("F100") || Build.MODEL.equals("full_k61v1_32_bsp_1g"))
			{
				mDeviceModel = DEVICE_MODE_F100;
			}
			else if (deviceModel.equals("F300") || deviceModel.equals("F600"))
			{
				mDeviceModel = DEVICE_MODE_F600_300;
			}
			else if (deviceModel.equals("F210"))
			{
				mDeviceModel = DEVICE_MODE_F210;
			}
			else if (deviceModel.equals("M200"))
			{
				mDeviceModel = DEVICE_MODE_M200;
			}
			else if (deviceModel.equals("F310"))
			{
				if (getHardWareVendor() == 0)
				{
					mDeviceModel = DEVICE_MODE_310_PLUS;
				}
				else
				{
					mDeviceModel = DEVICE_MODE_F310;
				}
			}
			else if ("F360".equals(deviceModel))
			{
				mDeviceModel = DEVICE_MODE_F360;
			}
			else
			{
				mDeviceModel = DEVICE_MODE_F200;
			}
		}
		return mDeviceModel;
	}

	/**
	 * matches() must match the whole string, so "qcom" matches only exactly and "mt6765" matches
	 * but "mt6765a" does not. The three patterns cannot overlap, and -1 is returned when none
	 * applies.
	 */
	public static int getHardWareVendor()
	{
		int vendor = -1;
		String hardware = Build.HARDWARE;
		if (hardware.matches("qcom"))
		{
			vendor = 0;
		}
		if (hardware.matches("mt[0-9]*"))
		{
			vendor = 1;
		}
		if (hardware.startsWith("sl8541e"))
		{
			vendor = 2;
		}
		return vendor;
	}

	/**
	 * Uses reflection on the hidden SystemProperties class. An empty value moves on to the next
	 * key, and a reflection failure or two empty values both fall back to Build.MODEL.
	 */
	private static String getSystemProperty()
	{
		try
		{
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method getter = clazz.getDeclaredMethod("get", new Class<?>[]
			{ String.class });

			// read the ro.ft properties
			String value = (String) getter.invoke(null, "ro.ft.product.model");
			if (!TextUtils.isEmpty(value))
			{
				return value;
			}

			value = (String) getter.invoke(null, "ro.product.model");
			if (!TextUtils.isEmpty(value))
			{
				return value;
			}
		}
		catch (Exception e)
		{
			Log.e("SDK", "getSystemProperty: " + "Unable to read system properties");
		}

		return Build.MODEL;
	}

	/**
	 * Returns at once. When no interface is held yet it starts a bind and still returns null,
	 * because the field is only set later by onServiceConnected; each call made before connection
	 * issues another bindService.
	 */
	public static IServiceManager getServiceManager(Context context)
	{
		synchronized (ServiceManager.class)
		{
			mContext = context.getApplicationContext();
			if (iServiceManager == null)
			{
				bindPosServer(mContext);
			}
			return iServiceManager;
		}
	}

	public static IServiceManagerF100 getServiceManagerF100(Context context)
	{
		synchronized (ServiceManager.class)
		{
			mContext = context.getApplicationContext();
			if (iServiceManagerF100 == null)
			{
				bindPosServer(mContext);
			}
			return iServiceManagerF100;
		}
	}

	/**
	 * True only when the interface for the current model is already connected. A false answer also
	 * starts a bind, so a later call can return true.
	 */
	public static boolean checkServiceManager(Context context)
	{
		boolean bIsServiceManager = false;
		if (getDeviceModel() == ServiceManager.DEVICE_MODE_F100)
		{
			IServiceManagerF100 iServiceManager = getServiceManagerF100(context);
			if (iServiceManager == null)
			{
				bIsServiceManager = false;
			}
			else
			{
				bIsServiceManager = true;
			}
		}
		else
		{
			IServiceManager iServiceManager = getServiceManager(context);
			if (iServiceManager == null)
			{
				bIsServiceManager = false;
			}
			else
			{
				bIsServiceManager = true;
			}
		}
		return bIsServiceManager;
	}

	/**
	 * Only stores the application context; all other state is static and shared with the static
	 * methods.
	 */
	public ServiceManager(Context context)
	{
		mContext = context.getApplicationContext();
	}

	/**
	 * Both overloads bind with the same serviceConnection and set mIsBound right away, before the
	 * service has actually connected.
	 */
	public static void bindPosServer(Context context)
	{
		Intent intent = new Intent();
		intent.setAction("com.pos.aidl.remote.service");
		intent.setPackage("com.bellevan.apiservice");
		mContext = context.getApplicationContext();
		mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	/**
	 * The callback is stored first so onServiceConnected can use it later. If the matching
	 * interface is already connected, onSuccess fires at once and the bind is still issued.
	 */
	public static void bindPosServer(Context context, OnServiceConnectCallback onServiceConnectCallback)
	{
		mOnServiceConnectCallback = onServiceConnectCallback;
		if (getDeviceModel() == ServiceManager.DEVICE_MODE_F100)
		{
			if (iServiceManagerF100 != null && mOnServiceConnectCallback != null)
			{
				mOnServiceConnectCallback.onSuccess();
			}
		}
		else
		{
			if (iServiceManager != null && mOnServiceConnectCallback != null)
			{
				mOnServiceConnectCallback.onSuccess();
			}
		}

		Intent intent = new Intent();
		intent.setAction("com.pos.aidl.remote.service");
		intent.setPackage("com.bellevan.apiservice");
		mContext = context.getApplicationContext();
		mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	/**
	 * Does nothing if no bind was made or mContext was cleared. The fields are cleared before
	 * unbindService, and mContext is nulled last because the unbind call needs it.
	 */
	public static void unbindPosServer()
	{
		if (mContext == null || !mIsBound)
			return;
		iServiceManager = null;
		iServiceManagerF100 = null;
		mOnServiceConnectCallback = null;
		mContext.getApplicationContext().unbindService(serviceConnection);
		mIsBound = false;
		mContext = null;
	}

	/**
	 * Wraps the binder as the interface for the current model. A null result calls onFail and
	 * broadcasts the fail action. Otherwise a new Binder is registered as the client token, with a
	 * null bundle for F100 and the app package name for the others, then onSuccess runs and the
	 * success action is broadcast. An exception from register is only printed, so neither the
	 * callback nor any broadcast follows.
	 */
	private static ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			Log.e("FTSDK", "posserver is connected!!!!!!!!!!!!!!");
			Log.e("FTSDK", "SDKVersion:FTSDK_api_V1.0.1.23");
			try
			{
				if (getDeviceModel() == ServiceManager.DEVICE_MODE_F100)
				{
					iServiceManagerF100 = IServiceManagerF100.Stub.asInterface(service);
					if (iServiceManagerF100 == null)
					{
						if (mOnServiceConnectCallback != null)
						{
							mOnServiceConnectCallback.onFail(-536674303);
						}
						Intent intent = new Intent();
						intent.setAction("com.bellevan.library.smartpos.binding.fail");
						mContext.sendBroadcast(intent);
					}
					else
					{
						Binder binder = new Binder();
						iServiceManagerF100.register(null, binder);
						if (mOnServiceConnectCallback != null)
						{
							mOnServiceConnectCallback.onSuccess();
						}
						Intent intent = new Intent();
						intent.setAction("com.bellevan.library.smartpos.binding.success");
						mContext.sendBroadcast(intent);
					}
				}
				else
				{
					iServiceManager = IServiceManager.Stub.asInterface(service);
					if (iServiceManager == null)
					{
						if (mOnServiceConnectCallback != null)
						{
							mOnServiceConnectCallback.onFail(-536674303);
						}
						Intent intent = new Intent();
						intent.setAction("com.bellevan.library.smartpos.binding.fail");
						mContext.sendBroadcast(intent);
					}
					else
					{
						Binder binder = new Binder();
						Bundle bundle = new Bundle();
						bundle.putString("PACKAGE_NAME", mContext.getApplicationContext().getPackageName());
						iServiceManager.register(bundle, binder);
						if (mOnServiceConnectCallback != null)
						{
							mOnServiceConnectCallback.onSuccess();
						}
						Intent intent = new Intent();
						intent.setAction("com.bellevan.library.smartpos.binding.success");
						mContext.sendBroadcast(intent);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Clears the interfaces and the callback so the next getServiceManager call rebinds.
		// mIsBound and mContext are kept, so unbindPosServer still unbinds afterwards.
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			iServiceManager = null;
			iServiceManagerF100 = null;
			mOnServiceConnectCallback = null;
			Log.e("FTSDK", "posserver is Disconnected!!!!!!!!!!!!!!");
		}

	};
}
