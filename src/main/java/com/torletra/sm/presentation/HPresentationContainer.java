/*
 * TextureView that behaves as a plain TextureView, except that input-connection checks and
 * creation are first logged at error level under tracer01. The results always come from the
 * superclass.
 */
package com.torletra.sm.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.torletra.sm.config.ApiDelegate;

public class HPresentationContainer extends TextureView {

    private HLocalPresentationManager mHLocalPresentationManager;

    public HPresentationContainer(Context context) {
        super(context);
    }

    public HPresentationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HPresentationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean checkInputConnectionProxy(View view) {
        ApiDelegate.getInstance().getLogApi().error("tracer01", "checkInputConnectionProxy");
        return super.checkInputConnectionProxy(view);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        ApiDelegate.getInstance().getLogApi().error("tracer01", "onCreateInputConnection");
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Only forwards to View's performClick, which runs any attached click listener.
     */
    @Override
    public boolean performClick() {

        return super.performClick();
    }
}
