/*
 * Single-method contract returning the display text for a picker item.
 */
package com.duowan.kkk.ui.widget.wheelview.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
