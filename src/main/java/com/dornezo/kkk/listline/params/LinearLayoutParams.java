package com.dornezo.kkk.listline.params;

import android.widget.LinearLayout;

/**
 * Params of a LinearLayout in a list row.
 */
public class LinearLayoutParams extends BaseViewParams<LinearLayout> {
}
