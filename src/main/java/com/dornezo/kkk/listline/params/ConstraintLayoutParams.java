package com.dornezo.kkk.listline.params;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Params of a ConstraintLayout in a list row, mostly the clickable row itself.
 */
public class ConstraintLayoutParams extends BaseViewParams<ConstraintLayout> {
}
