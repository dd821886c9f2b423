/*
 * Wraps one module for the manager. The constructor reflects over the module class, records the
 * shape of each @JsApi method in methodInfos, and notes compatible methods and event ids;
 * invokeMethod later calls a method by name. Replies go to the JsCallbackHandler passed in, either
 * through a JsCallback handed to the method or through an automatic success reply for methods that
 * take none.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.JsCallbackHandler;
import com.dornezo.hybrid.webview.jssdk.JsCallbackWrap;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileName: JsModuleHolder.java <br>
 * Description: 模块描述类 <br>
 */

public class JsModuleHolder {

    public Map<String, MethodInfo> methodInfos = new HashMap<>();
    public Map<String, JsModuleHolder> compatibleMethods = new HashMap<>();

    public String moduleName;
    public BaseJsModule module;
    public final List<String> eventIds = new ArrayList<>();
    public JsCallbackHandler callbackHandler;

    public JsModuleHolder(BaseJsModule module, JsCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
        this.module = module;
        this.moduleName = module.getName();
        Class<?> clazz = module.getClass();
        // getDeclaredMethods covers only the module's own class, so annotated methods inherited
        // from a superclass are not exposed.
        for (Method method : clazz.getDeclaredMethods()) {
            JsApi jsApi = method.getAnnotation(JsApi.class);
            if (jsApi == null) continue;
            String methodName = method.getName();
            // Overloads share a name, and the later put replaces the earlier one; reflection gives
            // no fixed order, so which overload survives is not defined.
            if (methodInfos.containsKey(methodName)) {
                WebLog.info2("[JSSDK]", "%s is duplicate", methodName);
            }
            Class<?>[] params = method.getParameterTypes();
            boolean hasCallBack = false;
            boolean hasParams = false;

            // Any JsCallback parameter sets hasCallBack and any other type sets hasParams.
            // invokeMethod passes (params, callback) in that order, so an annotated method should
            // declare at most one data parameter, followed by the callback.
            if (params.length > 0) {
                for (Class<?> param : params) {
                    if (param == JsCallback.class) {
                        hasCallBack = true;
                    } else {
                        hasParams = true;
                    }
                    if (hasCallBack && hasParams) {
                        break;
                    }
                }
            }

            // 去除java访问安全检查
            method.setAccessible(true);
            MethodInfo info = new MethodInfo(method, hasParams, hasCallBack);
            methodInfos.put(methodName, info);
            // Compatible methods can then be reached by bare name through the manager's
            // methodHolders.
            if (jsApi.compatible()) {
                // 如果是兼容老的版本，需要加入到兼容的列表中
                compatibleMethods.put(methodName, this);
            }
        }

        // Only an emitter contributes event ids, taken from getCompatiableEventIds; otherwise the
        // list stays empty.
        if(isEmitter()) {
            List<String> compatiableEventIds = ((BaseJsEmitterModule)this.module).getCompatiableEventIds();
            if(!FP.isEmptyCollection(compatiableEventIds)) {
                eventIds.addAll(compatiableEventIds);
            }
        }
    }

    public List<String> getEventIds() {
        return eventIds;
    }

    public Map<String, JsModuleHolder> getCompatibleMethods() {
        return this.compatibleMethods;
    }

    public BaseJsModule getModule() {
        return module;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * An unknown name returns quietly with no reply. A method without a JsCallback parameter gets
     * an automatic reply with code 0 and null data after it returns; a method with one must call
     * onSuccess or onError itself. If the method throws, the exception propagates and no reply is
     * sent.
     */
    public void invokeMethod(String methodName, Object params, JsCallbackWrap callback) throws IllegalAccessException, InvocationTargetException {
        MethodInfo info = methodInfos.get(methodName);
        if(info == null) {
            return;
        }
        final Method method = info.getMethod();
        if (info.hasParams()) {
            if (info.hasCallback()) {
                method.invoke(getModule(), params, createCallback(callback));
            } else {
                method.invoke(getModule(), params);
                sendCallback(callback, 0);
            }
        } else {
            if (info.hasCallback()) {
                method.invoke(getModule(), createCallback(callback));
            } else {
                method.invoke(getModule());
                sendCallback(callback, 0);
            }
        }
    }

    public boolean isEmitter() {
        return module instanceof BaseJsEmitterModule;
    }

    public void removeEvent(String eventId) {
        if(isEmitter()) {
            ((BaseJsEmitterModule)module).off(eventId);
        }
    }

    public void addEvent(String eventId, Object params) {
        if(isEmitter()) {
            ((BaseJsEmitterModule)module).on(eventId, params);
        }
    }

    /**
     * onSuccess reports code 0, and both paths reuse the same wrap, so the callback id travels
     * with the reply.
     */
    public final JsCallback createCallback(JsCallbackWrap wrap) {
        return new JsCallback() {
            @Override
            public void onSuccess(Object data) {
                if(callbackHandler != null) {
                    callbackHandler.handleCallback(wrap, 0, data);
                }
            }

            @Override
            public void onError(int errorCode, Object data) {
                if(callbackHandler != null) {
                    callbackHandler.handleCallback(wrap, errorCode, data);
                }
            }
        };
    }

    /**
     * Sends null data, which the manager's handleCallback turns into an empty string.
     */
    public final void sendCallback(JsCallbackWrap wrap, int errorCode) {
        if(callbackHandler != null) {
            callbackHandler.handleCallback(wrap, errorCode, null);
        }
    }
}
