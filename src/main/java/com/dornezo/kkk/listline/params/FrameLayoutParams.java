package com.dornezo.kkk.listline.params;

import android.widget.FrameLayout;

/**
 * Params of a FrameLayout in a list row.
 */
public class FrameLayoutParams extends BaseViewParams<FrameLayout> {
}
