package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.StatusCallbackUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the HMCP SDK's video view. The vendor's cloud-game host can't be had here: this view
 * plays a session on a local pretend host. It reports to the screen it sits in (when that screen is
 * the HmcpPlayerListener), on the main thread: play(extras) checks the user and the game, opens a
 * session and asks for play() (status 1); play() starts the stream (status 2, then 102 with its first
 * frame). A session refused for a missing user, token or game reports status 29.
 */
public class HmcpVideoView extends FrameLayout {
    public static final int STATUS_PLAY_INTERNAL = 1;
    public static final int STATUS_STREAMING = 2;
    public static final int STATUS_OPERATION_HMCP_ERROR = 29;
    public static final int STATUS_FIRST_FRAME = 102;

    private static int sessions;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UserInfo userInfo;
    private String configInfo;
    private Bundle session;
    private String topPackage;
    private ResolutionInfo resolution;
    private boolean streaming;
    private boolean paused;
    private long playAt;
    private long firstFrameDelay;

    public HmcpVideoView(Context context) {
        super(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private HmcpPlayerListener listener() {
        return getContext() instanceof HmcpPlayerListener ? (HmcpPlayerListener) getContext() : null;
    }

    private void report(int status, String data) {
        main.post(() -> {
            HmcpPlayerListener listener = listener();
            if (listener == null) {
                return;
            }
            try {
                listener.HmcpPlayerStatusCallback(new JSONObject().put(StatusCallbackUtil.STATUS, status)
                        .put(StatusCallbackUtil.DATA, data == null ? "" : data).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /** Opens a session for the game the extras name, for the user set before. */
    public void play(Bundle extras) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId) || TextUtils.isEmpty(userInfo.userToken)) {
            report(STATUS_OPERATION_HMCP_ERROR, "no user");
            return;
        }
        if (TextUtils.isEmpty(extras.getString("appName")) || TextUtils.isEmpty(extras.getString("cToken"))) {
            report(STATUS_OPERATION_HMCP_ERROR, "no game or its token");
            return;
        }
        session = extras;
        topPackage = extras.getString("appName");
        boolean portrait = extras.getSerializable("orientation") == ScreenOrientation.PORTRAIT;
        resolution = portrait ? new ResolutionInfo("720p", 720, 1280) : new ResolutionInfo("720p", 1280, 720);
        HmcpManager.getInstance().onSessionStarted("cid-" + (++sessions) + "-" + userInfo.userId,
                Collections.singletonList(resolution));
        report(STATUS_PLAY_INTERNAL, null);
    }

    /** Starts the stream of the open session. */
    public void play() {
        if (session == null || streaming) {
            return;
        }
        streaming = true;
        playAt = SystemClock.uptimeMillis();
        report(STATUS_STREAMING, null);
        main.post(() -> {
            if (streaming) {
                firstFrameDelay = SystemClock.uptimeMillis() - playAt;
                report(STATUS_FIRST_FRAME, resolution.toString());
            }
        });
    }

    /** The delay of the video measured when its first frame came; null while nothing streams. */
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return streaming ? new VideoDelayInfo(firstFrameDelay) : null;
    }

    /** Brings the game back to the front of the cloud device. */
    public void backToGame() {
        if (session == null || TextUtils.equals(topPackage, session.getString("appName"))) {
            return;
        }
        topPackage = session.getString("appName");
        String payload;
        try {
            payload = new JSONObject().put("topPackage", topPackage).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> {
            HmcpPlayerListener listener = listener();
            if (listener != null) {
                listener.onMessage(new Message(payload));
            }
        });
    }

    public void onSwitchResolution(int level, ResolutionInfo resolutionInfo, int rate) {
        if (session != null) {
            resolution = resolutionInfo;
        }
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        streaming = false;
        session = null;
    }

    public void onStart() {
        paused = false;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onStop() {
        paused = true;
    }

    public void onRestart(int delay) {
        paused = false;
    }

    public void onDestroy() {
        release();
    }
}
