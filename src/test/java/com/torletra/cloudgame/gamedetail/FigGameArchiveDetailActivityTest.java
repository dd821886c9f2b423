package com.torletra.cloudgame.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.dialog.MyArchiveTabFragment;
import com.torletra.cloudgame.gamedetail.impl.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.applibrary.http.entity.ArchiveItemEntity;

import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.BaseDataRsp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.SwitchArchiveRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A shared cloud save of a game as the archive list opens it: what it is, trying it and buying it.
 */
@RunWith(AppProcessRunner.class)
public class FigGameArchiveDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        GameStartSupport.login("13800000001", "starfall2024");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** The stand-in's shared save 9001 of game 101, as archive/list lists it. */
    private static ArchiveItemEntity sharedSave() {
        ArchiveItemEntity archive = new ArchiveItemEntity();
        archive.archive_id = 9001;
        archive.game_id = 101;
        archive.uid = "10003";
        archive.title = "全收集存档";
        archive.desc = "所有星舰已解锁";
        archive.sale_count = 120;
        archive.sale_info_id = 7001;
        archive.sale_price = 600;
        return archive;
    }

    private static FigGameArchiveDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FigGameArchiveDetailActivity.class);
        intent.putExtra("KEY_ARCHIVE_INFO", sharedSave());
        return Robolectric.buildActivity(FigGameArchiveDetailActivity.class, intent).setup().get();
    }

    private static String text(FigGameArchiveDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user deletes his own auto save of game 101: 存档, 我的, 编辑, the save, 删除, 确认. */
    @Test
    public void deletingOnesOwnAutoSaveRemovesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FigGameDetailActivity.class).putExtra("game_id", "101");
        FigGameDetailActivity detail = Robolectric.buildActivity(FigGameDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.fig_game_detail_archives).performClick();
        GameStartSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("GameArchiveDialogFragment") != null);
        DialogFragment archives = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("GameArchiveDialogFragment");
        archives.requireView().findViewById(R.id.ds_gamearchive_tab_my).performClick();
        GameStartSupport.waitFor(() -> GameStartSupport.withText(archives.requireView(), "编辑") != null);
        GameStartSupport.withText(archives.requireView(), "编辑").performClick();
        GameStartSupport.waitFor(() -> GameStartSupport.withText(archives.requireView(), "删除") != null);
        archives.requireView().findViewById(R.id.ds_myarchive_item_auto_edit_container).performClick();
        GameStartSupport.withText(archives.requireView(), "删除").performClick();
        Fragment mine = archives.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MyArchiveTabFragment).findFirst().get();
        GameStartSupport.waitFor(() -> mine.getChildFragmentManager().findFragmentByTag("GameArchiveTipDialog") != null);
        ((DialogFragment) mine.getChildFragmentManager().findFragmentByTag("GameArchiveTipDialog")).requireView()
                .findViewById(R.id.ds_gamearchive_common_tip_confirm).performClick();

        View empty = mine.requireView().findViewById(R.id.ds_gamearchive_empty_container);
        GameStartSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility()); // the reloaded list has no save left
    }

    @Test
    public void theSaveIsShownWithItsPrice() {
        FigGameArchiveDetailActivity activity = open();

        assertEquals("全收集存档", text(activity, R.id.ds_gamearchive_detail_name));
        assertEquals("120 人使用 | ID 10003 的存档", text(activity, R.id.ds_gamearchive_detail_info));
        assertEquals("￥ 6.00 购买", text(activity, R.id.ds_gamearchive_detail_purchase));
        // the cover fills the page's width
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.findViewById(android.R.id.content).getWidth(), activity.findViewById(R.id.ds_gamearchive_detail_image).getWidth());
    }

    /** The backend's answer to loading save 9001 into game 101, as the in-game archive panel asks. */
    private static int switchToSharedSave() throws InterruptedException {
        AtomicReference<Integer> errcode = new AtomicReference<>();
        ServiceCenter.getService(IHttpRequest.class).switchArchive(9001, 101, new Callback<BaseDataRsp<SwitchArchiveRsp>>() {
            @Override
            public void onResponse(Call<BaseDataRsp<SwitchArchiveRsp>> call, Response<BaseDataRsp<SwitchArchiveRsp>> response) {
                errcode.set(response.body() == null ? -1 : response.body().errcode);
            }

            @Override
            public void onFailure(Call<BaseDataRsp<SwitchArchiveRsp>> call, Throwable t) {
                errcode.set(-1);
            }
        });
        GameStartSupport.waitFor(() -> errcode.get() != null);
        return errcode.get();
    }

    @Test
    public void tryingTheSaveAsksFirstThenLetsItBeLoaded() throws Exception {
        FigGameArchiveDetailActivity activity = open();
        // A paid save can't be loaded before it is tried or bought.
        assertEquals(1505, switchToSharedSave());

        activity.findViewById(R.id.ds_gamearchive_detail_try).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameArchiveTipDialog");
        assertEquals("是否试玩存档", ((TextView) tip.requireView().findViewById(R.id.ds_gamearchive_common_tip_title)).getText().toString());
        tip.requireView().findViewById(R.id.ds_gamearchive_common_tip_confirm).performClick();

        GameStartSupport.waitFor(() -> {
            try {
                return switchToSharedSave() == 0;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, switchToSharedSave());
    }

    @Test
    public void buyingGoesToThePayStandInWhichLeavesItUnpaid() throws Exception {
        FigGameArchiveDetailActivity activity = open();

        activity.findViewById(R.id.ds_gamearchive_detail_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment purchase = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameArchivePurchaseDialog");
        TextView pay = purchase.requireView().findViewById(R.id.ds_gamearchive_purchase_btn);
        assertEquals("立即支付 ￥6.00", pay.getText().toString());
        pay.performClick();
        GameStartSupport.waitFor(() -> false);

        // Unpaid: the purchase dialog stays for another try and the save is still not the user's.
        assertEquals(purchase, activity.getSupportFragmentManager().findFragmentByTag("GameArchivePurchaseDialog"));
        assertEquals(1505, switchToSharedSave());
    }
}
