/*
 * Keeps one process-wide connection to DownloadService. bindService starts the service if it is
 * not already running, then binds with auto-create, and the ServiceConnection stores the binder's
 * DownloadService in the public service field. If binding throws, or the service later
 * disconnects, scheduleReconnect calls bindService again after 500 ms. disconnect unbinds and
 * clears the field. The service field stays null until the connection callback arrives, so callers
 * have to check it.
 */
package com.dornezo.kkk.services.downloadservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Utils;

public class DownloadServiceManager {

    public Context context;
    public DownloadService service = null;
    /**
     * Counts failed bind attempts; it is reset to 0 once a connection arrives, so the three-retry
     * limit applies to each run of failures.
     */
    public int retryCount;
    public static DownloadServiceManager instance;
    private boolean bound;

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            KLog.info(this, "service connected");
            if (service instanceof DownloadService.ServiceBinder) {
                // The binder parameter shadows the field, hence the qualified name; a binder of
                // another type is ignored and the field stays null.
                DownloadServiceManager.this.service = ((DownloadService.ServiceBinder) service).getService();
                retryCount = 0;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            KLog.info(this, "Service has unexpectedly disconnected");
            service = null;
            scheduleReconnect();
        }
    };

    public DownloadServiceManager(Context context) {
        this.context = context;
    }

    public static DownloadServiceManager getInstance() {
        if (instance == null)
            instance = new DownloadServiceManager(DSBaseApp.application);
        return instance;
    }

    public void bindService() {
        Intent intent = null;
        try {
            intent = new Intent(context, DownloadService.class);
            if (!Utils.isServiceRunning(context, DownloadService.class.getName())) {
                context.startService(intent);
            }
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            bound = true;
        } catch (Exception e) {
            // Example: failures with retryCount 0, 1 and 2 each schedule another try, so at most
            // three retries follow the first call before the give-up log.
            if (retryCount < 3) {
                KLog.errorMessage("connect service fail, retry count = " + retryCount);
                retryCount++;
                scheduleReconnect();
            } else {
                KLog.errorMessage("connect service failed after retry 3 times, DownloadService connect fail");
            }
        }
    }

    public final void scheduleReconnect() {
        // Handler() attaches to the calling thread's looper, so the retry runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindService();
            }
        }, 500);
    }

    public void disconnect() {
        // Unbinds only while bound, so a repeat call does nothing.
        if (bound) {
            context.unbindService(connection);
            bound = false;
            service = null;
        }
    }
}
