package com.torletra.standin;

import com.dornezo.YYT.CGMomentListByUidReq;
import com.dornezo.YYT.CGMomentListByUidRsp;
import com.dornezo.YYT.CloudGameUserGameExperienceInfo;
import com.dornezo.YYT.CloudGameUserGamePlayInfo;
import com.dornezo.YYT.GetCGUserGameExperienceInfoReq;
import com.dornezo.YYT.GetCGUserGameExperienceInfoRsp;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, part 6: the personal homepage's WUP calls. A user's games played and time
 * spent come from the user's play "records" in users.json, and the user's own posts from
 * the "moments" of comments.json (newest first, a page of "page_size" at a time: lSeed is the next
 * page's offset, -1 after the last). Part of StandInServer.
 */
final class HomePageWupApi {

    private HomePageWupApi() {
    }

    /** Answers a homepage call into answer; false for a call it does not know. */
    static boolean answer(StandInServer s, UniPacket request, UniPacket answer) {
        switch (request.getServantName() + "." + request.getFuncName()) {
            case "cloudgameui.getCGUserGameExperienceInfo":
                answer.put("tRsp", experience(s, request.get("tReq", new GetCGUserGameExperienceInfoReq())));
                return true;
            case FeedWupApi.SERVANT + ".getCGMomListByUid":
                answer.put("tRsp", moments(s, request.get("tReq", new CGMomentListByUidReq())));
                return true;
            default:
                return false;
        }
    }

    /** The games the user played, each with its total time in seconds, in the order first played. */
    private static GetCGUserGameExperienceInfoRsp experience(StandInServer s, GetCGUserGameExperienceInfoReq req) {
        GetCGUserGameExperienceInfoRsp rsp = new GetCGUserGameExperienceInfoRsp();
        CloudGameUserGameExperienceInfo info = new CloudGameUserGameExperienceInfo();
        info.vPlayInfo = new ArrayList<>();
        rsp.tExperienceInfo = info;
        JsonObject u = s.user(req.lUid);
        if (u == null) {
            return rsp;
        }
        Map<Long, Long> seconds = new LinkedHashMap<>();
        for (JsonElement e : u.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            seconds.merge(r.get("game_id").getAsLong(), r.get("end_ts").getAsLong() - r.get("start_ts").getAsLong(), Long::sum);
        }
        for (Map.Entry<Long, Long> e : seconds.entrySet()) {
            CloudGameUserGamePlayInfo play = new CloudGameUserGamePlayInfo();
            play.sGameId = String.valueOf(e.getKey());
            JsonObject game = s.game(e.getKey());
            play.sGameName = game == null ? "" : game.get("name").getAsString();
            play.sMobilePic = game == null ? "" : game.get("mobile_image_url").getAsString();
            play.lPlayTime = e.getValue();
            info.vPlayInfo.add(play);
            info.lTotalGameTime += e.getValue();
        }
        info.iPlayGameCount = info.vPlayInfo.size();
        return rsp;
    }

    private static CGMomentListByUidRsp moments(StandInServer s, CGMomentListByUidReq req) {
        JsonObject comments = s.data.get("comments");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : comments.getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("uid").getAsLong() == req.lUid) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject m) -> m.get("ctime").getAsLong()).reversed());
        int size = comments.get("page_size").getAsInt();
        int from = (int) Math.min(Math.max(req.lSeed, 0), mine.size());
        int to = Math.min(from + size, mine.size());
        long caller = req.tId == null ? 0 : req.tId.lUid;
        CGMomentListByUidRsp rsp = new CGMomentListByUidRsp();
        rsp.vMoments = new ArrayList<>();
        for (JsonObject m : mine.subList(from, to)) {
            rsp.vMoments.add(FeedWupApi.moment(s, m, caller));
        }
        rsp.lSeed = to < mine.size() ? to : -1;
        return rsp;
    }
}
