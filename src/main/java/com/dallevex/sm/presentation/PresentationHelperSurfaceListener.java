/*
 * Drives a PresentationHelper from a TextureView's surface lifecycle. When the surface appears, it
 * records the size, lets the callback fill a new Bundle, wraps these in an HSurfaceModel and
 * starts the presentation. Later size, frame and destroy events reuse that model's Bundle: each
 * clears it, lets the callback refill it, and pushes it through transformData only when the
 * callback returns true. Destruction also removes the helper from the restart registry.
 */
package com.dallevex.sm.presentation;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;

import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HSurfaceModel;

class PresentationHelperSurfaceListener implements TextureView.SurfaceTextureListener {

    int displayId;
    String serviceName;
    PresentationHelper helper;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureAvailable");

        helper.width = width;
        helper.height = height;

        Bundle data = new Bundle();

        if (helper.callback != null) {
            helper.callback.onSurfaceAvailable(data, width, height);
        }

        // Appending the current time in milliseconds gives each newly available surface a distinct
        // model name.
        helper.surfaceModel = new HSurfaceModel(surface, displayId, width, height, serviceName + System.currentTimeMillis(), data);
        helper.startPresentation();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureDestroyed");

        helper.surfaceModel.data.clear();
        if (helper.callback != null && helper.callback.onSurfaceDestroyed(helper.surfaceModel.data)) {
            HLocalPresentationManager.getInstance(helper.context).transformData(serviceName, helper.surfaceModel);
        }

        // Expects the static restart manager to be set; returning true lets the TextureView
        // release the SurfaceTexture itself.
        PresentationHelper.instance.removeHelper(helper);

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureSizeChanged");

        helper.surfaceModel.data.clear();
        if (helper.callback != null && helper.callback.onSurfaceSizeChanged(helper.surfaceModel.data, width, height)) {
            HLocalPresentationManager.getInstance(helper.context).transformData(serviceName, helper.surfaceModel);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for every new frame, so the clear and the callback happen per frame.
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureUpdated");

        helper.surfaceModel.data.clear();
        if (helper.callback != null && helper.callback.onSurfaceUpdated(helper.surfaceModel.data)) {
            HLocalPresentationManager.getInstance(helper.context).transformData(serviceName, helper.surfaceModel);
        }
    }
}
