package com.torletra.cloudgame.userinfo.ui;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draviria.krouter.KRouter;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.impl2.view.KiwiShareView;
import com.tencent.tauth.Tencent;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.welvolia.userinfo.impl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Personal homepage: the "userhomepage" action opens another user's homepage with the
 * stand-in's profile of that user and that user's posts (a post's poster dialog opens it too); on one's
 * own homepage the edit button opens the user info page (/figuserinfo/userinfo).
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class PersonalHomePageTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        TestSupport.startLoggedIn("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private FigPersonalHomePageActivity opened() throws InterruptedException {
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FigPersonalHomePageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FigPersonalHomePageActivity.class, intent).setup().get();
    }

    @Test
    public void theActionOpensAUsersHomepageWithTheirProfileAndPosts() throws Exception {
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=userhomepage").putLong("uid", 10003L).navigate(host);
        FigPersonalHomePageActivity page = opened();
        TestSupport.waitFor(() -> texts(page.getWindow().getDecorView()).contains("画面太棒了，云端跑得很流畅"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("要塞指挥官"));
        assertTrue(shown.toString(), shown.contains("画面太棒了，云端跑得很流畅"));
        // another user's page offers no edit button
        assertEquals(View.GONE, page.findViewById(R.id.tv_modify_profile).getVisibility());
    }

    @Test
    public void thePostersDialogOpensThePostersHomepage() throws Exception {
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=userhomepage").putLong("uid", 10003L).navigate(host);
        FigPersonalHomePageActivity page = opened();
        TestSupport.waitFor(() -> texts(page.getWindow().getDecorView()).contains("画面太棒了，云端跑得很流畅"));
        page.findViewById(R.id.circle_user_name).performClick();
        TestSupport.waitFor(() -> dialog(page) != null);
        dialog(page).findViewById(R.id.layout_fig_userinfo_pop_goto_user_page).performClick();

        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        FigPersonalHomePageActivity poster = Robolectric.buildActivity(FigPersonalHomePageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> texts(poster.getWindow().getDecorView()).contains("画面太棒了，云端跑得很流畅"));
        assertTrue(texts(poster.getWindow().getDecorView()).contains("要塞指挥官"));
    }

    private static View dialog(FragmentActivity activity) {
        androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("FigUserInfoDialog");
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void aUserTheBackendDoesNotKnowGetsAnEmptyPage() throws Exception {
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=userhomepage").putLong("uid", 99999L).navigate(host);
        FigPersonalHomePageActivity page = opened();
        TestSupport.waitFor(() -> texts(page.getWindow().getDecorView()).contains("暂无动态"));
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("暂无动态"));
        assertFalse(shown.toString(), shown.contains("星河旅人"));
        assertFalse(shown.toString(), shown.contains("画面太棒了，云端跑得很流畅"));
    }

    @Test
    public void theProfileIsSharedToQQAsAPictureOfItsCard() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=userhomepage").putLong("uid", 10003L).navigate(host);
        FigPersonalHomePageActivity page = opened();
        TestSupport.waitFor(() -> texts(page.getWindow().getDecorView()).contains("要塞指挥官"));
        Bundle before = Tencent.getLastShare();

        page.findViewById(R.id.share_btn).performClick();
        TestSupport.waitFor(() -> board(page) != null);
        KiwiShareView board = board(page);
        View card = ((View) board.getParent()).findViewById(R.id.cl_dialog);
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("要塞指挥官"));
        int target = -1;
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (board.getAdapter().getItem(i) == KiwiShareType.QQ) {
                target = i;
            }
        }
        board.performItemClick(null, target, target);

        TestSupport.waitFor(() -> Tencent.getLastShare() != before);
        Bundle share = Tencent.getLastShare();
        assertEquals("qq", share.getString("target"));
        assertTrue(share.toString(), share.toString().contains(".png"));
    }

    private static KiwiShareView board(Activity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof FigUserShareDialogFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.kiwi_share_view);
            }
        }
        return null;
    }

    @Test
    public void theEditButtonOfOnesOwnHomepageOpensTheUserInfoPage() throws Exception {
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=userhomepage").navigate(host);
        FigPersonalHomePageActivity page = opened();
        TestSupport.waitFor(() -> texts(page.getWindow().getDecorView()).contains("星河旅人"));
        View edit = page.findViewById(R.id.tv_modify_profile);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FigUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(FigUserInfoActivity.class, next).setup().get().isFinishing());
    }
}
