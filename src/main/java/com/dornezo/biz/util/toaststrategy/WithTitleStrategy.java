/*
 * Fills the titled toast layout by writing the title and the text of a TitleToastInfo into two
 * separate text views.
 */
package com.dornezo.biz.util.toaststrategy;

import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.dornezo.biz.util.toastinfo.TitleToastInfo;
import com.dornezo.zero.util.R;

/**
 * Description: 带标题的Toast
 */
public class WithTitleStrategy extends IShowToastStrategy.BaseStrategy<TitleToastInfo>{

    @Override
    public int getLayoutId() {
        return R.layout.toast_with_title;
    }

    @Override
    public void fillView(View view, TitleToastInfo info) {
        // If either argument is null, neither view is touched and the call is only logged at debug
        // level.
        if(view != null && info != null) {
            TextView titleText = view.findViewById(R.id.toast_title);
            TextView contentText = view.findViewById(R.id.toast_content);
            titleText.setText(info.title);
            contentText.setText(info.text);
        } else {
            ArkUtils.logDebug("WithTitleStrategy", "[fillView] view=%s, info=%s", view, info);
        }
    }
}
