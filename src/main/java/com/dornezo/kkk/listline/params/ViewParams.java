package com.dornezo.kkk.listline.params;

import android.view.View;

/**
 * Params of a plain view (container, divider, button) in a list row.
 */
public class ViewParams extends BaseViewParams<View> {
}
