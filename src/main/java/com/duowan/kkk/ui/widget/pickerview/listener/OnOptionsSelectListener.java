package com.duowan.kkk.ui.widget.pickerview.listener;

import android.view.View;

/**
 * Called when the user confirms an options picker, with the selected index of each wheel (0 for a
 * wheel that is not shown).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
