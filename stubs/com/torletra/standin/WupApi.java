package com.torletra.standin;

import com.dornezo.YYT.CGCommentInfo;
import com.dornezo.YYT.CGGameMomentListReq;
import com.dornezo.YYT.CloudGameListContext;
import com.dornezo.YYT.GetCloudGameEnterQueueInfoReq;
import com.dornezo.YYT.GetUserCloudGameQueueInfoReq;
import com.dornezo.YYT.GetUserRunningGameReq;
import com.dornezo.YYT.CloudGameMomentContentDetail;
import com.dornezo.YYT.CloudGameMomentDetail;
import com.dornezo.YYT.CloudGameMomentPicContentDetail;
import com.dornezo.YYT.CloudGameMomentTextContentDetail;
import com.dornezo.YYT.GetCloudGameMomentDetailPageReq;
import com.dornezo.YYT.GetCloudGameMomentDetailPageRsp;
import com.dornezo.YYT.CloudGameMomentCommentContent;
import com.dornezo.YYT.CloudGameMomentCommentItem;
import com.dornezo.YYT.GetCGMomentCommentListItemReq;
import com.dornezo.YYT.GetCGMomentCommentListItemRsp;
import com.dornezo.YYT.GetCGMomentCommentListReq;
import com.dornezo.YYT.GetCGMomentCommentListRsp;
import com.dornezo.YYT.CGGameMomentListRsp;
import com.dornezo.YYT.CGMomImageInfo;
import com.dornezo.YYT.CGMomUserInfo;
import com.dornezo.YYT.CGMomUserPrivilegeInfo;
import com.dornezo.YYT.CGMomentInfo;
import com.dornezo.YYT.GetMobileUpdateInfoReq;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;
import com.dornezo.YYT.DeliverUserInteractDataReq;
import com.dornezo.YYT.DeliverUserInteractDataRsp;
import com.dornezo.YYT.GetUserOnlineMachineListRsp;
import com.dornezo.YYT.LaunchUserOnlineMachineReq;
import com.dornezo.YYT.LaunchUserOnlineMachineRsp;
import com.dornezo.YYT.UserMachineListItem;
import com.dornezo.YYT.PostCGMomentAuthReq;
import com.dornezo.YYT.PostCGMomentAuthRsp;
import com.dornezo.YYT.PostCGMomentCommentReq;
import com.dornezo.YYT.PostCGMomentCommentRsp;
import com.dornezo.YYT.PostCloudGameMomentReq;
import com.dornezo.YYT.PostCloudGameMomentRsp;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.torletra.standin.StandInServer.md5;
import static com.torletra.standin.StandInServer.o;

/**
 * Stand-in server, part 4: WUP calls, a uni packet POSTed to the root path. The request struct
 * is read from "tReq", the answer struct written to "tRsp" and the return code to "" (negative
 * for a call it does not know). Part of StandInServer.
 */
final class WupApi {

    private WupApi() {
    }

    static byte[] answer(StandInServer s, byte[] body) {
        UniPacket request = new UniPacket();
        request.decode(body);
        UniPacket answer = new UniPacket();
        answer.setServantName(request.getServantName());
        answer.setFuncName(request.getFuncName());
        answer.setRequestId(request.getRequestId());
        int code = 0;
        switch (request.getServantName() + "." + request.getFuncName()) {
            case "mobileui.getMobileUpdateInfo":
                answer.put("tRsp", updateInfo(s, request.get("tReq", new GetMobileUpdateInfoReq())));
                break;
            case "cloudgameui.getCGGameMomentList":
                answer.put("tRsp", gameMoments(s, request.get("tReq", new CGGameMomentListReq())));
                break;
            case "cloudgameui.getCloudGameMomentDetailPage":
                answer.put("tRsp", momentDetail(s, request.get("tReq", new GetCloudGameMomentDetailPageReq())));
                break;
            case "cloudgameui.getCGMomentCommentList":
                answer.put("tRsp", momentReplies(s, request.get("tReq", new GetCGMomentCommentListReq())));
                break;
            case "cloudgameui.postCloudGameMoment": {
                PostCloudGameMomentRsp rsp = FeedWupApi.postGameMoment(s, request.get("tReq", new PostCloudGameMomentReq()));
                code = rsp.sMomentId.isEmpty() ? -1 : 0;
                answer.put("tRsp", rsp);
                break;
            }
            case "cloudgameui.postCGMomentAuth": {
                // a signed-in user may post on a known game (0); anyone else is held back (2)
                PostCGMomentAuthReq req = request.get("tReq", new PostCGMomentAuthReq());
                boolean allowed = s.user(req.tId == null ? 0 : req.tId.lUid) != null
                        && req.sGameId.matches("\\d+") && s.game(Long.parseLong(req.sGameId)) != null;
                answer.put("tRsp", new PostCGMomentAuthRsp(allowed ? "" : "暂时无法评论", allowed ? 0 : 2));
                break;
            }
            case "cloudgameui.postCGMomentComment": {
                PostCGMomentCommentRsp rsp = FeedWupApi.postMomentComment(s, request.get("tReq", new PostCGMomentCommentReq()));
                code = rsp.sCommentId.isEmpty() ? -1 : 0;
                answer.put("tRsp", rsp);
                break;
            }
            case "cloudgameui.getCGMomentCommentListItem":
                answer.put("tRsp", reply(s, request.get("tReq", new GetCGMomentCommentListItemReq())));
                break;
            case "mobileui.reportMobileUpdateResult":
                s.stateList("update_reports").add(o("servant", request.getServantName(), "size", body.length));
                break;
            case "cloudgameui.getUserRunningGame": {
                GetUserRunningGameReq req = request.get("tReq", new GetUserRunningGameReq());
                answer.put("tRsp", s.cloudGame().runningGame(req.tId == null ? 0 : req.tId.lUid));
                break;
            }
            case "cloudgameui.getUserCloudGameQueueInfo":
                answer.put("tRsp", s.cloudGame().queueInfo(request.get("tReq", new GetUserCloudGameQueueInfoReq()).lUid));
                break;
            case "cloudgameui.getCloudGameEnterQueueInfo": {
                GetCloudGameEnterQueueInfoReq req = request.get("tReq", new GetCloudGameEnterQueueInfoReq());
                answer.put("tRsp", s.cloudGame().enterQueueInfo(req.tId == null ? 0 : req.tId.lUid, req.sGameId == null ? "" : req.sGameId));
                break;
            }
            case "cloudgameui.getUserOnlineMachineList":
                answer.put("tRsp", onlineMachines(s));
                break;
            case "cloudgameui.launchUserOnlineMachine": {
                LaunchUserOnlineMachineReq req = request.get("tReq", new LaunchUserOnlineMachineReq());
                PcHostServer host = pcHost(s, req == null ? null : req.sMachineId);
                LaunchUserOnlineMachineRsp rsp = host == null ? null : host.launch(req.vBizData);
                // a PC that is offline, unknown or held by another device refuses the launch
                code = rsp == null ? -1 : 0;
                answer.put("tRsp", rsp == null ? new LaunchUserOnlineMachineRsp() : rsp);
                break;
            }
            case "cloudgameui.deliverUserInteractData": {
                DeliverUserInteractDataReq req = request.get("tReq", new DeliverUserInteractDataReq());
                PcHostServer host = pcHost(s, req == null ? null : req.sMachineId);
                String msg = host == null ? null : host.deliver(req.vData);
                code = msg == null ? -1 : 0;
                answer.put("tRsp", new DeliverUserInteractDataRsp(msg == null ? "" : msg));
                break;
            }
            default:
                code = FeedWupApi.answer(s, request, answer) || HomePageWupApi.answer(s, request, answer)
                        || SignTaskWupApi.answer(s, request, answer) || ShareGameWupApi.answer(s, request, answer)
                        || ProfileWupApi.answer(s, request, answer) ? 0 : -404;
        }
        answer.put("", code);
        return answer.encode();
    }

    /**
     * Offers the version in config.json when it is newer than the one in the caller's user agent
     * ("adr_fig&version&channel&sdk"); sMd5 names the offer, so a caller that sends it back sees
     * the same answer.
     */
    private static GetMobileUpdateInfoRsp updateInfo(StandInServer s, GetMobileUpdateInfoReq req) {
        JsonObject update = s.object("config", "update");
        String ua = req == null || req.tId == null ? "" : req.tId.sHuYaUA;
        String[] parts = ua.split("&");
        String current = parts.length > 1 ? parts[1] : "0.0.0";
        GetMobileUpdateInfoRsp rsp = new GetMobileUpdateInfoRsp();
        String latest = update.get("version_name").getAsString();
        rsp.iIsUpdate = compare(latest, current) > 0 ? 1 : 0;
        rsp.sMd5 = md5(latest + update.get("info").getAsString());
        if (rsp.iIsUpdate == 1) {
            rsp.sNewVersion = latest;
            rsp.iVersionCode = update.get("version_code").getAsInt();
            rsp.sInfo = update.get("info").getAsString();
            rsp.sAppUrl = update.get("app_url").getAsString();
            rsp.sFileMd5 = update.get("file_md5").getAsString();
            rsp.iTipType = update.get("tip_type").getAsInt();
            rsp.iRuleId = update.get("rule_id").getAsInt();
            rsp.iIsSilenceDown = update.get("silent").getAsInt();
            rsp.iIsUpdateType = update.get("force").getAsInt();
            rsp.vYunDownLoadLink = new ArrayList<>();
            rsp.vYunDownLoadLink.add(rsp.sAppUrl);
        }
        return rsp;
    }

    /**
     * One page of a game's comments (moments), newest first. lSeed is the offset of the page and
     * comes back as the next page's offset, or -1 after the last page. Each comment carries its
     * first reply as a preview, its reply and like counts, and whether the caller liked it.
     */
    private static CGGameMomentListRsp gameMoments(StandInServer s, CGGameMomentListReq req) {
        JsonObject comments = s.data.get("comments");
        List<JsonObject> moments = new ArrayList<>();
        for (JsonElement e : comments.getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("game_id").getAsString().equals(req.sGameId)) {
                moments.add(e.getAsJsonObject());
            }
        }
        moments.sort(Comparator.comparingLong((JsonObject m) -> m.get("ctime").getAsLong()).reversed());
        int size = comments.get("page_size").getAsInt();
        int from = (int) Math.max(req.lSeed, 0);
        long caller = req.tId == null ? 0 : req.tId.lUid;
        CGGameMomentListRsp rsp = new CGGameMomentListRsp();
        rsp.vMoments = new ArrayList<>();
        for (JsonObject m : moments.subList(Math.min(from, moments.size()), Math.min(from + size, moments.size()))) {
            CGMomentInfo info = new CGMomentInfo();
            info.sMomentId = m.get("moment_id").getAsString();
            info.lUid = m.get("uid").getAsLong();
            info.tUserInfo = author(m);
            info.sContent = m.get("content").getAsString();
            info.lCTime = m.get("ctime").getAsLong();
            info.vImageUrl = new ArrayList<>();
            for (JsonElement url : m.getAsJsonArray("images")) {
                CGMomImageInfo image = new CGMomImageInfo();
                image.sImageUrl = url.getAsString();
                info.vImageUrl.add(image);
            }
            info.vComment = new ArrayList<>();
            for (JsonElement e : comments.getAsJsonArray("replies")) {
                JsonObject reply = e.getAsJsonObject();
                if (reply.get("moment_id").getAsString().equals(info.sMomentId)) {
                    info.iCommentCount++;
                    if (info.vComment.isEmpty()) {
                        CGCommentInfo first = new CGCommentInfo();
                        first.sCommentId = reply.get("comment_id").getAsString();
                        first.sMomentId = info.sMomentId;
                        first.lUid = reply.get("uid").getAsLong();
                        first.tUserInfo = author(reply);
                        first.sContent = reply.get("content").getAsString();
                        first.lCTime = reply.get("ctime").getAsLong();
                        info.vComment.add(first);
                    }
                }
            }
            for (JsonElement uid : m.getAsJsonArray("likes")) {
                info.iFavorCount++;
                if (uid.getAsLong() == caller) {
                    info.iOpt = 1;
                }
            }
            rsp.vMoments.add(info);
        }
        rsp.lSeed = from + size < moments.size() ? from + size : -1;
        return rsp;
    }

    /** The user's PC hosts, each with its live record JCE-encoded as the app reads it. */
    private static GetUserOnlineMachineListRsp onlineMachines(StandInServer s) {
        ArrayList<UserMachineListItem> machines = new ArrayList<>();
        for (PcHostServer host : s.pcHosts()) {
            machines.add(new UserMachineListItem(host.machineId(), host.machine().toByteArray(), null));
        }
        return new GetUserOnlineMachineListRsp(machines, 0);
    }

    private static PcHostServer pcHost(StandInServer s, String machineId) {
        for (PcHostServer host : s.pcHosts()) {
            if (host.machineId().equals(machineId)) {
                return host;
            }
        }
        return null;
    }

    /** A comment (moment) with its text and pictures, its like and reply counts and whether the caller liked it. */
    private static GetCloudGameMomentDetailPageRsp momentDetail(StandInServer s, GetCloudGameMomentDetailPageReq req) {
        GetCloudGameMomentDetailPageRsp rsp = new GetCloudGameMomentDetailPageRsp();
        JsonObject comments = s.data.get("comments");
        for (JsonElement e : comments.getAsJsonArray("moments")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("moment_id").getAsString().equals(req.sMomentId)) {
                continue;
            }
            CloudGameMomentDetail detail = new CloudGameMomentDetail();
            detail.sMomentId = req.sMomentId;
            detail.vContent = new ArrayList<>();
            CloudGameMomentContentDetail text = new CloudGameMomentContentDetail();
            text.iType = 2;
            text.tText = new CloudGameMomentTextContentDetail(m.get("content").getAsString());
            detail.vContent.add(text);
            for (JsonElement url : m.getAsJsonArray("images")) {
                CloudGameMomentContentDetail pic = new CloudGameMomentContentDetail();
                pic.iType = 1;
                pic.tPic = new CloudGameMomentPicContentDetail(url.getAsString());
                detail.vContent.add(pic);
            }
            long caller = req.tId == null ? 0 : req.tId.lUid;
            for (JsonElement uid : m.getAsJsonArray("likes")) {
                detail.iLikeCount++;
                detail.iLikeStatus |= uid.getAsLong() == caller ? 1 : 0;
            }
            for (JsonElement r : comments.getAsJsonArray("replies")) {
                detail.iCommentCount += r.getAsJsonObject().get("moment_id").getAsString().equals(req.sMomentId) ? 1 : 0;
            }
            detail.lUid = m.get("uid").getAsLong();
            detail.sNickName = m.get("nick").getAsString();
            detail.sAvatar = m.get("avatar").getAsString();
            detail.lEditTimestamp = m.get("ctime").getAsLong();
            rsp.tDetail = detail;
        }
        return rsp;
    }

    /** All replies to a comment (moment), oldest first, on one page. */
    private static GetCGMomentCommentListRsp momentReplies(StandInServer s, GetCGMomentCommentListReq req) {
        GetCGMomentCommentListRsp rsp = new GetCGMomentCommentListRsp();
        rsp.vItem = new ArrayList<>();
        for (JsonElement e : s.data.get("comments").getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("moment_id").getAsString().equals(req.sMomentId)) {
                rsp.vItem.add(replyItem(e.getAsJsonObject()));
            }
        }
        rsp.vItem.sort(Comparator.comparingLong((CloudGameMomentCommentItem r) -> r.lEditTimestamp));
        rsp.lTotalCount = rsp.vItem.size();
        rsp.tContext = new CloudGameListContext(new java.util.HashMap<>());
        return rsp;
    }

    private static GetCGMomentCommentListItemRsp reply(StandInServer s, GetCGMomentCommentListItemReq req) {
        GetCGMomentCommentListItemRsp rsp = new GetCGMomentCommentListItemRsp();
        for (JsonElement e : s.data.get("comments").getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("comment_id").getAsString().equals(req.sCommentId)) {
                rsp.tItem = replyItem(e.getAsJsonObject());
            }
        }
        return rsp;
    }

    private static CloudGameMomentCommentItem replyItem(JsonObject reply) {
        CloudGameMomentCommentItem item = new CloudGameMomentCommentItem();
        item.sCommentId = reply.get("comment_id").getAsString();
        CloudGameMomentCommentContent text = new CloudGameMomentCommentContent();
        text.iType = 2;
        text.sContent = reply.get("content").getAsString();
        item.vContent = new ArrayList<>(List.of(text));
        item.lEditTimestamp = reply.get("ctime").getAsLong();
        item.lUid = reply.get("uid").getAsLong();
        item.sNickName = reply.get("nick").getAsString();
        item.sAvatar = reply.get("avatar").getAsString();
        item.lReplyUid = reply.get("reply_uid").getAsLong();
        item.sReplyNickName = reply.get("reply_nick").getAsString();
        return item;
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

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
