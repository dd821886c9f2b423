/*
 * Turns touch gestures and peripheral mouse input on the game view into mouse events, and keeps
 * the on-screen cursor and player zoom in step with them. Touch callbacks map screen points to
 * video coordinates with convertToVideoCoords. A visible cursor or touch mode then sends absolute
 * positions through sendMouseAction, while a hidden cursor sends deltas through sendRelativeMove,
 * which carries the fractional part forward. Both paths fill one reused event and send it through
 * sendMouseEvent. The cursor position lives in the MouseInfoManager singleton and is mirrored in
 * screen coordinates to the touch action listener by notifyPositionChange. initTouchConfig must
 * supply the sizes before the mapping is useful, and two-finger mode pans and zooms the player
 * view instead of sending mouse events.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener;
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager;
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec;
import com.torletra.cloudgame.gamingroom.impl.interactive.FigMouseControlManager;
import com.torletra.cloudgame.gamingroom.impl.interactive.FigTouchToMouse;
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.api.TouchListener;
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.api.TouchListener.FigTouchMode;
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler;
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.proto.InputControl;
import com.duowan.ark.util.KLog;

/**
 * All callbacks share one set of state on the instance: the view and video sizes, the cursor
 * anchor and finger offset for drags, the long-click flags, the mode-switch flag and the
 * fractional delta carry-over.
 */
public class FigTouchListener implements TouchListener {
    /**
     * 窗口的宽高
     */
    public int touchWidth;
    public int touchHeight;
    /**
     * 视频的宽高
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Receives cursor image, size, visibility and position updates. While it is null,
     * updateMousePosition stores nothing in MouseInfoManager and sends no notifications, so events
     * still go out but the stored cursor does not move.
     */
    public IFigTouchActionListener touchActionListener;
    /**
     * Cursor position taken when the finger goes down, or when a drag hits a video edge. Together
     * with offsetX it anchors the sensitivity-scaled drag in the move handlers.
     */
    public float lastMouseX;
    public float lastMouseY;
    /**
     * Gap in video coordinates between the finger and the cursor at the start of a drag. It is
     * subtracted from later finger points so the cursor moves with the finger instead of jumping
     * to it.
     */
    public float offsetX;
    public float offsetY;
    /**
     * SINGLE_MODE lets the one-finger click and move handlers act. DOUBLE_MODE lets
     * onPositionChange and onScaleChange act on the player view instead.
     */
    public FigTouchMode touchMode = FigTouchMode.SINGLE_MODE;
    // 模式切换标志，从单指切到双指时置位，切回单指后延迟重置
    public boolean modeSwitched = false;
    /**
     * Runs only from the delayed task that setTouchMode posts, and only if no newer switch to
     * double mode happened meanwhile.
     */
    public Runnable resetModeRunnable = this::resetModeSwitched;
    /**
     * Incremented on every switch from single to double mode. Each delayed reset captures the
     * value it saw, and a reset whose value no longer matches is dropped.
     */
    private int modeSwitchSeq = 0;
    public FigGamingRoomViewModel viewModel;
    /**
     * Set only in touch mode, by startLongClick when the press lies inside the video. The first
     * long-click move sends it once as the starting point.
     */
    public float longClickX;
    public float longClickY;
    /**
     * Last cursor data received from the cloud. Null means no cloud cursor is known, and then the
     * mouse-mode branches of the click and move handlers send nothing. saveCursorInfo sets it and
     * hideCursor clears it.
     */
    public InputControl.CloudCursorDataRes cursorData = null;
    // 长按后，是否有移动操作
    public boolean longClickMoved = false;
    // 长按开始后，首次移动前需先发送起始位置
    public boolean pendingLongClick = false;
    /**
     * Set by onFirstDown and cleared by the first touch-mode move after it. That move first
     * replays the remembered cursor position with action 100.
     */
    public boolean firstDownPending = false;
    /**
     * Integer.MIN_VALUE is the "no point" marker and is exactly representable as a float, so the
     * equality checks in saveCursorInfo work.
     */
    public float wholeX = Integer.MIN_VALUE;
    public float wholeY = Integer.MIN_VALUE;
    // 复用一个事件对象
    public FigGamingRoomEvent mouseEvent = new FigGamingRoomEvent();


    //点击方式，0：左键 1：右键 其他：禁用鼠标点击
    public int mouseClickType = 0;

    //灵敏度
    public float mouseSensitivity = 2.0f;


    /**
     * Read from the codec singleton when the object is built and replaced by setResolution. Index
     * 0 is the width and index 1 the height. It is the divisor when cloud cursor sizes, hot spots
     * and positions are scaled to the video size.
     */
    public int[] resolution = new int[]{FigGamingRoomAVCodec.INSTANCE.getWidth(), FigGamingRoomAVCodec.INSTANCE.getHeight()};
    /**
     * Fractional remainder of relative moves with action 2, kept so that small deltas add up
     * instead of being lost. Absolute moves and hideCursor set it back to zero.
     */
    public float accumulatedDeltaX;
    public float accumulatedDeltaY;

    /**
     * Registers a listener with the MouseInfoManager singleton. The listener turns its ratio-based
     * button callbacks and its delta-based move callbacks into events sent through this instance.
     */
    public FigTouchListener() {
        MouseInfoManager.getInstance().setMouseMoveListener(new MouseInfoManager.MouseMoveListener() {
            @Override
            public void onMouseButton(final float xRatio, final float yRatio, final MouseInfoManager.MouseButtonAction mouseButtonAction, final boolean isDown) {
                // Ratios are scaled by the current video size. For example, xRatio 0.5 with
                // videoWidth 1600 gives x = 800.
                final float videoX = FigTouchListener.this.videoWidth * xRatio;
                final float videoY = FigTouchListener.this.videoHeight * yRatio;
                switch (mouseButtonAction) {
                    case LEFT_CLICK: {
                        // Sends 100 with keepPosition true. The matching 101 is posted after the
                        // key repeat delay at the same point, captured here.
                        FigTouchListener.this.sendMouseAction(videoX, videoY, 100, true);
                        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.releaseLeftButton(videoX, videoY, isDown), ViewConfiguration.getKeyRepeatDelay());
                        break;
                    }
                    case LEFT_MOVE: {
                        // keepPosition is !isDown, so the stored cursor is updated and notified
                        // only when isDown is true.
                        FigTouchListener.this.sendMouseAction(videoX, videoY, 2, !isDown);
                        break;
                    }
                    case RIGHT_CLICK: {
                        // For these buttons a false isDown means the stored position is not updated
                        // or notified.
                        FigTouchListener.this.sendMouseAction(videoX, videoY, 102, !isDown);
                        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.releaseRightButton(videoX, videoY, isDown), ViewConfiguration.getKeyRepeatDelay());
                        break;
                    }
                    case RIGHT_DOWN: {
                        FigTouchListener.this.sendMouseAction(videoX, videoY, 102, !isDown);
                        break;
                    }
                    case RIGHT_UP: {
                        FigTouchListener.this.sendMouseAction(videoX, videoY, 103, !isDown);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onMouseMove(final float deltaX, final float deltaY) {
                // With a visible cursor, the delta is scaled by the sensitivity, added to the
                // stored cursor and clamped to the video. For example, a cursor at 100 with deltaX
                // -60 and sensitivity 2 gives -20, which is clamped to 0.
                if (MouseInfoManager.getInstance().isMouseVisible()) {
                    float mouseX = MouseInfoManager.getInstance().getMouseX() + deltaX * FigTouchListener.this.mouseSensitivity;
                    float mouseY = MouseInfoManager.getInstance().getMouseY() + deltaY * FigTouchListener.this.mouseSensitivity;
                    if (mouseX < 0.0f) {
                        mouseX = 0.0f;
                    }
                    float clampedX;
                    if (mouseX > FigTouchListener.this.videoWidth) {
                        clampedX = FigTouchListener.this.videoWidth;
                    } else {
                        clampedX = mouseX;
                    }
                    if (mouseY < 0.0f) {
                        mouseY = 0.0f;
                    }
                    float clampedY;
                    if (mouseY > FigTouchListener.this.videoHeight) {
                        clampedY = FigTouchListener.this.videoHeight;
                    } else {
                        clampedY = mouseY;
                    }
                    FigTouchListener.this.sendMouseAction(clampedX, clampedY, 2, false);
                } else {
                    // With a hidden cursor, the delta is divided by the player zoom and multiplied
                    // by the sensitivity, then sent as a relative move.
                    final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                    float moveX = deltaX;
                    float moveY = deltaY;
                    if (playerView != null) {
                        final float scaleX = playerView.getScaleX();
                        moveX = deltaX / scaleX * FigTouchListener.this.mouseSensitivity;
                        moveY = deltaY / scaleX * FigTouchListener.this.mouseSensitivity;
                    }
                    // A move that truncates to 0 on both axes returns before sendRelativeMove, so
                    // it is not added to the carry-over. For example, 0.8 by 0.6 is dropped
                    // entirely.
                    if ((int) moveX == 0 && (int) moveY == 0) {
                        return;
                    }
                    FigTouchListener.this.sendRelativeMove(moveX, moveY, 2);
                }
            }

            @Override
            public void onMouseMoveTo(final float xRatio, final float yRatio) {
                final float targetX = xRatio * FigTouchListener.this.videoWidth;
                final float targetY = yRatio * FigTouchListener.this.videoHeight;
                // A target within 0.001 of the stored cursor on both axes sends nothing.
                if (Math.abs(targetX - MouseInfoManager.getInstance().getMouseX()) < 0.001f && Math.abs(targetY - MouseInfoManager.getInstance().getMouseY()) < 0.001f) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "无需修改位置,当前位置：%s,%s", MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                    return;
                }
                FigLogManager.INSTANCE.debug("FigTouchListener", "视角移动修改位置,当前位置：%s,%s", MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                // When both ratios are below 0.001, the event is sent at (1, 1) rather than at the
                // origin.
                if (xRatio < 0.001f && yRatio < 0.001f) {
                    FigTouchListener.this.sendMouseAction(1.0f, 1.0f, 2, true);
                    return;
                }
                FigTouchListener.this.sendMouseAction(xRatio * FigTouchListener.this.videoWidth, yRatio * FigTouchListener.this.videoHeight, 2, true);
            }

            // Called from the task posted by LEFT_CLICK. It sends 101 at the captured point.
            public final void releaseLeftButton(final float videoX, final float videoY, final boolean isDown) {
                FigTouchListener.this.sendMouseAction(videoX, videoY, 101, !isDown);
            }

            // Called from the task posted by RIGHT_CLICK. It sends 103 at the captured point.
            public final void releaseRightButton(final float videoX, final float videoY, final boolean isDown) {
                FigTouchListener.this.sendMouseAction(videoX, videoY, 103, !isDown);
            }
        });
    }


    /**
     * Maps the button state and direction to an action: 1 gives 100/101, 2 gives 102/103, 8 gives
     * 104/105 and 16 gives 106/107. Any other state stays at 2. The event is sent as from a
     * peripheral, so mouseClickType is ignored.
     */
    @Override
    public void actionByMousePeripherals(boolean isDown, int actionState) {
        int action = 2;
        if (actionState == 1) {
            if (isDown) {
                action = 100;
            } else {
                action = 101;
            }
        } else if (actionState == 2) {
            if (isDown) {
                action = 102;
            } else {
                action = 103;
            }
        } else if (actionState == 8) {
            if (isDown) {
                action = 104;
            } else {
                action = 105;
            }
        } else if (actionState == 16) {
            if (isDown) {
                action = 106;
            } else {
                action = 107;
            }
        }
        // With the cursor hidden, the button event carries (0, 0) instead of the stored position.
        final float mouseX = MouseInfoManager.getInstance().isMouseVisible() ? MouseInfoManager.getInstance().getMouseX() : 0.0f;
        final float mouseY = MouseInfoManager.getInstance().isMouseVisible() ? MouseInfoManager.getInstance().getMouseY() : 0.0f;
        this.sendMouseAction(mouseX, mouseY, action, false, true);
    }

    /**
     * Not marked as from a peripheral, so sendMouseEvent routes the buttons by mouseClickType.
     */
    public final void sendMouseAction(float x, float y, int action, boolean keepPosition) {
        this.sendMouseAction(x, y, action, keepPosition, false);
    }

    /**
     * When keepPosition is false any running control in MouseInfoManager is interrupted first. The
     * event is sent before the stored position is updated. The stored position is notified to the
     * listener only when keepPosition is false.
     */
    public final void sendMouseAction(float x, float y, int action, boolean keepPosition, boolean fromPeripheral) {
        if (!keepPosition) {
            MouseInfoManager.getInstance().perspectiveControlCenter();
        }
        this.sendMouseMove(x, y, action, fromPeripheral);
        this.updateMousePosition(x, y, !keepPosition);
    }

    /**
     * 绝对的就移动一次
     **/
    public final void sendMouseMove(float x, float y, int action) {
        this.sendMouseMove(x, y, action, false);
    }

    /**
     * Absolute move. It zeroes the carry-over so leftover fractions do not add to the next
     * relative move, sets zero deltas, and does not touch the stored cursor.
     */
    public final void sendMouseMove(float x, float y, int action, boolean fromPeripheral) {
        this.accumulatedDeltaX = 0;
        this.accumulatedDeltaY = 0;
        this.mouseEvent.setCurrentX(x);
        this.mouseEvent.setCurrentY(y);
        this.mouseEvent.setDeltaX(0.0f);
        this.mouseEvent.setDeltaY(0.0f);
        this.sendMouseEvent(action, fromPeripheral);
    }

    public final void sendRelativeMove(float deltaX, float deltaY, int action) {
        this.sendRelativeMove(deltaX, deltaY, action, false);
    }

    /**
     * 相对的连续移动
     */
    public final void sendRelativeMove(float deltaX, float deltaY, int action, boolean fromPeripheral) {
        // Only action 2 uses the carry-over. For example, two deltas of 0.6 first give 0.6, which
        // sends nothing, then 1.2, which sends 1 and keeps 0.2. Other actions send the raw deltas,
        // including 0, which is how press and release without movement are sent.
        if (action == 2) {
            this.accumulatedDeltaX = this.accumulatedDeltaX + deltaX;
            this.accumulatedDeltaY = this.accumulatedDeltaY + deltaY;
            final int wholeDeltaX = (int) this.accumulatedDeltaX;
            final int wholeDeltaY = (int) this.accumulatedDeltaY;
            if (wholeDeltaX == 0 && wholeDeltaY == 0) {
                return;
            }
            this.accumulatedDeltaX -= wholeDeltaX;
            this.accumulatedDeltaY -= wholeDeltaY;
            deltaX = wholeDeltaX;
            deltaY = wholeDeltaY;
        }
        // Absolute fields are zeroed; the motion travels only in the deltas.
        this.mouseEvent.setCurrentX(0.0f);
        this.mouseEvent.setCurrentY(0.0f);
        this.mouseEvent.setDeltaX(deltaX);
        this.mouseEvent.setDeltaY(deltaY);
        this.sendMouseEvent(action, fromPeripheral);
    }

    /**
     * Stamps the action and the current wall-clock time on the shared event, then routes it. The
     * same object is changed on every send, so its fields hold only the latest call.
     */
    public final void sendMouseEvent(final int action, final boolean fromPeripheral) {
        this.mouseEvent.setAction(action);
        this.mouseEvent.setTime(System.currentTimeMillis());
        // Peripheral events always use Left then Right, whatever click type is set.
        if (fromPeripheral) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "sendMouseEvent->peripheral, action=%s", action);
            FigMouseControlManager.INSTANCE.touchEventMouseEvent(this.mouseEvent, FigTouchToMouse.Left, FigTouchToMouse.Right);
        } else if (this.mouseClickType == 0) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "sendMouseEvent->left click");
            FigMouseControlManager.INSTANCE.touchEventMouseEvent(this.mouseEvent, FigTouchToMouse.Left, FigTouchToMouse.Right);
        } else if (this.mouseClickType == 1) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "sendMouseEvent->right click");
            FigMouseControlManager.INSTANCE.touchEventMouseEvent(this.mouseEvent, FigTouchToMouse.Right, FigTouchToMouse.Left);
        } else {
            FigLogManager.INSTANCE.debug("FigTouchListener", "sendMouseEvent->禁用鼠标点击模式");
            FigMouseControlManager.INSTANCE.touchEventMouseEvent(this.mouseEvent, FigTouchToMouse.None, FigTouchToMouse.None);
        }
    }

    /**
     * The margins are half the size difference between the view and the video. For example,
     * touchWidth 1920 with videoWidth 1600 gives 160. The boolean passed on is true only when both
     * widths are positive.
     */
    public final void updateMousePosition(final float x, final float y, final boolean updatePosition) {
        if (this.touchActionListener != null) {
            MouseInfoManager.getInstance().setMouseInfo(x, y, this.touchWidth > 0 && this.videoWidth > 0, (this.touchWidth - this.videoWidth) * 1.0f / 2.0f, (this.touchHeight - this.videoHeight) * 1.0f / 2.0f, updatePosition);
            if (updatePosition) {
                this.notifyPositionChange(x, y);
            }
        }
    }

    /**
     * Attaching a listener tries to centre the cursor, then replays the cached cursor image, size
     * and visibility, so a listener set after data has arrived still gets the current state.
     */
    public void setTouchActionListener(IFigTouchActionListener touchActionListener) {
        FigLogManager.INSTANCE.info("FigTouchListener", "setTouchActionListener:" + touchActionListener);
        this.touchActionListener = touchActionListener;
        this.resetMousePosition();
        if (this.touchActionListener != null) {
            if (this.cursorData != null) {
                this.touchActionListener.onMousePNGChange(this.cursorData.getCursorImageData().toByteArray());
                // The size is scaled from the cloud resolution to the video. For example, width
                // 32, video 1600 and resolution 1920 give 32·1600/1920.
                this.touchActionListener.onMouseSizeChange(this.videoWidth * this.cursorData.getWidth() / this.getResolutionWidth(), this.videoHeight * this.cursorData.getHeight() / this.getResolutionHeight());
                final boolean visible = this.cursorData.getVisible() == 1;
                MouseInfoManager.getInstance().setCloudCursorVisible(visible);
                this.touchActionListener.onMouseVisibleChange(visible);
            }
        }
    }

    /**
     * With pivot 0, valid translation runs from (1 - scale)·height up to 0. For example, height
     * 1080 at scale 2 allows -1080 to 0. The extra video rule applies only when clampToVideo is
     * true.
     */
    public final void clampTranslationY(final View view, float translationY, final boolean clampToVideo) {
        if (view != null) {
            final float minTranslation = (1.0f - view.getScaleY()) * view.getHeight();
            float clampedY = translationY;
            if (clampedY > 0.0f) {
                clampedY = 0.0f;
            } else if (clampedY < minTranslation) {
                clampedY = minTranslation;
            }
            if (clampToVideo) {
                // 判断超放过头问题，Y轴
                final float scaleX = view.getScaleX();
                // barSize is the scaled bar size on one side, e.g. (1080 - 900) / 2 * 2 = 180 at
                // scale 2.
                final float barSize = (view.getHeight() - this.videoHeight) * 1.0f / 2.0f * scaleX;
                // The bar rule needs the zoom to at least fill the view with video. For example, a
                // 1920×1080 view with 1600×900 video needs scale 1.2 or more.
                if (scaleX >= Math.max(view.getWidth() * 1.0f / this.videoWidth, view.getHeight() * 1.0f / this.videoHeight)) {
                    // Once the top bar has been panned out of view, a pan back is stopped at its
                    // edge; the next branch does the same for the bottom bar.
                    if (view.getTranslationY() <= -barSize && clampedY >= -barSize) {
                        clampedY = -barSize;
                    } else if (view.getTranslationY() >= minTranslation + barSize && clampedY <= minTranslation + barSize) {
                        clampedY = minTranslation + barSize;
                    }
                }
            }
            view.setTranslationY(clampedY);
            KLog.debug("FigTouchListener", "setTranslationY: " + clampedY);
        }
    }

    /**
     * Horizontal twin of clampTranslationY. It uses the width, and barSize is (width - videoWidth)
     * / 2 × scale.
     */
    public final void clampTranslationX(final View view, float translationX, final boolean clampToVideo) {
        if (view != null) {
            final float minTranslation = (1.0f - view.getScaleX()) * view.getWidth();
            float clampedX = translationX;
            if (clampedX > 0.0f) {
                clampedX = 0.0f;
            } else if (clampedX < minTranslation) {
                clampedX = minTranslation;
            }
            if (clampToVideo) {
                // 判断超放过头问题，X轴
                final float scaleX = view.getScaleX();
                final float barSize = (view.getWidth() - this.videoWidth) * 1.0f / 2.0f * scaleX;
                if (scaleX >= Math.max(view.getWidth() * 1.0f / this.videoWidth, view.getHeight() * 1.0f / this.videoHeight)) {
                    if (view.getTranslationX() <= -barSize && clampedX >= -barSize) {
                        clampedX = -barSize;
                    } else if (view.getTranslationX() >= minTranslation + barSize && clampedX <= minTranslation + barSize) {
                        clampedX = minTranslation + barSize;
                    }
                }
            }
            view.setTranslationX(clampedX);
        }
    }

    /**
     * Linear map of a 0–100 percent onto [min, max]; 50 on 0.5–5.5 gives 3.0. Values outside 0–100
     * are not clamped.
     */
    public final float mapPercentToRange(final int percent, final float min, final float max) {
        return percent / 100.0f * (max - min) + min;
    }

    /**
     * Scales about a point (focusX, focusY) with pivot 0. The point is first mapped to unscaled view
     * coordinates, then translation is picked so that point stays under the fingers, then clamped
     * without the video-edge rule. Nothing changes if the view is already at scale.
     */
    public final void applyScaleAroundPoint(final View view, final float scale, final float focusX, final float focusY) {
        if (view == null) {
            return;
        }
        if (view.getScaleX() != scale || view.getScaleY() != scale) {
            float localX = view.getX();
            float localY = view.getY();
            float oldScale = view.getScaleX();
            // Focus point in unscaled view coordinates. For example, a view at x 0 with scale 1
            // and focus 500 gives local 500.
            localX = (focusX - localX) / oldScale;
            localY = (focusY - localY) / oldScale;
            view.setPivotX(0.0f);
            view.setPivotY(0.0f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Translation is focus - scale·local. At scale 2 this is 500 - 1000 = -500, and 2·500
            // - 500 = 500 keeps the point under the fingers.
            this.clampTranslationX(view, localX * (1.0f - scale) + (focusX - localX), false);
            this.clampTranslationY(view, (1.0f - scale) * localY + (focusY - localY), false);
        }
    }

    /**
     * Centres the cursor, at most once per layout as reported by MouseInfoManager, and only when
     * all four sizes are nonzero and a player view exists. For example, video 1600×900 gives (800,
     * 450).
     */
    public final void resetMousePosition() {
        if (!MouseInfoManager.getInstance().isFirstLayout()) {
            return;
        }
        if (this.videoHeight == 0 || this.videoWidth == 0 || this.touchHeight == 0 || this.touchWidth == 0 || FigGamingRoomPlayerScaler.INSTANCE.getPlayerView() == null) {
            return;
        }
        // Marks layout done before the centring is stored and notified.
        MouseInfoManager.getInstance().onLayoutDone();
        final float centerX = this.videoWidth / 2.0f;
        final float centerY = this.videoHeight / 2.0f;
        MouseInfoManager.getInstance().setMouseInfo(centerX, centerY, this.touchWidth > 0 && this.videoWidth > 0, (this.touchWidth - this.videoWidth) * 1.0f / 2.0f, (this.touchHeight - this.videoHeight) * 1.0f / 2.0f, true);
        this.notifyPositionChange(centerX, centerY);
    }

    /**
     * Sends nothing until cloud cursor data has arrived. The distances are subtracted, so a
     * positive distance moves the cursor toward smaller coordinates.
     */
    @Override
    public void moveByMousePeripherals(float distanceX, float distanceY, int buttonState) {
        if (this.cursorData == null) {
            return;
        }
        // Same button mapping as mapButtonDownAction.
        int action = 2;
        if (buttonState == 1) {
            action = 100;
        } else if (buttonState == 2) {
            action = 102;
        } else if (buttonState == 8) {
            action = 104;
        } else if (buttonState == 16) {
            action = 106;
        }
        if (MouseInfoManager.getInstance().isMouseVisible()) {
            // For example, a cursor at 800 with distanceX 10 and sensitivity 2 moves to 780,
            // clamped to 0..videoWidth.
            float mouseX = MouseInfoManager.getInstance().getMouseX() - distanceX * this.mouseSensitivity;
            if (mouseX < 0.0f) {
                mouseX = 0.0f;
            } else if (mouseX > this.videoWidth) {
                mouseX = this.videoWidth;
            }
            float mouseY = MouseInfoManager.getInstance().getMouseY() - distanceY * this.mouseSensitivity;
            if (mouseY < 0.0f) {
                mouseY = 0.0f;
            } else if (mouseY > this.videoHeight) {
                mouseY = this.videoHeight;
            }
            this.sendMouseAction(mouseX, mouseY, action, false, true);
        } else {
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                final float scaleX = playerView.getScaleX();
                distanceX = distanceX / scaleX * this.mouseSensitivity;
                distanceY = distanceY / scaleX * this.mouseSensitivity;
            }
            // A hidden-cursor move is sent only if some axis truncates to a nonzero value, and
            // then it is negated and sent as from a peripheral.
            if ((int) distanceX != 0 || (int) distanceY != 0) {
                this.sendRelativeMove(-distanceX, -distanceY, action, true);
            }
        }
    }

    /**
     * Moves the cursor straight to the touch point with the down action of the held button. It
     * acts only when cloud cursor data exists and the cursor is visible.
     */
    public void moveCursorToTouch(float posX, float posY, int buttonState) {
        if (this.cursorData != null && MouseInfoManager.getInstance().isMouseVisible()) {
            final float[] convertToVideoCoords = this.convertToVideoCoords(posX, posY);
            // Null comes only in touch mode for a point outside the video, and such a point is
            // ignored.
            if (convertToVideoCoords == null) {
                return;
            }
            float videoX = convertToVideoCoords[0];
            if (videoX < 0.0f) {
                videoX = 0.0f;
            } else if (videoX > this.videoWidth) {
                videoX = this.videoWidth;
            }
            float videoY = convertToVideoCoords[1];
            if (videoY < 0.0f) {
                videoY = 0.0f;
            } else if (videoY > this.videoHeight) {
                videoY = this.videoHeight;
            }
            this.sendMouseAction(videoX, videoY, this.mapButtonDownAction(buttonState), false, true);
        }
    }

    // 外设按键转换为按下动作
    public final int mapButtonDownAction(int buttonState) {
        // States other than 1, 2, 8 or 16, including combinations such as 3, return 2.
        if (buttonState == 1) {
            return 100;
        }
        if (buttonState == 2) {
            return 102;
        }
        if (buttonState == 8) {
            return 104;
        }
        if (buttonState == 16) {
            return 106;
        }
        return 2;
    }

    /**
     * Turns a video-space cursor point into the view-space top-left of the cursor image. It adds
     * the letterbox margin and subtracts the hot spot scaled from the cloud resolution. The result
     * is truncated to int.
     */
    public final void notifyPositionChange(float x, float y) {
        final float widthRatio = this.videoWidth * 1.0f / this.getResolutionWidth();
        final float heightRatio = this.videoHeight * 1.0f / this.getResolutionHeight();
        final float marginX = (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
        final float marginY = (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
        final float spotX = (this.cursorData == null) ? 0.0f : (float) this.cursorData.getSpotX();
        final float spotY = (this.cursorData == null) ? 0.0f : (float) this.cursorData.getSpotY();
        // For example, with video 1600 inside a 1920 view, resolution 1920, x 800 and spotX 6, the
        // result is 800 + 160 - 6·0.833, about 955. Points past videoWidth - 10 are first pulled
        // back to it.
        x = Math.min(x, this.videoWidth - 10) + marginX - spotX * widthRatio;
        y = Math.min(y, this.videoHeight - 10) + marginY - spotY * heightRatio;
        if (this.touchActionListener != null) {
            this.touchActionListener.onMousePositionChange((int) x, (int) y);
        }
    }

    /**
     * Places the cursor at a position given in cloud-resolution coordinates. For example, cloud x
     * 960 with resolution 1920 and video 1600 gives 800. It does nothing without cursor data, with
     * any zero size, or without a player view.
     */
    public final void syncCursorPosition(final float cloudX, final float cloudY) {
        if (this.cursorData == null || this.videoHeight == 0 || this.videoWidth == 0 || this.touchHeight == 0 || this.touchWidth == 0 || FigGamingRoomPlayerScaler.INSTANCE.getPlayerView() == null) {
            return;
        }
        final float widthRatio = this.videoWidth * 1.0f / this.getResolutionWidth();
        final float heightRatio = this.videoHeight * 1.0f / this.getResolutionHeight();
        final float marginX = (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
        final float marginY = (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
        final MouseInfoManager manager = MouseInfoManager.getInstance();
        final float videoX = cloudX * widthRatio;
        final float videoY = cloudY * heightRatio;
        manager.setMouseInfo(videoX, videoY, this.touchWidth > 0 && this.videoWidth > 0, marginX, marginY, true);
        this.notifyPositionChange(videoX, videoY);
    }

    /**
     * Forwards finger velocity as right-stick input, but only in single mode and outside
     * keyboard-mouse mode.
     */
    @Override
    public void onCalculateVelocity(float x, float y, float xVelocity, float yVelocity) {
        if (!this.isSingleMode()) {
            return;
        }
        if (this.isKeyboardMouseMode()) {
            return;
        }
        if (this.touchActionListener != null) {
            this.touchActionListener.onRightJoyStickDelta(x, y, xVelocity, yVelocity);
        }
    }

    /**
     * Acts only in keyboard-mouse mode. It records the offset from the cursor to the finger and,
     * in touch mode, moves the cursor to the finger. When the conversion returns null, the offset
     * uses the raw screen coordinates.
     */
    @Override
    public void onFirstDown(final float posX, final float posY) {
        if (!this.isKeyboardMouseMode()) {
            return;
        }
        float[] convertToVideoCoords;
        if ((convertToVideoCoords = this.convertToVideoCoords(posX, posY)) != null) {
            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
            if (this.isTouchMode()) {
                this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 2, false);
            }
        } else {
            this.offsetX = posX - MouseInfoManager.getInstance().getMouseX();
            this.offsetY = posY - MouseInfoManager.getInstance().getMouseY();
        }
        // Read after the optional move. In touch mode, with a listener set, this equals the
        // finger's video point.
        this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
        this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
        this.firstDownPending = true;
    }

    /**
     * In double mode, pans the player view by the finger delta with the bar rule on, then reports
     * the new translation and scale. It returns true in every mode.
     */
    @Override
    public boolean onPositionChange(float dx, float dy) {
        if (this.isDoubleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "onPositionChange->dx:%s,dy:%s", dx, dy);
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                this.clampTranslationX(playerView, playerView.getTranslationX() + dx, true);
                this.clampTranslationY(playerView, playerView.getTranslationY() + dy, true);
            }
            if (this.touchActionListener != null && playerView != null) {
                this.touchActionListener.onMouseScaleAndTranslation(playerView.getTranslationX(), playerView.getTranslationY(), playerView.getScaleX());
            }
        }
        return true;
    }

    /**
     * Multiplies the current zoom by the gesture factor and clamps the result to 1..5. For
     * example, 4 × 1.5 = 6 becomes 5. It returns -1 outside double mode or without a player view.
     */
    @Override
    public float onScaleChange(final float scale, final float centerX, final float centerY) {
        if (this.isDoubleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "onScaleChange->scale:%s,centerX:%s,centerY:%s", scale, centerX, centerY);
            float newScale = -1.0f;
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                float clampedScale;
                newScale = (clampedScale = playerView.getScaleX() * scale);
                if (newScale < 1.0f) {
                    clampedScale = 1.0f;
                } else if (newScale > 5.0f) {
                    clampedScale = 5.0f;
                }
                this.applyScaleAroundPoint(playerView, newScale = clampedScale, centerX, centerY);
            }
            if (this.touchActionListener != null && playerView != null) {
                this.touchActionListener.onMouseScaleAndTranslation(playerView.getTranslationX(), playerView.getTranslationY(), playerView.getScaleX());
                if (newScale >= 1.0f) {
                    this.touchActionListener.onScaleChange(newScale);
                }
                return newScale;
            }
            return newScale;
        }
        return -1.0f;
    }

    /**
     * over set clears the stored point to the MIN_VALUE marker; otherwise the point is kept for
     * saveCursorInfo.
     */
    @Override
    public void onWhole(final float posX, final float posY, final boolean over) {
        if (over) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "reset onWhole data");
            this.wholeY = Integer.MIN_VALUE;
            this.wholeX = Integer.MIN_VALUE;
        } else {
            this.wholeX = posX;
            this.wholeY = posY;
        }
    }

    /**
     * Single mode only. In keyboard-mouse mode the tap must map to a video point; touch mode
     * clicks at the finger, and mouse mode clicks at the cursor. Outside keyboard-mouse mode the
     * click goes to the cursor without any mapping. A hidden cursor gets a press and release with
     * no movement.
     */
    @Override
    public void onWholeClick(float posX, float posY) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "onWholeClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, posX, posY);
        if (this.isKeyboardMouseMode()) {
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(posX, posY)) != null) {
                if (this.isTouchMode()) {
                    this.sendLeftClickAt(convertToVideoCoords[0], convertToVideoCoords[1]);
                } else if (this.cursorData != null) {
                    if (MouseInfoManager.getInstance().isMouseVisible()) {
                        this.sendLeftClickAt(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                    } else {
                        this.sendClickReset(false);
                    }
                }
            }
        } else if (this.cursorData != null) {
            if (MouseInfoManager.getInstance().isMouseVisible()) {
                this.sendLeftClickAt(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
            } else {
                this.sendClickReset(false);
            }
        }
    }

    /**
     * Sends action 7 when rightButton is true and 1 when it is false, with zero movement.
     */
    public final void sendRightRelease(boolean rightButton) {
        this.sendRelativeMove(0.0f, 0.0f, rightButton ? 7 : 1);
    }

    /**
     * Press and then, after the key repeat delay, release with zero movement: 6/7 when rightButton is
     * true, 0/1 otherwise.
     */
    public final void sendClickReset(final boolean rightButton) {
        this.sendRelativeMove(0.0f, 0.0f, rightButton ? 6 : 0);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendRightRelease(rightButton), ViewConfiguration.getKeyRepeatDelay());
    }

    /**
     * Sends 0 at once and 1 after the key repeat delay, both at the same point, and each one
     * updates and notifies the stored cursor.
     */
    public final void sendLeftClickAt(final float x, final float y) {
        this.sendMouseAction(x, y, 0, false);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendLeftPress(x, y), ViewConfiguration.getKeyRepeatDelay());
    }

    public final void sendLeftPress(float x, float y) {
        this.sendMouseAction(x, y, 1, false);
    }

    /**
     * Same pattern as sendLeftClickAt, with actions 6 and then 7.
     */
    public final void sendRightClickAt(final float x, final float y) {
        this.sendMouseAction(x, y, 6, false);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendRightPress(x, y), ViewConfiguration.getKeyRepeatDelay());
    }

    public final void sendRightPress(float x, float y) {
        this.sendMouseAction(x, y, 7, false);
    }

    /**
     * Flings are ignored.
     */
    @Override
    public void onlyFling(final float posX, final float posY) {
    }

    /**
     * Single mode and keyboard-mouse mode only. Touch mode drags with action 100 at the finger.
     * Mouse mode moves a visible cursor relative to the finger, or sends relative deltas when the
     * cursor is hidden.
     */
    @Override
    public void onlyMoveMouse(float x, float y, final float distanceX, final float distanceY, final float xVelocity, final float yVelocity) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "onlyMoveMouse->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, x, y);
        if (this.isKeyboardMouseMode()) {
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(x, y)) != null) {
                if (this.isTouchMode()) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "TOUCH MODE");
                    // The first move after a down first replays the anchor with 100, so the drag
                    // starts where the finger went down.
                    if (this.firstDownPending) {
                        this.firstDownPending = false;
                        this.sendMouseAction(this.lastMouseX, this.lastMouseY, 100, false);
                    }
                    this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 100, false);
                } else if (this.cursorData != null) {
                    if (MouseInfoManager.getInstance().isMouseVisible()) {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=true");
                        // For example, lastMouseX 800 and offsetX 100 (finger at 900 on down) with
                        // the finger now at 930 and sensitivity 2 give (930 - 100 - 800)·2 + 800 =
                        // 860.
                        float cursorX = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                        float clampedX;
                        float clampedY;
                        if (cursorX < 0.0f || cursorX > this.videoWidth) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                            // At an edge, the anchor and offset move to the current cursor so the
                            // next move starts fresh from there, and this move is clamped.
                            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                            this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                            if (cursorX < 0.0f) {
                                clampedX = 0.0f;
                            } else {
                                clampedX = cursorX;
                                if (cursorX > this.videoWidth) {
                                    clampedX = this.videoWidth;
                                }
                            }
                        } else {
                            clampedX = cursorX;
                        }
                        float cursorY;
                        if ((cursorY = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || cursorY > this.videoHeight) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                            this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                            if (cursorY < 0.0f) {
                                clampedY = 0.0f;
                            } else {
                                clampedY = cursorY;
                                if (cursorY > this.videoHeight) {
                                    clampedY = this.videoHeight;
                                }
                            }
                        } else {
                            clampedY = cursorY;
                        }
                        this.sendMouseAction(clampedX, clampedY, 2, false);
                    } else {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                        // The callback's x and y are reused here to hold the zoom-scaled
                        // distances, which are negated and go through the action-2 carry-over.
                        x = distanceX;
                        y = distanceY;
                        if (playerView != null) {
                            final float scaleX = playerView.getScaleX();
                            x = distanceX / scaleX * this.mouseSensitivity;
                            y = distanceY / scaleX * this.mouseSensitivity;
                        }
                        if ((int) x == 0 && (int) y == 0) {
                            return;
                        }
                        this.sendRelativeMove(-x, -y, 2);
                    }
                }
            }
        }
    }

    /**
     * Single mode only, with no keyboard-mouse or cursor-data check. The distances are divided by
     * the zoom on both branches, and the visible branch subtracts them from the stored cursor with
     * clamping.
     */
    @Override
    public void onlyMoveMouseOnGamepad(float posX, float posY, float distanceX, float distanceY, final float xVelocity, final float yVelocity) {
        if (!this.isSingleMode()) {
            return;
        }
        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
        if (playerView != null) {
            final float scaleX = playerView.getScaleX();
            distanceX = distanceX / scaleX * this.mouseSensitivity;
            distanceY = distanceY / scaleX * this.mouseSensitivity;
        }
        if ((int) distanceX == 0 && (int) distanceY == 0) {
            return;
        }
        if (MouseInfoManager.getInstance().isMouseVisible()) {
            float mouseX;
            if ((mouseX = MouseInfoManager.getInstance().getMouseX() - distanceX) < 0.0f) {
                mouseX = 0.0f;
            } else if (mouseX > this.videoWidth) {
                mouseX = this.videoWidth;
            }
            float mouseY;
            if ((mouseY = MouseInfoManager.getInstance().getMouseY() - distanceY) < 0.0f) {
                mouseY = 0.0f;
            } else if (mouseY > this.videoHeight) {
                mouseY = this.videoHeight;
            }
            this.sendMouseAction(mouseX, mouseY, 2, false);
        } else {
            this.sendRelativeMove(-distanceX, -distanceY, 2);
        }
    }

    /**
     * Clearing the cursor data makes the mouse-mode branches send nothing until saveCursorInfo
     * runs again. The carry-over is zeroed and the listener is told the cursor is hidden.
     */
    public void hideCursor() {
        this.cursorData = null;
        this.accumulatedDeltaX = 0.0f;
        this.accumulatedDeltaY = 0.0f;
        if (this.touchActionListener != null) {
            this.touchActionListener.onMouseVisibleChange(false);
        }
    }

    /**
     * Undoes the player view's translation and zoom, then subtracts the letterbox margins. For
     * example, view x -500, scale 2, touch 700 and margin 160 give (700 + 500)/2 - 160 = 440. The
     * horizontal zoom is used for both axes.
     */
    public final float[] convertToVideoCoords(float touchX, float touchY) {
        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
        float videoX = touchX;
        float videoY = touchY;
        if (playerView != null) {
            final float x = playerView.getX();
            final float y = playerView.getY();
            final float scaleX = playerView.getScaleX();
            final float mappedX = (touchX - x) / scaleX - (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
            final float mappedY = (touchY - y) / scaleX - (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
            // Points outside the video return null in touch mode. In other modes they are returned
            // unclamped and the callers clamp them. Without a player view the raw touch values
            // come back.
            if (mappedX < 0.0f || mappedX > this.videoWidth || mappedY < 0.0f || mappedY > this.videoHeight) {
                if (this.isTouchMode()) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "no use point");
                    return null;
                }
                FigLogManager.INSTANCE.debug("FigTouchListener", "smaller or larger point x=%s y=%s", Float.valueOf(mappedX), Float.valueOf(mappedY));
            }
            videoX = mappedX;
            videoY = mappedY;
        }
        return new float[]{videoX, videoY};
    }

    /**
     * Single mode and keyboard-mouse mode only. Every call marks the long click as moved, even
     * when the point cannot be mapped. Moves are sent with action 3, after one pending start point
     * sent by sendMouseMove, which leaves the stored cursor as it is.
     */
    @Override
    public void longClickMoveMouse(float x, float y, float distanceX, float distanceY, float xVelocity, float yVelocity) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "longClickMoveMouse->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, x, y);
        if (this.isKeyboardMouseMode()) {
            this.longClickMoved = true;
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(x, y)) != null) {
                if (this.isTouchMode()) {
                    if (this.pendingLongClick) {
                        this.pendingLongClick = false;
                        this.sendMouseMove(this.longClickX, this.longClickY, 3);
                    }
                    this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 3, false);
                } else if (this.cursorData != null) {
                    if (MouseInfoManager.getInstance().isMouseVisible()) {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=true");
                        // Same anchor-and-offset formula and edge re-anchoring as onlyMoveMouse.
                        float cursorX = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                        float clampedX;
                        float clampedY;
                        if (cursorX < 0.0f || cursorX > this.videoWidth) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                            this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                            if (cursorX < 0.0f) {
                                clampedX = 0.0f;
                            } else {
                                clampedX = cursorX;
                                if (cursorX > this.videoWidth) {
                                    clampedX = this.videoWidth;
                                }
                            }
                        } else {
                            clampedX = cursorX;
                        }
                        float cursorY;
                        if ((cursorY = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || cursorY > this.videoHeight) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                            this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                            if (cursorY < 0.0f) {
                                clampedY = 0.0f;
                            } else {
                                clampedY = cursorY;
                                if (cursorY > this.videoHeight) {
                                    clampedY = this.videoHeight;
                                }
                            }
                        } else {
                            clampedY = cursorY;
                        }
                        if (this.pendingLongClick) {
                            this.pendingLongClick = false;
                            // In mouse mode, the start point sent is the stored cursor rather than
                            // the press point.
                            this.sendMouseMove(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY(), 3);
                        }
                        this.sendMouseAction(clampedX, clampedY, 3, false);
                    } else {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                        x = distanceX;
                        y = distanceY;
                        if (playerView != null) {
                            final float scaleX = playerView.getScaleX();
                            x = distanceX / scaleX * this.mouseSensitivity;
                            y = distanceY / scaleX * this.mouseSensitivity;
                        }
                        // A move that is zero on both axes sends nothing.
                        if (x == 0.0f && y == 0.0f) {
                            return;
                        }
                        // Action 3 skips the carry-over, so fractional deltas go out as they are.
                        this.sendRelativeMove(-x, -y, 3);
                    }
                }
            }
        }
    }

    /**
     * Stores the sizes, tries the one-time centring and rescales the cursor image. It then
     * observes click type and sensitivity from the top activity's view model, and isTouchMode
     * depends on that view model.
     */
    @Override
    public void initTouchConfig(final int touchWidth, final int touchHeight, final int videoWidth, final int videoHeight) {
        final FigLogManager instance = FigLogManager.INSTANCE;
        final StringBuilder append = new StringBuilder().append("initTouchConfig: touchWidth = ").append(touchWidth).append(", touchHeight = ").append(touchHeight).append(", videoWidth = ").append(videoWidth).append(", videoHeight = ").append(videoHeight);
        instance.info("FigTouchListener", append.toString());
        this.touchWidth = touchWidth;
        this.touchHeight = touchHeight;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.resetMousePosition();
        if (this.touchActionListener != null && this.cursorData != null) {
            this.touchActionListener.onMouseSizeChange(this.videoWidth * this.cursorData.getWidth() / this.getResolutionWidth(), this.videoHeight * this.cursorData.getHeight() / this.getResolutionHeight());
        }
        // If the top activity is not a FragmentActivity, viewModel stays unset and isTouchMode
        // returns false.
        final Context topActivity = FigLifecycleManager.INSTANCE.getGStack().topActivity();
        if (topActivity instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) topActivity;
            (this.viewModel = new ViewModelProvider(fragmentActivity).get(FigGamingRoomViewModel.class)).getMouseClickType().observe(fragmentActivity, this::onMouseClickTypeChanged);
            this.viewModel.getMouseSensitivity().observe(fragmentActivity, this::onMouseSensitivityChanged);
        }
    }

    /**
     * In single mode with keyboard-mouse mode, arms a fresh long click by clearing the moved flag
     * and setting the pending start.
     */
    @Override
    public void startLongClick(final float posX, final float posY) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "startLongClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, posX, posY);
            if (this.isKeyboardMouseMode()) {
                this.longClickMoved = false;
                this.pendingLongClick = true;
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(posX, posY)) != null && this.isTouchMode()) {
                    this.longClickX = convertToVideoCoords[0];
                    this.longClickY = convertToVideoCoords[1];
                }
            }
        }
        // The listener hears of the long press in keyboard-mouse mode even when the mode guard
        // above skipped the arming.
        if (FigControlConfigManager.INSTANCE.isKeyboardMouseMode() && this.touchActionListener != null) {
            this.touchActionListener.onLongClick(posX, posY);
        }
    }

    /**
     * A long click without movement becomes a right click: 6 and then 7, at the finger, at the
     * cursor, or with no movement. After movement, action 5 ends the drag at the finger or at the
     * dragged cursor.
     */
    @Override
    public void stopLongClick(float posX, float posY) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "stopLongClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, posX, posY);
            if (this.isKeyboardMouseMode()) {
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(posX, posY)) != null) {
                    if (!this.longClickMoved) {
                        if (this.isTouchMode()) {
                            this.sendRightClickAt(convertToVideoCoords[0], convertToVideoCoords[1]);
                        } else if (this.cursorData != null) {
                            if (MouseInfoManager.getInstance().isMouseVisible()) {
                                this.sendRightClickAt(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                            } else {
                                FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                                this.sendClickReset(true);
                            }
                        }
                    } else if (this.isTouchMode()) {
                        this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 5, false);
                    } else if (this.cursorData != null) {
                        if (MouseInfoManager.getInstance().isMouseVisible()) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=true");
                            float cursorX = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                            float clampedX;
                            float cursorY;
                            float clampedY;
                            if (cursorX < 0.0f || cursorX > this.videoWidth) {
                                FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                                this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                                this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                                if (cursorX < 0.0f) {
                                    clampedX = 0.0f;
                                } else {
                                    clampedX = cursorX;
                                    if (cursorX > this.videoWidth) {
                                        clampedX = this.videoWidth;
                                    }
                                }
                            } else {
                                clampedX = cursorX;
                            }
                            if ((cursorY = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || cursorY > this.videoHeight) {
                                FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                                this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                                this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                                if (cursorY < 0.0f) {
                                    clampedY = 0.0f;
                                } else {
                                    clampedY = cursorY;
                                    if (cursorY > this.videoHeight) {
                                        clampedY = this.videoHeight;
                                    }
                                }
                            } else {
                                clampedY = cursorY;
                            }
                            this.sendMouseAction(clampedX, clampedY, 5, false);
                        } else {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                            this.sendRelativeMove(0.0f, 0.0f, 5);
                        }
                    }
                } else if (this.longClickMoved) {
                    if (this.isTouchMode()) {
                        this.sendMouseAction(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY(), 5, false);
                    } else if (this.cursorData != null) {
                        if (MouseInfoManager.getInstance().isMouseVisible()) {
                            this.sendMouseAction(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY(), 5, false);
                        } else {
                            this.sendRelativeMove(0.0f, 0.0f, 5);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends 101 at the finger, only in single mode, keyboard-mouse mode and touch mode, and only
     * for a point inside the video.
     */
    @Override
    public void stopShortClick(float posX, float posY) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "stopShortClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, posX, posY);
            if (this.isKeyboardMouseMode()) {
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(posX, posY)) != null && this.isTouchMode()) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "TOUCH MODE");
                    this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 101, false);
                }
            }
        }
    }

    public final boolean isKeyboardMouseMode() {
        return FigControlConfigManager.INSTANCE.isKeyboardMouseMode();
    }


    /**
     * Stays false from a switch to double mode until the delayed reset after returning to single
     * mode.
     */
    public final boolean isSingleMode() {
        return this.touchMode == FigTouchMode.SINGLE_MODE && !this.modeSwitched;
    }

    public final boolean isDoubleMode() {
        return this.touchMode == FigTouchMode.DOUBLE_MODE;
    }

    /**
     * Requires the view model. It is false when the cursor is explicitly hidden and pointer mode
     * is explicitly on. Otherwise it is true only when the mouse mode type is 0. The
     * Boolean.equals checks treat null as neither value.
     */
    public final boolean isTouchMode() {
        if (this.viewModel == null) {
            return false;
        }
        if (Boolean.FALSE.equals(FigControlConfigManager.INSTANCE.isCursorVisible()) && Boolean.TRUE.equals(FigControlConfigManager.INSTANCE.isPointerMode())) {
            return false;
        }
        return this.viewModel.getMouseModeType().getValue() != null && this.viewModel.getMouseModeType().getValue() == 0;
    }

    /**
     * Returns true for the first data or a change in visibility, and false for null input. The
     * cloud visibility reaches MouseInfoManager before cursorData is replaced, so the old hot spot
     * can still be compared.
     */
    public boolean saveCursorInfo(final InputControl.CloudCursorDataRes cursorData) {
        if (cursorData == null) {
            return false;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "saveCursorInfo " + cursorData);
        int visibilityChanged = 0;
        if (this.cursorData == null || this.cursorData.getVisible() != cursorData.getVisible()) {
            visibilityChanged = 1;
        }
        int positionChanged = 1;
        // positionChanged is cleared only when both hot-spot coordinates match the old ones.
        if (this.cursorData != null && (this.cursorData.getSpotX() == cursorData.getSpotX() && this.cursorData.getSpotY() == cursorData.getSpotY())) {
            positionChanged = 0;
        }
        final boolean visible = cursorData.getVisible() == 1;
        MouseInfoManager.getInstance().setCloudCursorVisible(visible);
        this.cursorData = cursorData;
        if (this.touchActionListener != null) {
            // Computed after the new cloud visibility has been handed to MouseInfoManager.
            final boolean becameVisible = !MouseInfoManager.getInstance().isMouseVisible() && visible;
            // Outside touch mode, a cursor that becomes visible jumps to the cloud position when
            // the hot spot changed, and the drag anchor is rebuilt from the last whole point and
            // the cursor.
            if (!this.isTouchMode()) {
                if (becameVisible && positionChanged != 0) {
                    this.syncCursorPosition(cursorData.getX(), cursorData.getY());
                }
                if (becameVisible) {
                    if (this.wholeX != Integer.MIN_VALUE && this.wholeY != Integer.MIN_VALUE) {
                        final float[] convertToVideoCoords;
                        if ((convertToVideoCoords = this.convertToVideoCoords(this.wholeX, this.wholeY)) != null) {
                            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                        } else {
                            FigLogManager.INSTANCE.error("FigTouchListener", "why pos is null");
                        }
                    }
                    this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                    this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                }
            }
            this.touchActionListener.onMousePNGChange(cursorData.getCursorImageData().toByteArray());
            // For example, width 32, video 1600 and resolution 1920 give 32·1600/1920 for the
            // cursor image width.
            this.touchActionListener.onMouseSizeChange(cursorData.getWidth() * this.videoWidth / this.getResolutionWidth(), cursorData.getHeight() * this.videoHeight / this.getResolutionHeight());
            this.touchActionListener.onMouseVisibleChange(visible);
        }
        return visibilityChanged != 0;
    }

    /**
     * For example, single to double sets the flag with seq 1, then double to single posts a reset
     * after 200 ms with seq 1. A new single to double within that time makes seq 2, and the stale
     * reset is skipped.
     */
    @Override
    public void setTouchMode(FigTouchMode mode) {
        // 如果从单指切换到双指模式，设置标记
        if (this.touchMode == FigTouchMode.SINGLE_MODE && mode == FigTouchMode.DOUBLE_MODE) {
            this.modeSwitched = true;
            this.modeSwitchSeq++;
        }
        // 如果从双指切换回单指模式，延迟重置标记
        if (this.touchMode == FigTouchMode.DOUBLE_MODE && mode == FigTouchMode.SINGLE_MODE) {
            final int seq = this.modeSwitchSeq;
            FigLifecycleManager.INSTANCE.runOnMainThread(() -> {
                if (seq == this.modeSwitchSeq) {
                    this.resetModeRunnable.run();
                }
            }, 200L);
        }
        this.touchMode = mode;
    }

    public final void resetModeSwitched() {
        this.modeSwitched = false;
    }

    /**
     * Null values are logged and ignored, keeping the previous click type.
     */
    public final void onMouseClickTypeChanged(Integer clickType) {
        FigLogManager.INSTANCE.info("FigTouchListener", "mouse click type change to " + clickType);
        if (clickType != null) {
            this.mouseClickType = clickType;
        }
    }

    /**
     * Maps 0..100 onto sensitivity 0.5..5.5, so 0 gives 0.5 and 100 gives 5.5. Null is ignored.
     */
    public final void onMouseSensitivityChanged(Integer sensitivity) {
        FigLogManager.INSTANCE.info("FigTouchListener", "mouse sensitivity change to " + sensitivity);
        if (sensitivity != null) {
            this.mouseSensitivity = this.mapPercentToRange(sensitivity, 0.5f, 5.5f);
        }
    }

    public final int getResolutionWidth() {
        return resolution[0];
    }

    /**
     * The array is kept as given. The getters read index 0 and 1, so it needs at least two
     * entries.
     */
    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    public final int getResolutionHeight() {
        return resolution[1];
    }
}
