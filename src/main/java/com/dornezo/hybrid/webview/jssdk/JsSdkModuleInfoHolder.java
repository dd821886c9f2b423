/*
 * Builds, for each busiType, the list of module descriptions that page script sees: the module
 * name, the names of its @JsApi-annotated methods, and whether it is an emitter module. On the
 * first request for a busiType, it collects modules from every registry OAKWebSdk returns,
 * reflects over them, calls destroy on each and caches the result. Later requests serialize the
 * cached list to JSON. getModuleInfoJson is synchronized on the singleton, and this guards the
 * shared HashMap cache.
 */
package com.dornezo.hybrid.webview.jssdk;

import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dornezo.hybrid.webview.jssdk.base.JsSdkModuleInfo;
import com.dornezo.hybrid.webview.utils.WebJsonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsSdkModuleInfoHolder {

    private JsSdkModuleInfoHolder() {
    }

    /**
     * volatile lets the double-checked lazy init publish a fully built holder.
     */
    private static volatile JsSdkModuleInfoHolder instance;

    public static JsSdkModuleInfoHolder getInstance() {
        if (instance == null) {
            synchronized (JsSdkModuleInfoHolder.class) {
                if (instance == null) {
                    instance = new JsSdkModuleInfoHolder();
                }
            }
        }

        return instance;
    }

    /**
     * 每个busiType只解析一次模块信息，后续都使用缓存的值进行返回
     */
    private static Map moduleInfoCache = new HashMap<>();

    /**
     * 收集@JsApi注解的JsApi的名字
     *
     * @param clazz module对应的实现类，这里只收集接口方法
     */
    private List collectJsApiNames(Class clazz) {
        if (clazz == null) {
            return Collections.emptyList();
        }

        List methodNameList = new ArrayList();
        // getDeclaredMethods covers only methods declared on this exact class. Annotated methods
        // inherited from a superclass are therefore left out, private annotated methods are
        // included, and the order is not guaranteed.
        Method[] methods = clazz.getDeclaredMethods();

        for (Method method : methods) {
            if (method != null) {
                JsApi jsApi = method.getAnnotation(JsApi.class);
                if (jsApi != null) {
                    // Overloaded annotated methods add the same name more than once.
                    methodNameList.add(method.getName());
                }
            }
        }

        return methodNameList;
    }


    /**
     * Synchronized because getModuleInfos reads and fills the shared cache.
     */
    public synchronized String getModuleInfoJson(String busytype) {
        String jsonStr = WebJsonUtils.toJson(getModuleInfos(busytype));
        WebLog.info2("JsSdkModuleInfoHolder", "[getModuleInfo] moduleInfo = %s", jsonStr);
        return jsonStr;
    }

    private List getModuleInfos(String busytype) {
        // Returns the cached list object itself, so every caller shares it.
        List cacheList = (List) moduleInfoCache.get(busytype);
        if (cacheList != null) {
            return cacheList;
        }

        // 通过OAKWebSdk拿到所有module，并通过反射解析注解
        List allModules = collectModules(busytype);
        // Parsing comes before destroy. The infos keep only names and flags, so the module
        // instances are no longer needed afterwards.
        List moduleInfoList = parseModuleInfos(allModules);
        destroyModules(allModules);
        moduleInfoCache.put(busytype, moduleInfoList);

        return moduleInfoList;
    }

    List collectModules(String bustype) {
        List result = new ArrayList();

        // 收集该busiType下注册的所有Module
        List moduleProviders = OAKWebSdk.getModules(bustype);

        if (moduleProviders != null) {
            // Registries whose module lists are null or empty add nothing.
            for (IWebModuleRegistry moduleProvider : (List<IWebModuleRegistry>) moduleProviders) {
                List modules = moduleProvider
                        .getModules();

                if (!FP.isEmptyCollection(modules)) {
                    result.addAll(modules);
                }
            }

        }

        return result;
    }

    private boolean isEmitterModule(BaseJsModule m) {
        return m instanceof BaseJsEmitterModule;
    }

    private List parseModuleInfos(List allModules) {


        List moduleInfoList = new ArrayList();

        if (!FP.isEmptyCollection(allModules)) {
            for (final BaseJsModule module : (List<BaseJsModule>) allModules) {
                if (module != null) {
                    // A module whose name lookup or reflection throws is logged and left out, so
                    // the other modules are still listed.
                    try {
                        JsSdkModuleInfo moduleInfo =
                                new JsSdkModuleInfo(module.getName(),
                                        collectJsApiNames(module.getClass()),
                                        isEmitterModule(module));
                        moduleInfoList.add(moduleInfo);
                    } catch (Exception e) {
                        WebLog.error2("JsSdkModuleInfoHolder", "[realParseModuleInfo] error = %s",e);
                    }

                }
            }
        }

        return moduleInfoList;
    }

    private void destroyModules(List allModules) {
        if (!FP.isEmptyCollection(allModules)) {
            for (BaseJsModule i : (List<BaseJsModule>) allModules) {
                if (i != null) {
                    i.destroy();
                }
            }
            // The list is emptied after every module is destroyed, so the destroyed instances
            // cannot be reused through it.
            allModules.clear();
        }
    }
}
