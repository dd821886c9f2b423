/*
 * An equality check that calls b.equals(a), with the argument order swapped.
 */
package com.dornezo.mtp.utils;

class ReverseEqualsEq extends FP.Eq<Object> {

    @Override
    public boolean areEqual(Object a, Object b) {
        return b.equals(a);
    }
}
