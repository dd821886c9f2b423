/*
 * Turns a stream of MotionEvents into callbacks on an OnScaleGestureListener. A pinch-style scale
 * gesture uses a span taken from the average distance of the pointers to their focal point. A
 * two-finger pan is reported through onMove when both fingers move in nearly the same direction.
 * In an anchored mode, the focal point is replaced by a fixed point and only the vertical span
 * drives the scale factor; a double tap seen by the inner GestureDetector or a press of the stylus
 * primary button enters this mode. Every field is rewritten as each event passes through
 * onTouchEvent, so getScaleFactor and the span getters reflect the latest event handled there.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;

/**
 * 双指滑动手势检测器
 */

public class DoublePointerGestureDetector {
    /** 触控模式关闭 */
    private static final int TOUCH_MODE_OFF = 0;
    /** 仅双击界面进入触控模式 */
    private static final int TOUCH_MODE_DOUBLE_TAP = 1;
    /** 触控模式开启，同时按下手写笔主按键 */
    private static final int TOUCH_MODE_ON_WITH_MOUSE_DOWN = 2;
    /**
     * Created by setDoubleTapEnabled(true); onTouchEvent forwards events to it only while
     * doubleTapEnabled is set.
     */
    public GestureDetector gestureDetector;//检测双击
    /**
     * Passed to the GestureDetector as-is and may be null when the two-argument constructor is
     * used.
     */
    public final Handler handler;
    public final OnScaleGestureListener listener;
    /**
     * Holds one of the three TOUCH_MODE constants; any value other than TOUCH_MODE_OFF switches
     * the focal point to the anchor at downX/downY.
     */
    public int touchMode = TOUCH_MODE_OFF;
    public final Context context;
    public float focusX;
    public float focusY;
    /**
     * True when the primary pointer is above the anchor (smaller y); getScaleFactor reads it to
     * decide the direction of the factor.
     */
    public boolean isDragDown;
    public long gestureStartTime;
    public long eventTime;
    public float prevSpanX;
    public float prevSpanY;
    /**
     * previousSpan only advances when onScale returns true, so changes the listener declines build
     * up into the next factor.
     */
    public float previousSpan;
    public float currentSpan;
    public float spanX;
    public float spanY;
    public boolean inProgress;
    public float spanAtGestureStart;//手势开始时的跨度，用于判断跨度变化是否超过阈值
    public boolean doubleTapEnabled;
    public boolean moveEnabled;
    public float downX;
    public float downY;
    /**
     * Twice the system touch slop, filled in by the constructor.
     */
    public int touchSlop;
    /**
     * Stays -1 when the platform dimen is absent; then every span passes the start check and no
     * span falls below it.
     */
    public int minSpan;
    /**
     * Positions of pointers 0 and 1 from the last event; -1 marks them invalid after the pointer
     * set changes.
     */
    public float prevPointer0X, prevPointer0Y, prevPointer1X, prevPointer1Y;

    public float getSpanX() {
        return spanX;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getPrevSpanX() {
        return prevSpanX;
    }

    public float getPrevSpanY() {
        return prevSpanY;
    }

    public interface OnScaleGestureListener {
        boolean onScale(DoublePointerGestureDetector detector);

        boolean onScaleBegin(DoublePointerGestureDetector detector);

        void onScaleEnd(DoublePointerGestureDetector detector);

        void onMove(float dx, float dy);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        @Override
        public boolean onScale(DoublePointerGestureDetector detector) {
            return false;
        }


        @Override
        public boolean onScaleBegin(DoublePointerGestureDetector detector) {
            return true;
        }


        @Override
        public void onScaleEnd(DoublePointerGestureDetector detector) {
            // Intentionally empty
        }

        @Override
        public void onMove(float dx, float dy) {

        }
    }

    public DoublePointerGestureDetector(Context context, OnScaleGestureListener listener) {
        this(context, listener, null);
    }

    public DoublePointerGestureDetector(Context context, OnScaleGestureListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Serves both as the span change needed before a gesture may begin and as the minimum span
        // in anchored mode.
        touchSlop = 2 * configuration.getScaledTouchSlop();//2倍的系统触摸阈值
        Resources res = context.getResources();
        // The scaling span is read from the platform resources of FigLifecycleManager.mContext,
        // not from the passed context.
        Resources systemResource = FigLifecycleManager.mContext.getResources();
        int resourceId = systemResource.getIdentifier("config_minScalingSpan", "dimen", "android");
        minSpan = resourceId > 0 ? systemResource.getDimensionPixelSize
                (resourceId) : -1;//双指的最小跨度，小于这个值时结束缩放
        FigLogManager.INSTANCE.debug("DoublePointerGestureDetector","mMinSpan:" + minSpan);
        this.handler = handler;
        ApplicationInfo info = context.getApplicationInfo();
        int targetSdkVersion = info.targetSdkVersion;
        // A target SDK above JELLY_BEAN_MR2 turns on double-tap anchoring; one above LOLLIPOP_MR1
        // also allows the stylus-button mode.
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setDoubleTapEnabled(true);//启用双击检测，双击后进入触控模式
            if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setMoveEnabled(true);
            }
        }
    }


    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();
        final int action = event.getActionMasked();
        // Forward the event to check for double tap gesture
        if (doubleTapEnabled) {
            // Forwarding comes first so onDoubleTap, which fires on the second tap's down, sets
            // the anchor before this event's focal point is computed.
            gestureDetector.onTouchEvent(event);
        }
        final int count = event.getPointerCount();//同时按在屏幕上的手指数
        final int mouButtonPressed = event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY;
        // While in stylus mode, releasing the button counts as lifting every finger, which ends
        // the gesture even though pointers remain.
        final boolean streamTouchOff = touchMode == TOUCH_MODE_ON_WITH_MOUSE_DOWN && mouButtonPressed == 0;
        final boolean touchUp =
                (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL) || streamTouchOff;
        final boolean anyUp = touchUp;
        // A down or an up ends any running gesture and leaves anchored mode; up events then return
        // at once, so no span is computed from them.
        if (action == MotionEvent.ACTION_DOWN || anyUp) {
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
                spanAtGestureStart = 0;
                touchMode = TOUCH_MODE_OFF;
            } else if (isTouchModeActive() && anyUp) {
                inProgress = false;
                spanAtGestureStart = 0;
                touchMode = TOUCH_MODE_OFF;
            }
            if (anyUp) {
                return true;
            }
        }

        // Enters stylus mode with the anchor at the primary pointer, only when no gesture or mode
        // is active and the button is held.
        if (!inProgress && moveEnabled && !isTouchModeActive() && !anyUp &&mouButtonPressed != 0) {
            downX = event.getX();
            downY = event.getY();
            touchMode = TOUCH_MODE_ON_WITH_MOUSE_DOWN;
            spanAtGestureStart = 0;
        }
        // Any change in the pointer set rebases the span, so the jump caused by adding or removing
        // a finger is not read as scaling.
        final boolean configChange = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN || streamTouchOff;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // 手指数变化时清除上一次记录的双指坐标
            prevPointer0X = -1;
            prevPointer1X = -1;
            prevPointer0Y = -1;
            prevPointer1Y = -1;
        }
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;//抬起的是第几个index，没有抬起时为-1
        // Example: with three pointers and index 1 lifting, skipIndex is 1 and pointersDown is 2,
        // so only pointers 0 and 2 are averaged.
        final int pointersDown = pointerUp ? count - 1 : count;

        // Determine focal point
        float sumX = 0, sumY = 0;
        float centerX, centerY;
        if (isTouchModeActive()) {
            centerX = downX;
            centerY = downY;
            if (event.getY() < centerY) {
                isDragDown = true;
            } else {
                isDragDown = false;
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            centerX = sumX / pointersDown;
            centerY = sumY / pointersDown;
        }

        // Determine average deviation from focal point
        float devSumX = 0, devSumY = 0;
        // Example: two fingers at x=100 and x=300 give a center of 200 and devSumX 200; devX = 200
        // / 2 * 2 = 200, the gap between them.
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            devSumX += Math.abs(event.getX(i)  - centerX);
            devSumY += Math.abs(event.getY(i) - centerY);
        }

        // Convert the resulting radius into a diameter.
        float devX = devSumX / pointersDown * 2;
        float devY = devSumY / pointersDown * 2;
        final float spanX;
        final float spanY;
        spanX = devX;
        spanY = devY;
        float spanOld;
        // Anchored mode uses only the vertical span so that vertical drags alone scale; otherwise
        // spanX 300 and spanY 400 give 500.
        if (isTouchModeActive()) {
            spanOld = spanY;
        } else {
            spanOld = (float) Math.hypot(spanX, spanY);
        }
        final boolean wasInProgress = inProgress;
        focusX = centerX;
        focusY = centerY;
        // Storing the span here forces a restart to move more than touchSlop away from it;
        // anchored mode is exempt from this end.
        if (!isTouchModeActive() && inProgress && (spanOld < minSpan || configChange)) {
            listener.onScaleEnd(this);
            inProgress = false;
            spanAtGestureStart = spanOld;
        }

        if (configChange) {
            this.spanX = spanX;
            prevSpanX = spanX;
            prevSpanY = spanY;
            this.spanY = spanY;
            currentSpan = spanOld;
            previousSpan = spanOld;
            spanAtGestureStart = spanOld;
        }
        int span;
        if (isTouchModeActive()) {
            span = touchSlop;
        } else {
            span = minSpan;
        }
        // wasInProgress lets a gesture ended by a pointer change restart without the slop. A
        // listener returning false from onScaleBegin keeps it from starting, and the check repeats
        // on later events.
        if (!inProgress &&
                spanOld >= span &&
                (wasInProgress || Math.abs(spanOld - spanAtGestureStart) > touchSlop)) {
            this.spanX = spanX;
            prevSpanX = spanX;
            this.spanY = spanY;
            prevSpanY = spanY;
            currentSpan = spanOld;
            previousSpan = spanOld;
            gestureStartTime = eventTime;
            inProgress = listener.onScaleBegin(this);
        }

        // Handle motion; focal point and span/scale factor are changing.
        if (action == MotionEvent.ACTION_MOVE) {
            this.spanX = spanX;
            this.spanY = spanY;
            currentSpan = spanOld;
            boolean updatePrev = true;
            boolean isNeedProcess = false;
            boolean moved = false;

            // A pan check needs two pointers and valid coordinates for both of them from the
            // previous event.
            if(event.getPointerCount() >=2){
                if(prevPointer0X != -1 && prevPointer0Y != -1 && prevPointer1X != -1 && prevPointer1Y != -1){
                    isNeedProcess = true;
                }
            }
            if(isNeedProcess){
                final float x0 = event.getX(0);
                final float x1 = event.getX(1);
                final float y0 = event.getY(0);
                final float y1 = event.getY(1);

                // The deltas are previous minus current; their sign only matters for the angle
                // test, while onMove gets current minus previous.
                final float dx0 = prevPointer0X - x0;
                final float dy0 = prevPointer0Y - y0;
                final float dx1 = prevPointer1X - x1;
                final float dy1 = prevPointer1Y - y1;
                final float dxProduct = dx0 * dx1;
                // 两指位移方向夹角小于50度时视为双指平移
                if (dxProduct >= 0 || dy0 * dy1 >= 0) {
                    double fenmu = Math.sqrt(dx0 * dx0 + dy0 * dy0) * Math.sqrt(dx1 * dx1 + dy1 * dy1);
                    // The cosine is clamped to 1 so acos stays defined under rounding, and 180 /
                    // 3.14 turns radians into degrees. fenmu > 0 excludes events where either
                    // finger did not move.
                    if (fenmu > 0 && Math.acos(Math.min((dxProduct + dy0 * dy1) / fenmu, 1.0)) * (180 / 3.14) < 50) {
                        // Reports the motion of the midpoint: (0,0),(100,0) moving to
                        // (10,4),(110,4) gives ((120 - 0 - 100) / 2, (8 - 0 - 0) / 2) = (10, 4).
                        listener.onMove(((x0+x1)-prevPointer0X-prevPointer1X)/2, ((y0+y1)-prevPointer0Y-prevPointer1Y)/2);
                        moved = true;
                    }
                }
            }
            // A pan suppresses onScale for this event, but updatePrev stays true, so the span
            // baseline still advances.
            if (!moved && inProgress) {
                updatePrev = listener.onScale(this);
            }


            if (updatePrev) {
                prevSpanX = spanX;
                prevSpanY = spanY;
                previousSpan = spanOld;
                gestureStartTime = eventTime;
            }
        }

        // Skipped on POINTER_UP so the -1 markers set above survive and the next move does not
        // compare positions across a finger change.
        if(event.getPointerCount() >= 2 && !pointerUp){
            prevPointer0X = event.getX(0);
            prevPointer0Y = event.getY(0);
            prevPointer1X = event.getX(1);
            prevPointer1Y = event.getY(1);
        }


        return true;
    }

    /**
     * In anchored mode, the factor is the relative span change scaled by SCALE_FACTOR. For
     * previousSpan 200 and currentSpan 100 it is 0.5 * 0.5 = 0.25, giving 1.25 or 0.75. 1 + factor
     * is returned when the span shrinks above the anchor or grows below it, which for one pointer
     * means moving toward larger y.
     */
    public float getScaleFactor() {
        if (isTouchModeActive()) {
            final boolean dragUp = (isDragDown && currentSpan < previousSpan) || (!isDragDown && currentSpan > previousSpan);
            final float factor = Math.abs(1.0f - currentSpan / previousSpan) * SCALE_FACTOR;
            if (previousSpan <= 0) {
                return 1;
            }
            if (dragUp) {
                return 1 + factor;
            } else {
                return 1 - factor;
            }
        } else {
            return previousSpan > 0 ? currentSpan / previousSpan : 1;
        }
    }

    /**
     * The detector is built at most once; disabling keeps it but stops forwarding. A double tap
     * anchors at the tap, and the mode lasts until the pointers lift or are cancelled.
     */
    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
        boolean isInitialized = gestureDetector != null;
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                downX = e.getX();
                downY = e.getY();
                touchMode = TOUCH_MODE_DOUBLE_TAP;
                return true;
            }
        };
        if (doubleTapEnabled && !isInitialized) {
            gestureDetector = new GestureDetector(context, listener, handler);
        }
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    public final boolean isTouchModeActive() {
        return touchMode != TOUCH_MODE_OFF;
    }

    /**
     * Halves the relative span change before it is used as the anchored-mode scale step.
     */
    private static final float SCALE_FACTOR = .5f;
}
