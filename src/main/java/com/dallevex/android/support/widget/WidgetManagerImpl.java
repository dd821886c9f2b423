/*
 * Concrete manager type that each host callback creates; it adds nothing to WidgetManager.
 */
package com.dallevex.android.support.widget;

public class WidgetManagerImpl extends WidgetManager {
}
