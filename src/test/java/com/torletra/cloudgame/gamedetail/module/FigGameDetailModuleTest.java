package com.torletra.cloudgame.gamedetail.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dornezo.YYT.CGGameMomentListRsp;
import com.dornezo.YYT.CGMomentInfo;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.callback.FigGameBaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The comment list of a game's detail page, as the detail presenter asks the backend for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigGameDetailModuleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static FigGameBaseData comments(String gameId, long seed) throws InterruptedException {
        AtomicReference<FigGameBaseData> answer = new AtomicReference<>();
        FigGameDetailModule.INSTANCE.getCGGameMomentList(gameId, seed, answer::set);
        TestSupport.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void gameCommentsComeNewestFirstWithTheirFirstReply() throws Exception {
        FigGameBaseData data = comments("101", 0);

        assertNull(data.getError());
        CGGameMomentListRsp rsp = (CGGameMomentListRsp) data.getData();
        assertEquals(2, rsp.vMoments.size());
        assertEquals("m-101-2", rsp.vMoments.get(0).sMomentId);
        CGMomentInfo older = rsp.vMoments.get(1);
        assertEquals("星舰收藏家", older.tUserInfo.sNickName);
        assertEquals(2, older.iCommentCount);
        assertEquals(2, older.iFavorCount);
        assertEquals("同感，延迟几乎感觉不到", older.vComment.get(0).sContent);
        // The whole list fits in one page, so there is no next page.
        assertEquals(-1L, rsp.lSeed);
    }

    @Test
    public void aPageAfterTheLastIsEmpty() throws Exception {
        CGGameMomentListRsp rsp = (CGGameMomentListRsp) comments("101", 10).getData();

        assertEquals(0, rsp.vMoments.size());
        assertEquals(-1L, rsp.lSeed);
    }
}
