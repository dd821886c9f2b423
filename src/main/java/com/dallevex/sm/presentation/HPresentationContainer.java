/*
 * A TextureView subclass that serves as the host surface for presentation content. It logs when
 * the input method framework checks a proxy view or asks it for an input connection, and
 * TextureView supplies the real result in both cases.
 */
package com.dallevex.sm.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.dallevex.sm.config.ApiDelegate;

/**
 * 用来承载 Presentation 的容器，目前使用 TextureView 来承载
 *
 */
public class HPresentationContainer extends TextureView {

    public HPresentationContainer(Context context) {
        super(context);
    }

    public HPresentationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HPresentationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing in this class assigns or reads this field, so its value depends entirely on outside
     * callers.
     */
    public HLocalPresentationManager mHLocalPresentationManager;

    @Override
    public boolean checkInputConnectionProxy(View view) {
        // The log line is the only extra behavior; the value returned is exactly the superclass
        // decision.
        ApiDelegate.getInstance().getLogApi().error("sm-debug", "checkInputConnectionProxy");
        return super.checkInputConnectionProxy(view);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        ApiDelegate.getInstance().getLogApi().error("sm-debug", "onCreateInputConnection");
        return super.onCreateInputConnection(outAttrs);

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
