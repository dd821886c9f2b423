/*
 * Interface with no methods, implemented by both system UI controller classes.
 */
package com.dornezo.biz.util.systemui;

public interface ISystemUI {
}
