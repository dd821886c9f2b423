/*
 * Call handle interface. It extends Cloneable so that implementations can offer clone.
 */
package com.dornezo.mtp.hyns;

public interface NSCall<T> extends Cloneable {

}
