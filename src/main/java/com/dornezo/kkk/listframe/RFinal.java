/*
 * Declares an empty final class holding an empty nested layout class.
 */
package com.dornezo.kkk.listframe;

public final class RFinal {

    public static final class layout {
    }
}
