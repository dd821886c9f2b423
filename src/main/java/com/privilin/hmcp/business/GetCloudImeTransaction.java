/*
 * Asks the server over the instance websocket which input method type it is using, and waits for
 * the reply with the inherited timeout timer. getCloudImeType validates its inputs, stores the
 * callback, sends the query and starts the timer. The reply arrives in
 * parseGetCloudImeTypeMessage, which stops the timer and maps the reply to a result. If no reply
 * comes in time, the timer task fires instead. Every outcome ends in getCloudImeTypeCallback,
 * which records an event and calls the stored callback. Only one query can be open at a time,
 * judged by isTaskOpen.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.hmcp.beans.GetCloudIMEMessage;
import com.privilin.hmcp.beans.GetCloudImeCallbackResult;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 获取云服务器ime类型
public class GetCloudImeTransaction extends BaseTransaction {
    /**
     * Declared again here, so logs and the timer report use this class's own name instead of the
     * inherited one.
     */
    public final String TAG;
    public GetCloudIMECallback mGetCloudIMECallback;

    public GetCloudImeTransaction(@NonNull Context context) {
        super(context, "GetCloudImeTransaction");
        TAG = "GetCloudImeTransaction";
    }

    //获取ime类型超时
    private void getCloudIMETypeTimeout() {
        LogUtils.d(TAG, "getCloudImeType timeout");
        GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
        callbackResult.result = 0;
        callbackResult.setMessage("getCloudImeType TimeOut: " + mTimeOutSeconds);
        getCloudImeTypeCallback(callbackResult);

        // Clears mTask directly rather than calling cancelTimerTask, so no CANCEL report is
        // recorded for a task that already ran. isTaskOpen then returns false, and a new query may
        // start.
        mTask = null;
    }

    public void cancelGetCloudImeTypeTask(String message) {
        // Does nothing when no query is pending. Otherwise it stops the timer and answers the
        // stored callback with result 0 and the given message.
        if (isTaskOpen()) {
            cancelTimerTask();
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage(message);
            getCloudImeTypeCallback(callbackResult);
        }
    }

    @Override
    public BaseTimerTask createTask() {
        return new GetCloudImeTimerTask();
    }

    public class GetCloudImeTimerTask extends BaseTimerTask {
        @Override
        public void run() {
            super.run();
            // Needed because the base run's early return does not stop this method.
            if (isCancel()) {
                return;
            }
            CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(
                    new ReportTimer(TAG, this.hashCode() + "", 1000L * mTimeOutSeconds, false, ReportTimer.Action.EXECUTE)));
            getCloudIMETypeTimeout();
        }
    }


    public void getCloudImeType(GetCloudIMECallback callback, IMEConfig imeConfig, IWebSocket webSocketManager) {
        LogUtils.d(TAG, "start getCloudImeType");
        CountlyUtil.recordEvent("12709");

        if (callback == null) {
            CountlyUtil.recordErrorEvent("getCloudImeType Parameter not valid");
            return;
        }

        // The callback is stored after the running check, so the pending request keeps answering
        // through its own callback.
        if (isTaskOpen()) {
            LogUtils.d(TAG, "getCloudImeType is running");
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("getCloudImeType is running");
            CountlyUtil.recordEvent("12710", callbackResult.getMessage());
            callback.getCloudImeResult(callbackResult.result, callbackResult.imeType);
            return;
        }

        mGetCloudIMECallback = callback;

        // These failures are answered through the callback just stored, and no timer is started.
        if (webSocketManager == null || imeConfig == null) {
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("webSocketManager is null: " + (webSocketManager == null) + "; " +
                    "imeConfig is null: " + ((imeConfig == null) ? true : false));
            getCloudImeTypeCallback(callbackResult);
            return;
        }

        // The timeout comes from the config and stays set for later queries until another config
        // replaces it.
        mTimeOutSeconds = imeConfig.getSwitchIMEAckTimeout();

        //查看的服务器是否可用
        boolean wsServerEnable = webSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER);
        if (!wsServerEnable) {
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("ws server is not active" + "ws server connected: " + wsServerEnable);
            getCloudImeTypeCallback(callbackResult);
            return;
        }

        //发送获取ime type
        GetCloudIMEMessage message = new GetCloudIMEMessage();
        webSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, message.toString());

        // 开始封装超时计时
        startTimerTask();

    }

    public void parseGetCloudImeTypeMessage(String payload) {
        LogUtils.d(TAG, "parse getCloudImeType message: " + payload);
        // A reply for a request that already ended is ignored.
        if (!isTaskOpen()) {
            return;
        }
        // The timer is stopped before parsing, so even an empty or malformed payload ends the
        // pending query and gets an answer.
        cancelTimerTask();

        if (TextUtils.isEmpty(payload)) {
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("payload null cannot parse");
            getCloudImeTypeCallback(callbackResult);
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(payload);
        } catch (JSONException e) {
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("ack parse error; " + "payload: " + payload);
            getCloudImeTypeCallback(callbackResult);
            return;
        }

        //ack解析成功
        String type = jsonObject.optString("imeType", null);
        if (TextUtils.equals(type, "error")) {
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            callbackResult.setMessage("rom getCloudImeType error");
            getCloudImeTypeCallback(callbackResult);
        } else if (TextUtils.equals(type, "cloud_ime") || TextUtils.equals(type, "local_ime")) {
            //获取成功，返回结果
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 1;
            // For example, "cloud_ime" gives result 1 with imeType 0, and "local_ime" gives result
            // 1 with imeType 1.
            callbackResult.imeType = TextUtils.equals(type, "cloud_ime") ? 0 : 1;
            callbackResult.setMessage("rom getCloudImeType success," + "type:" + type);
            getCloudImeTypeCallback(callbackResult);
        } else {
            //ack解析成功，但是不是成功的ack
            GetCloudImeCallbackResult callbackResult = new GetCloudImeCallbackResult();
            callbackResult.result = 0;
            // Any other value, including null, is a failure with result 0.
            callbackResult.setMessage("rom getCloudImeType unknown result");
            getCloudImeTypeCallback(callbackResult);
        }
    }

    public void getCloudImeTypeCallback(GetCloudImeCallbackResult callbackResult) {
        LogUtils.d(TAG, "end getCloudImeType result: " + callbackResult.getMessage());

        CountlyUtil.recordEvent("12710", callbackResult.getMessage());
        // The event is recorded even when no callback is stored, for example after a null callback
        // was rejected.
        if (null != mGetCloudIMECallback) {
            mGetCloudIMECallback.getCloudImeResult(callbackResult.result, callbackResult.imeType);
        }
    }
}
