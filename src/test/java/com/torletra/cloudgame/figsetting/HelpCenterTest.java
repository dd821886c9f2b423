package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.figsetting.help.HelpCenterActivity;
import com.torletra.cloudgame.figsetting.help.HelpFaqDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The help centre: the questions of the first category, a search, and a question's answer, from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void listSearchAndDetail() throws Exception {
        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView tabs = center.findViewById(R.id.help_center_tabs);
        RecyclerView list = center.findViewById(R.id.help_center_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("收不到验证码怎么办", titleAt(list, 0));

        ((EditText) center.findViewById(R.id.help_center_search)).setText("卡顿");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("游戏画面卡顿", titleAt(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(HelpFaqDetailActivity.class.getName(), started.getComponent().getClassName());
        HelpFaqDetailActivity detail = Robolectric.buildActivity(HelpFaqDetailActivity.class, started).setup().get();
        TextView question = detail.findViewById(R.id.help_faq_detail_question);
        TestSupport.waitFor(() -> question.getText().length() > 0);
        assertEquals("游戏画面卡顿", question.getText().toString());
        android.webkit.WebView answer = detail.findViewById(R.id.help_faq_detail_content);
        assertNotNull(shadowOf(answer).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("5GHz"));
    }

    private static String titleAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.help_faq_item_title)).getText().toString();
    }
}
