/*
 * Fills the plain toast layout by putting the info text into its content view.
 */
package com.dornezo.biz.util.toaststrategy;

import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.dornezo.biz.util.toastinfo.ToastInfo;
import com.dornezo.zero.util.R;

/**
 * Description: 正常的Toast加载器
 */
public class NormalStrategy extends IShowToastStrategy.BaseStrategy<ToastInfo> {

    @Override
    public int getLayoutId() {
        return R.layout.toast_normal;
    }

    @Override
    public void fillView(View view, ToastInfo info) {
        // With a null view or null info nothing is set, and the pair is only written to the debug
        // log.
        if(view != null && info != null) {
            TextView contentText = view.findViewById(R.id.toast_content);
            contentText.setText(info.text);
        } else {
            ArkUtils.logDebug("NormalStrategy", "[fillView] view=%s, info=%s", view, info);
        }
    }
}
