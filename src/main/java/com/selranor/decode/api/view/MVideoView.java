package com.selranor.decode.api.view;

import android.view.View;

import com.selranor.sdk.api.video.ScaleMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 硬件解码渲染时使用的界面类型
 */
public interface MVideoView {
    /**
     * 添加到父布局时调用该方法获取实际渲染的界面，子类需要返回具体的渲染控件，例如SurfaceView，TextureView
     *
     * @return 子类View
     */
    View getView();

    /**
     * 父控件大小，用于纹理放大计算的基准
     *
     * @param width  宽
     * @param height 高
     */
    void setParentSize(int width, int height);

    /**
     * 界面设置监听器，会在SurfaceView绘制新的Surface时通知调用，或者TextureView纹理可用时通知调用
     *
     * @param listener 监听器
     */
    void setSurfaceListener(OnSurfaceListener listener);

    /**
     * 设置视频偏移，内部还没有实现，业务层可以通过父布局处理偏移
     *
     * @param left   距离左边距
     * @param top    距离上边距
     * @param width  宽度
     * @param height 高度
     */
    void setVideoOffset(int left, int top, int width, int height);

    /**
     * 设置视频缩放方式
     *
     * @param mode 设置方式
     */
    void setVideoScaleMode(ScaleMode mode);


    /**
     * Surface 通知的消息类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SurfaceNotiType {
        /**
         * Codes for the three OnSurfaceListener notices: create, change and destroy.
         */
        int create = 1;
        int change = 2;
        int destroy = 3;
    }

    /**
     * 渲染界面监听器
     */
    interface OnSurfaceListener {
        /**
         * 渲染界面创建，只有SurfaceView才有该通知
         *
         * @param surface 对象类型，SurfaceView为Surface，TextureView为SurfaceTexture
         */
        void onSurfaceCreate(Object surface);

        /**
         * 渲染界面大小或缩放方式发生变化
         *
         * @param surface      对象类型，SurfaceView为Surface，TextureView为SurfaceTexture
         * @param width        surface 宽
         * @param height       surface 高
         * @param parentWidth  父布局宽
         * @param parentHeight 父布局高
         * @param mode         surface缩放方式
         */
        void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, ScaleMode mode);

        /**
         * 渲染界面销毁
         *
         * @param surface 对象类型，SurfaceView为Surface，TextureView为SurfaceTexture
         */
        void onSurfaceDestroyed(Object surface);
    }
}
