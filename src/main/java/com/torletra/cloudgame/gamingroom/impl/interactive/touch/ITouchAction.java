/*
 * Contract for a touch handler that takes screen touches, mouse peripheral motion and device key
 * events through separate calls, reports them to an IFigTouchActionListener, and can be reset.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener;

public interface ITouchAction {




    void reset();

    /**
     * 设置有触摸事件监听
     * @param listener 监听者
     */
    void setTouchActionListener(IFigTouchActionListener listener);

    /**
     * 处理手机(物理或虚拟)按键事件
     */
    boolean onMousePeripheralsPro(KeyEvent event);

    /**
     * 处理鼠标外设事件
     */
    boolean onMousePeripherals(MotionEvent event);
    /**
     * 处理屏幕触摸事件
     */
    boolean onTouch(MotionEvent event);
}
