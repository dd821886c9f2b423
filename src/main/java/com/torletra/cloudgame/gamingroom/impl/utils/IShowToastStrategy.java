/*
 * Splits toast rendering into two steps: getCustomView builds the view and fillView writes a
 * ToastInfo into it. The nested BaseStrategy builds the view by inflating the layout named by
 * getLayoutId. Subclasses then only supply a layout and the fill step.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 显示toast的策略
 */

public interface IShowToastStrategy<T extends ToastInfo> {

    /**
     * 获取合适的view
     * @param context
     * @return
     */
    View getCustomView(Context context);

    /**
     * 往获取到的view中写入toast信息
     * @param view
     * @param data
     */
    void fillView(View view, T data);

    /**
     * 实现该接口的基类，后续扩展的时候建议继承此基类
     * @param <T>
     */
    abstract class BaseStrategy<T extends ToastInfo> implements IShowToastStrategy<T> {

        private WeakReference<View> mViewRef;

        @Override
        public View getCustomView(Context context) {
            // Inflates with a null parent, so the view has no container. Every call returns a new
            // view.
            return LayoutInflater.from(context).inflate(getLayoutId(), null);
        }

        public View getView(Context context, int layoutId) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(layoutId, null);
        }


        public abstract int getLayoutId();


    }
}
