/*
 * Declares an empty nested layout class; neither class has any members.
 */
package com.welvolia.userinfo.impl;

public final class RFinal {

    public static final class layout {

    }

}
