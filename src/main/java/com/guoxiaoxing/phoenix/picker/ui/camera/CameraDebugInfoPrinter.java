/*
 * Shows camera size diagnostics as red text in a view added to a container, but only when
 * DSArkValue reports a test environment. Callers set the container, then pass sizes through
 * setSizes, which stores them in the shared DebugInfo and redraws. With no container set, or
 * outside a test environment, a refresh does nothing. The text view is created on first use and
 * reused after that.
 */
package com.guoxiaoxing.phoenix.picker.ui.camera;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletra.applibrary.DSArkValue;
import com.guoxiaoxing.phoenix.picker.ui.camera.util.Size;

public class CameraDebugInfoPrinter {

    public TextView debugView;

    public class DebugInfo {
        public Size previewSize = new Size();
        public Size pictureSize = new Size();
        public Size videoSize = new Size();

        @Override
        public String toString() {
            return "Screen size: long=" + DSArkValue.screenLongSide + ", short=" + DSArkValue.screenShortSide
                    + ", ratio=" + (DSArkValue.screenLongSide * 1.0 / DSArkValue.screenShortSide)
                    + "\nmPreviewSize:" + previewSize
                    + "\nmPictureSize:" + pictureSize
                    + "\nmVideoSize:" + videoSize;
        }

    }

    public final DebugInfo debugInfo = new DebugInfo();
    public final boolean  debugEnabled = DSArkValue.isTestEnvironment();

    public ViewGroup container;
    public final TextView getOrCreateDebugView(ViewGroup parent) {
        // The view is created only on the first call. Later calls return that same view even if a
        // different parent is passed.
        if (debugView == null) {
            debugView = new TextView(parent.getContext());
            debugView.setTextColor(Color.parseColor("#FF0000"));
            parent.addView(debugView);
        }
        return debugView;
    }

    public final void refreshDebugInfo() {
        if (!debugEnabled || container == null) {
            return;
        }
        TextView textView = getOrCreateDebugView(container);
        textView.setText(debugInfo.toString());
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSizes(Size previewSize, Size pictureSize, Size videoSize) {
        debugInfo.previewSize = previewSize;
        debugInfo.pictureSize = pictureSize;
        debugInfo.videoSize = videoSize;
        refreshDebugInfo();
    }

}
