/*
 * Declares a type parameter and an empty nested ObjectCreator interface only.
 */
package com.dornezo.mtp.utils;

public class ObjectPool<T> {
	public interface ObjectCreator {

	}
}
