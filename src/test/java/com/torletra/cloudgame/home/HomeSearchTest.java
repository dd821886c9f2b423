package com.torletra.cloudgame.home;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeSearchTest extends HomeCatalogueSupport {
    /** Searching a game's name lists it. */
    @Test
    public void searchingAGameListsIt() throws Exception {
        HomePageTest.startOnHomePage();
        Activity search = open(() -> ARouter.getInstance().build("/figsearch/search"));
        // its ranks carry each rank's games as the rank page does (all five of the catalogue), not its first three
        TestSupport.waitFor(() -> search.findViewById(R.id.rank_page_game_list) != null);
        assertEquals(5, ((ViewGroup) search.findViewById(R.id.rank_page_game_list)).getChildCount());
        EditText edit = search.findViewById(R.id.fig_search_edit);
        edit.setText(name(103));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForTexts(search.getWindow().getDecorView(), name(103));
    }
}
