package com.torletra.cloudgame.gamingroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.signal.DSSignal;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** For the gaming room's tests: waiting with the app's clock going on, the room an activity opens, the texts shown, and a password login. */
public final class GameStartSupport {
    private GameStartSupport() {
    }

    /**
     * Runs the main looper with its clock going on as the real one does (the signalling probes and
     * pings wait on it) until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game room that the activity starts next, made when it starts it. */
    public static ActivityController<FigGamingRoomActivity> openedRoom(Activity starter) throws InterruptedException {
        waitFor(() -> shadowOf(starter).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FigGamingRoomActivity.class, shadowOf(starter).getNextStartedActivity()).setup();
    }

    /** The texts shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text view under a view that shows the text (trimmed, an image span left out), or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\uFFFC", "").trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the last toast shown, or none. */
    public static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? new ArrayList<>() : texts(toast.getView());
    }

    /** Logs in by password through the app's login module and waits until the signalling channel is logged in too. */
    public static long login(String phone, String password) throws InterruptedException {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        loginModule.loginWithPhone(null, phone, password);
        waitFor(() -> loginModule.isLogin() && DSSignal.getInstance().isConnected());
        // a phone has been on for a while: the start's one-second guard counts from boot
        // (elapsedRealtime), which Robolectric starts at 100 ms in each test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return loginModule.getUid();
    }
}
