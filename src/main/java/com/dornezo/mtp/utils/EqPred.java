/*
 * A predicate that is true when eq judges value equal to the tested object.
 */
package com.dornezo.mtp.utils;

class EqPred extends FP.Pred<Object> {

    public FP.Eq eq ;

    public Object value ;

    @Override
    public boolean test(Object b) {
        return eq.areEqual(value, b);
    }
}
