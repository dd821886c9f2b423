/*
 * A predicate that is true when the tested object's equals accepts value.
 */
package com.dornezo.mtp.utils;

class EqualsPred extends FP.Pred<Object> {

    public Object value ;

    @Override
    public boolean test(Object a) {
        return a.equals(value);
    }
}
