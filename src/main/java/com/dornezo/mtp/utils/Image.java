/*
 * Holds the ScaleType enum with four values and nothing else.
 */
package com.dornezo.mtp.utils;

public final class Image {
	public enum ScaleType {
		Fit,	
		Overspread,
		Original,
		ClipOverspread		
	}

}
