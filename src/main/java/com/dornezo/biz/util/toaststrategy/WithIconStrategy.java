/*
 * Fills the icon toast layout with an image and the text taken from an IconToastInfo.
 */
package com.dornezo.biz.util.toaststrategy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.dornezo.biz.util.toastinfo.IconToastInfo;
import com.dornezo.zero.util.R;

/**
 * Description: 带小图标的Toast
 */
public class WithIconStrategy extends IShowToastStrategy.BaseStrategy<IconToastInfo> {

    @Override
    public int getLayoutId() {
        return R.layout.toast_with_icon;
    }

    @Override
    public void fillView(View view, IconToastInfo info) {
        // A null view or null info skips filling and only logs.
        if(view != null && info != null) {
            ImageView iconImage = view.findViewById(R.id.toast_icon);
            TextView contentText = view.findViewById(R.id.toast_content);
            // A non-null bitmap wins over the resource id. With no bitmap and an id of -1, the
            // image view is left as the layout set it.
            if(info.icon != null) {
                iconImage.setImageBitmap(info.icon);
            } else if(info.iconRes != -1) {
                iconImage.setImageResource(info.iconRes);
            }
            contentText.setText(info.text);
        } else {
            ArkUtils.logDebug("WithIconStrategy", "[fillView] view=%s, info=%s", view, info);
        }
    }
}
