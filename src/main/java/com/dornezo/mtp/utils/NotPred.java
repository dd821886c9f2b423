/*
 * A predicate that returns the opposite of the wrapped pred's result.
 */
package com.dornezo.mtp.utils;

class NotPred extends FP.Pred<Object> {

    public FP.Pred pred ;

    @Override
    public boolean test(Object a) {
        return !pred.test(a);
    }
}
