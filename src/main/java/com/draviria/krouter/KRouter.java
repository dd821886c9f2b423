/*
 * Turns navigation requests held in a KRBuilder into either an Activity launch or a call to a
 * registered IRouterAction, loading route tables by reflection the first time a key is seen.
 * navigate settles the context, runs interceptors in order, derives hyAction from the uri and adds
 * the default scheme; dispatch then sends the request to handleHyAction or handlePageRoute. Route
 * tables live in the shared maps pageClasses, clzClasses and actionMap, filled by initializer
 * classes named after a route's first path segment, with installedInitializers keeping each from
 * being installed twice. After init, each created Activity annotated with RouterPath gets its
 * RouterField fields filled from its intent.
 */
package com.draviria.krouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draviria.krouter.annotation.RouterField;
import com.draviria.krouter.annotation.RouterPath;
import com.draviria.krouter.utils.ClassUtil;
import com.draviria.krouter.utils.FragmentCompat;
import com.draviria.krouter.utils.StartActUtils;
import com.draviria.krouter.utils.UriUtil;
import com.fendarel.IRouterAction;
import com.fendarel.RouterActionInfo;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class KRouter {

    /**
     * Sentinel request code meaning no result is wanted; startActivity then does a plain start.
     */
    public static final int REQUEST_CODE_DEFAULT = -10000;
    private static final String FAKE_PARAM_HYACTION = "hyaction";
    // 序列化对象参数的前缀
    private static final String serializedSign = "kiwi_object:";
    /**
     * Built from File.separator, which is "/" on Android, so this is "://"; extractPathKey and the
     * default-scheme step in navigate both split on it.
     */
    public final static String schemeSeparator = ":" + File.separator + File.separator;
    private final static String actionSeparator = schemeSeparator + "action?"+FAKE_PARAM_HYACTION+"=";
    /**
     * pageClasses maps page keys to Activity classes, clzClasses maps route strings to classes
     * passed as extras, actionMap maps hyAction names to actions, and hyActionNames maps hyAction
     * names to the prefix of their initializer class.
     */
    public Map<String, Class> pageClasses = new HashMap<>();
    public Map<String, Class> clzClasses = new HashMap<>();
    public Map<String, IRouterAction> actionMap = new HashMap<>();
    public Map<String, String> hyActionNames = new HashMap<>();
    /**
     * installedActions holds action names already loaded; installedInitializers holds initializer
     * classes so loadInitializer and loadHyActionInitializer skip a second install.
     */
    public HashSet<String> installedActions = new HashSet<>();
    public HashSet<Class> installedInitializers = new HashSet<>();
    /**
     * Per Activity class, the RouterField-annotated fields found on its first injection, so later
     * injections skip collecting fields again.
     */
    public Map<Class, List< Field >> fieldCache = new LruFieldMap<>();

    /**
     * Consulted in insertion order by navigate; the first interceptor that returns true stops the
     * navigation.
     */
    public List<IRouterInterceptor> interceptors = new ArrayList<>();

    public Application application;
    public IRouterGlobalErrorCallback globalErrorCallback;
    public String scheme = "kiwi";
    public LoggerImpt logger;
    public Handler mainHandler;
    public ISerializationService serializationService;

    public static volatile KRouter instance;
    public static final Object lock = new Object();

    public static KRBuilder newBuilder(Uri uri) {
        return new KRBuilder(uri);
    }

    public static KRBuilder newBuilderFromUrl(String url) {
        return newBuilder(Uri.parse(url));
    }

    /**
     * Double-checked lazy creation; instance is volatile, so the first publication is seen fully
     * constructed.
     */
    public static KRouter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new KRouter();
                }
            }
        }
        return instance;
    }

    public KRouter() {
        // Bound to the main looper so actions and Activity starts requested from other threads run
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        logger = new LoggerImpt();
        // Action names are registered before any lookup so handleHyAction can find the initializer
        // for an action not yet in actionMap.
        KRouterAutoInstallUtil.registerHyActions(hyActionNames);
        KRouterAutoInstallUtil.installDefaults(this);
    }

    public final void dispatch(SourceWrapper sourceWrapper, KRBuilder info, int requestCode, INavigateCallback callback) {
        Uri uri = info.getUri();
        String hyAction = info.getHyAction();
        String urlStr = "";
        if (uri != null) {
            urlStr = uri.toString();
        }

        // With neither a url nor an action there is nothing to route, so the error path runs.
        if (TextUtils.isEmpty(urlStr) && TextUtils.isEmpty(hyAction)) {
            handleError(callback, info);
            return;
        }

        // A non-empty hyAction wins over the url, so a url carrying a hyaction parameter never
        // reaches the page lookup.
        if (!TextUtils.isEmpty(hyAction)) {
            logger.v("KRouter", String.format("handleHyActionRoute: begin hyAction : %s ", hyAction));
            handleHyAction(sourceWrapper, info, hyAction, callback);
        } else {
            logger.v("KRouter", String.format("handlePageRoute: begin Url = %s", urlStr));
            handlePageRoute(sourceWrapper, info, requestCode, callback);
        }
    }


    public KRouter addInterceptor(IRouterInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Each error goes to one receiver only: the per-call callback, else the global callback, else
     * a log line with the url.
     */
    public final void handleError(INavigateCallback callback, KRBuilder info) {
        if (callback != null) {
            callback.onError();
        } else {
            IRouterGlobalErrorCallback tmp = globalErrorCallback;
            if (tmp != null) {
                tmp.onRouteError(info);
            } else {
                String url = "";
                if (info.getUri() != null) {
                    url = info.getUri().toString();
                }
                logger.e("KRouter", "router error un handle for url " + url);
            }
        }
    }


    public String getScheme() {
        return scheme;
    }

    public final String extractPathKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String tmp = "";

        if (url.contains(schemeSeparator)) {
            tmp = url.substring(url.indexOf(schemeSeparator) + schemeSeparator.length());
        }

        if (tmp.contains("/")) {
            tmp = tmp.substring(0, tmp.indexOf("/"));
        }
        return tmp;
    }


    public final void handleHyAction(final SourceWrapper sourceWrapper, KRBuilder krBuilder, String hyAction, INavigateCallback callback) {

        // Actions are installed on demand: on a miss, the prefix from hyActionNames is loaded by
        // reflection and the map is checked once more. An unknown name yields null, which
        // loadHyActionInitializer treats as empty and returns at once, so the error path runs.
        IRouterAction routerAction = actionMap.get(hyAction);
        if (routerAction == null) {
            loadHyActionInitializer(hyActionNames.get(hyAction));
            routerAction = actionMap.get(hyAction);
            if (routerAction == null) {
                logger.v("KRouter", String.format("handleHyActionRoute: fail hyAction : %s not found action", hyAction));
                handleError(callback, krBuilder);
                return;
            }
        }

        logger.v("KRouter", String.format("handleHyActionRoute: success hyAction : %s found action %s", hyAction, routerAction.toString()));

        if (callback != null) {
            callback.onFoundUrl();
        }

        // 解析url中的参数
        HashMap<String, String> params = UriUtil.parseQueryParams(krBuilder.getUri().toString());

        final Bundle bundle = krBuilder.getBundle();

        // Query values are copied only for keys the bundle lacks, so values put on the builder
        // take precedence over the url.
        for (String key : params.keySet()) {
            if (!bundle.containsKey(key)) {
                bundle.putString(key, params.get(key));
            }
        }
        final RouterActionInfo actionInfo = new RouterActionInfo(krBuilder.getUri(), krBuilder.getHyAction(), krBuilder.getBundle());

        final IRouterAction finalRouterAction = routerAction;
        // doAction always runs on the main thread: directly when already there, otherwise posted
        // through mainHandler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            routerAction.doAction(sourceWrapper.getContext(), actionInfo);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalRouterAction.doAction(sourceWrapper.getContext(), actionInfo);
                }
            });
        }
    }

    public final void handlePageRoute(final SourceWrapper sourceWrapper, KRBuilder krBuilder, final int requestCode, INavigateCallback callback) {
        final Context from = sourceWrapper.getContext();
        // params maps extra keys to route strings; they are resolved to classes below and stored
        // in the same bundle.
        HashMap<String, String> params = krBuilder.getParams();
        Uri uri = krBuilder.getUri();
        String url = "";
        if (uri != null) {
            url = uri.toString();
        }
        int flags = krBuilder.getFlags();
        Bundle bundle;
        if (krBuilder.getBundle() != null) {
            bundle = krBuilder.getBundle();
        } else {
            bundle = new Bundle();
        }
        // The router's class loader lets the bundle unmarshal app classes when its extras are
        // merged into the intent.
        bundle.setClassLoader(KRouter.class.getClassLoader());
        final int enterAnim = krBuilder.getEnterAnim();
        final int exitAnim = krBuilder.getExitAnim();
        final Bundle optionsCompat = krBuilder.getOptionsCompat();
        // 获取页面路由路径，去除参数部分
        final String pageKey = UriUtil.stripQuery(url);
        // 解析url中的参数
        final HashMap<String, String> pageKeyParams = UriUtil.parseQueryParams(url);
        // 根据路由路径加载路由配置类
        loadRouteClass(url, 0);

        // 通过路由路径查找对应的路由目标
        final Class<?> target = pageClasses.get(pageKey);
        if (params != null) {
            for (Object o : params.keySet()) {
                String k = (String) o;
                String v = params.get(k);
                Uri tmp = null;
                if (v == null) {
                    tmp = Uri.EMPTY;
                } else {
                    tmp = Uri.parse(v);
                }
                if (tmp != null && TextUtils.isEmpty(tmp.getScheme())) {
                    v = getScheme() + schemeSeparator + v;
                }
                // 根据路由路径加载路由配置类
                loadRouteClass(v, 1);
                Class clz = clzClasses.get(v);
                if (clz != null) {
                    bundle.putSerializable(k, clz);
                }
            }
        }
        // Only Activity targets are launched; a missing key or a non-Activity class takes the
        // error path.
        if (target != null && Activity.class.isAssignableFrom(target)) {
            logger.v("KRouter", String.format("handlePageRoute: success From Act: %s  --> onFoundUrl = %s", from.toString(), url));
            if (callback != null) {
                callback.onFoundUrl();
            }
            final Intent intent = new Intent(from, target);
            // Query parameters go in first and the bundle after, so for a shared key the bundle's
            // value overwrites the url's.
            if (pageKeyParams != null) {
                for (Object item : pageKeyParams.keySet()) {
                    String k = (String) item;
                    String v = pageKeyParams.get(k);
                    intent.putExtra(k, v);
                }
            }
            // A BadParcelableException from merging the bundle is caught here, and the launch goes
            // on.
            try {
                intent.putExtras(bundle);
            }catch (BadParcelableException e){

            }
            // The full uri, query included, becomes the intent data, which injectActivityFields
            // hands to DataWrapper in the started Activity.
            intent.setData(uri);

            // The builder's flags replace the intent's flags; FLAG_ACTIVITY_NEW_TASK is added
            // afterwards, so a non-Activity context still gets it.
            if (flags != -1) {
                intent.setFlags(flags);
            }

            // 非Activity上下文启动Activity时需要加上这个标记,否则会报错
            final boolean fromActivity = from instanceof Activity;
            if (!fromActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The transition override is called after the start. Both run on the main thread:
            // inline when already there, otherwise posted to mainHandler.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                startActivity(sourceWrapper, intent, requestCode, optionsCompat);
                if (enterAnim != -1 && exitAnim != -1 && fromActivity) {
                    ((Activity) from).overridePendingTransition(enterAnim, exitAnim);
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityFromRouter(KRouter.this, sourceWrapper, intent, requestCode, optionsCompat);
                        if (enterAnim != -1 && exitAnim != -1 && from instanceof Activity) {
                            ((Activity) from).overridePendingTransition(enterAnim, exitAnim);
                        }
                    }
                });
            }
        } else {
            logger.v("KRouter", String.format("handlePageRoute: fail Url = %s", url));
            handleError(callback, krBuilder);
        }
    }


    /**
     * Runs only for classes annotated with RouterPath. A RouterField field is set only when its
     * key, or the key with the "kiwi_object:" prefix, is present. The value is converted by field
     * type, with the field's current value as the default.
     */
    public void injectActivityFields(Activity activity) {
        Class<?> aClass = activity.getClass();
        long startTime = System.currentTimeMillis();
        RouterPath routerPath = aClass.getAnnotation(RouterPath.class);
        if (routerPath == null) {
            return;
        }
        logger.v("KRouter", String.format("initAct: ClassName=%s, Url:%s", aClass.getName(), routerPath.path()));
        DataWrapper dataWrapper = new DataWrapper(activity.getIntent().getExtras(), activity.getIntent().getData());
        List<Field> fields = null;
        // 缓存field加速获取反射类
        if (fieldCache.containsKey(aClass)){
            fields = fieldCache.get(aClass);
        }
        // On a cache miss every field up to Activity is collected; the annotated ones gathered
        // below become the cache entry for this class.
        if (fields == null) {
            fields = ClassUtil.collectFields(aClass, Activity.class);
        }
        LinkedList<Field> tmpCollectFields = new LinkedList<>();

        for (Field field : fields) {
            RouterField annotation = field.getAnnotation(RouterField.class);
            if (annotation == null) {
                continue;
            }
            tmpCollectFields.add(field);

            Type fieldType = field.getGenericType();
            field.setAccessible(true);
            String key = annotation.value();
            try {
                if (dataWrapper.hasKey(key) || dataWrapper.hasKey(serializedSign + key)) {
                    Object o = field.get(activity);
                    if (fieldType == String.class) {
                        field.set(activity, dataWrapper.getString(key, (String) o));
                    } else if (fieldType == Double.class || fieldType == double.class) {
                        field.set(activity, dataWrapper.getDouble(key, o != null ? ((Double) o).doubleValue() : 0.0));
                    } else if (fieldType == Float.class || fieldType == float.class) {
                        field.set(activity, dataWrapper.getFloat(key, o != null ? ((Float) o).floatValue() : 0.0f));
                    } else if (fieldType == Integer.class || fieldType == int.class) {
                        field.set(activity, dataWrapper.getInt(key, o != null ? ((Integer) o).intValue() : 0));
                    } else if (fieldType == Boolean.class || fieldType == boolean.class) {
                        field.set(activity, dataWrapper.getBoolean(key, o != null ? ((Boolean) o).booleanValue() : false));
                    } else if (fieldType == Character.class || fieldType == char.class) {
                        field.set(activity, dataWrapper.getChar(key, o != null ? ((Character) o).charValue() : (char) 0));
                    } else if (fieldType == Short.class || fieldType == short.class) {
                        field.set(activity, dataWrapper.getShort(key, o != null ? ((Short) o).shortValue() : (short) 0));
                    } else if (fieldType == Byte.class || fieldType == byte.class) {
                        // Bytes are read through getShortFromByte and narrowed back with a cast.
                        field.set(activity, (byte) dataWrapper.getShortFromByte(key, o != null ? ((Byte) o).byteValue() : (byte) 0));
                    } else if (fieldType == Long.class || fieldType == long.class) {
                        field.set(activity, dataWrapper.getLong(key, o != null ? ((Long) o).longValue() : 0));
                    } else if (fieldType instanceof Class && Parcelable.class.isAssignableFrom((Class<?>) fieldType)) {
                        field.set(activity, dataWrapper.getObject(key));
                    } else if (fieldType instanceof Class && Serializable.class.isAssignableFrom((Class<?>) fieldType)) {
                        field.set(activity, dataWrapper.getObject(key));
                    } else {
                        // A string starting with "kiwi_object:" has the prefix removed and the
                        // rest handed to serializationService with the generic field type, e.g.
                        // "kiwi_object:abc" passes "abc". A non-string value becomes an empty
                        // string and is logged as an unrecognized type.
                        Object value = dataWrapper.getObject(key);
                        String tmp = value instanceof String ? (String) value : "";
                        if (tmp.startsWith(serializedSign)) {
                            if (serializationService == null) {
                                logger.e("KRouter", "Error: 未实现ISerializationService接口。");
                            } else {
                                field.set(activity, serializationService.deserialize(tmp.substring(serializedSign.length()), fieldType));
                            }
                        } else {
                            logger.e("KRouter", String.format("Error: %s 类型无法识别.", field));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Only the first injection of a class stores its annotated fields.
        if (!fieldCache.containsKey(aClass)) {
            fieldCache.put(aClass, tmpCollectFields);
        }
        long endTime = System.currentTimeMillis();
        logger.d("KRouter", "initActTime timeMark:" + (endTime - startTime));
    }


    public static void startActivityFromRouter(KRouter router, SourceWrapper sourceWrapper, Intent intent, int requestCode, Bundle optionsCompat) {
        router.startActivity(sourceWrapper, intent, requestCode, optionsCompat);
    }

    /**
     * navigate falls back to this application when the caller's context is null. The registered
     * callback injects fields into each Activity as it is created.
     */
    public void init(Application app) {
        this.application = app;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {


            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                injectActivityFields(activity);
            }
        });
    }


    /**
     * Adds the initializer's page keys to pageClasses and records its class, which loadInitializer
     * checks before creating another instance.
     */
    public KRouter installInitializer(IRouterInitializer initializer) {
        initializer.registerPages(pageClasses);
        installedInitializers.add(initializer.getClass());
        logger.v("KRouter", "Install IRouterInitializer" + initializer.getClass().getName());
        return this;
    }


    /**
     * Loads com.draviria.krouter.<name>HyActionRouterInitializer by reflection; names already
     * installed, or whose class is already in installedInitializers, return early.
     */
    public void loadHyActionInitializer(String actionName) {

        if (TextUtils.isEmpty(actionName)){
            return;
        }

        if (installedActions.contains(actionName)) {
            return;
        }


        String classNameSuffix = "HyActionRouterInitializer";
        String className = "";
        try {
            className = "com.draviria.krouter." + actionName + classNameSuffix;
            Class<?> aClass = Class.forName(className);
            if (!installedInitializers.add(aClass)) {
                return;
            }
            // newInstance needs an accessible no-argument constructor; lookup, creation and cast
            // failures are logged, not thrown, and installedActions is then left without this
            // name.
            IRouterActionInitializer o = (IRouterActionInitializer) aClass.newInstance();
            installHyActionInitializer(o);
            installedActions.add(actionName);
        } catch (ClassNotFoundException e) {
            logger.e("KRouter", String.format("install action class name %s ClassNotFoundException %s", className, e.toString()));
        } catch (IllegalAccessException e) {
            logger.e("KRouter", String.format("install action class name %s IllegalAccessException %s", className, e.toString()));
        } catch (InstantiationException e) {
            logger.e("KRouter", String.format("install action class name %s InstantiationException %s", className, e.toString()));
        } catch (ClassCastException e) {
            logger.e("KRouter", String.format("install action class name %s ClassCastException %s", className, e.toString()));
        }
    }

    /**
     * Builds an initializer class name from the key with its first character upper-cased. With key
     * "home", type 0 loads com.draviria.krouter.HomePageRouterInitializer into pageClasses and
     * type 1 loads HomeClzRouterInitializer into clzClasses; other types do nothing. A class
     * already installed is skipped, and failures are only logged.
     */
    public void loadInitializer(String key, int type) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        char c = key.charAt(0);

        String s = String.valueOf(c);
        s = s.toUpperCase();
        key = s + key.substring(1, key.length());

        String className = "";
        try {
            if (type == 0) {
                className = "com.draviria.krouter." + key + "PageRouterInitializer";
                Class<?> aClass = Class.forName(className);
                if (installedInitializers.contains(aClass)) {
                    return;
                }
                IRouterInitializer o = (IRouterInitializer) aClass.newInstance();
                installInitializer(o);
            } else if (type == 1) {
                className = "com.draviria.krouter." + key + "ClzRouterInitializer";
                Class<?> aClass = Class.forName(className);
                if (installedInitializers.contains(aClass)) {
                    return;
                }
                IRouterInitializer o = (IRouterInitializer) aClass.newInstance();
                installClzInitializer(o);
            }

        } catch (ClassNotFoundException e) {
            logger.e("KRouter", String.format("install class name %s ClassNotFoundException %s", className, e.toString()));
        } catch (IllegalAccessException e) {
            logger.e("KRouter", String.format("install class name %s IllegalAccessException %s", className, e.toString()));
        } catch (InstantiationException e) {
            logger.e("KRouter", String.format("install class name %s InstantiationException %s", className, e.toString()));
        } catch (ClassCastException e) {
            logger.e("KRouter", String.format("install class name %s ClassCastException %s", className, e.toString()));
        }
    }

    public final KRouter installClzInitializer(IRouterInitializer initializer) {
        initializer.registerPages(clzClasses);
        installedInitializers.add(initializer.getClass());
        logger.v("KRouter", "Install IRouterInitializer" + initializer.getClass().getName());
        return this;
    }

    public final KRouter installHyActionInitializer(IRouterActionInitializer initializer) {
        initializer.registerActions(actionMap);
        installedInitializers.add(initializer.getClass());
        logger.v("KRouter", "Install hyAction IRouterInitializer" + initializer.getClass().getName());
        return this;
    }

    public final void loadRouteClass(String url, int type) {
        // 提取url中scheme之后的第一段
        String clzKey = extractPathKey(url);
        loadInitializer(clzKey, type);
    }

    public void navigate(final SourceWrapper sourceWrapper, KRBuilder krBuilder, int requestCode, INavigateCallback callback) {
        // 获取上下文
        Context from = sourceWrapper.getContext();
        // 提取Activity的真实Context
        from = StartActUtils.unwrapActivity(from);
        // The unwrapped context is stored back so startActivity later sees the Activity itself.
        sourceWrapper.setContext(from);
        // 如果没有上下文，则使用应用上下文
        if (sourceWrapper.getContext() == null) {
            // Falls back to the application set by init; if init never ran, from stays null and
            // navigation stops with a log line.
            sourceWrapper.setContext(application);
            from = application;
        }
        // 如果仍然没有上下文，则报错
        if (from == null) {
            logger.e("KRouter", "Application never inject.");
            return;
        }
        // Interceptors see the builder before hyAction is parsed and before the default scheme is
        // added.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (IRouterInterceptor interceptor : interceptors) {
                if (interceptor.intercept(from, krBuilder)) {
                    return;
                }
            }
        }
        // 提取 Action
        parseHyAction(krBuilder);

        // 获取路由信息中的 URI
        Uri uri = krBuilder.getUri();
        // 如果 URI 不为空且 scheme 为空，则添加默认 scheme
        if (uri != null && TextUtils.isEmpty(uri.getScheme())) {
            krBuilder.setUri(Uri.parse(getScheme() + schemeSeparator + uri.toString()));
        }
        // 进行路由导航
        dispatch(sourceWrapper, krBuilder, requestCode, callback);
    }

    public final void parseHyAction(KRBuilder krBuilder) {
        if (krBuilder.getUri() == null){
            return;
        }

        String hyAction = krBuilder.getUri().getQueryParameter(FAKE_PARAM_HYACTION);
        krBuilder.setHyAction(TextUtils.isEmpty(hyAction) ? "" : hyAction);

    }


    public KRouter setGlobalErrorCallback(IRouterGlobalErrorCallback callback) {
        this.globalErrorCallback = callback;
        return this;
    }


    public KRouter setLogLevel(int level) {
        logger.setLevel(level);
        return this;
    }

    public KRouter setLogger(ILogger logger) {
        this.logger.setDelegate(logger);
        return this;
    }

    public KRouter setSerializationService(ISerializationService service) {
        this.serializationService = service;
        return this;
    }

    public final void startActivity(@NonNull SourceWrapper wrapper, @NonNull Intent intent, int requestCode, @Nullable Bundle optionsCompat) {
        Context currentContext = wrapper.getContext();
        // Start-for-result is used only with a real request code and an Activity context, going
        // through the fragment when the source is one; otherwise the request code is dropped and a
        // plain start is made.
        if (requestCode != REQUEST_CODE_DEFAULT && currentContext instanceof Activity) {
            if (wrapper.isFragment()) {
                FragmentCompat.startActivityForResultCompat(wrapper.getFragment(), intent, requestCode, optionsCompat);
            } else {
                ActivityCompat.startActivityForResult((Activity) currentContext, intent, requestCode, optionsCompat);
            }
        } else {
            ContextCompat.startActivity(currentContext, intent, optionsCompat);
        }
    }

}
