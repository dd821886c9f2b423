package com.torletra.cloudgame.gamedetail.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornezo.YYT.CGGameMomentListRsp;
import com.dornezo.YYT.CGMomentInfo;
import com.dornezo.YYT.CloudGameListContext;
import com.dornezo.YYT.CloudGameMomentDetail;
import com.dornezo.YYT.GetCGMomentCommentListItemRsp;
import com.dornezo.YYT.GetCGMomentCommentListRsp;
import com.dornezo.YYT.GetCloudGameMomentDetailPageRsp;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.callback.FigGameBaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The comment list of a game's detail page, as the detail presenter asks the backend for it.
 */
@RunWith(AppProcessRunner.class)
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

    /**
     * The thread of one comment as the comment page's presenter asks for it: the comment, then its
     * replies oldest first, then the reply a notice points at. (The page's list waits on the list frame's
     * ComponentContext, still kept out.)
     */
    @Test
    public void aCommentsThreadComesWithItsReplies() throws Exception {
        AtomicReference<Object> detail = new AtomicReference<>();
        FigGameDetailModule.INSTANCE.getCloudGameMomentDetailPage("m-101-1", data -> detail.set(data.getData()));
        AtomicReference<Object> replies = new AtomicReference<>();
        FigGameDetailModule.INSTANCE.getCGMomentCommentList("m-101-1", new CloudGameListContext(), data -> replies.set(data.getData()));
        AtomicReference<Object> one = new AtomicReference<>();
        FigGameDetailModule.INSTANCE.getCGMomentCommentListItem("r-101-1-2", data -> one.set(data.getData()));
        TestSupport.waitFor(() -> detail.get() != null && replies.get() != null && one.get() != null);

        CloudGameMomentDetail comment = ((GetCloudGameMomentDetailPageRsp) detail.get()).tDetail;
        assertEquals("画面太棒了，云端跑得很流畅", comment.vContent.get(0).tText.sContent);
        assertEquals(2, comment.iCommentCount);
        GetCGMomentCommentListRsp page = (GetCGMomentCommentListRsp) replies.get();
        assertEquals(2L, page.lTotalCount);
        assertEquals("同感，延迟几乎感觉不到", page.vItem.get(0).vContent.get(0).sContent);
        assertEquals("速通小王", page.vItem.get(1).sReplyNickName);
        assertEquals("一起组队吗", ((GetCGMomentCommentListItemRsp) one.get()).tItem.vContent.get(0).sContent);
    }
}
