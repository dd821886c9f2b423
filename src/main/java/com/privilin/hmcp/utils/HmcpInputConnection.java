/*
 * Wraps an input connection to turn small deletions into Delete key presses and to detect when the
 * soft keyboard has really closed. The constructor records the current input method name and
 * captures the window's visible height. When the editor calls finishComposingText, a check is
 * posted 300 ms later on the handler; it compares the current visible height with the screen
 * height. If the keyboard no longer covers the window, the check logs the heights, calls
 * onKeyBoardHide once and drops the listener; otherwise it rearms for the next call.
 * clearHmKeyBoardListener cancels a pending check and drops the listener and Activity.
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.privilin.hmcp.countly.CountlyUtil;

import java.lang.reflect.InvocationTargetException;

public class HmcpInputConnection extends InputConnectionWrapper {
    /**
     * Guard so only one hide check is pending; set when a check is posted, cleared only when the
     * check finds the keyboard still covering the window.
     */
    public boolean isFinish = false;
    public HmIMEManager.HmKeyBoardListener mListener;

    public Activity mActivity;

    /**
     * Visible height taken at construction, compared with the current one only for logging.
     */
    public final float initRootViewVisibleHeight;
    public float currentRootViewVisibleHeight;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this connection.
     */
    public final Handler handler = new Handler();
    public static final String TAG = HmcpInputConnection.class.getSimpleName();

    public HmcpInputConnection(InputConnection target, boolean mutable, HmIMEManager.HmKeyBoardListener listener, Activity activity) {
        super(target, mutable);

        mListener = listener;
        mActivity = activity;

        CountlyUtil.recordEvent("12708", "InputMethodName：" + HmIMEManager.getInstance().getInputMethodName());

        // Must run after mActivity is assigned; earlier it would read 0, because
        // getRootViewVisibleHeight needs the Activity.
        initRootViewVisibleHeight = getRootViewVisibleHeight();
        LogUtils.i(TAG, "HmcpInputConnection：" + initRootViewVisibleHeight);
    }

    /**
     * 获取可见区域的高度
     *
     */
    private float getRootViewVisibleHeight() {
        float rootViewVisibleHeight = 0;
        try {
            // 直接得到decorview
            if (null != mActivity) {
                View decorView = mActivity.getWindow().getDecorView();
                Rect visibleRect = new Rect();
                // 得到显示区域大小
                decorView.getWindowVisibleDisplayFrame(visibleRect);
                // Height of the window's visible frame, which shrinks when the keyboard covers
                // part of it; 0 is returned with no Activity or on error.
                rootViewVisibleHeight = visibleRect.height();
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "getRootViewVisibleHeight：" + e);
        }
        return rootViewVisibleHeight;
    }

    public final Runnable hideKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // 判断虚拟键盘是否真的收起
                if (isNotCoverRootView()) {
                    uploadLog();
                    mListener.onKeyBoardHide();
                    // Dropping the listener stops finishComposingText from posting again, so
                    // onKeyBoardHide fires at most once per connection.
                    mListener = null;
                } else { // 未收起, 重置状态
                    // Rearms the guard so the next finishComposingText schedules another check.
                    isFinish = false;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "isRealHide() Exception:" + e);
            }
        }
    };

    /**
     * 返回rootView是否被覆盖(被虚拟键盘)
     *
     * @return True if rootView is not covered by virtual keyboard.
     */
    private boolean isNotCoverRootView() throws NoSuchFieldException,
            ClassNotFoundException, InvocationTargetException,
            IllegalAccessException, NoSuchMethodException {
        if (null != mActivity) {
            int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            // Measures the current visible height; this local shadows the field captured at
            // construction.
            float initRootViewVisibleHeight = getRootViewVisibleHeight();
            float defaultScale=0.2f;
            // Fraction of the screen not visible: a 2000 screen with 1900 visible gives 0.05,
            // below 0.2, so not covered; 1100 visible gives 0.45, so covered.
            float isCoverRootView = Math.abs(initRootViewVisibleHeight - (float) screenHeight) / (float) screenHeight;
            String msg=initRootViewVisibleHeight + "：isCoverRootView：" + isCoverRootView;
            LogUtils.i(TAG, msg);
            if(isCoverRootView<defaultScale){
                return true;
            }
            return false;
        }
        // With no Activity the window counts as not covered.
        return true;
    }

    private boolean isRootViewVisibleHeightNotChange() {
        currentRootViewVisibleHeight = getRootViewVisibleHeight();

        String msg="initRootViewVisibleHeight："+initRootViewVisibleHeight+"---currentRootViewVisibleHeight："+currentRootViewVisibleHeight;
        LogUtils.i(TAG, msg);

        // Exact float equality, so any change in the visible frame counts as changed.
        return initRootViewVisibleHeight == currentRootViewVisibleHeight;
    }

    // 输出日志到countly
    private void uploadLog() {
        // Called for its side effect of refreshing currentRootViewVisibleHeight; the boolean is
        // ignored.
        isRootViewVisibleHeightNotChange();
        String log = "initRootViewVisibleHeight：" + initRootViewVisibleHeight + "  currentRootViewVisibleHeight：" + currentRootViewVisibleHeight;
        CountlyUtil.recordEvent("12703", "finishComposingText：hide  log==" + log);
    }

    /**
     * 清理HmKeyBoardListener
     */
    public void clearHmKeyBoardListener() {
        // 清理Runnable
        handler.removeCallbacks(hideKeyboardRunnable);
        // 清理对监听器的引用
        mListener = null;
        // 清理对Activity的引用
        mActivity = null;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        // 以删除键的按下/抬起事件代替删除
        if (leftLength == 1 || rightLength == 0 || leftLength == 0) {
            // leftLength 0 sends one Delete, and leftLength 3 with rightLength 0 sends three;
            // leftLength 2 with rightLength 1 matches no case and goes to the wrapped connection.
            for (int i = 0; i < Math.max(leftLength, 1); i++) {
                // Goes through sendKeyEvent, which passes each event on to the wrapped connection.
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return true;
        }
        return super.deleteSurroundingText(leftLength, rightLength);
    }


    @Override
    public boolean finishComposingText() {
        LogUtils.i(TAG, "finishComposingText");
        // The wrapped call runs first, and its result is returned whether or not a check is
        // posted.
        boolean isSuccess = super.finishComposingText();
        if (!isFinish && mListener != null) {
            isFinish = true;
            // 300ms后检查虚拟键盘是否真的收起
            handler.postDelayed(hideKeyboardRunnable, 300);
        }
        return isSuccess;
    }

}
