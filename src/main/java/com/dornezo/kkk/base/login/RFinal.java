/*
 * Holds only an empty nested class named layout, with no members.
 */
package com.dornezo.kkk.base.login;

public final class RFinal {

    public static final class layout {
    }
}
