/*
 * Alert dialog variant that supplies the kiwi_alert_vertical layout to KiwiAlert and returns three
 * button container views, which it looks up by id in onViewsReady.
 */
package com.dornezo.kkk.ui.widget;

import android.content.Context;
import android.view.View;

import com.dornezo.biz.ui.R;

public class VerticalButtonDialog extends KiwiAlert {
    private View mNegativeButtonContainer;
    private View mPositiveButtonContainer;
    private View mNeutralButtonContainer;
    public VerticalButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kiwi_alert_vertical;
    }

    @Override
    public View getNegativeButtonView() {
        return mNegativeButtonContainer;
    }

    @Override
    public View getNeutralButtonView() {
        return mNeutralButtonContainer;
    }

    @Override
    public View getPositiveButtonView() {
        return mPositiveButtonContainer;
    }

    @Override
    public void onViewsReady() {
        // The getters return null until this has run, so the containers are available only once
        // the layout's views are ready.
        mPositiveButtonContainer = findViewById(R.id.positive_container);
        mNegativeButtonContainer = findViewById(R.id.negative_container);
        mNeutralButtonContainer = findViewById(R.id.neutral_container);
    }
}
