/*
 * Frees views that the system InputMethodManager still references, so that a finished Context can
 * be garbage collected. It reaches the manager's private fields by reflection. clearLastSrvView
 * nulls one field and keeps its Field object in a static. fixInputMethodManagerLeak calls it
 * first, then clears three more fields, but only where the View held there belongs to the given
 * Context. Reflection failures are caught and their stack traces printed, never rethrown.
 */
package com.dornezo.biz.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;

import java.lang.reflect.Field;

/**
 * 修复内存泄露问题
 */
public class FixLeakUtil {
    public static Field sLastSrvViewField = null;
    public static final Object tag = FixLeakUtil.class.getSimpleName();
    public static boolean sCanFixInputMethodManagerLeak = true;

    /**
     * Nulls the field whatever Context its view belongs to, unlike the per-Context check in
     * fixInputMethodManagerLeak.
     */
    public static void clearLastSrvView(InputMethodManager inputMethodManager){
        if(!sCanFixInputMethodManagerLeak){
            return ;
        }
        try {
            // The Field lookup runs once and is reused by later calls, since it is kept in a
            // static.
            if(sLastSrvViewField ==null){
                sLastSrvViewField  = inputMethodManager.getClass().getDeclaredField("mLastSrvView");
            }

            if(sLastSrvViewField == null){
                sCanFixInputMethodManagerLeak = false;
            }
            if(sLastSrvViewField != null){
                sLastSrvViewField.setAccessible(true);
                sLastSrvViewField.set(inputMethodManager,null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * 修复InputMethodManager 内存泄露
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if(context==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        clearLastSrvView(imm);

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < 3; ++i) {
            String param = ArrayEx.getString(arr,i,"mCurRootView");
            Field f = null;
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                final Object obj_get = f.get(imm);
                // A field holding null or a non-View is left untouched.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        KLog.info(tag, "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + context);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
