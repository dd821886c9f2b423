package com.duowan.kkk.ui.widget.pickerview.listener;

import java.util.Date;

/**
 * Called while the user turns a time picker's wheels, with the date they show.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
