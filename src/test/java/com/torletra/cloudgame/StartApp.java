package com.torletra.cloudgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app under Robolectric, its host here, from the manifest's
 * application and launcher activity; with -Dstart=... (an activity or route path) the user has agreed to the
 * terms on the splash and the launch is done, then the screen is opened as the route or an intent opens it.
 * The backend stand-in runs in-process and the app is pointed at it (-Dport=... picks its port).
 * It prints the screen's activity and visible texts and saves target/screen.png. Not a test: surefire's
 * default run leaves it out, `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String target = System.getProperty("start", "");
        Intent intent;
        if (target.isEmpty()) {
            TestSupport.startStandIn();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(app, info.activityInfo.name);
        } else {
            // a user who opens a screen has agreed to the terms, and the app has launched
            TestSupport.startApp();
            if (target.startsWith("/")) {
                ARouter.getInstance().build(target).navigation(app);
                TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    throw new IllegalArgumentException("no activity for route " + target);
                }
            } else {
                intent = new Intent().setClassName(app, target);
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        show(activity);
        TestSupport.stopStandIn();
    }

    /** Lets the app's threads and posted work run for a while, as a device would. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("settleMs", 3000L);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        printTexts(root);
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
