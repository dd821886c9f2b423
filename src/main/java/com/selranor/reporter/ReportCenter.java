/*
 * Sends reporting data to native code from three libraries loaded when the class initializes.
 * Common attributes pile up in one shared map whose whole contents are re-sent as JSON on each
 * change. Each report goes through a named slot whose native id is cached in a concurrent map,
 * filled on first use by registerSlot or report and emptied by unregisterSlot.
 */
package com.selranor.reporter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import report.EncodeCallback;
import app.report.ReportCenterHolder;
import report.ReportConfig;
import report.VideoSourceCallback;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportCenter {
    private VideoSourceCallback eventCallback;
    private EncodeCallback callback;
    private Gson mGson = new Gson();
    private ConcurrentHashMap<String, Long> tag2slot = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Object> mCommonMap = new ConcurrentHashMap<>();
    public static ReportCenter instance() {
        return ReportCenterHolder.reporter;
    }
    private ReportCenter(){

    }
    /**
     * 设置公共属性
     */
    public void setCommonAttrs(Map<String, Object> attrs){
        // Merges into the existing map rather than replacing it, so keys from earlier calls stay,
        // then sends the full map; a null key or value makes ConcurrentHashMap throw
        // NullPointerException before anything is sent.
        mCommonMap.putAll(attrs);
        setCommonAttrs0(mGson.toJson(mCommonMap));
    }

    /**
     * 添加公共属性，可以被调用多次
     */
    public void addCommonAttrs(Map<String, Object> attrs){
        // Same merge-then-resend as setCommonAttrs, e.g. {a:1} then {b:2} sends {"a":1,"b":2} the
        // second time.
        mCommonMap.putAll(attrs);
        setCommonAttrs0(mGson.toJson(mCommonMap));
    }

    public boolean init(ReportConfig cfg) {
        throw null;
    }

    public boolean initEx(ReportConfig cfg) {
        throw null;
    }

    /**
     * 注册一个槽，用于上报数据
     * @param slotName 槽名称
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void registerSlot(String slotName) {
        // ConcurrentHashMap applies the function at most once per absent key, so racing callers
        // share one native registration with slot type 0, and a cached name makes no native call.
        tag2slot.computeIfAbsent(slotName, (k) -> registerSlot0(slotName, 0));
    }

    /**
     * 销毁上报
     */
    public void release(){
        nativeRelease();
    }

    /**
     * 上报数据，槽未注册时会先注册
     * @param slotName 上报数据的槽名称
     * @param attr 上报的数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean report(String slotName, Map<String, Object> attr) {

        // A returned id of 0 is cached like any other, so every later report to that name returns
        // false without a new registration until unregisterSlot removes it.
        Long slot = tag2slot.computeIfAbsent(slotName, (k) -> registerSlot0(slotName, 0));
        if(slot == null || slot == 0){
            return false;
        }
        String params = mGson.toJson(attr);
        return report0(slot, params);
    }

    /**
     * 解绑槽
     * @param slotName 槽名称
     */
    public void unregisterSlot(String slotName){
        // Removing first means an unknown name returns without touching native code.
        Long slot = tag2slot.remove(slotName);
        if(slot == null){
            return;
        }
        unregisterSlot0(slot);
    }

    private native void setCommonAttrs0(String param);

    private native boolean init0(String params);
    private native boolean initEx(String params);

    private native boolean report0(long slotId, String param);

    private native long registerSlot0(String reportTag, int slotType);

    private native void unregisterSlot0(long slotId);

    private native void nativeRelease();

    private native void nativeSetUserInfo(String userInfo, long userId);

    public void setUserInfo(String userInfo, long userId) {
        nativeSetUserInfo(userInfo, userId);
    }

    static {
        System.loadLibrary("basestone");
        System.loadLibrary("rudp");
        System.loadLibrary("apm");
    }

    public void doUploadEvent(int eventId, byte[] data) {

    }

    public void doUpload(byte[] data) {

    }
}
