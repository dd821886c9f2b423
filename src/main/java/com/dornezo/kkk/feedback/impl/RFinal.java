/*
 * Holds an empty nested layout class that declares no resource ids.
 */
package com.dornezo.kkk.feedback.impl;

public final class RFinal {

    public static final class layout {
    }
}
