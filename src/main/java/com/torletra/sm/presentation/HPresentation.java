/*
 * A Presentation dialog that inflates a layout onto a given display and hosts it so that windows
 * its views add through their context's WindowManager land inside the dialog's own view tree. The
 * constructor wraps the caller context in ImmContext, so the input method manager still comes from
 * the caller, and marks the window not focusable. onCreate builds a FakeWindowViewGroup and a
 * WindowManagerHandler proxy. It inflates the layout with PresentationContext, so WINDOW_SERVICE
 * lookups get that proxy, which redirects addView, removeView and updateViewLayout into the fake
 * group. The inflated view becomes mContent; bundle, back and callback calls are forwarded to it
 * when it implements IPresentation.
 */
package com.torletra.sm.presentation;

import android.app.AlertDialog;
import android.app.Presentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.sm.bridge.IPresentationBridgeCallback;
import com.torletra.sm.config.ApiDelegate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 用于展示 Presentation 的类
 *
 */
public class HPresentation extends Presentation {

    public static final String TAG = "HPresentation";

    /**
     * The layout resource that getView inflates during onCreate.
     */
    public int mLayoutId;

    public Bundle mBundle;

    /**
     * Null until onCreate runs on the first show. Before then getBuddle returns null, and
     * updateBundle and registCallback do nothing.
     */
    public View mContent;

    /**
     * The caller's own context, kept unwrapped. PresentationContext returns its WindowManager
     * while an AlertDialog is being constructed.
     */
    public Context outerContext;

    /**
     * The InvocationHandler behind a dynamic WindowManager proxy. It handles four view methods
     * against group and passes every other method to the real windowManager.
     */
    public static class WindowManagerHandler implements InvocationHandler {
        public final WindowManager windowManager;
        /**
         * When this is null, the four intercepted methods only log and do nothing else.
         */
        public FakeWindowViewGroup group;

        public WindowManagerHandler(WindowManager delegate, FakeWindowViewGroup target) {
            this.windowManager = delegate;
            group = target;
        }

        public final void addView(Object[] args) {
            if (group == null) {
                // We've receive a request to add a view, but our target is already detached.
                ApiDelegate.getInstance().getLogApi().info("PlatformViewsController",
                        "Embedded view called addView while detached from presentation");
            } else {
                // This assumes the WindowManager.addView(View, LayoutParams) argument order. The
                // params must be WindowManager.LayoutParams, which FakeWindowViewGroup.onLayout
                // casts again.
                group.addView((View) (args[0]), (WindowManager.LayoutParams) (args[1]));
            }
        }

        public final void removeView(Object[] args) {
            if (group == null) {
                // We've receive a request to remove a view, but our target is already detached.
                ApiDelegate.getInstance().getLogApi().info("PlatformViewsController",
                        "Embedded view called removeView while detached from presentation");
            } else {
                group.removeView((View) (args[0]));
            }
        }

        public final void updateViewLayout(Object[] args) {
            if (group == null) {
                // We've receive a request to update a view layout, but our target is already detached.
                ApiDelegate.getInstance().getLogApi().info("PlatformViewsController",
                        "Embedded view called updateViewLayout while detached from presentation");
            } else {
                group.updateViewLayout((View) (args[0]), (WindowManager.LayoutParams) (args[1]));
            }
        }

        public final void removeViewImmediate(Object[] args) {
            if (group == null) {
                // We've receive a request to remove a view, but our target is already detached.
                ApiDelegate.getInstance().getLogApi().info("PlatformViewsController",
                        "Embedded view called removeViewImmediate while detached from presentation");
            } else {
                View view = (View) args[0];
                // ViewGroup keeps a removed child that still has an animation as a disappearing
                // view. Clearing the animation first makes the removal take effect at once.
                view.clearAnimation();
                group.removeView(view);
            }
        }

        /**
         * Each call creates a new proxy that implements only WindowManager. PresentationContext
         * caches it, so each context uses one proxy.
         */
        public WindowManager createProxy() {
            ClassLoader classLoader = WindowManager.class.getClassLoader();
            Class[] proxyInterfaces = new Class[]{WindowManager.class};
            return (WindowManager) Proxy.newProxyInstance(classLoader, proxyInterfaces, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The dispatch matches on method name alone. The intercepted methods are void, so null
            // is returned for them.
            switch (method.getName()) {
                case "addView":
                    addView(args);
                    return null;
                case "removeView":
                    removeView(args);
                    return null;
                case "updateViewLayout":
                    updateViewLayout(args);
                    return null;
                case "removeViewImmediate":
                    removeViewImmediate(args);
                    return null;
                default:
            }

            // Every method not matched above, such as getDefaultDisplay, runs on the real
            // WindowManager. The InvocationTargetException is unwrapped so callers see the
            // original exception, not the reflective wrapper.
            try {
                return method.invoke(windowManager, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    /**
     * 自定义的 Context，patch 了持有的 Context 的 getSystemService 方法，返回 WindowManager
     */
    public static class PresentationContext extends ContextWrapper {

        @NonNull
        public final WindowManagerHandler handler;
        @Nullable
        public WindowManager cachedWindowManager;
        public final Context hostContext;

        public PresentationContext(Context base, @NonNull WindowManagerHandler wm, Context hostContext) {
            super(base);
            handler = wm;
            this.hostContext = hostContext;
        }

        // We override getSystemService in order to return a proxied WindowManager for the
        // WINDOW_SERVICE case. All other cases forward to the base Context implementation.
        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // While an AlertDialog is being constructed, the host Context's WindowManager is returned.
                if (isCalledFromAlertDialog()) {
                    return hostContext.getSystemService(name);
                }
                return getWindowManager();
            }
            return super.getSystemService(name);
        }

        /**
         * This scans the current thread's stack for an AlertDialog constructor frame. A
         * constructor frame deeper than the inspected frames goes unnoticed, and that dialog
         * receives the proxy.
         */
        public final boolean isCalledFromAlertDialog() {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int bound = Math.min(11, stackTraceElements.length); // only the top 11 frames are inspected
            for (int i = 0; i < bound; i++) {
                if (stackTraceElements[i].getClassName().equals(AlertDialog.class.getCanonicalName())
                        && stackTraceElements[i].getMethodName().equals("<init>")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The proxy is created lazily once, so every WINDOW_SERVICE lookup through this context
         * returns the same instance.
         */
        public final WindowManager getWindowManager() {
            if (cachedWindowManager == null) {
                cachedWindowManager = handler.createProxy();
            }
            return cachedWindowManager;
        }
    }

    /**
     * ImmContext patch 了 getSystemService 方法，返回 InputMethodManager
     */
    public static class ImmContext extends ContextWrapper {

        @NonNull
        public final InputMethodManager inputMethodManager;

        /**
         * With no manager given, the one from the base context is used.
         */
        public ImmContext(Context base) {
            this(base, null);
        }

        // Use the given InputMethodManager to create a copy of the current context.
        public ImmContext(Context base, @Nullable InputMethodManager immManager) {
            super(base);
            inputMethodManager =
                    immManager == null ? (InputMethodManager) base.getSystemService(Context.INPUT_METHOD_SERVICE) : immManager;
        }

        /**
         * Creates a new context associated with the given display and the InputMethodManager used
         * by the current context.
         */
        @Override
        public Context createDisplayContext(Display display) {
            // Presentation derives its own context from the one it is given through
            // createDisplayContext. Re-wrapping here keeps that derived context returning the
            // caller's InputMethodManager.
            Context displayContext = super.createDisplayContext(display);
            return new ImmContext(displayContext, inputMethodManager);
        }

        @SuppressWarnings("WrongConstant") // The super method is annotated.
        @Override
        public Object getSystemService(String name) {
            if (Context.INPUT_METHOD_SERVICE.equals(name)) {
                return inputMethodManager;
            }
            return super.getSystemService(name);
        }
    }

    /**
     * 内部使用的 ViewGroup，用来承载 View
     */
    public static class FakeWindowViewGroup extends ViewGroup {
        /**
         * Both rects are reused on every layout pass instead of being allocated per child.
         */
        public final Rect windowRect = new Rect();
        public final Rect gravityRect = new Rect();

        public FakeWindowViewGroup(Context context) {
            super(context);
        }

        /**
         * The size is kept and the mode becomes AT_MOST. For example, EXACTLY 1080 becomes AT_MOST
         * 1080, so a child may be at most as large as the group.
         */
        public static int toUnspecifiedSpec(int pixels) {
            int size = MeasureSpec.getSize(pixels);
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children reach this group only through WindowManagerHandler.addView, which
                // already cast their params to WindowManager.LayoutParams.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) child.getLayoutParams();

                windowRect.set(left, top, right, bottom);
                // Example with left and top at 0 and a window of 1080x1920: gravity TOP|LEFT,
                // x=10, y=20 and a 100x50 child give the rect (10, 20, 110, 70).
                Gravity.apply(
                        params.gravity,
                        child.getMeasuredWidth(),
                        child.getMeasuredHeight(),
                        windowRect,
                        params.x,
                        params.y,
                        gravityRect);

                child.layout(gravityRect.left, gravityRect.top, gravityRect.right, gravityRect.bottom);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final int unspecifiedWidthSpec = toUnspecifiedSpec(widthMeasureSpec);
                final int unspecifiedHeightSpec = toUnspecifiedSpec(heightMeasureSpec);
                // Note that the child's LayoutParams width and height are ignored here.
                child.measure(unspecifiedWidthSpec, unspecifiedHeightSpec);
            }
            // The children are measured first; the group's own size then comes from the default
            // View measurement of the incoming specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public static class AccessibilityDelegatingFrameLayout extends FrameLayout {
        public AccessibilityDelegatingFrameLayout(Context context, View embeddedView) {
            super(context);
        }

        @Override
        public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
            ApiDelegate.getInstance().getLogApi().info("sm-debug", "requestSendAccessibilityEvent");
            return super.requestSendAccessibilityEvent(child, event);
        }
    }

    /**
     * The Dialog constructor has already created the window, so getWindow can be used here. The
     * flags are logged before FLAG_NOT_FOCUSABLE is added.
     */
    public HPresentation(Context outerContext, Display display, int layoutId, Bundle bundle) {
        super(new ImmContext(outerContext), display);
        this.outerContext = outerContext;
        mLayoutId = layoutId;
        mBundle = bundle;
        ApiDelegate.getInstance().getLogApi().info("sm-debug", "before presentation flags:" + getWindow().getAttributes().flags);
        // A not-focusable window receives no key focus and is treated as not needing the input
        // method.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // 2030: private presentation window type
        getWindow().setType(2030);
    }

    @Override
    public void dismiss() {
        ApiDelegate.getInstance().getLogApi().error(TAG, "dismiss");
        super.dismiss();
    }

    /**
     * Returns null before onCreate, or when the content does not implement IPresentation.
     */
    public Bundle getBuddle() {
        if (mContent instanceof IPresentation) {
            return ((IPresentation) mContent).getBundle();
        }
        return null;
    }

    /**
     * Inflating with no parent drops the root's layout_* attributes. container.addView then gives
     * the view FrameLayout's default of MATCH_PARENT in both directions.
     */
    public View getView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(mLayoutId, null, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // The content can consume the back press by returning true. Otherwise the default Dialog
        // handling runs.
        if (mContent instanceof IPresentation) {
            if (!((IPresentation) mContent).onBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final FakeWindowViewGroup fakeWindowRootView = new FakeWindowViewGroup(getContext());
        // getContext here is the Presentation's display context, so this is the real WindowManager
        // for the target display. The proxy forwards to it.
        WindowManager windowManagerDelegate =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManagerHandler wmHandler = new WindowManagerHandler(windowManagerDelegate, fakeWindowRootView);
        FrameLayout container = new FrameLayout(getContext());

        // Only views inflated with this context, and contexts derived from it, receive the proxy
        // for WINDOW_SERVICE.
        Context windowContext = new PresentationContext(getContext(), wmHandler, outerContext);

        View presentationView = getView(windowContext);

        container.addView(presentationView);
        final View embeddedView = presentationView;
        final ViewGroup containerView = new AccessibilityDelegatingFrameLayout(getContext(), embeddedView);

        // The fake window group is added after the content, so FrameLayout draws windows added
        // through the proxy above the layout.
        containerView.addView(container);
        containerView.addView(fakeWindowRootView);

        presentationView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ApiDelegate.getInstance().getLogApi().info("sm-debug", "view3:" + v.getClass().getSimpleName() + "|hasfocus:" + hasFocus);
            }
        });
        // The container accepts focus in touch mode, so the inflated view's requestFocus below can
        // succeed.
        containerView.setFocusableInTouchMode(true);
        embeddedView.requestFocus();

        setContentView(containerView);
        // mContent is set last. Calls that arrive before onCreate has run still see null.
        mContent = presentationView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDisplayRemoved() {
        ApiDelegate.getInstance().getLogApi().error(TAG, "onDisplayRemoved");
        super.onDisplayRemoved();
    }

    @Override
    public void onStart() {
        ApiDelegate.getInstance().getLogApi().error(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        ApiDelegate.getInstance().getLogApi().error(TAG, "onStop");
        super.onStop();
    }

    /**
     * The callback reaches the content only when it implements IPresentation and onCreate has
     * already run.
     */
    public void registCallback(IPresentationBridgeCallback callBack) {
        if (mContent instanceof IPresentation) {
            ((IPresentation) mContent).setBridgeCallback(callBack);
        }
    }

    @Override
    public void show() {
        ApiDelegate.getInstance().getLogApi().error(TAG, "show");
        super.show();
    }

    /**
     * A null bundle is ignored, so the content keeps its current bundle.
     */
    public void updateBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mContent instanceof IPresentation) {
            ((IPresentation) mContent).setBundle(bundle);
        }
    }
}
