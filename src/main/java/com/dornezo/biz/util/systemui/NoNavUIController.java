/*
 * Package-private ISystemUI implementation that adds no fields or behavior.
 */
package com.dornezo.biz.util.systemui;

class NoNavUIController implements ISystemUI {
}
