/*
 * Turns a string, such as a download URL, into a repeatable non-negative int ID by hashing its
 * characters and then mixing the bits.
 */
package com.dornezo.kkk.services.downloadservice.notification;

public class NotificationID{
	

	/**
	 * FNV-1a hash of the string, further mixed and made non-negative.
	 */
	public static int computeHashId(String url){

		int hash = (int) 2166136261L;  
		// A null url throws NullPointerException here, since length() is called on it directly.
		for (int i = 0; i < url.length(); i++) {
			hash = (hash ^ url.charAt(i)) * 16777619;  
		}
		// These shift-add and shift-xor rounds spread the loop's result across all 32 bits, so
		// similar strings give more distant IDs.
		hash += (hash << 13);  
		hash ^= (hash >> 7);  
		hash += (hash << 3);  
		hash ^= (hash >> 17);  
		hash += (hash << 5);

		if (hash < 0) {
			hash = Math.abs(hash);  
		}
		new StringBuilder().append("gethashid:").append(hash);

		return hash;
	}
}
