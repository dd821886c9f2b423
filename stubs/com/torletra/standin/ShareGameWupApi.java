package com.torletra.standin;

import com.dornezo.YYT.CloudGameBaseInfo;
import com.dornezo.YYT.UserDelShareCloudGameReq;
import com.dornezo.YYT.UserDelShareCloudGameRsp;
import com.dornezo.YYT.UserId;
import com.dornezo.YYT.UserSelectShareCloudGameUrlReq;
import com.dornezo.YYT.UserSelectShareCloudGameUrlRsp;
import com.dornezo.YYT.UserSetupShareCloudGameReq;
import com.dornezo.YYT.UserSetupShareCloudGameRsp;
import com.dornezo.YYT.UserShareCloudGameFromUrlReq;
import com.dornezo.YYT.UserShareCloudGameFromUrlRsp;
import com.dornezo.YYT.UserShareCloudGameInfo;
import com.dornezo.YYT.UserShareCloudGameListReq;
import com.dornezo.YYT.UserShareCloudGameListRsp;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, part 7: the own (no-ISBN) games and their sharing over WUP (servant
 * cloudgameui). A user's own games are the "installed" ids of users.json (the list REST
 * games/my_installed_games pages too); a game's package is its id. A share keeps, under its code,
 * the sharer's nickname and the games picked, and its link is {base}share/{code}; setting up a
 * share adds its games to the caller's own, deleting takes one of them out. Part of StandInServer.
 */
final class ShareGameWupApi {
    private static final int PAGE = 20;

    private ShareGameWupApi() {
    }

    /** Answers a sharing call into answer; false for a call it does not know. */
    static boolean answer(StandInServer s, UniPacket request, UniPacket answer) {
        if (!"cloudgameui".equals(request.getServantName())) {
            return false;
        }
        switch (request.getFuncName()) {
            case "getUserShareCloudGameList":
                answer.put("tRsp", list(s, request.get("tReq", new UserShareCloudGameListReq())));
                return true;
            case "getSelectShareCloudGameUrl":
                answer.put("tRsp", share(s, request.get("tReq", new UserSelectShareCloudGameUrlReq())));
                return true;
            case "getShareCloudGameListFromUrl":
                answer.put("tRsp", fromUrl(s, request.get("tReq", new UserShareCloudGameFromUrlReq())));
                return true;
            case "setupShareCloudGame":
                answer.put("tRsp", setup(s, request.get("tReq", new UserSetupShareCloudGameReq())));
                return true;
            case "delUserShareCloudGame":
                answer.put("tRsp", delete(s, request.get("tReq", new UserDelShareCloudGameReq())));
                return true;
            default:
                return false;
        }
    }

    private static JsonArray owned(StandInServer s, UserId id) {
        JsonObject user = id == null ? null : s.user(id.lUid);
        return user == null ? new JsonArray() : user.getAsJsonArray("installed");
    }

    private static JsonPrimitive gameId(String gamePackage) {
        try {
            return new JsonPrimitive(Long.parseLong(gamePackage));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The games with what the caller can do with each (the app's 0 can add, 1 added, 2 not to be
     * had now: a game whose catalogue status is not 2, playable).
     */
    private static ArrayList<UserShareCloudGameInfo> infos(StandInServer s, Iterable<JsonElement> ids, JsonArray callers) {
        ArrayList<UserShareCloudGameInfo> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject game = s.game(id.getAsLong());
            if (game != null) {
                CloudGameBaseInfo info = new CloudGameBaseInfo();
                info.sGamePackage = id.getAsString();
                info.sGameName = game.get("name").getAsString();
                info.sEvaluation = game.get("evaluation").getAsString();
                info.sMobilePic = game.get("mobile_image_url").getAsString();
                info.sMainCover = game.get("main_image_url").getAsString();
                info.iGameType = game.get("type").getAsInt();
                info.iGameStatus = game.get("status").getAsInt();
                out.add(new UserShareCloudGameInfo(info, info.iGameStatus != 2 ? 2 : callers.contains(id) ? 1 : 0));
            }
        }
        return out;
    }

    /** One page (from 0) of the caller's own games. */
    private static UserShareCloudGameListRsp list(StandInServer s, UserShareCloudGameListReq req) {
        List<UserShareCloudGameInfo> all = infos(s, owned(s, req.tId), owned(s, req.tId));
        int from = Math.min(Math.max(req.iPage, 0) * PAGE, all.size());
        int to = Math.min(from + PAGE, all.size());
        return new UserShareCloudGameListRsp(new ArrayList<>(all.subList(from, to)), to < all.size() ? 1 : 0);
    }

    /** A share of some of the caller's own games; code 1 when one of them is not the caller's. */
    private static UserSelectShareCloudGameUrlRsp share(StandInServer s, UserSelectShareCloudGameUrlReq req) {
        JsonArray owned = owned(s, req.tId);
        JsonArray games = new JsonArray();
        for (String p : req.vGamePackage == null ? new ArrayList<String>() : req.vGamePackage) {
            if (!owned.contains(gameId(p))) {
                return new UserSelectShareCloudGameUrlRsp(1, "", "", "");
            }
            games.add(gameId(p));
        }
        if (games.size() == 0) {
            return new UserSelectShareCloudGameUrlRsp(1, "", "", "");
        }
        Map<String, JsonObject> shares = s.stateMap("game_shares");
        String code = "S" + (shares.size() + 1);
        shares.put(code, StandInServer.o("nick", req.sNickName, "games", games));
        String url = s.url() + "share/" + code;
        return new UserSelectShareCloudGameUrlRsp(0, code, url, req.sNickName + "分享了" + games.size() + "款游戏：" + url);
    }

    /** The games behind a share link; code 1 for a link that names no share. */
    private static UserShareCloudGameFromUrlRsp fromUrl(StandInServer s, UserShareCloudGameFromUrlReq req) {
        String url = req.sShareUrl == null ? "" : req.sShareUrl.trim();
        String code = url.startsWith(s.url() + "share/") ? url.substring((s.url() + "share/").length()) : "";
        JsonObject share = (JsonObject) s.stateMap("game_shares").get(code);
        if (share == null) {
            return new UserShareCloudGameFromUrlRsp(1, "", new ArrayList<>(), "");
        }
        return new UserShareCloudGameFromUrlRsp(0, share.get("nick").getAsString(), infos(s, share.getAsJsonArray("games"), owned(s, req.tId)), code);
    }

    /** Adds games of a share to the caller's own; code 1 for an unknown share or a game not in it. */
    private static UserSetupShareCloudGameRsp setup(StandInServer s, UserSetupShareCloudGameReq req) {
        JsonObject share = (JsonObject) s.stateMap("game_shares").get(req.sShareCode == null ? "" : req.sShareCode);
        JsonArray owned = owned(s, req.tId);
        if (share == null || req.vGamePackage == null || req.tId == null || s.user(req.tId.lUid) == null) {
            return new UserSetupShareCloudGameRsp(1);
        }
        for (String p : req.vGamePackage) {
            if (!share.getAsJsonArray("games").contains(gameId(p))) {
                return new UserSetupShareCloudGameRsp(1);
            }
        }
        for (String p : req.vGamePackage) {
            if (!owned.contains(gameId(p))) {
                owned.add(gameId(p));
            }
        }
        return new UserSetupShareCloudGameRsp(0);
    }

    /** Takes a game out of the caller's own; code 1 when it is not there. */
    private static UserDelShareCloudGameRsp delete(StandInServer s, UserDelShareCloudGameReq req) {
        return new UserDelShareCloudGameRsp(owned(s, req.tId).remove(gameId(req.sGamePackage)) ? 0 : 1);
    }
}
