/*
 * Network-error status view that shows an image and a tip text, each of which the visibility
 * bundle can override. When a listener is set at bind time, taps on the whole view go to the
 * status click listener with the view's fixed id. A bundle tip under "key_tips" replaces the
 * stored tip for later calls. The "key_drawable_id" image lasts only for that call.
 */
package com.dornezo.kkk.listframe.statusview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornezo.kkk.listframe.R;

public class NetErrView extends CommonView {
    public NetErrView(String tips) {
        super(tips);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        if (getMStatusViewOnclickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getMStatusViewOnclickListener().onStatusViewClick(view, getId());
                }
            });
        }
    }

    @Override
    public String getId() {
        return "internal_status_network_error";
    }

    @Override
    public void onVisibleChange(boolean isVisible, Bundle bundle) {
        // Zero means no image override, and it resets on every call, so a call without the bundle
        // key shows the default error image again.
        int imageId = 0;
        if (bundle != null) {
            tips = bundle.getString("key_tips", tips);
            imageId = bundle.getInt("key_drawable_id", 0);
        }
        if (isVisible) {
            if (imageId != 0) {
                statusImage.setImageResource(imageId);
            } else {
                statusImage.setImageResource(R.drawable.list_error_img);
            }

            // A null or empty tip falls back to the no-network string.
            if (TextUtils.isEmpty(tips)) {
                tipsText.setText(R.string.no_network);
            } else {
                tipsText.setText(tips);
            }
        }
    }
}
