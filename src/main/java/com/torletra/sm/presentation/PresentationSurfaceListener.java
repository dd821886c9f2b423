/*
 * Drives a PresentationHelper from the lifecycle of a TextureView surface. When the surface
 * appears, it records the size, collects layout extras from the callback, builds a new surface
 * model and starts the presentation. Later size changes, frame updates and destruction each refill
 * the model's extras through the callback, and push the model to the service only when the
 * callback returns true. Every method after onSurfaceTextureAvailable relies on the surface model
 * that method created.
 */
package com.torletra.sm.presentation;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;

import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HSurfaceModel;

class PresentationSurfaceListener implements TextureView.SurfaceTextureListener {
    public int modelType;
    public String serviceName;
    public PresentationHelper helper;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureAvailable");
        PresentationHelper.setWidth(helper, width);
        PresentationHelper.setHeight(helper, height);
        Bundle config = new Bundle();
        if (PresentationHelper.getCallback(helper) != null) {
            PresentationHelper.getCallback(helper).onLayoutChanged(config, width, height);
        }
        // The model id appends the current time in milliseconds to the service name, so each new
        // surface gets a distinct id, e.g. "svc" at 12345 gives "svc12345".
        PresentationHelper.setSurfaceModel(helper, new HSurfaceModel(surface, modelType, width, height, serviceName + System.currentTimeMillis(), config));
        helper.startPresentation();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureDestroyed");
        // Cleared first so the callback fills it from scratch; it is the bundle the model was
        // built with, unless a restart replaced it.
        PresentationHelper.getSurfaceModel(helper).extras.clear();
        if (PresentationHelper.getCallback(helper) != null && PresentationHelper.getCallback(helper).onHide(PresentationHelper.getSurfaceModel(helper).extras)) {
            HLocalPresentationManager.getInstance(PresentationHelper.getContext(helper)).transformData(serviceName, PresentationHelper.getSurfaceModel(helper));
        }

        // The helper is unregistered whether or not data was sent, so later restart requests for
        // it are ignored.
        PresentationHelper.getRestartManager().removeHelper(helper);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureSizeChanged");
        PresentationHelper.getSurfaceModel(helper).extras.clear();
        if (PresentationHelper.getCallback(helper) != null && PresentationHelper.getCallback(helper).onTouchEvent(
                PresentationHelper.getSurfaceModel(helper).extras, width, height)) {
            HLocalPresentationManager.getInstance(PresentationHelper.getContext(helper)).transformData(serviceName, PresentationHelper.getSurfaceModel(helper));
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // TextureView calls this for every new frame, so onShow and a possible transfer happen
        // once per frame.
        ApiDelegate.getInstance().getLogApi().error("PresentationHelper", "onSurfaceTextureUpdated");
        PresentationHelper.getSurfaceModel(helper).extras.clear();
        if (PresentationHelper.getCallback(helper) != null && PresentationHelper.getCallback(helper).onShow(PresentationHelper.getSurfaceModel(helper).extras)) {
            HLocalPresentationManager.getInstance(PresentationHelper.getContext(helper)).transformData(serviceName, PresentationHelper.getSurfaceModel(helper));
        }
    }
}
