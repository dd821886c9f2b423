package com.torletra.standin;

import com.dornezo.YYT.CGCommentInfo;
import com.dornezo.YYT.CGCommentListReq;
import com.dornezo.YYT.CGCommentListRsp;
import com.dornezo.YYT.CGCommentReplyInfo;
import com.dornezo.YYT.CGFavorCommentReq;
import com.dornezo.YYT.CGFavorCommentRsp;
import com.dornezo.YYT.CGFavorMomentReq;
import com.dornezo.YYT.CGFavorMomentRsp;
import com.dornezo.YYT.CGMomImageInfo;
import com.dornezo.YYT.CGMomUserInfo;
import com.dornezo.YYT.CGMomUserPrivilegeInfo;
import com.dornezo.YYT.CGMomUserPrivilegeRsp;
import com.dornezo.YYT.CGMomentContentReq;
import com.dornezo.YYT.CGMomentContentRsp;
import com.dornezo.YYT.CGMomentInfo;
import com.dornezo.YYT.CGMomentListReq;
import com.dornezo.YYT.CGMomentListRsp;
import com.dornezo.YYT.CGMonGameInfo;
import com.dornezo.YYT.CGPostCommentReq;
import com.dornezo.YYT.CGPostCommentRsp;
import com.dornezo.YYT.CGPostMomentReq;
import com.dornezo.YYT.CGPostMomentRsp;
import com.dornezo.YYT.GetCGMomentAuthReq;
import com.dornezo.YYT.GetCGMomentAuthRsp;
import com.dornezo.YYT.CloudGameMomentPostContent;
import com.dornezo.YYT.PostCGMomentCommentReq;
import com.dornezo.YYT.PostCGMomentCommentRsp;
import com.dornezo.YYT.PostCloudGameMomentReq;
import com.dornezo.YYT.PostCloudGameMomentRsp;
import com.dornezo.YYT.UserId;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.torletra.standin.StandInServer.now;
import static com.torletra.standin.StandInServer.o;

/**
 * Stand-in server, part 5: the community feed's WUP calls (servant "cloudgamenmoment"). Posts are
 * the "moments" of comments.json, their comments the "replies" (a reply to a comment names it as
 * "parent_id"); posts, comments and likes made during a run are kept for that run. Part of
 * StandInServer.
 */
final class FeedWupApi {

    static final String SERVANT = "cloudgamenmoment";

    private FeedWupApi() {
    }

    /** Answers a feed call into answer; false for a call it does not know. */
    static boolean answer(StandInServer s, UniPacket request, UniPacket answer) {
        if (!SERVANT.equals(request.getServantName())) {
            return false;
        }
        switch (request.getFuncName()) {
            case "getCGMomentContent":
                answer.put("tRsp", content(s, request.get("tReq", new CGMomentContentReq())));
                return true;
            case "getCGMomentList":
                answer.put("tRsp", list(s, request.get("tReq", new CGMomentListReq())));
                return true;
            case "getCGCommentList":
                answer.put("tRsp", comments(s, request.get("tReq", new CGCommentListReq())));
                return true;
            case "postCGComment":
                answer.put("tRsp", postComment(s, request.get("tReq", new CGPostCommentReq())));
                return true;
            case "postCGMoment":
                answer.put("tRsp", postMoment(s, request.get("tReq", new CGPostMomentReq())));
                return true;
            case "favorCGComment":
                answer.put("tRsp", favorComment(s, request.get("tReq", new CGFavorCommentReq())));
                return true;
            case "favorCGMoment":
                answer.put("tRsp", favorMoment(s, request.get("tReq", new CGFavorMomentReq())));
                return true;
            case "getCGMomUserPrivilege":
                CGMomUserPrivilegeRsp privilege = new CGMomUserPrivilegeRsp();
                privilege.tUserPrivilege = new CGMomUserPrivilegeInfo();
                answer.put("tRsp", privilege);
                return true;
            case "getCGPostMomentAuth":
                // posting needs a signed-in user (code 4: bind a phone first)
                GetCGMomentAuthRsp auth = new GetCGMomentAuthRsp();
                auth.iAuthCode = s.user(caller(request.get("tReq", new GetCGMomentAuthReq()).tId)) == null ? 4 : 0;
                answer.put("tRsp", auth);
                return true;
            default:
                return false;
        }
    }

    private static JsonObject data(StandInServer s) {
        return s.data.get("comments");
    }

    private static JsonObject find(StandInServer s, String list, String idField, String id) {
        for (JsonElement e : data(s).getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long caller(UserId id) {
        return id == null ? 0 : id.lUid;
    }

    private static CGMomentContentRsp content(StandInServer s, CGMomentContentReq req) {
        CGMomentContentRsp rsp = new CGMomentContentRsp();
        JsonObject m = find(s, "moments", "moment_id", req.sMomentId);
        if (m == null) {
            rsp.iCode = 1;
            rsp.sMsg = "动态不存在";
            return rsp;
        }
        rsp.tMoment = moment(s, m, caller(req.tId));
        return rsp;
    }

    /** All posts, newest first, a page of "page_size" at a time: lSeed is the next page's offset, -1 after the last. */
    private static CGMomentListRsp list(StandInServer s, CGMomentListReq req) {
        List<JsonObject> all = new ArrayList<>();
        data(s).getAsJsonArray("moments").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort(Comparator.comparingLong((JsonObject m) -> m.get("ctime").getAsLong()).reversed());
        int size = data(s).get("page_size").getAsInt();
        int from = (int) Math.min(Math.max(req.lSeed, 0), all.size());
        int to = Math.min(from + size, all.size());
        CGMomentListRsp rsp = new CGMomentListRsp();
        rsp.vMoments = new ArrayList<>();
        for (JsonObject m : all.subList(from, to)) {
            rsp.vMoments.add(moment(s, m, caller(req.tId)));
        }
        rsp.lSeed = to < all.size() ? to : -1;
        return rsp;
    }

    static CGMomentInfo moment(StandInServer s, JsonObject m, long caller) {
        CGMomentInfo info = new CGMomentInfo();
        info.sMomentId = m.get("moment_id").getAsString();
        info.lUid = m.get("uid").getAsLong();
        info.tUserInfo = author(m);
        info.sTitle = m.has("title") ? m.get("title").getAsString() : "";
        info.sContent = m.get("content").getAsString();
        info.lCTime = m.get("ctime").getAsLong();
        info.vImageUrl = new ArrayList<>();
        for (JsonElement url : m.getAsJsonArray("images")) {
            CGMomImageInfo image = new CGMomImageInfo();
            image.sImageUrl = url.getAsString();
            info.vImageUrl.add(image);
        }
        info.vGameInfo = new ArrayList<>();
        CGMonGameInfo game = new CGMonGameInfo();
        game.sGameId = m.get("game_id").getAsString();
        JsonObject known = s.game(m.get("game_id").getAsLong());
        game.sGameName = known == null ? "" : known.get("name").getAsString();
        info.vGameInfo.add(game);
        for (JsonElement e : data(s).getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("moment_id").getAsString().equals(info.sMomentId)) {
                info.iCommentCount++;
            }
        }
        info.iFavorCount = m.getAsJsonArray("likes").size();
        info.iOpt = liked(m, caller) ? 1 : 0;
        return info;
    }

    private static boolean liked(JsonObject item, long caller) {
        if (!item.has("likes")) {
            return false;
        }
        for (JsonElement uid : item.getAsJsonArray("likes")) {
            if (uid.getAsLong() == caller) {
                return true;
            }
        }
        return false;
    }

    private static String parentOf(JsonObject reply) {
        return reply.has("parent_id") ? reply.get("parent_id").getAsString() : reply.get("moment_id").getAsString();
    }

    /** One page (10 a page, from page 0) of a post's comments, oldest first, each with its replies. */
    private static CGCommentListRsp comments(StandInServer s, CGCommentListReq req) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject();
            if (reply.get("moment_id").getAsString().equals(req.sMomId) && parentOf(reply).equals(req.sParentId)) {
                top.add(reply);
            }
        }
        int size = data(s).get("page_size").getAsInt();
        int from = Math.max(req.iPage, 0) * size;
        CGCommentListRsp rsp = new CGCommentListRsp();
        rsp.vComment = new ArrayList<>();
        for (JsonObject c : top.subList(Math.min(from, top.size()), Math.min(from + size, top.size()))) {
            CGCommentInfo info = comment(c, caller(req.tId));
            for (JsonElement e : data(s).getAsJsonArray("replies")) {
                JsonObject sub = e.getAsJsonObject();
                if (parentOf(sub).equals(info.sCommentId)) {
                    info.iReplyCount++;
                    info.vCommentReply.add(reply(sub));
                }
            }
            rsp.vComment.add(info);
        }
        rsp.iHasMore = from + size < top.size() ? 1 : 0;
        return rsp;
    }

    private static CGCommentInfo comment(JsonObject c, long caller) {
        CGCommentInfo info = new CGCommentInfo();
        info.sCommentId = c.get("comment_id").getAsString();
        info.sMomentId = c.get("moment_id").getAsString();
        info.sParentId = parentOf(c);
        info.lUid = c.get("uid").getAsLong();
        info.tUserInfo = author(c);
        info.sContent = c.get("content").getAsString();
        info.lCTime = c.get("ctime").getAsLong();
        info.iFavorCount = c.has("likes") ? c.getAsJsonArray("likes").size() : 0;
        info.iOpt = liked(c, caller) ? 1 : 0;
        info.vCommentReply = new ArrayList<>();
        return info;
    }

    private static CGCommentReplyInfo reply(JsonObject c) {
        CGCommentReplyInfo info = new CGCommentReplyInfo();
        info.sCommentId = c.get("comment_id").getAsString();
        info.sParentId = parentOf(c);
        info.sMomentId = c.get("moment_id").getAsString();
        info.lUid = c.get("uid").getAsLong();
        info.tUserInfo = author(c);
        info.sContent = c.get("content").getAsString();
        info.lCTime = c.get("ctime").getAsLong();
        info.lReplyToUid = c.get("reply_uid").getAsLong();
        info.sReplyToNickName = c.get("reply_nick").getAsString();
        return info;
    }

    /** The author fields of an item made by the signed-in caller. */
    private static JsonObject by(StandInServer s, UserId id, Object... more) {
        JsonObject user = s.user(caller(id));
        if (user == null) {
            return null;
        }
        JsonObject item = o("uid", caller(id), "nick", user.get("name").getAsString(),
                "avatar", user.get("header_url").getAsString(), "vip", user.get("vip").getAsBoolean() ? 1 : 0,
                "ctime", now(), "likes", new JsonArray());
        JsonObject rest = o(more);
        rest.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        return item;
    }

    private static CGPostCommentRsp postComment(StandInServer s, CGPostCommentReq req) {
        CGPostCommentRsp rsp = new CGPostCommentRsp();
        JsonObject target = find(s, "replies", "comment_id", req.sReplyToComId);
        JsonObject c = by(s, req.tId, "comment_id", "c-" + req.sMomentId + "-" + (data(s).getAsJsonArray("replies").size() + 1),
                "moment_id", req.sMomentId, "parent_id", req.sParentId, "content", req.sContent,
                "reply_uid", req.lReplyToUid, "reply_nick", target == null ? "" : target.get("nick").getAsString());
        if (c == null || find(s, "moments", "moment_id", req.sMomentId) == null || req.sContent.trim().isEmpty()) {
            rsp.iCode = c == null ? 4 : 1;
            rsp.sMsg = c == null ? "请先登录" : "动态不存在或内容为空";
            return rsp;
        }
        data(s).getAsJsonArray("replies").add(c);
        rsp.tComment = comment(c, caller(req.tId));
        return rsp;
    }

    private static CGPostMomentRsp postMoment(StandInServer s, CGPostMomentReq req) {
        CGPostMomentRsp rsp = new CGPostMomentRsp();
        JsonArray images = new JsonArray();
        if (req.vImageUrl != null) {
            req.vImageUrl.forEach(image -> images.add(image.sImageUrl));
        }
        JsonObject m = by(s, req.tId, "moment_id", "m-" + req.sGameId + "-" + (data(s).getAsJsonArray("moments").size() + 1),
                "game_id", Long.parseLong(req.sGameId.isEmpty() ? "0" : req.sGameId), "title", req.sTitle,
                "content", req.sContent, "images", images);
        if (m == null || req.sGameId.isEmpty()) {
            rsp.iCode = m == null ? 4 : 1;
            rsp.sMsg = m == null ? "请先登录" : "游戏不存在";
            return rsp;
        }
        data(s).getAsJsonArray("moments").add(m);
        rsp.tMomentInfo = moment(s, m, caller(req.tId));
        return rsp;
    }

    /** The text (type 2) of a post's contents; its pictures (type 1) go into images. */
    private static String text(List<CloudGameMomentPostContent> contents, JsonArray images) {
        StringBuilder text = new StringBuilder();
        for (CloudGameMomentPostContent c : contents == null ? new ArrayList<CloudGameMomentPostContent>() : contents) {
            if (c.iType == 1) {
                images.add(c.sContent);
            } else if (c.iType == 2) {
                text.append(c.sContent);
            }
        }
        return text.toString();
    }

    /** A post on a game from the game page's publisher (cloudgameui); no id in the answer when it is refused. */
    static PostCloudGameMomentRsp postGameMoment(StandInServer s, PostCloudGameMomentReq req) {
        PostCloudGameMomentRsp rsp = new PostCloudGameMomentRsp();
        JsonArray images = new JsonArray();
        String text = text(req.vContent, images);
        String gameId = req.sGameId == null ? "" : req.sGameId;
        boolean known = gameId.matches("\\d+") && s.game(Long.parseLong(gameId)) != null;
        JsonObject m = by(s, req.tId, "moment_id", "m-" + gameId + "-" + (data(s).getAsJsonArray("moments").size() + 1),
                "game_id", known ? Long.parseLong(gameId) : 0, "content", text, "images", images);
        if (m == null || !known || text.trim().isEmpty()) {
            rsp.sMessage = m == null ? "请先登录" : "游戏不存在或内容为空";
            return rsp;
        }
        data(s).getAsJsonArray("moments").add(m);
        rsp.sMomentId = m.get("moment_id").getAsString();
        rsp.sMessage = "发布成功";
        return rsp;
    }

    /** A reply to a post (sReplyCommentId names the post itself) or to one of its comments. */
    static PostCGMomentCommentRsp postMomentComment(StandInServer s, PostCGMomentCommentReq req) {
        PostCGMomentCommentRsp rsp = new PostCGMomentCommentRsp();
        String text = text(req.vContent, new JsonArray());
        JsonObject target = find(s, "replies", "comment_id", req.sReplyCommentId);
        JsonObject c = by(s, req.tId, "comment_id", "c-" + req.sMomentId + "-" + (data(s).getAsJsonArray("replies").size() + 1),
                "moment_id", req.sMomentId, "parent_id", target == null ? req.sMomentId : req.sReplyCommentId, "content", text,
                "reply_uid", req.lReplyUid, "reply_nick", target == null ? "" : target.get("nick").getAsString());
        if (c == null || find(s, "moments", "moment_id", req.sMomentId) == null || text.trim().isEmpty()) {
            rsp.sMessage = c == null ? "请先登录" : "动态不存在或内容为空";
            return rsp;
        }
        data(s).getAsJsonArray("replies").add(c);
        rsp.sCommentId = c.get("comment_id").getAsString();
        rsp.sMessage = "回复成功";
        return rsp;
    }

    /** iOp 1 likes, 0 takes the like back; code 1: no such comment, 3: liked (or not) already. */
    private static CGFavorCommentRsp favorComment(StandInServer s, CGFavorCommentReq req) {
        CGFavorCommentRsp rsp = new CGFavorCommentRsp();
        JsonObject c = find(s, "replies", "comment_id", req.sComId);
        rsp.iCode = c == null ? 1 : toggle(c, caller(req.tId), req.iOp == 1) ? 0 : 3;
        return rsp;
    }

    private static CGFavorMomentRsp favorMoment(StandInServer s, CGFavorMomentReq req) {
        CGFavorMomentRsp rsp = new CGFavorMomentRsp();
        JsonObject m = find(s, "moments", "moment_id", req.sMomentId);
        if (m == null) {
            rsp.iCode = 1;
            return rsp;
        }
        rsp.iCode = toggle(m, caller(req.tId), req.iOp == 1) ? 0 : 3;
        rsp.iCount = m.getAsJsonArray("likes").size();
        return rsp;
    }

    private static boolean toggle(JsonObject item, long uid, boolean like) {
        if (!item.has("likes")) {
            item.add("likes", new JsonArray());
        }
        JsonArray likes = item.getAsJsonArray("likes");
        if (liked(item, uid) == like) {
            return false;
        }
        if (like) {
            likes.add(uid);
        } else {
            for (int i = 0; i < likes.size(); i++) {
                if (likes.get(i).getAsLong() == uid) {
                    likes.remove(i);
                    break;
                }
            }
        }
        return true;
    }

    private static CGMomUserInfo author(JsonObject item) {
        CGMomUserInfo user = new CGMomUserInfo();
        user.lUid = item.get("uid").getAsLong();
        user.sNickName = item.get("nick").getAsString();
        user.sAvatarUrl = item.get("avatar").getAsString();
        user.tUserPrivilege = new CGMomUserPrivilegeInfo();
        user.tUserPrivilege.iVip = item.get("vip").getAsInt();
        return user;
    }
}
