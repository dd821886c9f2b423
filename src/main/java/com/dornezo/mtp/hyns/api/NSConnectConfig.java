/*
 * A public class with no fields, methods or explicit constructors.
 */
package com.dornezo.mtp.hyns.api;

public class NSConnectConfig {
}
