/*
 * Routes calls between page JavaScript and native modules. The constructor collects the modules
 * for the view's business type and indexes each one in three maps: by module name, by compatible
 * method name and by compatible event id. invoke finds a holder and runs the reflected method, and
 * replies come back through handleCallback. Native events flow from emitter modules through the
 * shared eventCallback to notifyChange. Both paths serialize a JsCallbackModel into the page's
 * bridge handler, and onRefresh and onDestroy are passed on to every registered module.
 */
package com.dornezo.hybrid.webview.jssdk;

import android.text.TextUtils;

import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.jssdk.base.JsCallbackData;
import com.dornezo.hybrid.webview.jssdk.base.JsCallbackModel;
import com.dornezo.hybrid.webview.jssdk.base.JsModuleHolder;
import com.dornezo.hybrid.webview.jssdk.base.JsSdkConst;
import com.dornezo.hybrid.webview.jssdk.base.OnJsEventChange;
import com.dornezo.hybrid.webview.utils.WebJsonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName: JsSdkModuleManager.java <br>
 * Description: JavaScript SDK模块管理类<br>
 */

public class JsSdkModuleManager implements JsCallbackHandler {
    private static final String TAG = "[JSSDK]";
    /**
     * Held weakly so the manager does not keep the view alive; each path that talks to JavaScript
     * checks get() first and does nothing once the view is gone.
     */
    public WeakReference<IHYWebView> viewRef;
    /**
     * A single listener shared by all emitter modules; initModules creates it when it reaches the
     * first emitter, and it forwards each event to notifyChange.
     */
    public OnJsEventChange eventCallback;

    /**
     * 模块名称 -- 模型holder
     */
    public Map<String, JsModuleHolder> moduleHolders = new HashMap<>();
    /**
     * 兼容的方法名称 -- 模型holder
     */
    public Map<String, JsModuleHolder> methodHolders = new HashMap<>();

    /**
     * 事件名称 -- 模型holder
     */
    public Map<String, JsModuleHolder> eventHolders = new HashMap<>();

    public JsSdkModuleManager(HYWebView hyWebView) {
        this(hyWebView, "");
    }

    public JsSdkModuleManager(IHYWebView hyWebView, String businessType) {
        // The weak reference must exist before initModules, which returns early when viewRef is
        // null and hands each module the referenced view.
        this.viewRef = new WeakReference<>(hyWebView);
        initModules();
    }

    public final List<BaseJsModule> getModules() {
        List<BaseJsModule> list = new ArrayList<>();
        IHYWebView webView = viewRef.get();
        if(webView != null) {
            list = JsSdkModuleInfoHolder.getInstance().collectModules(webView.getBusiType());
        }
        return list;
    }

    /**
     * Each module is set up in order: it gets the view, an emitter also gets the shared listener,
     * then a holder is built and indexed. Every module has its own try block, so one failure is
     * logged and the remaining modules still load.
     */
    public final void initModules() {
        if (viewRef != null) {
            List<BaseJsModule> modules = getModules();
            for (BaseJsModule module : modules) {
                if (module != null) {
                    try {
                        if (module instanceof BaseJsEmitterModule) {
                            if (eventCallback == null) {
                                eventCallback = new OnJsEventChange() {
                                    @Override
                                    public void onEventChanged(String eventId, Object params) {
                                        notifyChange(eventId, params);
                                    }
                                };
                            }
                            module.setWebView(viewRef.get());
                            ((BaseJsEmitterModule) module).setCallback(eventCallback);
                        } else {
                            module.setWebView(viewRef.get());
                        }

                        // 处理单个module
                        JsModuleHolder holder = new JsModuleHolder(module, this);
                        String moduleName = holder.getModuleName();
                        // A second module with an already registered name throws here; the catch
                        // logs it and skips the rest of its setup, so the first module keeps the
                        // name.
                        if (moduleHolders.containsKey(moduleName)) {
                            throw new UnsupportedOperationException(String.format("can not add module %s twice", moduleName));
                        }
                        moduleHolders.put(moduleName, holder);

                        Map<String, JsModuleHolder> compatibleMethods = holder.getCompatibleMethods();
                        if(!compatibleMethods.isEmpty()) {
                            // putAll overwrites, so if two modules mark the same method name
                            // compatible, the later module in the list answers name-only calls.
                            methodHolders.putAll(compatibleMethods);
                        }

                        if(holder.isEmitter()) {
                            ((BaseJsEmitterModule) module).register();
                            List<String> eventIds = holder.getEventIds();
                            if(eventIds != null) {
                                // Compatible event ids point to this holder so toggleEvent can
                                // find the module when the page passes no module name; a later
                                // module with the same id replaces it.
                                for (String eventId : eventIds) {
                                    eventHolders.put(eventId, holder);
                                }
                            }
                        }
                    } catch (Exception e) {
                        WebLog.error2(TAG, "[processNativeModules] e = %s", e);
                    }
                }
            }
        }
    }

    /**
     * With a module name, the id is qualified: module "user" and event "login" become
     * "user.login", the same key BaseJsEmitterModule.onChanged builds. Without a module name, the
     * raw id is looked up among compatible event ids and stored unqualified. An unknown module or
     * id, or a holder that is not an emitter, makes the call a no-op.
     */
    public final void toggleEvent(boolean add, String moduleName, String eventId, Object target) {
        JsModuleHolder holder;

        if(!TextUtils.isEmpty(moduleName)) {
            holder = moduleHolders.get(moduleName);
            if (holder != null) {
                eventId = holder.getModuleName() + "." +eventId;
            }
        } else {
            holder = eventHolders.get(eventId);
        }

        if(holder != null && holder.isEmitter()) {
            if(add) {
                holder.addEvent(eventId, target);
            } else {
                holder.removeEvent(eventId);
            }
        }
    }

    @Override
    public void handleCallback(JsCallbackWrap wrap, int errorCode, Object data) {
        // The reply is dropped when the view is gone or no callback id was given.
        if(viewRef != null && viewRef.get() != null && wrap!= null && !TextUtils.isEmpty(wrap.callbackId)) {
            IHYWebView webView = viewRef.get();
            JsCallbackModel model = new JsCallbackModel();
            model.__msg_type = JsSdkConst.MsgType.CALLBACK;
            model.__callback_id = wrap.callbackId;
            // Null data becomes an empty string, so sendCallback's null payload reaches the page
            // as "".
            model.__params = (data != null) ? data : "";
            // The error code travels only when wrap.persistent is set: errorCode 0 with data "ok"
            // becomes JsCallbackData(0, "ok"). Otherwise the page receives the bare data and
            // errorCode is dropped.
            if (wrap.persistent) {
                // 返回带错误码的对象
                model.__params = new JsCallbackData(errorCode, model.__params);
            }
            WebLog.debug2(TAG, "onCallback, callback model = %s", WebJsonUtils.toJson(model));
            webView.evaluateJavascript(String.format("javascript:KiwiJSBridge._handleMessageFromKiwi(%s)", WebJsonUtils.toJson(model)));
        }
    }

    /*============================ client 调用方法 =========================================*/

    /**
     * 向js通知事件变化
     *
     * @param eventId eventId
     * @param target  打包好的实参
     */
    public void notifyChange(String eventId, Object target) {
        // Event messages carry __event_id and no callback id; eventId arrives in whichever form
        // the listener was registered, qualified or plain.
        WebLog.debug2(TAG, "notifyChange, eventId = %s, params = %s", eventId, target);
        if(viewRef != null && viewRef.get() != null) {
            IHYWebView webView = viewRef.get();
            JsCallbackModel model = new JsCallbackModel();
            model.__msg_type = JsSdkConst.MsgType.EVENT;
            model.__params = target;
            model.__event_id = eventId;
            webView.evaluateJavascript(String.format("javascript:KiwiJSBridge._handleMessageFromKiwi(%s)", WebJsonUtils.toJson(model)));
        }
    }

    /*============================ 生命周期相关 =========================================*/

    public void onRefresh() {
        // Emitter modules clear their listeners on refresh, so the page must add its events again
        // afterwards.
        WebLog.debug2("JsSdkModuleManager", "onRefresh");
        if(moduleHolders != null) {
            for (String moduleName : moduleHolders.keySet()) {
                JsModuleHolder holder = moduleHolders.get(moduleName);
                if(holder != null) {
                    holder.getModule().onRefresh();
                }
            }
        }
    }

    /**
     * Every module gets onDestroy before moduleHolders is cleared; after that, invoke with a
     * module name finds nothing.
     */
    public void onDestroy() {
        WebLog.debug2("JsSdkModuleManager", "onDestroy");
        if(moduleHolders != null) {
            for (String moduleName : moduleHolders.keySet()) {
                JsModuleHolder holder = moduleHolders.get(moduleName);
                if(holder != null) {
                    holder.getModule().onDestroy();
                }
            }
            moduleHolders.clear();
        }
    }

    /*============================ client调用 ====================================*/

    /**
     * 添加js事件监听
     *
     * @param target  打包好的实参
     * @param eventId eventId
     */
    public void addEvent(String moduleName, String eventId, Object target) {
        toggleEvent(true, moduleName, eventId, target);
    }

    /**
     * 删除js事件监听
     *
     * @param eventId eventId
     */
    public void removeEvent(String moduleName, String eventId) {
        toggleEvent(false, moduleName, eventId, null);
    }

    /*============================ js调用 ====================================*/

    /**
     * 调用Java方法
     *
     * @param moduleName 模块名称
     * @param methodName 方法名称
     * @param params     JsonObject实参
     * @param callbackId 回调id
     */
    public void invoke(String moduleName, String methodName, Object params, String callbackId) {
        // With a module name, the method is looked up inside that module and the wrap is built
        // with true, so replies carry an error code. With no module name, only methods marked
        // compatible can be reached, and the wrap gets false. An unknown module or method sends no
        // reply at all.
        try {
            if(!TextUtils.isEmpty(moduleName)) {
                // 按模块调用相对应的方法，如module['method']
                JsModuleHolder holder = moduleHolders.get(moduleName);
                if(holder != null) {
                    holder.invokeMethod(methodName, params, new JsCallbackWrap(callbackId, true));
                }
            } else {
                // 兼容方式，直接按方法名调用
                if (methodHolders.containsKey(methodName)) {
                    JsModuleHolder holder = methodHolders.get(methodName);
                    if(holder != null) {
                        holder.invokeMethod(methodName, params, new JsCallbackWrap(callbackId, false));
                    }
                } else {
                    WebLog.error2(TAG, "func not found");
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, so reflection failures, including exceptions thrown inside the
            // module method, are logged instead of propagating; no reply is sent in that case.
            WebLog.error2(TAG, "[invoke] throwable = %s", e);
        }
    }

}
