/*
 * Initializes the shared ImageLoader with the constructor's context, OkHttp loading, no Glide sync
 * load and a bitmap size coefficient of 1.0. It then sets the loader's paused state from the image
 * debug flag.
 */
package com.torletra.cloudgame.launch;

import android.content.Context;

import com.dornezo.biz.util.DebugConfig;
import com.dornezo.biz.util.callback.ICallBack;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.biz.util.image.ImageLoaderParam;

public class ImageLoaderInitAction extends IAction {
    public ImageLoaderInitAction(Context context) {
        super(context);
    }

    @Override
    protected void beforeAction() {
        super.beforeAction();
    }

    @Override
    public void run() {
        ImageLoaderParam param = new ImageLoaderParam.Builder()
                .setUseOkHttp(true)
                .setUseGlideSyncLoad(false)
                .setMaxBitmapSizeCoefficient(1.0f)
                .build();

        // Both monitor callbacks are empty, so this callback does nothing with request success or
        // failure.
        ImageLoader.getInstance().init(mContext, new ICallBack.ImgMonitorCallBack() {
            @Override
            public void onReqFail(long startRequestTime, String url, int responseCode) {

            }

            @Override
            public void onReqSuccess(long startRequestTime, String url) {

            }
        }, param);
        // Loading is paused when the image debug log flag is on and unpaused otherwise; it runs
        // after init, so it acts on the initialized loader.
        ImageLoader.getInstance().setPaused(DebugConfig.isImgDebugLogEnabled());
    }

    @Override
    protected void afterAction() {
        super.afterAction();
    }
}
