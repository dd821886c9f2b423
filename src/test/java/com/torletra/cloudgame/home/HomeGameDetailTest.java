package com.torletra.cloudgame.home;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.FigGameDetailActivity;
import com.torletra.cloudgame.home.recommend.FigRecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeGameDetailTest extends HomeCatalogueSupport {
    /** A logged-in user taps a recommended game on the home screen; its detail page opens with the stand-in's data. */
    @Test
    public void tappingAHomeGameOpensItsDetailPage() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        TestSupport.loginBySms(server, "13800000003");
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        waitForTexts(recommend.getView(), name(105));
        // the big card's row: its clickable frame holds the name
        View card = withText(recommend.getView(), name(105));
        while (card.getId() != com.torletra.cloudgame.home.R.id.big_card_item_layout) {
            card = (View) card.getParent();
        }
        card.performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null
                || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FigGameDetailActivity.class.getName(), started[0].getComponent().getClassName());
        FigGameDetailActivity detail = Robolectric.buildActivity(FigGameDetailActivity.class, started[0]).setup().get();
        View root = detail.getWindow().getDecorView();
        // its name and its summary, which the page fits to the width it is laid out in
        waitForTexts(root, name(105), server.game(105).get("summary").getAsString());
    }
}
