/*
 * Fills a Fragment's fields by reflection: injectFieldsUpTo walks the class chain, injectFields
 * sorts each declared field by type, initView binds ArkView fields to the root view by explicit id
 * or by a name from toViewIdName, and initFragment resolves IAFragment fields through the
 * FragmentManager. Failures to set a field are logged, not thrown.
 */
package com.duowan.ark.ui.annotation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.duowan.ark.ui.ArkView;
import com.duowan.ark.util.KLog;

import java.lang.reflect.Field;

public class IAHelper {

    public static void injectFieldsUpTo(Fragment fragment, View view, String upTo) {
        // Starts at the runtime class and stops before the class named upTo, which is itself not
        // injected; upTo must name a class in the chain, or getSuperclass eventually returns null.
        for (Class fragmentClass = fragment.getClass(); !fragmentClass.getName().equals(upTo);
                fragmentClass = fragmentClass.getSuperclass()) {
            injectFields(fragment, view, fragmentClass);
        }
    }

    public static void injectFields(Fragment fragment, View rootView, Class fragmentClass) {
        // Only this class's own fields, so the caller's walk up the hierarchy is what covers
        // inherited ones.
        Field[] fields = fragmentClass.getDeclaredFields();
        if (null == fields) {
            return;
        }
        final Class<?> viewClass = ArkView.class;
        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            if (viewClass.isAssignableFrom(fieldType)) {
                initView(rootView, fragment, field);
            } else if (Fragment.class.isAssignableFrom(fieldType)) {
                initFragment(fragment.getFragmentManager(), fragment, field);
            }
        }
    }

    public static void initFragment(FragmentManager fm, Object o, Field field) {
        IAFragment info = field.getAnnotation(IAFragment.class);
        if (null == info) {
            return;
        }
        // An id with no matching fragment leaves the field null.
        Fragment fragment = fm.findFragmentById(info.value());
        field.setAccessible(true);
        try {
            field.set(o, fragment);
        } catch (Exception e) {
            KLog.errorFormatted(o, "initFragment failed. %s | %s", field, e);
        }
    }

    public static void initView(Object o, Object callback, Field field) {
        IAView info = field.getAnnotation(IAView.class);
        ArkView arkView;
        if (null == info) {
            arkView = new ArkView(o, toViewIdName(field.getName()));
        } else {
            final int viewId = info.value();
            // An IAView value of 0 falls back to the name-derived id, the same as having no
            // annotation.
            if (0 == viewId) {
                arkView = new ArkView(o, toViewIdName(field.getName()));
            } else {
                arkView = new ArkView(o, viewId);
            }
        }
        field.setAccessible(true);
        try {
            field.set(callback, arkView);
        } catch (Exception e) {
            KLog.errorFormatted(callback, "initView failed. %s | %s", field, e);
        }
    }

    /**
     * Drops the first character and turns each later capital into an underscore plus lowercase, so
     * "mTitleText" gives "title_text"; the name needs at least two characters.
     */
    public static String toViewIdName(String filedName) {
        // 去掉前缀字符，并转换为小写
        String viewIdName = String.valueOf(Character.toLowerCase(filedName.charAt(1)));
        // 处理剩余的字符 (大写字母替换为 下划线)
        int length = filedName.length();
        for (int pos = 2; pos < length; ++pos) {
            char ch = filedName.charAt(pos);
            if (Character.isUpperCase(ch)) {
                viewIdName += "_" + Character.toLowerCase(ch);
            } else {
                viewIdName += ch;
            }
        }
        return viewIdName;
    }

}
