package com.torletra.cloudgame.home;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home screen's game catalogue, each screen fed by the backend stand-in, from the app's start (one job a class: each starts the app as a new process would). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h3000dp")
public abstract class HomeCatalogueSupport {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    String name(long gameId) {
        return server.game(gameId).get("name").getAsString();
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The view of the given id that holds the text (a list row or card slot). */
    static View rowWith(View view, int rowId, String text) {
        if (view.getId() == rowId && withText(view, text) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) view).getChildAt(i), rowId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the view shows every text, and checks it does. */
    static void waitForTexts(View view, String... wanted) throws InterruptedException {
        TestSupport.waitFor(() -> GameStartSupport.texts(view).containsAll(List.of(wanted)));
        List<String> shown = GameStartSupport.texts(view);
        assertTrue(List.of(wanted) + " in " + shown, shown.containsAll(List.of(wanted)));
    }

    /** Opens a route as the app's cards do and builds the activity it starts. */
    static Activity open(ARouterPostcard postcard) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        postcard.build().navigation(app);
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    interface ARouterPostcard {
        com.alibaba.android.arouter.facade.Postcard build();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
