/*
 * Holder class whose nested layout class declares no constants.
 */
package com.duowan.kkk.loginui.impl;

public final class RFinal {

    public static final class layout {

    }
}
