/*
 * Receives restart requests from a remote process through a binder stub. When the named service's
 * helper is still registered, it asks the helper's callback whether to restart, rebuilds the
 * layout extras from the stored size and starts the presentation again.
 */
package com.torletra.sm.presentation;

import android.os.Bundle;

import com.torletra.sm.bridge.PresentationRestartHelper;
import com.torletra.sm.config.ApiDelegate;

class PresentationRestartStub extends PresentationRestartHelper.Stub {
    public PresentationHelper.PresentationRestartManager manager;

    @Override
    public void restartPresentation(String pkg) {
        ApiDelegate.getInstance().getLogApi().error("orchid512", "PresentationRestartManager:restart:" + pkg);
        // A name that begins with this app's package name is cut to its process suffix with the
        // colon kept, so "com.example.app:remote" becomes ":remote", which is then used as the map
        // key.
        if (pkg.startsWith(PresentationHelper.PresentationRestartManager.getContext(this.manager).getPackageName())) {
            int pkgend = pkg.lastIndexOf(":");
            if (pkgend > 0) {
                pkg = pkg.substring(pkgend);
            }
        }
        // Names missing from the map are ignored without any log.
        if (PresentationHelper.PresentationRestartManager.getHelpers(this.manager) != null && PresentationHelper.PresentationRestartManager.getHelpers(this.manager).get(pkg) != null) {
            PresentationHelper helper = (PresentationHelper) PresentationHelper.PresentationRestartManager.getHelpers(this.manager).get(pkg);
            // restartCount is incremented inside the log argument, so deleting this log line would
            // also stop the count.
            ApiDelegate.getInstance().getLogApi().error("orchid512", "PresentationRestartManager:on start:" + ++helper.restartCount);
            // A true result from onBackPressed is the signal to restart; false only logs.
            if (PresentationHelper.getCallback(helper).onBackPressed()) {
                ApiDelegate.getInstance().getLogApi().error("orchid512", "PresentationRestartManager:restart");
                Bundle config = new Bundle();
                PresentationHelper.getCallback(helper).onLayoutChanged(config, PresentationHelper.getWidth(helper), PresentationHelper.getHeight(helper));
                // A fresh bundle filled by onLayoutChanged replaces the model's extras before the
                // new readiness polling starts.
                PresentationHelper.getSurfaceModel(helper).extras = config;
                helper.startPresentation();
                return;
            }
            ApiDelegate.getInstance().getLogApi().error("orchid512", "PresentationRestartManager:not need restart");
        }
    }
}
