/*
 * Finds the text colors that the system notification template uses by building a throwaway
 * notification with known probe title and content strings, inflating its content RemoteViews and
 * reading the colors of the matching TextViews. resolveColors fills one static
 * SystemNotificationBean and returns that same bean on every later call. The RemoteViews come from
 * the notification's contentView, else from a builder method found by reflection at class load,
 * else from createContentView on API 24+. isSimilarColor then judges whether the title is light by
 * its distance from black.
 */
package com.dornezo.kkk.base.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torletra.applibrary.DSBaseApp;

import java.lang.reflect.Method;

public class NotificationColorUtils {

    public static final Method contentViewMethod;

    /**
     * Assigned at the start of resolveColors, before probing. A probe that finds no RemoteViews
     * therefore leaves this bean with zero colors and isTitleLight false, and later calls return
     * it unchanged.
     */
    public static SystemNotificationBean cachedBean;

    static {
        contentViewMethod = findContentViewMethod();
    }

    public static SystemNotificationBean getCachedBean() {
        return cachedBean;
    }

    public static SystemNotificationBean resolveColors(Context context) {
        if (null != cachedBean) {
            return cachedBean;
        }
        cachedBean = new SystemNotificationBean();

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(PROBE_TITLE);
        builder.setContentText(PROBE_CONTENT);

        Notification notification = builder.build();
        RemoteViews remoteViews = notification.contentView;
        if (remoteViews == null && contentViewMethod != null) {
            try {
                remoteViews = (RemoteViews) contentViewMethod.invoke(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (remoteViews == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        }
        if (remoteViews == null) {
            return cachedBean;
        }

        // Inflates the views locally, with a FrameLayout as parent, so the real colors of the
        // TextViews can be read.
        ViewGroup contentView = (ViewGroup) remoteViews.apply(DSBaseApp.application, new FrameLayout(DSBaseApp.application));
        // The standard title id is tried first. Only if it is absent is the tree searched for a
        // TextView whose text equals PROBE_TITLE; if several match, the last one visited wins.
        if (contentView.findViewById(android.R.id.title) != null) {
            TextView textView = contentView.findViewById(android.R.id.title);
            cachedBean.titleColor = textView.getCurrentTextColor();
        } else {
            traverseViews(contentView, new NotificationColorUtils.Filter() {
                @Override
                public void visit(View view) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        if (null == textView.getText()) {
                            return;
                        }
                        if (PROBE_TITLE.equals(textView.getText().toString())) {
                            cachedBean.titleColor = textView.getCurrentTextColor();
                        }
                    }
                }
            });
        }

        // Content has no id lookup and is found only by matching the PROBE_CONTENT text; if
        // nothing matches, contentColor stays 0.
        traverseViews(contentView, new NotificationColorUtils.Filter() {
            @Override
            public void visit(View view) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (null == textView.getText()) {
                        return;
                    }
                    if (PROBE_CONTENT.equals(textView.getText().toString())) {
                        cachedBean.contentColor = textView.getCurrentTextColor();
                    }
                }
            }
        });

        // If titleColor was left at 0, isSimilarColor makes it opaque black, so isTitleLight comes
        // out false.
        cachedBean.isTitleLight = !isSimilarColor(0xFF000000, cachedBean.titleColor);
        return cachedBean;
    }

    public static class SystemNotificationBean {

        public int titleColor;

        public int contentColor;

        public boolean isTitleLight;
    }

    public interface Filter {

        void visit(View view);
    }

    /**
     * Forces both colors opaque and compares their Euclidean RGB distance with 180. Black against
     * white gives sqrt(3*255^2) ≈ 441.7, not similar; black against 0x606060 gives sqrt(3*96^2) ≈
     * 166.3, similar.
     */
    public static boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180) {
            return true;
        }
        return false;
    }

    private static final String PROBE_TITLE = "probe_title";
    private static final String PROBE_CONTENT = "probe_content";

    /**
     * Depth-first pre-order walk: the filter sees each view before its children, and children in
     * index order.
     */
    public static void traverseViews(View view, NotificationColorUtils.Filter filter) {
        if (view == null || filter == null) {
            return;
        }
        filter.visit(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                traverseViews(viewGroup.getChildAt(index), filter);
            }
        }
    }

    /**
     * Returns null below API 26. Otherwise it looks up the no-argument builder method
     * makePublicContentView, then makeContentView, and makes the one found accessible; if neither
     * exists, the result is null.
     */
    public static Method findContentViewMethod() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        Method method = null;
        try {
            method = Notification.Builder.class.getDeclaredMethod("makePublicContentView");
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (method != null) {
            return method;
        }
        try {
            method = Notification.Builder.class.getDeclaredMethod("makeContentView");
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }
}
