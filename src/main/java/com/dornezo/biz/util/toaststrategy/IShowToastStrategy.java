/*
 * Defines how a toast view is built and filled. Callers first get a view from getCustomView and
 * then pass it, with matching info, to fillView. BaseStrategy supplies the inflation, so each
 * concrete strategy only names its layout and fills it.
 */
package com.dornezo.biz.util.toaststrategy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dornezo.biz.util.toastinfo.ToastInfo;

public interface IShowToastStrategy<T extends ToastInfo> {

    /**
     * 获取要显示的布局
     */
    View getCustomView(Context context);

    /**
     * 填充要显示的View
     */
    void fillView(View view, T info);

    abstract class BaseStrategy<T extends ToastInfo> implements IShowToastStrategy<T> {

        /**
         * {@inheritDoc}
         */
        @Override
        public View getCustomView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(getLayoutId(), null);
        }

        /**
         * 返回layout的id
         */
        public abstract int getLayoutId();
    }
}
