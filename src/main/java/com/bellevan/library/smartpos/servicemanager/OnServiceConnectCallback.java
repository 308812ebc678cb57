/*
 * Tells the caller whether binding to the POS service worked, with a code on failure.
 */
package com.bellevan.library.smartpos.servicemanager;

/**
 * Result of ServiceManager.bindPosServer: onSuccess once the POS service is connected and
 * registered, onFail with -536674303 when its binder cannot be used.
 */
public interface OnServiceConnectCallback
{
	void onSuccess();

	void onFail(int code);
}
