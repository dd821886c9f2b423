/*
 * Wraps a PopupWindow that is built lazily from the subclass's createContentView on the first
 * showDropDown and reused by later calls. Once the window is built, and before it is first shown,
 * onPopupWindowCreated lets a subclass configure it. dismissListener is attached at that point
 * only, so it must be assigned before the first show.
 */
package com.dornezo.kkk.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.duowan.ark.util.KLog;

public abstract class SimplePopupWindowWrapper {
    public Context context;

    /**
     * PopupWindow
     */
    public PopupWindow popupWindow;

    public PopupWindow.OnDismissListener dismissListener;

    public SimplePopupWindowWrapper(Context con){
        context = con;
    }

    public abstract View createContentView();

    /**
     * 收起窗口
     */
    public void dismiss() {
        // Does nothing until a window has been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 创建完已经显示前调用
     * @param popupWindow
     */
    public void onPopupWindowCreated(PopupWindow popupWindow) { /* no-op */ }

    public void showDropDown(View arch, int top, int left) {
        // The content view is created once; later calls reuse the same window and view.
        if (popupWindow == null) {
            View contentView = createContentView();
            if (contentView != null) {
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                onPopupWindowCreated(popupWindow);
                if (dismissListener != null) {
                    popupWindow.setOnDismissListener(dismissListener);
                }
            }
        }
        if (arch != null) {
            // A showing window is dismissed first so it reappears at the new anchor position,
            // which also fires the dismiss listener.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAsDropDown(arch, top, left);
        } else {
            KLog.error(this, "arch is null");
        }
    }
}
