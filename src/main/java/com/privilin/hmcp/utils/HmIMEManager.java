/*
 * Keeps one shared manager that shows, hides and toggles the soft keyboard for a resolved Activity
 * and tracks whether the keyboard is up. Each keyboard call first resolves the Activity through
 * getCurrentActivity, which uses the weakly held attached Activity and, once that is unset or
 * collected, falls back to a reflective lookup of the first non-paused Activity. The shown flag is
 * written from the keyboard-height listener's return value and cleared by hideInput, so
 * isShowInput only reflects those two paths. It also reads the default input method's package,
 * holds a cursor offset for callers, debounces calls and turns JSON into IME message beans.
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.countly.CountlyUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 键盘弹出/收起管理
 */

public class HmIMEManager {

    /**
     * Keyboard not opened
     */
    public static int LOCAL_TYPE_IDLE = 0;

    /**
     * Keyboard opened
     *
     */
    public static int LOCAL_TYPING = 1;

    /**
     * IMS switch Fail
     */
    public static final int IME_SWITCH_FAIL = 0;

    /**
     * IMS switch Success
     */
    public static final int IME_SWITCH_SUCCESS = 1;

    /**
     * IMS switching
     */
    public static final int IME_SWITCHING = 2;


    public static final String CODE_SUCCESS = "1";
    public static final String CODE_FAIL = "0";

    public static final String ERROR_CODE_NOT_ENABLE = "1001";
    public static final String ERROR_CODE_NOT_SUPPORT = "1002";
    public static final String ERROR_CODE_OTHER = "1003";


    public static String TAG = HmIMEManager.class.getSimpleName();
    /**
     * Shown flag read by isShowInput; set from the listener's onKeyBoardShowHeight result and set
     * false only after a successful hideInput.
     */
    public boolean mIsShwoInput = false;
    public int mShowInputOffset = 0; // 键盘弹起,光标在快要被遮盖时，偏移距离，默认为0
    /**
     * Weakly held so a finished Activity can be collected; getCurrentActivity refills it when
     * get() returns null.
     */
    public WeakReference<Activity> mAttachContext;
    /**
     * Lazily created by getInstance and cleared by release.
     */
    public static HmIMEManager mHmIMEManager = null;

    /**
     * Debounce window in milliseconds used by isFastCall.
     */
    public static final int MIN_CALL_INTERVAL = 500;


    /**
     * 全局的键盘监听
     */
    public interface HmKeyBoardListener {
        /**
         * 监听软键盘的高度
         *
         * @param height
         * @return
         */
        boolean onKeyBoardShowHeight(int height);

        /**
         * 软键盘收起
         *
         * @return
         */
        boolean onKeyBoardHide();

        /**
         * 设置异常之类的
         */
        void onError();

        /**
         * 软键盘的布局模式
         */
        void onKeyBoardFlowMode();
    }

    /**
     * Static, so the debounce time is shared by every instance and survives release().
     */
    public static long lastCallTime = 0;

    /**
     * 防抖处理
     *
     * @return true：认为是快速快速的点击
     */
    public boolean isFastCall() {
        // Calls at 1000 ms and 1300 ms give 300 < 500, so the second is fast; a third at 1900 ms
        // gives 600 and is not.
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastCallTime) < MIN_CALL_INTERVAL;
        // Updated even when the call is judged fast, so a steady stream of calls under 500 ms
        // apart keeps reporting fast.
        lastCallTime = currentTime;
        return isFastClick;
    }


    /**
     * 打开键盘
     *
     * @return
     */
    public boolean showInput(EditText editText) {
        LogUtils.i(TAG, "键盘 弹出开始============>");
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                CountlyUtil.recordErrorEventRaw("弹出键盘失败：getCurrentActivity=null");
                return false;
            }

            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (editText != null) {
                // 获取焦点
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                if (imm != null) {
                    // SHOW_FORCED requests the keyboard even when the user did not explicitly ask
                    // for it.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

                    View rootView = activity.getWindow().getDecorView();
                    // After 500 ms the decor view is laid out again and the field refocused, so
                    // focus is restored once the keyboard has changed the window; the method
                    // returns true before this runs, meaning only that the request was issued.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                rootView.requestLayout();
                                editText.requestFocus();
                            }
                        }
                    }, 500);//500毫秒后重新获取焦点
                    return true;
                } else {
                    return false;
                }
            } else {
                // Without a field, the window's decor view takes focus and becomes the target of
                // showSoftInput.
                View rootView = activity.getWindow().getDecorView();
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
                    return true;
                } else {
                    LogUtils.e(TAG, "弹出键盘失败：InputMethodManager=null");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "弹出键盘报错:" + e.getMessage());
            return false;
        }
    }


    /**
     * 打开键盘(不获取焦点)
     *
     */
    public boolean showInputNoFocus() {
        // Hiding first makes the following toggle act as a show; the hide result is discarded and
        // only toggleInput's result is returned.
        hideInput();
        boolean isShow = toggleInput();
        return isShow;
    }

    /**
     * 收起键盘
     *
     * @return 键盘收起是否成功
     */
    public boolean hideInput() {
        LogUtils.i(TAG, "键盘 收起开始============>");
        boolean isHide = false;
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                CountlyUtil.recordErrorEventRaw("键盘收起失败:activity==null");
                return false;
            }
            final InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // peekDecorView does not create the decor view, so a window with none yet gives false
            // instead of having one built.
            View rootView = activity.getWindow().peekDecorView();
            if (rootView != null && imm != null) {
                // Flag 0 puts no condition on the hide, so it applies however the keyboard was
                // shown.
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                mIsShwoInput = false;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "弹出收起报错:" + e.getMessage());
            return false;
        }
        // Reached only when the decor view or the InputMethodManager is missing, so isHide is
        // still false.
        return isHide;
    }


    /**
     * 当前键盘的状态 弹出/收起
     *
     * @return 键盘弹出时，返回 true；键盘收起时，返回 false
     */
    public boolean isShowInput() {
        LogUtils.i(TAG, "键盘弹出状态:" + mIsShwoInput);
        return mIsShwoInput;
    }

    /**
     * 键盘高度监听
     *
     */
    public void setKeyBoardListener(final HmKeyBoardListener listener) {

        try {
            // The Activity resolved at this moment is the one observed; an exception during
            // registration is reported through onError instead.
            SoftKeyBoardListener.setListener(getCurrentActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShowHeight(int height) {
                    // The listener's boolean becomes the shown flag, so the listener decides
                    // whether a given height counts as open.
                    mIsShwoInput = listener.onKeyBoardShowHeight(height);
                }

                @Override
                public void keyBoardFlowMode() {
                    listener.onKeyBoardFlowMode();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }

    }

    /**
     * 获取光标要偏移的距离
     *
     */
    public int getInputOffset() {
        // Negative offsets read as 0, e.g. setInputOffset(-20) then getInputOffset() gives 0; the
        // stored value itself is left unchanged.
        return mShowInputOffset < 0 ? 0 : mShowInputOffset;
    }

    /**
     * 设置光标需要偏移的距离
     *
     */
    public void setInputOffset(int offset) {
        // Stored as given; clamping happens only on read.
        mShowInputOffset = offset;
    }

    /**
     * 获取手机系统正在使用的输入法名字
     *
     * @return
     */
    public String getInputMethodName() {
        String ime = "";
        try {
            Context context = getCurrentActivity();
            if (null != context) {
                // The default input method setting holds a component name of the form
                // package/class.
                ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                if (!TextUtils.isEmpty(ime)) {
                    String[] arrays = ime.split("/");
                    // Keeps only the package: "com.example.ime/.ImeService" becomes
                    // "com.example.ime". An empty or missing value is returned as read.
                    ime = arrays[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "getInputMethodName error" + e.getMessage();
        }
        // An empty string comes back when no Activity resolves or the lookup throws.
        return ime;
    }


    /**
     * 设置Activity唯一
     *
     * @param activity
     */
    public void setAttachContext(Activity activity) {
        // A null argument leaves the current reference in place.
        if (null != activity) {
            mAttachContext = new WeakReference<>(activity);
        }
    }


    /**
     * 获取当前顶层Activity
     *
     * @return
     */
    public Activity getCurrentActivity() {
        // Falls back only when nothing is attached or the held Activity was collected; the lookup
        // result is then held weakly in the same way.
        if (null == mAttachContext || null == mAttachContext.get()) {
            try {
                mAttachContext = new WeakReference<>(getGlobleActivity());
            } catch (Exception e) {
                e.printStackTrace();
                CountlyUtil.recordErrorEvent("getGlobleActivity error:" + e.getMessage());
            }
        }
        // Can be null when the reflective lookup finds no non-paused Activity.
        return mAttachContext.get();
    }


    /**
     * 获取栈顶Activity
     *
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws NoSuchFieldException
     */
    public static Activity getGlobleActivity() throws ClassNotFoundException, IllegalArgumentException,
            SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
            NoSuchFieldException {
        // 获取ActivityThread 实例  
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        // currentActivityThread is static, so it is invoked with a null receiver.
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        // 获取 mActivities 列表  
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        // Each value of mActivities is a record object read here for its paused flag and its
        // activity field.
        Map activities = (Map) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            // The first non-paused record in the map's iteration order wins; with several such
            // records, which Activity is returned depends on that order.
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                return activity;
            }
        }
        // An empty map or one with only paused records gives null.
        return null;
    }

    public static HmIMEManager getInstance() {
        // Double-checked: the lock is taken only while the instance is still unset.
        if (null == mHmIMEManager) {
            synchronized (HmIMEManager.class) {
                if (null == mHmIMEManager) {
                    mHmIMEManager = new HmIMEManager();
                }
            }
        }
        return mHmIMEManager;
    }

    /**
     * After release the next getInstance builds a fresh manager with the shown flag false, offset
     * 0 and no attached Activity; the static lastCallTime is kept.
     */
    public static void release() {
        if (mHmIMEManager != null) {
            mHmIMEManager = null;
        }
    }

    /**
     * 转成要发送的数据结构
     *
     * @param jsonObject
     * @return
     */
    public IMESwitchMessage toIMESwitchBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        IMESwitchMessage message = new IMESwitchMessage();

        // optString with a null fallback turns each missing key into a null field rather than an
        // empty string.
        message.type = jsonObject.optString("type", null);
        message.setEvent(jsonObject.optString("event", null));
        message.setCode(jsonObject.optString("code", null));
        message.setMessage(jsonObject.optString("message", null));
        return message;

    }


    /**
     * 转成要发送的数据结构
     *
     * @param jsonObject
     * @return
     */
    public IMEListMessage toIMEListBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        IMEListMessage message = new IMEListMessage();

        // payload is read as a string, so a nested JSON value arrives as its text form.
        message.type = jsonObject.optString("type", null);
        message.event = jsonObject.optString("event", null);
        message.payload = jsonObject.optString("payload", null);
        message.code = jsonObject.optString("code", null);
        message.message = jsonObject.optString("message", null);

        return message;

    }


    /**
     * 显示/隐藏虚拟键盘
     */
    public boolean toggleInput() {
        boolean isSuccess = false;
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                return false;
            }

            final InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard between shown and hidden, so true means only
                // that the request was made, not that the keyboard ended up visible.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                isSuccess = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

}
