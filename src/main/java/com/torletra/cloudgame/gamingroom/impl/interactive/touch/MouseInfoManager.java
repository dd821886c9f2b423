/*
 * Holds process-wide mouse state shared between touch handling and a MouseMoveListener: the cursor
 * position the cloud reports, a count of active screen touches and virtual keys, and the virtual
 * key's last point in player coordinates. Virtual key calls must come as down, moves, then up.
 * Down records the start point, each move reports the delta since the previous point and advances
 * it, and up reports the final delta and sets the start to -1. While any touch is counted,
 * perspective jumps are ignored so they do not override touches in progress.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch;

import android.view.View;
import android.view.ViewConfiguration;

import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;

/**
 * 该类用于和外部页面、游戏等交互鼠标数据
 * 获取游戏内绝对的鼠标X,Y
 */
public class MouseInfoManager {

    /**
     * Created lazily by getInstance, which rechecks under the class lock before constructing.
     */
    public static MouseInfoManager instance;
    public float mouseX, mouseY, absoluteX, absoluteY;
    public float touchDownX, touchDownY;
    public boolean moveAllowed = true;
    public boolean firstLayout = true;
    public MouseMoveListener moveListener;
    /**
     * Raised by screen touch and virtual key downs and lowered by their ups; a nonzero value
     * blocks the perspective calls.
     */
    public int touchCount = 0;
    /**
     * Whether the cloud draws its cursor, as the last cursor message said.
     */
    public boolean cloudCursorVisible;
    /**
     * Changed only by RIGHT_DOWN and RIGHT_UP actions passed to notifyMouseButton.
     */
    public boolean rightButtonDown;

    public static MouseInfoManager getInstance() {
        if (instance == null) {
            synchronized (MouseInfoManager.class) {
                if (instance == null) {
                    instance = new MouseInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 转化为游戏内坐标
     *
     * @param x 物理坐标x
     * @param y 物理坐标y
     * @return 游戏内坐标
     */
    public final float[] convertToPlayerCoordinates(float x, float y) {
        // Removes the view's offset and divides by its horizontal scale; y is divided by scaleX
        // too. Example: left 100 and scale 2 map screen x 300 to 100. With no player view the
        // input comes back unchanged.
        View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
        float[] virtualKeyPos = new float[]{x, y}; // 使用真实坐标系的坐标
        if (playerView != null) {
            float left = playerView.getX();
            float top = playerView.getY();
            float scaleX = playerView.getScaleX();
            virtualKeyPos[0] = (x - left) / scaleX;
            virtualKeyPos[1] = (y - top) / scaleX;
        }
        return virtualKeyPos;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public float getAbsoluteX() {
        return absoluteX;
    }

    public float getAbsoluteY() {
        return absoluteY;
    }

    public float getMouseX() {
        return mouseX;
    }

    public float getMouseY() {
        return mouseY;
    }

    public boolean hasTouchPoints() {
        return touchCount != 0;
    }

    public boolean isFirstLayout() {
        FigLogManager.INSTANCE.info("MouseInfoManager", "isFirstLayout:" + firstLayout);
        return firstLayout;
    }

    public void onTouchScreenActionDown() {
        touchCount++;
        // A count below zero means more ups than downs were seen; it is logged but left as is.
        if (touchCount < 0) {
            FigLogManager.INSTANCE.error("MouseInfoManager", "\u4e0d\u5e94\u8be5\u5c0f\u4e8e0 mTouchScreenAndMovableControlCount=" + touchCount);
        }
        FigLogManager.INSTANCE.debug("MouseInfoManager", "touchScreenActionDown\uff0c\u6b64\u65f6\u6709%s\u4e2a\u7d22\u5f15", touchCount);
    }


    public final void onTouchScreenActionUp() {
        touchCount--;
        if (touchCount < 0) {
            FigLogManager.INSTANCE.error("MouseInfoManager", "\u4e0d\u5e94\u8be5\u5c0f\u4e8e0 mTouchScreenAndMovableControlCount=" + touchCount);
        }
        FigLogManager.INSTANCE.debug("MouseInfoManager", "touchScreenActionUp\uff0c\u6b64\u65f6\u6709%s\u4e2a\u7d22\u5f15", touchCount);
    }

    public void onLayoutDone() {
        firstLayout = false;
        FigLogManager.INSTANCE.info("MouseInfoManager", "layoutDone");
    }

    public boolean isMoveAllowed() {
        return moveAllowed;
    }

    public void onVirtualKeyActionDown(float x, float y) {
        touchCount++;
        if (touchCount < 0) {
            FigLogManager.INSTANCE.error("MouseInfoManager", "\u4e0d\u5e94\u8be5\u5c0f\u4e8e0 mTouchScreenAndMovableControlCount=" + touchCount);
        }
        FigLogManager.INSTANCE.debug("MouseInfoManager", "\u865a\u62df\u6309\u952e onActionDown\uff0c\u6b64\u65f6\u6709%s\u4e2a\u7d22\u5f15", touchCount);
        // The start point is kept in player coordinates so that later deltas are independent of
        // view offset and scale.
        float[] virtualKeyPos = convertToPlayerCoordinates(x, y);
        if (virtualKeyPos != null) {
            touchDownX = virtualKeyPos[0];
            touchDownY = virtualKeyPos[1];
            FigLogManager.INSTANCE.debug("MouseInfoManager", "mTouchDownX:" + touchDownX + "  mTouchDownY:" + touchDownY);
        }
    }

    /**
     * Example: after a down at (100,100), a move to (110,95) reports (10,-5) and makes (110,95)
     * the new start. Without a listener nothing is reported and the start does not advance.
     */
    public void onVirtualKeyMove(float x, float y) {
        if (moveListener != null) {
            float[] virtualKeyPos = convertToPlayerCoordinates(x, y);
            moveListener.onMouseMove(virtualKeyPos[0] - touchDownX, virtualKeyPos[1] - touchDownY);
            FigLogManager.INSTANCE.debug("MouseInfoManager", "realPos[0]:" + virtualKeyPos[0] + "  realPos[1]:" + virtualKeyPos[1]);

            touchDownX = virtualKeyPos[0];
            touchDownY = virtualKeyPos[1];
        }
    }

    /**
     * The count drops even without a listener, but the final delta and the -1 reset only happen
     * when one is set.
     */
    public void onVirtualKeyActionUp(float x, float y) {
        touchCount--;
        if (touchCount < 0) {
            FigLogManager.INSTANCE.error("MouseInfoManager", "\u4e0d\u5e94\u8be5\u5c0f\u4e8e0 mTouchScreenAndMovableControlCount=" + touchCount);
        }
        FigLogManager.INSTANCE.debug("MouseInfoManager", "\u865a\u62df\u6309\u952e onActionUp\uff0c\u6b64\u65f6\u6709%s\u4e2a\u7d22\u5f15", touchCount);
        if (moveListener != null) {
            float[] virtualKeyPos = convertToPlayerCoordinates(x, y);
            moveListener.onMouseMove(virtualKeyPos[0] - touchDownX, virtualKeyPos[1] - touchDownY);
            FigLogManager.INSTANCE.debug("MouseInfoManager", "realPos[0]:" + virtualKeyPos[0] + "  realPos[1]:" + virtualKeyPos[1]);

            touchDownX = -1;
            touchDownY = -1;
        }
    }

    public void setMoveAllowed(boolean moveAllowed) {
        this.moveAllowed = moveAllowed;
    }

    /**
     * Every button action is forwarded, while only the right-button actions change
     * rightButtonDown.
     */
    public void notifyMouseButton(float x, float y, MouseButtonAction button, boolean isDown) {
        if (button == MouseButtonAction.RIGHT_DOWN || button == MouseButtonAction.RIGHT_UP) {
            rightButtonDown = button == MouseButtonAction.RIGHT_DOWN;
        }
        if (moveListener != null) {
            moveListener.onMouseButton(x, y, button, isDown);
        }
    }

    public boolean isRightButtonDown() {
        return rightButtonDown;
    }

    public boolean isMouseVisible() {
        return cloudCursorVisible;
    }

    public void setCloudCursorVisible(boolean visible) {
        cloudCursorVisible = visible;
    }

    /**
     * Restores the layout and move flags to their initial values; the stored coordinates are not
     * touched.
     */
    public void resetMousePosition() {
        firstLayout = true;
        moveAllowed = true;
        FigLogManager.INSTANCE.info("MouseInfoManager", "resetMousePosition");
    }

    /**
     * The same x and y feed both pairs: mouseX/mouseY take them as given, and the absolute pair
     * adds yaw and pitch, each only when its flag is set.
     */
    public void setMouseInfo(float x, float y, boolean hasAbsolutePos, float yaw, float pitch, boolean hasPos) {
        if (hasPos) {
            mouseX = x;
            mouseY = y;
        }
        if (hasAbsolutePos) {
            this.absoluteX = x + yaw;
            this.absoluteY = y + pitch;
        }
        // Logs the stored values even when neither flag was set and nothing changed.
        FigLogManager.INSTANCE.debug("MouseInfoManager", "setMouseInfo %s, %s, %s, %s", mouseX, mouseY, absoluteX, absoluteY);
    }

    public void setMouseMoveListener(MouseMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Takes normalized coordinates and returns early while any touch or virtual key is counted.
     */
    public void perspectiveControlAt(float xNormalized, float yNormalized) {
        if (touchCount != 0) {
            FigLogManager.INSTANCE.debug("MouseInfoManager", "perspectiveControl mTouchScreenAndMovableControlCount\u4e0d\u4e3a0");
            return;
        }
        if (moveListener != null) {
            moveListener.onMouseMoveTo(xNormalized, yNormalized);
        }
    }

    public void perspectiveControlCenter() {
        if (touchCount != 0) {
            FigLogManager.INSTANCE.debug("MouseInfoManager", "perspectiveControl mTouchScreenAndMovableControlCount\u4e0d\u4e3a0");
            return;
        }
        if (moveListener != null) {
            // 0.5, 0.5 is the middle of the normalized range passed to onMouseMoveTo.
            moveListener.onMouseMoveTo(0.5f, 0.5f);
        }
    }

    public void scheduleTouchScreenActionUp() {
        // The decrement runs on the main thread after the key repeat delay, so perspective calls
        // stay blocked that much longer after the touch ends.
        FigLifecycleManager.INSTANCE.runOnMainThread(this::onTouchScreenActionUp, ViewConfiguration.getKeyRepeatDelay());
    }

    /**
     * Virtual key moves deliver differences of player coordinates through onMouseMove;
     * onMouseMoveTo receives normalized positions.
     */
    public interface MouseMoveListener {
        void onMouseMove(float xPercent, float yPercent);

        void onMouseButton(float screenX, float screenY, MouseButtonAction action, boolean isDown);

        void onMouseMoveTo(float xPercent, float yPercent);
    }

    public enum MouseButtonAction {
        RIGHT_CLICK, LEFT_CLICK, LEFT_MOVE, RIGHT_DOWN, RIGHT_UP
    }
}
