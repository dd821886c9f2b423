/*
 * Forwards each view click to SlidingTitleHelper.backClick with the activity field, which callers
 * set before clicks arrive.
 */
package com.astuetz;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    public Activity activity;

    @Override
    public void onClick(View view) {
        SlidingTitleHelper.backClick(this.activity);
    }
}
