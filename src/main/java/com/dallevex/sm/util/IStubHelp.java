/*
 * Declares a generic helper that takes a binder, a name and an interface class, typed to return
 * that class.
 */
package com.dallevex.sm.util;

import android.os.IBinder;

/**
 * 动态Service管理
 * 
 * @hide
 * 
 */
public class IStubHelp {

	@SuppressWarnings({ "unchecked", "unused" })
	public static <T> T getService(IBinder binder, final String name, Class<T> iclazz) {
		return null;
	}
}
