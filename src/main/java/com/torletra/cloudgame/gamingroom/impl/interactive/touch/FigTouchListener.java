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
    public IFigTouchActionListener touchActionListener;
    public float lastMouseX;
    public float lastMouseY;
    public float offsetX;
    public float offsetY;
    public FigTouchMode touchMode = FigTouchMode.SINGLE_MODE;
    // 模式切换标志，从单指切到双指时置位，切回单指后延迟重置
    public boolean modeSwitched = false;
    public Runnable resetModeRunnable = this::resetModeSwitched;
    private int modeSwitchSeq = 0;
    public FigGamingRoomViewModel viewModel;
    public float longClickX;
    public float longClickY;
    public InputControl.CloudCursorDataRes cursorData = null;
    // 长按后，是否有移动操作
    public boolean longClickMoved = false;
    // 长按开始后，首次移动前需先发送起始位置
    public boolean pendingLongClick = false;
    public boolean firstDownPending = false;
    public float wholeX = Integer.MIN_VALUE;
    public float wholeY = Integer.MIN_VALUE;
    // 复用一个事件对象
    public FigGamingRoomEvent mouseEvent = new FigGamingRoomEvent();


    //点击方式，0：左键 1：右键 其他：禁用鼠标点击
    public int mouseClickType = 0;

    //灵敏度
    public float mouseSensitivity = 2.0f;


    public int[] resolution = new int[]{FigGamingRoomAVCodec.INSTANCE.getWidth(), FigGamingRoomAVCodec.INSTANCE.getHeight()};
    public float accumulatedDeltaX;
    public float accumulatedDeltaY;

    /**
     * Cursor events from MouseInfoManager come in as fractions of the video size and are scaled to
     * video pixels here.
     */
    public FigTouchListener() {
        MouseInfoManager.getInstance().setMouseMoveListener(new MouseInfoManager.MouseMoveListener() {
            @Override
            public void onMouseButton(final float f, final float f2, final MouseInfoManager.MouseButtonAction mouseButtonAction, final boolean z) {
                final float n = FigTouchListener.this.videoWidth * f;
                final float n2 = FigTouchListener.this.videoHeight * f2;
                switch (mouseButtonAction) {
                    case LEFT_CLICK: {
                        FigTouchListener.this.sendMouseAction(n, n2, 100, true);
                        // The release comes after the key repeat delay so the press and release
                        // are not merged into one event.
                        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.releaseLeftButton(n, n2, z), ViewConfiguration.getKeyRepeatDelay());
                        break;
                    }
                    case LEFT_MOVE: {
                        FigTouchListener.this.sendMouseAction(n, n2, 2, !z);
                        break;
                    }
                    case RIGHT_CLICK: {
                        // For these buttons a true z means the stored position is not updated or
                        // notified.
                        final boolean b = !z;
                        FigTouchListener.this.sendMouseAction(n, n2, 102, b);
                        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.releaseRightButton(n, n2, z), ViewConfiguration.getKeyRepeatDelay());
                        break;
                    }
                    case RIGHT_DOWN: {
                        FigTouchListener.this.sendMouseAction(n, n2, 102, !z);
                        break;
                    }
                    case RIGHT_UP: {
                        FigTouchListener.this.sendMouseAction(n, n2, 103, !z);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onMouseMove(final float n, final float n2) {
                // A visible cursor moves in absolute video pixels, scaled by sensitivity and
                // clamped to the video. A hidden cursor sends a relative move, divided by view
                // scale so zooming does not speed it up.
                if (MouseInfoManager.getInstance().isMouseVisible()) {
                    float n3 = MouseInfoManager.getInstance().getMouseX() + n * FigTouchListener.this.mouseSensitivity;
                    float n5 = MouseInfoManager.getInstance().getMouseY() + n2 * FigTouchListener.this.mouseSensitivity;
                    if (n3 < 0.0f) {
                        n3 = 0.0f;
                    }
                    float n6;
                    if (n3 > FigTouchListener.this.videoWidth) {
                        n6 = FigTouchListener.this.videoWidth;
                    } else {
                        n6 = n3;
                    }
                    if (n5 < 0.0f) {
                        n5 = 0.0f;
                    }
                    float n7;
                    if (n5 > FigTouchListener.this.videoHeight) {
                        n7 = FigTouchListener.this.videoHeight;
                    } else {
                        n7 = n5;
                    }
                    FigTouchListener.this.sendMouseAction(n6, n7, 2, false);
                } else {
                    final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                    float n10 = n;
                    float n11 = n2;
                    if (playerView != null) {
                        final float scaleX = playerView.getScaleX();
                        n10 = n / scaleX * FigTouchListener.this.mouseSensitivity;
                        n11 = n2 / scaleX * FigTouchListener.this.mouseSensitivity;
                    }
                    // Moves under one pixel on both axes are dropped and not accumulated.
                    if ((int) n10 == 0 && (int) n11 == 0) {
                        return;
                    }
                    FigTouchListener.this.sendRelativeMove(n10, n11, 2);
                }
            }

            @Override
            public void onMouseMoveTo(final float n, final float n2) {
                final float n3 = n * FigTouchListener.this.videoWidth;
                final float n4 = n2 * FigTouchListener.this.videoHeight;
                // Skips the event when the target is within 0.001 of the current position.
                if (Math.abs(n3 - MouseInfoManager.getInstance().getMouseX()) < 0.001f && Math.abs(n4 - MouseInfoManager.getInstance().getMouseY()) < 0.001f) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "无需修改位置,当前位置：%s,%s", MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                    return;
                }
                FigLogManager.INSTANCE.debug("FigTouchListener", "视角移动修改位置,当前位置：%s,%s", MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY());
                // A target at the origin is sent as (1, 1), not (0, 0).
                if (n < 0.001f && n2 < 0.001f) {
                    FigTouchListener.this.sendMouseAction(1.0f, 1.0f, 2, true);
                    return;
                }
                FigTouchListener.this.sendMouseAction(n * FigTouchListener.this.videoWidth, n2 * FigTouchListener.this.videoHeight, 2, true);
            }

            public final void releaseLeftButton(final float f, final float f2, final boolean b) {
                FigTouchListener.this.sendMouseAction(f, f2, 101, !b);
            }

            public final void releaseRightButton(final float f, final float f2, final boolean b) {
                FigTouchListener.this.sendMouseAction(f, f2, 103, !b);
            }
        });
    }


    /**
     * Peripheral button masks 1, 2, 8 and 16 map to press/release pairs 100/101, 102/103, 104/105
     * and 106/107; other masks send a plain move (2). A hidden cursor reports position (0, 0).
     */
    @Override
    public void actionByMousePeripherals(boolean b, int n) {
        int n2 = 2;
        if (n == 1) {
            if (b) {
                n2 = 100;
            } else {
                n2 = 101;
            }
        } else if (n == 2) {
            if (b) {
                n2 = 102;
            } else {
                n2 = 103;
            }
        } else if (n == 8) {
            if (b) {
                n2 = 104;
            } else {
                n2 = 105;
            }
        } else if (n == 16) {
            if (b) {
                n2 = 106;
            } else {
                n2 = 107;
            }
        }
        final float n3 = MouseInfoManager.getInstance().isMouseVisible() ? MouseInfoManager.getInstance().getMouseX() : 0.0f;
        final float n4 = MouseInfoManager.getInstance().isMouseVisible() ? MouseInfoManager.getInstance().getMouseY() : 0.0f;
        this.sendMouseAction(n3, n4, n2, false, true);
    }

    public final void sendMouseAction(float n, float n2, int n3, boolean b) {
        this.sendMouseAction(n, n2, n3, b, false);
    }

    /**
     * When b is false any running control in MouseInfoManager is interrupted first. The event is
     * sent before the stored position is updated. The stored position is notified to the listener
     * only when b is false.
     */
    public final void sendMouseAction(float n, float n2, int n3, boolean b, boolean fromPeripheral) {
        if (!b) {
            MouseInfoManager.getInstance().perspectiveControlCenter();
        }
        this.sendMouseMove(n, n2, n3, fromPeripheral);
        this.updateMousePosition(n, n2, !b);
    }

    /**
     * 绝对的就移动一次
     **/
    public final void sendMouseMove(float n, float n2, int n3) {
        this.sendMouseMove(n, n2, n3, false);
    }

    /**
     * An absolute move clears the relative accumulator so a leftover fraction is not added to the
     * next relative move.
     */
    public final void sendMouseMove(float n, float n2, int n3, boolean fromPeripheral) {
        this.accumulatedDeltaX = 0;
        this.accumulatedDeltaY = 0;
        this.mouseEvent.setCurrentX(n);
        this.mouseEvent.setCurrentY(n2);
        this.mouseEvent.setDeltaX(0.0f);
        this.mouseEvent.setDeltaY(0.0f);
        this.sendMouseEvent(n3, fromPeripheral);
    }

    public final void sendRelativeMove(float n, float n2, int n3) {
        this.sendRelativeMove(n, n2, n3, false);
    }

    /**
     * 相对的连续移动
     */
    public final void sendRelativeMove(float n, float n2, int n3, boolean b) {
        if (n3 == 2) {
            this.accumulatedDeltaX = this.accumulatedDeltaX + n;
            this.accumulatedDeltaY = this.accumulatedDeltaY + n2;
            final int n4 = (int) this.accumulatedDeltaX;
            final int n5 = (int) this.accumulatedDeltaY;
            if (n4 == 0 && n5 == 0) {
                return;
            }
            // Only the whole part is sent and removed; the remainder carries to the next call.
            // Truncation is toward zero, so -1.7 sends -1 and keeps -0.7.
            this.accumulatedDeltaX -= n4;
            this.accumulatedDeltaY -= n5;
            n = n4;
            n2 = n5;
        }
        // Relative events carry zero as the current position; the receiver uses only the deltas.
        this.mouseEvent.setCurrentX(0.0f);
        this.mouseEvent.setCurrentY(0.0f);
        this.mouseEvent.setDeltaX(n);
        this.mouseEvent.setDeltaY(n2);
        this.sendMouseEvent(n3, b);
    }

    /**
     * Peripheral events always keep left and right as they are. Touch events follow
     * mouseClickType: 0 normal, 1 swapped, any other value sends no button.
     */
    public final void sendMouseEvent(final int action, final boolean b) {
        this.mouseEvent.setAction(action);
        this.mouseEvent.setTime(System.currentTimeMillis());
        if (b) {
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
     * Offsets passed along are half the gap between touch area and video, which is where the video
     * sits centred. With touch 1920 and video 1600 the x offset is 160.
     */
    public final void updateMousePosition(final float n, final float n2, final boolean b) {
        if (this.touchActionListener != null) {
            MouseInfoManager.getInstance().setMouseInfo(n, n2, this.touchWidth > 0 && this.videoWidth > 0, (this.touchWidth - this.videoWidth) * 1.0f / 2.0f, (this.touchHeight - this.videoHeight) * 1.0f / 2.0f, b);
            if (b) {
                this.notifyPositionChange(n, n2);
            }
        }
    }

    public void setTouchActionListener(IFigTouchActionListener touchActionListener) {
        FigLogManager.INSTANCE.info("FigTouchListener", "setTouchActionListener:" + touchActionListener);
        this.touchActionListener = touchActionListener;
        this.resetMousePosition();
        if (this.touchActionListener != null) {
            if (this.cursorData != null) {
                this.touchActionListener.onMousePNGChange(this.cursorData.getCursorImageData().toByteArray());
                // Cursor size is scaled from stream resolution to video size; integer division
                // truncates, and a zero resolution would throw.
                this.touchActionListener.onMouseSizeChange(this.videoWidth * this.cursorData.getWidth() / this.getResolutionWidth(), this.videoHeight * this.cursorData.getHeight() / this.getResolutionHeight());
                final boolean visible = this.cursorData.getVisible() == 1;
                MouseInfoManager.getInstance().setCloudCursorVisible(visible);
                this.touchActionListener.onMouseVisibleChange(visible);
            }
        }
    }

    /**
     * Keeps translation between 0 and (1 - scale) * height so the scaled view covers its own
     * bounds. With clampToVideo set and the scale at least the fit ratio, a drag that crosses the
     * video's own edge stops there, so bars around the video are not panned into view.
     */
    public final void clampTranslationY(final View view, float translationY, final boolean b) {
        if (view != null) {
            final float minTranslation = (1.0f - view.getScaleY()) * view.getHeight();
            float n = translationY;
            if (n > 0.0f) {
                n = 0.0f;
            } else if (n < minTranslation) {
                n = minTranslation;
            }
            if (b) {
                // 判断超放过头问题，Y轴
                final float scaleX = view.getScaleX();
                // val is the scaled bar size on one side, e.g. (1080 - 900) / 2 * 2 = 180 at scale
                // 2.
                final float val = (view.getHeight() - this.videoHeight) * 1.0f / 2.0f * scaleX;
                if (scaleX >= Math.max(view.getWidth() * 1.0f / this.videoWidth, view.getHeight() * 1.0f / this.videoHeight)) {
                    if (view.getTranslationY() <= -val && n >= -val) {
                        n = -val;
                    } else if (view.getTranslationY() >= minTranslation + val && n <= minTranslation + val) {
                        n = minTranslation + val;
                    }
                }
            }
            view.setTranslationY(n);
            KLog.debug("FigTouchListener", "setTranslationY: " + n);
        }
    }

    /**
     * Same rule as clampTranslationY on the x axis.
     */
    public final void clampTranslationX(final View view, float translationX, final boolean b) {
        if (view != null) {
            final float minTranslation = (1.0f - view.getScaleX()) * view.getWidth();
            float n = translationX;
            if (n > 0.0f) {
                n = 0.0f;
            } else if (n < minTranslation) {
                n = minTranslation;
            }
            if (b) {
                // 判断超放过头问题，X轴
                final float scaleX = view.getScaleX();
                final float val = (view.getWidth() - this.videoWidth) * 1.0f / 2.0f * scaleX;
                if (scaleX >= Math.max(view.getWidth() * 1.0f / this.videoWidth, view.getHeight() * 1.0f / this.videoHeight)) {
                    if (view.getTranslationX() <= -val && n >= -val) {
                        n = -val;
                    } else if (view.getTranslationX() >= minTranslation + val && n <= minTranslation + val) {
                        n = minTranslation + val;
                    }
                }
            }
            view.setTranslationX(n);
        }
    }

    /**
     * Linear map of a 0–100 percent onto [n2, n3]; 50 on 0.5–5.5 gives 3.0. Values outside 0–100
     * are not clamped.
     */
    public final float mapPercentToRange(final int n, final float n2, final float n3) {
        return n / 100.0f * (n3 - n2) + n2;
    }

    /**
     * Scales about a point (n2, n3) with pivot 0. The point is first mapped to unscaled view
     * coordinates, then translation is picked so that point stays under the fingers, then clamped
     * without the video-edge rule. Nothing changes if the scale is already n.
     */
    public final void applyScaleAroundPoint(final View view, final float n, final float n2, final float n3) {
        if (view == null) {
            return;
        }
        if (view.getScaleX() != n || view.getScaleY() != n) {
            float val = view.getX();
            float val2 = view.getY();
            float val3 = view.getScaleX();
            val = (n2 - val) / val3;
            val2 = (n3 - val2) / val3;
            view.setPivotX(0.0f);
            view.setPivotY(0.0f);
            view.setScaleX(n);
            view.setScaleY(n);
            this.clampTranslationX(view, val * (1.0f - n) + (n2 - val), false);
            this.clampTranslationY(view, (1.0f - n) * val2 + (n3 - val2), false);
        }
    }

    /**
     * Centres the cursor in the video, only when MouseInfoManager asks for a reset and every size
     * and the player view are present, so a zero size cannot put it at the origin.
     */
    public final void resetMousePosition() {
        if (!MouseInfoManager.getInstance().isFirstLayout()) {
            return;
        }
        if (this.videoHeight == 0 || this.videoWidth == 0 || this.touchHeight == 0 || this.touchWidth == 0 || FigGamingRoomPlayerScaler.INSTANCE.getPlayerView() == null) {
            return;
        }
        MouseInfoManager.getInstance().onLayoutDone();
        final float n = this.videoWidth / 2.0f;
        final float n2 = this.videoHeight / 2.0f;
        MouseInfoManager.getInstance().setMouseInfo(n, n2, this.touchWidth > 0 && this.videoWidth > 0, (this.touchWidth - this.videoWidth) * 1.0f / 2.0f, (this.touchHeight - this.videoHeight) * 1.0f / 2.0f, true);
        this.notifyPositionChange(n, n2);
    }

    /**
     * Ignored until cursor data exists. The held button sets the action. Deltas are subtracted, so
     * the sign is the opposite of onMouseMove.
     */
    @Override
    public void moveByMousePeripherals(float n, float n2, int n3) {
        if (this.cursorData == null) {
            return;
        }
        int n4 = 2;
        if (n3 == 1) {
            n4 = 100;
        } else if (n3 == 2) {
            n4 = 102;
        } else if (n3 == 8) {
            n4 = 104;
        } else if (n3 == 16) {
            n4 = 106;
        }
        if (MouseInfoManager.getInstance().isMouseVisible()) {
            float n5 = MouseInfoManager.getInstance().getMouseX() - n * this.mouseSensitivity;
            if (n5 < 0.0f) {
                n5 = 0.0f;
            } else if (n5 > this.videoWidth) {
                n5 = this.videoWidth;
            }
            float n11 = MouseInfoManager.getInstance().getMouseY() - n2 * this.mouseSensitivity;
            if (n11 < 0.0f) {
                n11 = 0.0f;
            } else if (n11 > this.videoHeight) {
                n11 = this.videoHeight;
            }
            this.sendMouseAction(n5, n11, n4, false, true);
        } else {
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                final float scaleX = playerView.getScaleX();
                n = n / scaleX * this.mouseSensitivity;
                n2 = n2 / scaleX * this.mouseSensitivity;
            }
            if ((int) n != 0 || (int) n2 != 0) {
                this.sendRelativeMove(-n, -n2, n4, true);
            }
        }
    }

    /**
     * Only acts with cursor data and a visible cursor; the target is clamped to the video.
     */
    public void moveCursorToTouch(float n, float n2, int n3) {
        if (this.cursorData != null && MouseInfoManager.getInstance().isMouseVisible()) {
            final float[] convertToVideoCoords = this.convertToVideoCoords(n, n2);
            if (convertToVideoCoords == null) {
                return;
            }
            float n4 = convertToVideoCoords[0];
            if (n4 < 0.0f) {
                n4 = 0.0f;
            } else if (n4 > this.videoWidth) {
                n4 = this.videoWidth;
            }
            float n5 = convertToVideoCoords[1];
            if (n5 < 0.0f) {
                n5 = 0.0f;
            } else if (n5 > this.videoHeight) {
                n5 = this.videoHeight;
            }
            this.sendMouseAction(n4, n5, this.mapButtonDownAction(n3), false, true);
        }
    }

    // 外设按键转换为按下动作
    public final int mapButtonDownAction(int n) {
        if (n == 1) {
            return 100;
        }
        if (n == 2) {
            return 102;
        }
        if (n == 8) {
            return 104;
        }
        if (n == 16) {
            return 106;
        }
        return 2;
    }

    /**
     * Turns a video-space point into a listener position. The point is capped 10 below the video
     * edge, shifted by the centring offset, then moved back by the cursor hot spot scaled from
     * stream resolution to video size. E.g. video 1600, resolution 1920, spotX 12: 12 * 0.833 = 10
     * is subtracted.
     */
    public final void notifyPositionChange(float n, float n2) {
        final float n3 = this.videoWidth * 1.0f / this.getResolutionWidth();
        final float n4 = this.videoHeight * 1.0f / this.getResolutionHeight();
        final float v = (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
        final float v2 = (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
        final float n5 = (this.cursorData == null) ? 0.0f : (float) this.cursorData.getSpotX();
        final float n6 = (this.cursorData == null) ? 0.0f : (float) this.cursorData.getSpotY();
        n = Math.min(n, this.videoWidth - 10) + v - n5 * n3;
        n2 = Math.min(n2, this.videoHeight - 10) + v2 - n6 * n4;
        if (this.touchActionListener != null) {
            this.touchActionListener.onMousePositionChange((int) n, (int) n2);
        }
    }

    /**
     * Cloud cursor coordinates are in stream resolution and are scaled to video size here. It
     * needs cursor data, nonzero sizes and a player view, otherwise it does nothing.
     */
    public final void syncCursorPosition(final float n, final float n2) {
        if (this.cursorData == null || this.videoHeight == 0 || this.videoWidth == 0 || this.touchHeight == 0 || this.touchWidth == 0 || FigGamingRoomPlayerScaler.INSTANCE.getPlayerView() == null) {
            return;
        }
        final float n3 = this.videoWidth * 1.0f / this.getResolutionWidth();
        final float n4 = this.videoHeight * 1.0f / this.getResolutionHeight();
        final float n5 = (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
        final float n6 = (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
        final MouseInfoManager manager = MouseInfoManager.getInstance();
        final float n7 = n * n3;
        final float n8 = n2 * n4;
        manager.setMouseInfo(n7, n8, this.touchWidth > 0 && this.videoWidth > 0, n5, n6, true);
        this.notifyPositionChange(n7, n8);
    }

    @Override
    public void onCalculateVelocity(float n, float n2, float n3, float n4) {
        if (!this.isSingleMode()) {
            return;
        }
        if (this.isKeyboardMouseMode()) {
            return;
        }
        if (this.touchActionListener != null) {
            this.touchActionListener.onRightJoyStickDelta(n, n2, n3, n4);
        }
    }

    /**
     * Stores the offset between finger and cursor, and the cursor start, so later drags move the
     * cursor relative to where the finger landed. firstDownPending makes the first move in touch
     * mode resend the start point.
     */
    @Override
    public void onFirstDown(final float n, final float n2) {
        if (!this.isKeyboardMouseMode()) {
            return;
        }
        float[] convertToVideoCoords;
        if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null) {
            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
            if (this.isTouchMode()) {
                this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 2, false);
            }
        } else {
            this.offsetX = n - MouseInfoManager.getInstance().getMouseX();
            this.offsetY = n2 - MouseInfoManager.getInstance().getMouseY();
        }
        this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
        this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
        this.firstDownPending = true;
    }

    @Override
    public boolean onPositionChange(float n, float n2) {
        if (this.isDoubleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "onPositionChange->dx:%s,dy:%s", n, n2);
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                this.clampTranslationX(playerView, playerView.getTranslationX() + n, true);
                this.clampTranslationY(playerView, playerView.getTranslationY() + n2, true);
            }
            if (this.touchActionListener != null && playerView != null) {
                this.touchActionListener.onMouseScaleAndTranslation(playerView.getTranslationX(), playerView.getTranslationY(), playerView.getScaleX());
            }
        }
        return true;
    }

    @Override
    public float onScaleChange(final float n, final float n2, final float n3) {
        if (this.isDoubleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "onScaleChange->scale:%s,centerX:%s,centerY:%s", n, n2, n3);
            float n4 = -1.0f;
            final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
            if (playerView != null) {
                float n5;
                n4 = (n5 = playerView.getScaleX() * n);
                if (n4 < 1.0f) {
                    n5 = 1.0f;
                } else if (n4 > 5.0f) {
                    n5 = 5.0f;
                }
                this.applyScaleAroundPoint(playerView, n4 = n5, n2, n3);
            }
            if (this.touchActionListener != null && playerView != null) {
                this.touchActionListener.onMouseScaleAndTranslation(playerView.getTranslationX(), playerView.getTranslationY(), playerView.getScaleX());
                if (n4 >= 1.0f) {
                    this.touchActionListener.onScaleChange(n4);
                }
                return n4;
            }
            return n4;
        }
        return -1.0f;
    }

    /**
     * b true clears the stored point to the MIN_VALUE marker; otherwise the point is kept for
     * saveCursorInfo.
     */
    @Override
    public void onWhole(final float n, final float n2, final boolean b) {
        if (b) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "reset onWhole data");
            this.wholeY = Integer.MIN_VALUE;
            this.wholeX = Integer.MIN_VALUE;
        } else {
            this.wholeX = n;
            this.wholeY = n2;
        }
    }

    @Override
    public void onWholeClick(float n, float n2) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "onWholeClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
        if (this.isKeyboardMouseMode()) {
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null) {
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

    public final void sendRightRelease(boolean b) {
        this.sendRelativeMove(0.0f, 0.0f, b ? 7 : 1);
    }

    /**
     * Press and then, after the key repeat delay, release with zero movement: 6/7 when b is true,
     * 0/1 otherwise.
     */
    public final void sendClickReset(final boolean b) {
        this.sendRelativeMove(0.0f, 0.0f, b ? 6 : 0);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendRightRelease(b), ViewConfiguration.getKeyRepeatDelay());
    }

    public final void sendLeftClickAt(final float n, final float n2) {
        this.sendMouseAction(n, n2, 0, false);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendLeftPress(n, n2), ViewConfiguration.getKeyRepeatDelay());
    }

    public final void sendLeftPress(float n, float n2) {
        this.sendMouseAction(n, n2, 1, false);
    }

    public final void sendRightClickAt(final float n, final float n2) {
        this.sendMouseAction(n, n2, 6, false);
        FigLifecycleManager.INSTANCE.runOnMainThread(() -> this.sendRightPress(n, n2), ViewConfiguration.getKeyRepeatDelay());
    }

    public final void sendRightPress(float n, float n2) {
        this.sendMouseAction(n, n2, 7, false);
    }

    @Override
    public void onlyFling(final float n, final float n2) {
    }

    @Override
    public void onlyMoveMouse(float n, float n2, final float n3, final float n4, final float n5, final float n6) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "onlyMoveMouse->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
        if (this.isKeyboardMouseMode()) {
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null) {
                if (this.isTouchMode()) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "TOUCH MODE");
                    if (this.firstDownPending) {
                        this.firstDownPending = false;
                        this.sendMouseAction(this.lastMouseX, this.lastMouseY, 100, false);
                    }
                    this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 100, false);
                } else if (this.cursorData != null) {
                    if (MouseInfoManager.getInstance().isMouseVisible()) {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=true");
                        float n7 = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                        float n8;
                        float n9;
                        if (n7 < 0.0f || n7 > this.videoWidth) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                            this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                            if (n7 < 0.0f) {
                                n8 = 0.0f;
                            } else {
                                n8 = n7;
                                if (n7 > this.videoWidth) {
                                    n8 = this.videoWidth;
                                }
                            }
                        } else {
                            n8 = n7;
                        }
                        float n10;
                        if ((n10 = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || n10 > this.videoHeight) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                            this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                            if (n10 < 0.0f) {
                                n9 = 0.0f;
                            } else {
                                n9 = n10;
                                if (n10 > this.videoHeight) {
                                    n9 = this.videoHeight;
                                }
                            }
                        } else {
                            n9 = n10;
                        }
                        this.sendMouseAction(n8, n9, 2, false);
                    } else {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                        n = n3;
                        n2 = n4;
                        if (playerView != null) {
                            final float scaleX = playerView.getScaleX();
                            n = n3 / scaleX * this.mouseSensitivity;
                            n2 = n4 / scaleX * this.mouseSensitivity;
                        }
                        // A hidden cursor uses the raw finger deltas, negated and divided by view
                        // scale.
                        if ((int) n == 0 && (int) n2 == 0) {
                            return;
                        }
                        this.sendRelativeMove(-n, -n2, 2);
                    }
                }
            }
        }
    }

    @Override
    public void onlyMoveMouseOnGamepad(float n, float n2, float n3, float n4, final float n5, final float n6) {
        if (!this.isSingleMode()) {
            return;
        }
        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
        if (playerView != null) {
            final float scaleX = playerView.getScaleX();
            n3 = n3 / scaleX * this.mouseSensitivity;
            n4 = n4 / scaleX * this.mouseSensitivity;
        }
        if ((int) n3 == 0 && (int) n4 == 0) {
            return;
        }
        if (MouseInfoManager.getInstance().isMouseVisible()) {
            float n7;
            if ((n7 = MouseInfoManager.getInstance().getMouseX() - n3) < 0.0f) {
                n7 = 0.0f;
            } else if (n7 > this.videoWidth) {
                n7 = this.videoWidth;
            }
            float n8;
            if ((n8 = MouseInfoManager.getInstance().getMouseY() - n4) < 0.0f) {
                n8 = 0.0f;
            } else if (n8 > this.videoHeight) {
                n8 = this.videoHeight;
            }
            this.sendMouseAction(n7, n8, 2, false);
        } else {
            this.sendRelativeMove(-n3, -n4, 2);
        }
    }

    /**
     * Clears cursor data and the leftover relative fraction, so peripheral moves are ignored until
     * new cursor data arrives.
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
     * Maps a touch point to video space by removing the player view's position and scale, then the
     * centring offset. Only scaleX is used for both axes, so the view is assumed to be scaled
     * evenly. Outside the video it returns null in touch mode; otherwise it returns the
     * out-of-range point and callers clamp it. With no player view the point comes back unchanged.
     */
    public final float[] convertToVideoCoords(float n, float n2) {
        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
        float n3 = n;
        float n4 = n2;
        if (playerView != null) {
            final float x = playerView.getX();
            final float y = playerView.getY();
            final float scaleX = playerView.getScaleX();
            // Example: touch x 500, view x 0, scale 2, touch width 1920, video width 1600 gives
            // 500 / 2 - 160 = 90.
            final float n5 = (n - x) / scaleX - (this.touchWidth - this.videoWidth) * 1.0f / 2.0f;
            final float n6 = (n2 - y) / scaleX - (this.touchHeight - this.videoHeight) * 1.0f / 2.0f;
            if (n5 < 0.0f || n5 > this.videoWidth || n6 < 0.0f || n6 > this.videoHeight) {
                if (this.isTouchMode()) {
                    FigLogManager.INSTANCE.debug("FigTouchListener", "no use point");
                    return null;
                }
                FigLogManager.INSTANCE.debug("FigTouchListener", "smaller or larger point x=%s y=%s", Float.valueOf(n5), Float.valueOf(n6));
            }
            n3 = n5;
            n4 = n6;
        }
        return new float[]{n3, n4};
    }

    @Override
    public void longClickMoveMouse(float n, float n2, float n3, float n4, float n5, float n6) {
        if (!this.isSingleMode()) {
            return;
        }
        FigLogManager.INSTANCE.debug("FigTouchListener", "longClickMoveMouse->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
        if (this.isKeyboardMouseMode()) {
            this.longClickMoved = true;
            float[] convertToVideoCoords;
            if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null) {
                if (this.isTouchMode()) {
                    if (this.pendingLongClick) {
                        this.pendingLongClick = false;
                        this.sendMouseMove(this.longClickX, this.longClickY, 3);
                    }
                    this.sendMouseAction(convertToVideoCoords[0], convertToVideoCoords[1], 3, false);
                } else if (this.cursorData != null) {
                    if (MouseInfoManager.getInstance().isMouseVisible()) {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=true");
                        float n7 = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                        float n8;
                        float n9;
                        if (n7 < 0.0f || n7 > this.videoWidth) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                            this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                            this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                            if (n7 < 0.0f) {
                                n8 = 0.0f;
                            } else {
                                n8 = n7;
                                if (n7 > this.videoWidth) {
                                    n8 = this.videoWidth;
                                }
                            }
                        } else {
                            n8 = n7;
                        }
                        float n10;
                        if ((n10 = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || n10 > this.videoHeight) {
                            FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                            this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                            this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                            if (n10 < 0.0f) {
                                n9 = 0.0f;
                            } else {
                                n9 = n10;
                                if (n10 > this.videoHeight) {
                                    n9 = this.videoHeight;
                                }
                            }
                        } else {
                            n9 = n10;
                        }
                        if (this.pendingLongClick) {
                            this.pendingLongClick = false;
                            this.sendMouseMove(MouseInfoManager.getInstance().getMouseX(), MouseInfoManager.getInstance().getMouseY(), 3);
                        }
                        this.sendMouseAction(n8, n9, 3, false);
                    } else {
                        FigLogManager.INSTANCE.debug("FigTouchListener", "MOUSE MODE visible=false");
                        final View playerView = FigGamingRoomPlayerScaler.INSTANCE.getPlayerView();
                        n = n3;
                        n2 = n4;
                        if (playerView != null) {
                            final float scaleX = playerView.getScaleX();
                            n = n3 / scaleX * this.mouseSensitivity;
                            n2 = n4 / scaleX * this.mouseSensitivity;
                        }
                        // A move that is zero on both axes sends nothing.
                        if (n == 0.0f && n2 == 0.0f) {
                            return;
                        }
                        this.sendRelativeMove(-n, -n2, 3);
                    }
                }
            }
        }
    }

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
        final Context topActivity = FigLifecycleManager.INSTANCE.getGStack().topActivity();
        if (topActivity instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) topActivity;
            (this.viewModel = new ViewModelProvider(fragmentActivity).get(FigGamingRoomViewModel.class)).getMouseClickType().observe(fragmentActivity, this::onMouseClickTypeChanged);
            this.viewModel.getMouseSensitivity().observe(fragmentActivity, this::onMouseSensitivityChanged);
        }
    }

    /**
     * The listener's onLongClick runs in keyboard-mouse mode even outside single mode.
     */
    @Override
    public void startLongClick(final float n, final float n2) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "startLongClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
            if (this.isKeyboardMouseMode()) {
                this.longClickMoved = false;
                this.pendingLongClick = true;
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null && this.isTouchMode()) {
                    this.longClickX = convertToVideoCoords[0];
                    this.longClickY = convertToVideoCoords[1];
                }
            }
        }
        if (FigControlConfigManager.INSTANCE.isKeyboardMouseMode() && this.touchActionListener != null) {
            this.touchActionListener.onLongClick(n, n2);
        }
    }

    @Override
    public void stopLongClick(float n, float n2) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "stopLongClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
            if (this.isKeyboardMouseMode()) {
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null) {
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
                            float n3 = (convertToVideoCoords[0] - this.offsetX - this.lastMouseX) * this.mouseSensitivity + this.lastMouseX;
                            float n4;
                            float n5;
                            if (n3 < 0.0f || n3 > this.videoWidth) {
                                FigLogManager.INSTANCE.debug("FigTouchListener", "x no in right range");
                                this.offsetX = convertToVideoCoords[0] - MouseInfoManager.getInstance().getMouseX();
                                this.lastMouseX = MouseInfoManager.getInstance().getMouseX();
                                if (n3 < 0.0f) {
                                    n4 = 0.0f;
                                } else {
                                    n4 = n3;
                                    if (n3 > this.videoWidth) {
                                        n4 = this.videoWidth;
                                    }
                                }
                            } else {
                                n4 = n3;
                            }
                            if ((n5 = (convertToVideoCoords[1] - this.offsetY - this.lastMouseY) * this.mouseSensitivity + this.lastMouseY) < 0.0f || n5 > this.videoHeight) {
                                FigLogManager.INSTANCE.debug("FigTouchListener", "y no in right range");
                                this.offsetY = convertToVideoCoords[1] - MouseInfoManager.getInstance().getMouseY();
                                this.lastMouseY = MouseInfoManager.getInstance().getMouseY();
                                if (n5 < 0.0f) {
                                    n = 0.0f;
                                } else {
                                    n = n5;
                                    if (n5 > this.videoHeight) {
                                        n = this.videoHeight;
                                    }
                                }
                            } else {
                                n = n5;
                            }
                            this.sendMouseAction(n4, n, 5, false);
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

    @Override
    public void stopShortClick(float n, float n2) {
        // 这儿判断了，只在单指模式下操作才生效
        if (this.isSingleMode()) {
            FigLogManager.INSTANCE.debug("FigTouchListener", "stopShortClick->width:%s,height:%s,posX:%s,posY:%s", this.touchWidth, this.touchHeight, n, n2);
            if (this.isKeyboardMouseMode()) {
                final float[] convertToVideoCoords;
                if ((convertToVideoCoords = this.convertToVideoCoords(n, n2)) != null && this.isTouchMode()) {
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
     * False while modeSwitched is set, even if touchMode is already single.
     */
    public final boolean isSingleMode() {
        return this.touchMode == FigTouchMode.SINGLE_MODE && !this.modeSwitched;
    }

    public final boolean isDoubleMode() {
        return this.touchMode == FigTouchMode.DOUBLE_MODE;
    }

    /**
     * Touch mode needs a view model, so it is false until initTouchConfig has found a
     * FragmentActivity. It is also false when the cursor is hidden in pointer mode, and true only
     * when mouse mode type is 0.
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
     * Stores new cursor data, updates cloud visibility and pushes image, size and visibility to
     * the listener. Returns true when there was no previous data or visibility changed. Null input
     * is ignored and returns false.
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
        final boolean flag = cursorData.getVisible() == 1;
        MouseInfoManager.getInstance().setCloudCursorVisible(flag);
        this.cursorData = cursorData;
        if (this.touchActionListener != null) {
            // Only when the cursor turns visible from the local view, outside touch mode, is the
            // local cursor moved to the cloud position and the drag anchors rebased, so the next
            // drag starts from there.
            final boolean flag2 = !MouseInfoManager.getInstance().isMouseVisible() && flag;
            if (!this.isTouchMode()) {
                if (flag2 && positionChanged != 0) {
                    this.syncCursorPosition(cursorData.getX(), cursorData.getY());
                }
                if (flag2) {
                    // wholeX/Y equal to Integer.MIN_VALUE means no stored touch point; see
                    // onWhole.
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
            this.touchActionListener.onMouseSizeChange(cursorData.getWidth() * this.videoWidth / this.getResolutionWidth(), cursorData.getHeight() * this.videoHeight / this.getResolutionHeight());
            this.touchActionListener.onMouseVisibleChange(flag);
        }
        return visibilityChanged != 0;
    }

    /**
     * Entering double mode sets modeSwitched at once, so single-finger handlers stay off. Going
     * back to single clears it only after 200 ms, so the fingers lifting at the end of a pinch are
     * not taken as single-finger input.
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

    public final void onMouseClickTypeChanged(Integer integer) {
        FigLogManager.INSTANCE.info("FigTouchListener", "mouse click type change to " + integer);
        if (integer != null) {
            this.mouseClickType = integer;
        }
    }

    /**
     * Sensitivity percent 0 to 100 becomes a factor from 0.5 to 5.5.
     */
    public final void onMouseSensitivityChanged(Integer integer) {
        FigLogManager.INSTANCE.info("FigTouchListener", "mouse sensitivity change to " + integer);
        if (integer != null) {
            this.mouseSensitivity = this.mapPercentToRange(integer, 0.5f, 5.5f);
        }
    }

    /**
     * resolution is read from the codec when the object is created and can be replaced with
     * setResolution.
     */
    public final int getResolutionWidth() {
        return resolution[0];
    }

    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    public final int getResolutionHeight() {
        return resolution[1];
    }
}
