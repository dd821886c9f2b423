package com.dornezo.mtp.utils;

/**
 * Null-safe comparison through FP.equal.
 */
class NullSafeEq extends FP.Eq<Object> {

    @Override
    public boolean areEqual(Object a, Object b) {
        return FP.equal(a, b);
    }
}
