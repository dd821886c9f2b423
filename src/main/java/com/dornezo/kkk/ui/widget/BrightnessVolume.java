/*
 * Holds the state of one brightness and volume guide tip: the parent it is shown in, held weakly,
 * the tip view, and a showing flag. HideTipsTask takes the tip out of that parent and clears the
 * state.
 */
package com.dornezo.kkk.ui.widget;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.torletra.applibrary.DSBaseApp;
import com.dornezo.mtp.utils.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * 亮度和音量调节指引
 *
 */
public class BrightnessVolume {

    @SuppressWarnings("unused")
    public static class SlidBrightness {
    }

    /**
     * Pixel values of 10 dp and 6 dp, converted once when the class loads, so
     * DSBaseApp.application must already be set by then.
     */
    public static final int TIPS_MARGIN_LARGE = DensityUtil.dip2px(DSBaseApp.application, 10);
    public static final int TIPS_MARGIN_SMALL = DensityUtil.dip2px(DSBaseApp.application, 6);

    /**
     * 如果当前正在显示，父容器
     */
    public WeakReference parentRef;

    /**
     * 正在展示的指引项显示元素
     */
    public TipsView tipsView;

    /**
     * 标志当前是否有展示指引项
     */
    public boolean showing;

    public class TipsView extends AppCompatTextView {

        protected TipsView() {
            super(null);

        }

    }

    /**
     * 帮助类中隐藏Tips的任务类
     */
    private class HideTipsTask implements Runnable {
        @Override
        public void run() {
            // If the parent has already been collected, nothing is removed and the flag and view
            // reference keep their values.
            if (parentRef.get() != null) {
                ((ViewGroup) parentRef.get()).removeView(tipsView);
                //重置正在显示标志和引用
                showing = false;
                tipsView = null;
            }
        }
    }


}
