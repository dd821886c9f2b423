/*
 * A process-wide singleton that renders layouts, requested across a binder, into virtual displays
 * backed by surfaces the caller supplies. The binder's show is posted to the main thread and ends
 * in prepare. The first time a key is seen, prepare creates a VirtualDisplay and an HPresentation
 * on it and stores both in wrappers. Later calls for that key retarget the surface and refresh the
 * bundle. Touch, callback and bundle calls look up wrappers by the model's key and forward to that
 * presentation. setContext must run before any show, because prepare returns early when the
 * context is null.
 */
package com.dallevex.sm.presentation;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Display;
import android.view.MotionEvent;

import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.bridge.IPresentationBridgeCallback;
import com.dallevex.sm.config.ApiDelegate;
import com.dallevex.sm.model.HSurfaceModel;
import com.dallevex.sm.model.HSurfaceModelWrapper;
import com.dallevex.sm.util.Singleton;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 用于管理 Presentation 的类
 *
 */
public class HRemotePresentationManager {

    /**
     * Created in the constructor on the main looper; binder calls use it to move their work onto
     * the main thread.
     */
    public Handler mainHandler;

    /**
     * Keyed by HSurfaceModel.key. It is concurrent because getState reads it on binder threads
     * while prepare writes it on the main thread.
     */
    public Map<String, HSurfaceModelWrapper> wrappers = new ConcurrentHashMap<>();

    /**
     * getInstance returns the instance this create builds, and the binder stub always reaches the
     * manager through getInstance.
     */
    public static final Singleton<HRemotePresentationManager> SINGLETON = new Singleton<HRemotePresentationManager>() {

        @Override
        public HRemotePresentationManager create() {
            return new HRemotePresentationManager();
        }
    };

    /**
     * Stays null until setContext is called; until then dispatchOnPrepare passes null and prepare
     * returns without doing anything.
     */
    public Context context;

    public static HRemotePresentationManager getInstance() {
        return SINGLETON.get();
    }

    public HRemotePresentationManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * This is reached on the main thread through the binder's show. A null context or a missing
     * DisplayManager makes it return without creating anything.
     */
    public void prepare(HSurfaceModel hSurfaceModel, Context context) {
        if (context == null) {
            return;
        }

        // Width, height and layoutId are only read on creation. A later model with the same key
        // but a different size keeps the first display's size and gets only the new surface and
        // bundle.
        if (wrappers.get(hSurfaceModel.key) == null) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                return;
            }

            ApiDelegate.getInstance().getLogApi().error("HLocalPresentationManager", "prepare" + hSurfaceModel);
            // The virtual display takes the density of the given context, so the content lays out
            // at the same dpi as the host.
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            VirtualDisplay virtualDisplay = displayManager.createVirtualDisplay(hSurfaceModel.surface + "hservice-vd", hSurfaceModel.width, hSurfaceModel.height, densityDpi, hSurfaceModel.surface, 0);

            // The display list is fetched only to log how many displays exist.
            Display[] displays = displayManager.getDisplays();
            ApiDelegate.getInstance().getLogApi().debug("HLocalPresentationManager", "displays:" + displays.length);

            HPresentation presentation = new HPresentation(context, virtualDisplay.getDisplay(), hSurfaceModel.layoutId, hSurfaceModel.bundle);
            presentation.show();
            // The entry is stored only after show returns. If creation throws, no wrapper exists
            // and the next prepare tries to create it again.
            wrappers.put(hSurfaceModel.key, new HSurfaceModelWrapper(hSurfaceModel, virtualDisplay, presentation));
        } else {
            ApiDelegate.getInstance().getLogApi().debug("HLocalPresentationManager", "prepare");
            // VirtualDisplay.setSurface exists from API 20 on. On older releases the display keeps
            // drawing to its first surface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                wrappers.get(hSurfaceModel.key).getVirtualDisplay().setSurface(hSurfaceModel.surface);
            }
            // HPresentation ignores a null bundle, so the previous state is kept. show is then
            // called again to bring back a presentation that was dismissed.
            wrappers.get(hSurfaceModel.key).getPresentation().updateBundle(hSurfaceModel.bundle);
            wrappers.get(hSurfaceModel.key).getPresentation().show();
        }
    }

    public void dispatchOnPrepare(HSurfaceModel hSurfaceModel) {
        ApiDelegate.getInstance().getLogApi().error("HRemote", "dispatchOnPrepare");
        prepare(hSurfaceModel, context);
    }

    /**
     * The posted task calls this same method. On the main thread the looper check passes, so it
     * falls through to the lookup below. If the dispatch throws, the exception arrives as an
     * ExecutionException and becomes false. An interrupt restores the thread's interrupt flag
     * before returning false.
     */
    public boolean dispatchTouchEvent2(final HSurfaceModel model, final MotionEvent ev) {
        // Called off the main thread, it runs on the main looper and waits for the result.
        // Returns false for a null or unknown model.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return dispatchTouchEvent2(model, ev);
                }
            });
            mainHandler.post(task);
            try {
                return task.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } catch (ExecutionException e) {
                return false;
            }
        }
        if (model == null || wrappers.get(model.key) == null || wrappers.get(model.key).getPresentation() == null) {
            return false;
        } else {
            return wrappers.get(model.key).getPresentation().dispatchTouchEvent(ev);
        }
    }

    /**
     * The model must be non-null, because it is dereferenced before the lookup. An unknown key
     * does nothing.
     */
    public final void updateBundle2(HSurfaceModel model) {
        if (wrappers.get(model.key) != null) {
            wrappers.get(model.key).getPresentation().updateBundle(model.bundle);
        }
    }

    /**
     * Called synchronously from binder threads. It returns null for an unknown key, and also when
     * the presentation's content does not implement IPresentation.
     */
    public final Bundle getBundle(HSurfaceModel model) {
        if (wrappers.get(model.key) != null) {
            return wrappers.get(model.key).getPresentation().getBuddle();
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new stub. All the stubs forward to the singleton rather than to this
     * object.
     */
    public IBinder getBinder() {
        // registerCallback, release and show are posted to the main thread and return at once.
        // getState runs synchronously on the binder thread; dispatchTouchEvent waits for the main
        // thread.
        return new HPresentationBridge.Stub() {
            @Override
            public void registerCallback(final HSurfaceModel model, final IPresentationBridgeCallback callback) throws RemoteException {
                // Posted calls run in the order they arrive. A registerCallback that arrives
                // before the first show for its key finds no wrapper and is dropped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HRemotePresentationManager.getInstance().registCallback2(model, callback);
                    }
                });
            }

            @Override
            public void release(final HSurfaceModel model) throws RemoteException {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HRemotePresentationManager.getInstance().updateBundle2(model);
                    }
                });
            }

            @Override
            public android.os.Bundle getState(HSurfaceModel model) throws RemoteException {
                // This reads wrappers from the binder thread without waiting for any posted show
                // or release to finish.
                return HRemotePresentationManager.getInstance().getBundle(model);
            }

            @Override
            public void show(final HSurfaceModel model) throws RemoteException {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HRemotePresentationManager.getInstance().dispatchOnPrepare(model);
                    }
                });
            }

            @Override
            public boolean dispatchTouchEvent(final HSurfaceModel model, MotionEvent ev) throws RemoteException {
                return HRemotePresentationManager.getInstance().dispatchTouchEvent2(model, ev);
            }
        };
    }

    /**
     * This does nothing until prepare has stored a wrapper for the key. By then the presentation
     * has been shown, so its content view exists to receive the callback.
     */
    public final void registCallback2(HSurfaceModel model, IPresentationBridgeCallback callback) {
        if (wrappers.get(model.key) != null) {
            wrappers.get(model.key).getPresentation().registCallback(callback);
        }
    }
}
