package com.dornezo.mtp.anotation;

/**
 * Field/Class/Method保留混淆
 */
public @interface NoProguard {
}
