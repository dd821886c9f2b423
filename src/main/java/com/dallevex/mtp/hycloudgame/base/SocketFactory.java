/*
 * Declares a public class that has no fields, methods or behavior of its own.
 */
package com.dallevex.mtp.hycloudgame.base;

public class SocketFactory {
}
