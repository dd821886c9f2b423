/*
 * Base for modules that push events to JavaScript. The page's listeners are kept in mEvents, and a
 * subclass calls onChanged to fire an event. The event reaches the manager through the listener
 * from setCallback, and only for ids present in mEvents.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName: BaseJsEmitterModule.java <br>
 * Description: 事件型模块 <br>
 */

public abstract class BaseJsEmitterModule extends BaseJsModule {
    private static final String TAG = "BaseJsEmitterModule";

    /**
     * Set by the manager in initModules and cleared on destroy; while it is null, onChanged fires
     * nothing.
     */
    private OnJsEventChange mCallback;

    /**
     * eventId
     */
    @NonNull
    protected final Map<String, Object> mEvents = new HashMap<>();

    /**
     * 获取兼容的事件名称
     *
     * @return 兼容的事件名称
     */
    public List<String> getCompatiableEventIds() {
        // By default there are no unqualified event ids, so this module's events can only be
        // toggled when the page gives the module name.
        return null;
    }

    /**
     * 当事件名称变化时，回调
     *
     * @param eventId eventId
     */
    public void onChanged(String eventId) {
        onChanged(eventId, "");
    }

    /**
     * 当事件名称变化时，回调
     *
     * @param eventId eventId
     * @param target  eventId 对应的对象
     */
    public void onChanged(String eventId, Object target) {
        WebLog.debug2(getName(), "onChange, eventId = %s", eventId);
        if(mCallback != null) {
            // 新的方式，使用模块名.方法名格式来区分
            String newEventId = String.format("%s.%s", getName(), eventId);
            if (mEvents.containsKey(newEventId)) {
                mCallback.onEventChanged(newEventId, target);
            }

            // 兼容老的使用方式，直接就使用方法名进行事件的注册和移除
            if(mEvents.containsKey(eventId)) {
                mCallback.onEventChanged(eventId, target);
            }
        }
    }

    /**
     * 注册事件，在需要接收js消息时，调用
     */
    public void register() {
        
    }

    /**
     * 注销事件，在关闭/退出页面时，调用
     */
    public void unregister() {

    }

    /**
     * 添加事件
     *
     * @param eventId eventId
     * @param params  参数
     */
    public void on(String eventId, Object params) {
        // Empty ids are ignored, and a repeat registration keeps the first target instead of
        // replacing it.
        if(TextUtils.isEmpty(eventId) || mEvents.containsKey(eventId)) {
            return;
        }
        WebLog.info2(TAG, "[addEvent] eventId = %s", eventId);
        mEvents.put(eventId, params);
    }

    /**
     * 删除事件
     *
     * @param eventId eventId
     */
    public void off(String eventId) {
        if(TextUtils.isEmpty(eventId) || !mEvents.containsKey(eventId)) {
            return;
        }
        WebLog.info2(TAG, "[removeEvent] eventId = %s", eventId);
        mEvents.remove(eventId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mEvents.clear();
        // With the listener cleared, any later onChanged call is dropped.
        this.mCallback = null;
        unregister();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh drops all listeners but keeps the callback, so events resume once the page
        // registers again.
        this.mEvents.clear();
    }

    public void setCallback(@NonNull OnJsEventChange mCallback) {
        this.mCallback = mCallback;
    }
}
