/*
 * Presentation-side owner of one virtual display and one HPresentation per model id. A caller's
 * surface becomes a VirtualDisplay, an HPresentation is shown on it, and the three are kept
 * together in wrappers. A later prepare for the same id only moves the display to the new surface
 * and refreshes extras. createBridge exposes these operations as the HPresentationBridge binder
 * that HPService registers. prepare does nothing until setContext supplies a context, and the
 * main-looper handler moves binder calls onto the UI thread.
 */
package com.torletra.sm.presentation;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import com.torletra.sm.bridge.HPresentationBridge;
import com.torletra.sm.bridge.IPresentationBridgeCallback;
import com.torletra.sm.config.ApiDelegate;
import com.torletra.sm.model.HSurfaceModel;
import com.torletra.sm.model.HSurfaceModelWrapper;
import com.torletra.sm.util.Singleton;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class HRemotePresentationManager {

    /**
     * Raw map from model id to HSurfaceModelWrapper. Entries are added in prepare and never
     * removed in this class, and a null id makes get throw.
     */
    public Map wrappers = new ConcurrentHashMap();
    public Context context;
    public Handler handler;

    public HRemotePresentationManager() {
        // Bound to the main looper whichever thread creates the instance, so posted work always
        // runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public final static Singleton<HRemotePresentationManager> instance = new Singleton<HRemotePresentationManager>
            () {

        @Override
        public HRemotePresentationManager create() {
            return new HRemotePresentationManager();
        }
    };

    public static HRemotePresentationManager getInstance() {
        return instance.get();
    }

    public void prepare(HSurfaceModel model, Context context) {
        if (context != null) {
            // The first prepare for an id builds the display and the presentation. Repeats reuse
            // the stored wrapper, so the presentation survives surface changes.
            if (wrappers.get(model.id) == null) {
                // Render the remote presentation into the caller's surface through a virtual display.
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context
                        .DISPLAY_SERVICE);
                // Nothing is stored in this case, so the next prepare for the id tries again.
                if (displayManager == null) {
                    return;
                }
                ApiDelegate.getInstance().getLogApi().error("HLocalPresentationManager", "prepare" + model);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int density = metrics.densityDpi;

                // The display is named from the surface's string form plus a suffix. It draws
                // straight into model.surface at the model's width and height and the context's
                // density, with no flags.
                VirtualDisplay virtualDisplay = displayManager.createVirtualDisplay(
                        model.surface + "hservice-vd", model.width, model.height, density,
                        model.surface, 0 /*flags*/);

                Display[] displays = displayManager.getDisplays();
                ApiDelegate.getInstance().getLogApi().debug("HLocalPresentationManager", "displays:" + displays
                        .length);
                HPresentation presentation = new HPresentation(context, virtualDisplay
                        .getDisplay(), model.content, model.extras);
                // Shown before it is stored, so if show throws, no wrapper is kept for the id.
                presentation.show();

                wrappers.put(model.id, new HSurfaceModelWrapper(model, virtualDisplay, presentation));

            } else {
                // setSurface re-targets the existing virtual display, which keeps the width and
                // height it was created with.
                ApiDelegate.getInstance().getLogApi().debug("HLocalPresentationManager", "prepare");
                ((HSurfaceModelWrapper) wrappers.get(model.id)).getDisplay().setSurface(model.surface);
                ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().updateBundle(model
                        .extras);
                ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().show();
            }
        }
    }

    /**
     * Uses the context given through setContext, so before that call it does nothing.
     */
    public void dispatchOnPrepare(HSurfaceModel model) {
        ApiDelegate.getInstance().getLogApi().error("HRemote", "dispatchOnPrepare");
        prepare(model, context);
    }

    /**
     * Called off the main thread, it runs on the main looper and waits, so the result can be
     * returned to the caller.
     */
    public boolean dispatchOnTouch(final HSurfaceModel model, final MotionEvent event) {
        // When called off the main thread, get has no timeout, so the caller waits for as long as
        // the main looper is busy.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return dispatchOnTouch(model, event);
                }
            });
            handler.post(task);
            try {
                return task.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } catch (ExecutionException e) {
                return false;
            }
        }
        // A null model or an unknown id returns false without reaching a presentation.
        if (model != null && wrappers.get(model.id) != null && ((HSurfaceModelWrapper) wrappers.get
                (model.id)).getPresentation() != null) {
            return ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Unknown ids are ignored. model must not be null, because its id is read first.
     */
    public final void updateBundle(HSurfaceModel model) {
        if (wrappers.get(model.id) != null) {
            ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().updateBundle(model.extras);
        }
    }

    /**
     * Returns the presentation's getBuddle result for a known id, and null for an unknown one.
     */
    public final Bundle getBundle(HSurfaceModel model) {
        if (wrappers.get(model.id) != null) {
            return ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().getBuddle();
        }
        return null;
    }

    /**
     * A callback for an id that has not been prepared yet is dropped, not queued.
     */
    public final void registCallback(HSurfaceModel model, IPresentationBridgeCallback callback) {
        if (wrappers.get(model.id) != null) {
            ((HSurfaceModelWrapper) wrappers.get(model.id)).getPresentation().registCallback
                    (callback);
        }
    }

    /**
     * Unlike HLocalPresentationManager, each call replaces the context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public IBinder createBridge() {
        // Calls that change the presentation are posted to the main thread; getBundle runs on the
        // binder thread and dispatchOnTouch waits for the main thread so they can return a value.
        return new HPresentationBridge.Stub() {
            @Override
            public void dispatchOnPrepare(final HSurfaceModel model) {

                // Posted rather than run inline, so the binder call returns before the
                // presentation exists. The work goes to the shared getInstance manager, while the
                // handler comes from the manager that built this bridge.
                getHandler(HRemotePresentationManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().dispatchOnPrepare(model);
                    }
                });
            }

            @Override
            public Bundle getBundle(HSurfaceModel model) {
                return getBundleOf(getInstance(), model);
            }

            @Override
            public void transformData(final HSurfaceModel model) {
                // Only refreshes extras; the surface and the display are left alone.
                getHandler(HRemotePresentationManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        updateBundleOf(getInstance(), model);
                    }
                });

            }

            @Override
            public boolean dispatchOnTouch(HSurfaceModel model, MotionEvent event) {
                return getInstance().dispatchOnTouch(model, event);
            }

            @Override
            public void registCallback(final HSurfaceModel model, final IPresentationBridgeCallback callback) {
                // Prepare is posted to the same main-looper handler, so a callback sent after
                // dispatchOnPrepare runs once the wrapper exists, as long as the calls arrive in
                // that order.
                getHandler(HRemotePresentationManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        registCallbackOf(getInstance(), model, callback);
                    }
                });
            }
        };
    }

    /**
     * A static helper the bridge uses; it just calls updateBundle on the given manager.
     */
    public static void updateBundleOf(HRemotePresentationManager manager,
                                      HSurfaceModel model) {
        manager.updateBundle(model);
    }

    public static Handler getHandler(HRemotePresentationManager manager) {
        return manager.handler;
    }

    public static void registCallbackOf(HRemotePresentationManager manager, HSurfaceModel model,
                                        IPresentationBridgeCallback callback) {
        manager.registCallback(model, callback);
    }

    public static Bundle getBundleOf(HRemotePresentationManager manager, HSurfaceModel model) {
        return manager.getBundle(model);
    }
}
