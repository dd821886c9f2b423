package com.torletra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static com.torletra.standin.StandInServer.Fail;
import static com.torletra.standin.StandInServer.md5;
import static com.torletra.standin.StandInServer.now;
import static com.torletra.standin.StandInServer.o;
import static com.torletra.standin.StandInServer.ok;
import static com.torletra.standin.StandInServer.page;

/**
 * Stand-in server, part 3: the "play together" rooms (TogetherService). Rooms live in the run's
 * state, seeded from together.json; phases are the app's 0 waiting and 1 playing, and 2 launching, 4 ended;
 * members' role is 0 for the owner, 1 for a guest (as the app reads them). Each change of a room
 * (join, leave, removal, ready, launch and its stop, edit, restart, end) goes to its other members as
 * the room event TogetherRoomManager reads, over the signalling stand-in (CloudGameServer); a mid-join seat not
 * entered in time is released, and all its members are told. A launched room's game runs under the room's id at the
 * signalling stand-in; when the owner's game starts, the room plays and the other members are sent its channel (event
 * 15), which a member also sees in the room while it plays. Part of StandInServer.
 */
final class TogetherApi {
    private static final int WAITING = 0;
    private static final int PLAYING = 1;
    private static final int LAUNCHING = 2;
    private static final int ENDED = 4;
    private static final int OWNER = 0;
    private static final int GUEST = 1;
    // the room events TogetherRoomManager reads (PROTOCOL_GAME_ROOM_EVENT's eventType)
    private static final int ROSTER = 10;
    private static final int JOINED = 11;
    private static final int REMOVED = 12;
    private static final int OWNER_CHANGED = 13;
    private static final int READY = 14;
    private static final int STREAM_READY = 15;
    private static final int COUNTDOWN = 16;
    private static final int COUNTDOWN_STOPPED = 17;
    // after midjoin_seconds, the time a mid-join page's own countdown may still run on the member's phone
    private static final long MIDJOIN_GRACE_MS = 5_000;

    private TogetherApi() {
    }

    private static List<JsonObject> rooms(StandInServer s) {
        List<JsonObject> rooms = s.stateList("rooms");
        synchronized (rooms) {
            if (rooms.isEmpty() && !s.state.containsKey("rooms_seeded")) {
                s.state.put("rooms_seeded", true);
                for (JsonElement e : s.array("together", "rooms")) {
                    JsonObject seed = e.getAsJsonObject();
                    JsonObject owner = s.users.get(seed.get("owner_uid").getAsLong());
                    JsonObject room = seed.deepCopy();
                    room.addProperty("room_version", 1);
                    room.addProperty("updated_at", now());
                    room.addProperty("activity_published", true);
                    room.add("members", new JsonArray());
                    room.getAsJsonArray("members").add(member(owner, OWNER));
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    private static JsonObject member(JsonObject user, int role) {
        return o("uid", user.get("uid"), "nickname", user.get("name"), "avatar_url", user.get("header_url"), "role", role,
                "gaming_role", role, "gaming_status", 0, "ready_state", role == OWNER ? 1 : 0, "gamepad_slot", 0, "input_mask", 0,
                "client_type", "android", "is_active_control", role == OWNER);
    }

    private static JsonObject room(StandInServer s, String id) {
        for (JsonObject room : rooms(s)) {
            if (room.get("room_id").getAsString().equals(id)) {
                return room;
            }
        }
        throw new Fail(2001, "房间不存在或已解散");
    }

    private static JsonObject memberOf(JsonObject room, long uid) {
        for (JsonElement m : room.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsLong() == uid) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject roomOf(StandInServer s, long uid) {
        for (JsonObject room : rooms(s)) {
            if (room.get("room_phase").getAsInt() != ENDED && memberOf(room, uid) != null) {
                return room;
            }
        }
        return null;
    }

    private static JsonObject together(StandInServer s, long gameId) {
        for (JsonElement e : s.array("together", "games")) {
            if (e.getAsJsonObject().get("game_id").getAsLong() == gameId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void changed(JsonObject room) {
        room.addProperty("room_version", room.get("room_version").getAsInt() + 1);
        room.addProperty("updated_at", now());
    }

    private static List<Long> uids(JsonObject room) {
        List<Long> uids = new ArrayList<>();
        room.getAsJsonArray("members").forEach(m -> uids.add(m.getAsJsonObject().get("uid").getAsLong()));
        return uids;
    }

    /**
     * Sends a room event over the signalling channel to these users, but for the one whose request made it (that
     * user's app has the answer).
     */
    private static void tell(StandInServer s, List<Long> uids, long actor, JsonObject room, int type, JsonObject body) {
        for (long uid : uids) {
            if (uid != actor) {
                s.cloudGame().roomEvent(uid, type, room.get("room_id").getAsString(), body.toString());
            }
        }
    }

    /**
     * A roster event's body: the room as members see it and why it changed (a reason the app reads, or none).
     */
    private static JsonObject roster(StandInServer s, JsonObject room, String reason) {
        JsonObject body = view(s, room, null);
        if (reason != null) {
            body.addProperty("reason", reason);
        }
        return body;
    }

    /**
     * The room as members see it: no password, only whether it has one; while it plays, a member other than the owner
     * sees his credentials for its game's channel.
     */
    private static JsonObject view(StandInServer s, JsonObject room, Long uid) {
        JsonObject view = room.deepCopy();
        if (uid != null && uid != room.get("owner_uid").getAsLong() && room.get("room_phase").getAsInt() == PLAYING && memberOf(room, uid) != null) {
            channel(s, room, uid, view);
        }
        view.remove("password");
        view.addProperty("has_password", !room.get("password").getAsString().isEmpty());
        view.addProperty("member_count", room.getAsJsonArray("members").size());
        view.addProperty("already_in_room", uid != null && memberOf(room, uid) != null);
        view.addProperty("host_online", true);
        return view;
    }

    /**
     * Adds to the object a member's credentials for the channel of the room's game, which runs under the room's id
     * (launchedRoom): the app id of the media engine, the member's own uid, a token made from the channel and uid, and
     * the uid whose video is the game's (the owner's: his game's channel uid).
     */
    private static JsonObject channel(StandInServer s, JsonObject room, long uid, JsonObject into) {
        into.add("channel_appid", s.cloudGame().config().get("channel_appid"));
        into.addProperty("channel_uid", uid);
        into.addProperty("channel_token", md5(room.get("room_id").getAsString() + uid));
        into.add("gpu_uid", room.get("owner_uid"));
        return into;
    }

    /**
     * The room that the user owns and launches with this game, or null: the signalling stand-in runs his game of it
     * under the room's id, so that its channel is the room's.
     */
    static String launchedRoom(StandInServer s, long uid, int gameId) {
        JsonObject room = roomOf(s, uid);
        return room != null && room.get("owner_uid").getAsLong() == uid && room.get("room_phase").getAsInt() == LAUNCHING
                && room.get("game_id").getAsInt() == gameId ? room.get("room_id").getAsString() : null;
    }

    /**
     * The owner's game started at the signalling stand-in in this room: when the room was launching with the game, it
     * plays, and every other member is sent the stream's credentials for the room's channel (event 15) to enter it.
     */
    static void gameStarted(StandInServer s, long uid, int gameId, String roomId) {
        if (!roomId.equals(launchedRoom(s, uid, gameId))) {
            return;
        }
        JsonObject room = room(s, roomId);
        room.addProperty("room_phase", PLAYING);
        changed(room);
        for (long member : uids(room)) {
            if (member != uid) {
                s.cloudGame().roomEvent(member, STREAM_READY, roomId, channel(s, room, member, o("room_id", roomId, "game_id", gameId, "owner_uid", uid,
                        "active_client_type", memberOf(room, uid).get("client_type"))).toString());
            }
        }
    }

    private static String joinReason(JsonObject room) {
        if (room.get("room_phase").getAsInt() == ENDED) {
            return "已结束";
        }
        return room.getAsJsonArray("members").size() >= room.get("max_members").getAsInt() ? "已满员" : "";
    }

    private static JsonObject summary(StandInServer s, JsonObject room) {
        JsonObject owner = s.users.get(room.get("owner_uid").getAsLong());
        JsonObject game = s.game(room.get("game_id").getAsLong());
        String reason = joinReason(room);
        boolean locked = !room.get("password").getAsString().isEmpty();
        return o("room_id", room.get("room_id"), "room_name", room.get("room_name"), "room_intro", room.get("room_intro"), "game_id", room.get("game_id"),
                "game_name", game.get("name"), "game_str_id", game.get("game_str_id"), "room_phase", room.get("room_phase"), "owner_uid", room.get("owner_uid"),
                "owner_nickname", owner == null ? "" : owner.get("name").getAsString(), "owner_avatar_url", owner == null ? "" : owner.get("header_url").getAsString(),
                "member_count", room.getAsJsonArray("members").size(), "max_members", room.get("max_members"), "has_password", locked,
                "password_required", locked, "joinable", reason.isEmpty(), "join_reason", reason, "updated_at", room.get("updated_at"),
                "members", room.get("members"), "main_image_url", game.get("main_image_url"), "mobile_image_url", game.get("mobile_image_url"),
                "web_image_url", game.get("web_image_url"), "is_vertical", game.get("is_vertical"));
    }

    private static JsonObject owned(StandInServer s, StandInServer.Ex ex) {
        JsonObject room = room(s, ex.p("room_id"));
        if (room.get("owner_uid").getAsLong() != ex.user().get("uid").getAsLong()) {
            throw new Fail(2002, "只有房主可以操作");
        }
        return room;
    }

    private static JsonObject joined(StandInServer s, StandInServer.Ex ex) {
        JsonObject room = room(s, ex.p("room_id"));
        JsonObject member = memberOf(room, ex.user().get("uid").getAsLong());
        if (member == null) {
            throw new Fail(2003, "你不在该房间中");
        }
        return room;
    }

    private static JsonObject join(StandInServer s, JsonObject room, JsonObject user, String password, boolean byInvite) {
        long uid = user.get("uid").getAsLong();
        if (memberOf(room, uid) != null) {
            return room;
        }
        JsonObject other = roomOf(s, uid);
        if (other != null) {
            throw new Fail(2004, "请先离开当前房间");
        }
        String reason = joinReason(room);
        if (!reason.isEmpty()) {
            throw new Fail(2005, "房间" + reason);
        }
        if (!byInvite && !room.get("password").getAsString().isEmpty() && !room.get("password").getAsString().equals(password)) {
            throw new Fail(2006, "房间密码错误");
        }
        room.getAsJsonArray("members").add(member(user, GUEST));
        changed(room);
        tell(s, uids(room), uid, room, JOINED, roster(s, room, null));
        if (room.get("room_phase").getAsInt() == PLAYING) {
            releaseUnentered(s, room, memberOf(room, uid), System.currentTimeMillis());
        }
        return room;
    }

    /**
     * The member uid leaves, by the actor's request (the member, or the owner who removes the member), or is released
     * by the server (actor 0) from a mid-join seat not entered in time.
     */
    private static void leave(StandInServer s, JsonObject room, long uid, long actor) {
        List<Long> told = uids(room);
        long owner = room.get("owner_uid").getAsLong();
        JsonArray members = room.getAsJsonArray("members");
        members.remove(memberOf(room, uid));
        if (members.size() == 0) {
            room.addProperty("room_phase", ENDED);
        } else if (room.get("owner_uid").getAsLong() == uid) {
            JsonObject next = members.get(0).getAsJsonObject();
            next.addProperty("role", OWNER);
            next.addProperty("ready_state", 1);
            room.add("owner_uid", next.get("uid"));
        }
        changed(room);
        tell(s, told, actor, room, owner != room.get("owner_uid").getAsLong() ? OWNER_CHANGED : REMOVED,
                roster(s, room, actor == 0 ? "join_failed" : uid == actor ? null : "host_kicked"));
    }

    /**
     * A mid-join seat (a guest who joined the room in play) whose member has not entered the game, which the
     * mid-join page's join marks ready, within the page's countdown (cloudgame.json's midjoin_seconds, from the join in
     * milliseconds) is released MIDJOIN_GRACE_MS later: the page counts from its own start, after the join's answer, and
     * shows its timeout before the release reaches it.
     */
    private static void releaseUnentered(StandInServer s, JsonObject room, JsonObject seat, long joinedAt) {
        CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> {
            if (memberOf(room, seat.get("uid").getAsLong()) != seat || seat.get("ready_state").getAsInt() == 1) {
                return;
            }
            if (System.currentTimeMillis() - joinedAt < s.cloudGame().config().get("midjoin_seconds").getAsLong() * 1000 + MIDJOIN_GRACE_MS) {
                releaseUnentered(s, room, seat, joinedAt);
            } else {
                leave(s, room, seat.get("uid").getAsLong(), 0);
            }
        });
    }

    static void register(StandInServer s) {
        s.route("GET", "together/games", ex -> {
            String keyword = ex.q("keyword") == null ? "" : ex.q("keyword").toLowerCase(Locale.ROOT);
            JsonArray records = new JsonArray();
            for (JsonElement e : s.array("together", "games")) {
                JsonObject together = e.getAsJsonObject();
                JsonObject game = s.game(together.get("game_id").getAsLong());
                if (game.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    JsonObject record = together.deepCopy();
                    for (String key : new String[]{"main_image_url", "mobile_image_url", "web_image_url", "is_vertical", "game_str_id"}) {
                        record.add(key, game.get(key));
                    }
                    record.add("game_name", game.get("name"));
                    records.add(record);
                }
            }
            return ok("records", records, "record_total", records.size());
        });
        s.route("GET", "together/rooms", ex -> {
            List<JsonElement> found = new ArrayList<>();
            int gameId = ex.qi("game_id", 0);
            int phase = ex.qi("room_phase", -1);
            String keyword = ex.q("keyword") == null ? "" : ex.q("keyword");
            for (JsonObject room : rooms(s)) {
                if ((gameId == 0 || room.get("game_id").getAsInt() == gameId) && (phase < 0 || room.get("room_phase").getAsInt() == phase)
                        && room.get("room_phase").getAsInt() != ENDED && room.get("room_name").getAsString().contains(keyword)) {
                    found.add(summary(s, room));
                }
            }
            int page = ex.qi("page", 1);
            int size = ex.qi("page_size", 20);
            return ok("records", page(found, page, size), "record_total", found.size(), "page", page, "page_size", size);
        });
        s.route("POST", "together/rooms", ex -> {
            JsonObject user = ex.user();
            JsonObject together = together(s, ex.l("game_id"));
            if (together == null) {
                throw new Fail(2007, "该游戏不支持一起玩");
            }
            int max = ex.json().has("max_members") ? (int) ex.l("max_members") : together.get("max_players").getAsInt();
            if (max < 2 || max > together.get("max_players").getAsInt()) {
                throw new Fail(2008, "该游戏支持2到" + together.get("max_players").getAsInt() + "人");
            }
            if (ex.s("room_name").trim().isEmpty()) {
                throw new Fail(2009, "房间名称为空");
            }
            if (roomOf(s, user.get("uid").getAsLong()) != null) {
                throw new Fail(2004, "请先离开当前房间");
            }
            JsonObject room = o("room_id", "r-" + (5000 + rooms(s).size() + 1), "room_name", ex.s("room_name"), "room_intro", ex.s("room_intro"),
                    "game_id", ex.l("game_id"), "owner_uid", user.get("uid"), "max_members", max, "password", ex.s("password"), "room_phase", WAITING,
                    "room_version", 1, "updated_at", now(), "activity_published", false, "members", new JsonArray());
            room.getAsJsonArray("members").add(member(user, OWNER));
            rooms(s).add(room);
            return ok("data", view(s, room, user.get("uid").getAsLong()));
        });
        s.route("GET", "together/rooms/{room_id}", ex -> ok("data", view(s, room(s, ex.p("room_id")), ex.uid())));
        s.route("PATCH", "together/rooms/{room_id}", ex -> {
            JsonObject room = owned(s, ex);
            if (ex.json().has("room_version") && ex.l("room_version") != room.get("room_version").getAsLong()) {
                throw new Fail(2010, "房间信息已更新，请刷新后重试");
            }
            for (String key : new String[]{"room_name", "room_intro", "password"}) {
                if (ex.json().has(key)) {
                    room.addProperty(key, ex.s(key));
                }
            }
            if (ex.json().has("remove_password") && ex.json().get("remove_password").getAsBoolean()) {
                room.addProperty("password", "");
            }
            if (ex.json().has("max_members")) {
                long max = ex.l("max_members");
                if (max < room.getAsJsonArray("members").size() || max > together(s, room.get("game_id").getAsLong()).get("max_players").getAsInt()) {
                    throw new Fail(2008, "房间人数不合法");
                }
                room.addProperty("max_members", max);
            }
            changed(room);
            tell(s, uids(room), ex.uid(), room, ROSTER, roster(s, room, null));
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("DELETE", "together/rooms/{room_id}", ex -> {
            JsonObject room = owned(s, ex);
            room.addProperty("room_phase", ENDED);
            changed(room);
            tell(s, uids(room), ex.uid(), room, ROSTER, roster(s, room, "host_left_no_successor"));
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/join", ex -> {
            JsonObject user = ex.user();
            JsonObject room = join(s, room(s, ex.p("room_id")), user, ex.s("password"), false);
            return ok("data", view(s, room, user.get("uid").getAsLong()));
        });
        s.route("POST", "together/rooms/{room_id}/leave", ex -> {
            JsonObject room = joined(s, ex);
            leave(s, room, ex.uid(), ex.uid());
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/members/{target_uid}/kick", ex -> {
            JsonObject room = owned(s, ex);
            long target = Long.parseLong(ex.p("target_uid"));
            if (target == ex.uid() || memberOf(room, target) == null) {
                throw new Fail(2011, "该成员不在房间中");
            }
            leave(s, room, target, ex.uid());
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/ready", ex -> {
            JsonObject room = joined(s, ex);
            JsonObject member = memberOf(room, ex.uid());
            member.addProperty("ready_state", ex.json().has("ready_state") ? ex.l("ready_state") : 1);
            changed(room);
            tell(s, uids(room), ex.uid(), room, READY, o("room_id", room.get("room_id"), "uid", ex.uid(), "client_type", member.get("client_type"),
                    "ready_state", member.get("ready_state")));
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/launch", ex -> {
            JsonObject room = owned(s, ex);
            for (JsonElement m : room.getAsJsonArray("members")) {
                if (m.getAsJsonObject().get("ready_state").getAsInt() != 1) {
                    throw new Fail(2012, "还有玩家未准备");
                }
            }
            if (RestApi.totalTime(ex.user()) <= 0 && !RestApi.isVip(ex.user())) {
                throw new Fail(2013, "游戏时长已用完");
            }
            room.addProperty("room_phase", LAUNCHING);
            changed(room);
            int countdown = s.data.get("together").get("launch_countdown_sec").getAsInt();
            JsonObject launch = o("owner_uid", room.get("owner_uid"), "room_id", room.get("room_id"), "game_id", room.get("game_id"),
                    "expire_at", now() + countdown, "countdown_sec", countdown, "hint", "游戏即将开始", "reason", "", "next", "start_game");
            tell(s, uids(room), ex.uid(), room, COUNTDOWN, launch);
            return ok("data", launch);
        });
        s.route("POST", "together/rooms/{room_id}/cancel-launch", ex -> {
            JsonObject room = owned(s, ex);
            if (room.get("room_phase").getAsInt() != LAUNCHING) {
                throw new Fail(2014, "房间未在启动中");
            }
            room.addProperty("room_phase", WAITING);
            changed(room);
            tell(s, uids(room), ex.uid(), room, COUNTDOWN_STOPPED, o("room_id", room.get("room_id"), "game_id", room.get("game_id"),
                    "owner_uid", room.get("owner_uid"), "reason", "timer_stop"));
            return ok();
        });
        s.route("POST", "together/rooms/{room_id}/relay", ex -> {
            JsonObject room = joined(s, ex);
            s.stateList("relay:" + room.get("room_id").getAsString()).add(o("uid", ex.uid(), "event_type", ex.s("event_type"), "event_body", ex.s("event_body")));
            return ok();
        });
        s.route("POST", "together/rooms/{room_id}/reconnect", ex -> ok("data", view(s, joined(s, ex), ex.uid())));
        s.route("POST", "together/rooms/{room_id}/end", ex -> {
            JsonObject room = owned(s, ex);
            room.addProperty("room_phase", ENDED);
            changed(room);
            tell(s, uids(room), ex.uid(), room, ROSTER, roster(s, room, "game_completed"));
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/restart", ex -> {
            JsonObject room = owned(s, ex);
            room.addProperty("room_phase", WAITING);
            for (JsonElement m : room.getAsJsonArray("members")) {
                m.getAsJsonObject().addProperty("ready_state", m.getAsJsonObject().get("role").getAsInt() == OWNER ? 1 : 0);
            }
            changed(room);
            tell(s, uids(room), ex.uid(), room, ROSTER, roster(s, room, null));
            return ok("data", view(s, room, ex.uid()));
        });
        s.route("POST", "together/rooms/{room_id}/activity-card", ex -> {
            JsonObject room = owned(s, ex);
            if (room.get("room_phase").getAsInt() != WAITING) {
                throw new Fail(2015, "只有等待中的房间可以公开");
            }
            room.addProperty("activity_published", true);
            room.addProperty("activity_card_ever_published", true);
            changed(room);
            return ok();
        });
        s.route("GET", "together/activity-cards", ex -> {
            List<JsonElement> cards = new ArrayList<>();
            for (JsonObject room : rooms(s)) {
                if (room.get("activity_published").getAsBoolean() && joinReason(room).isEmpty()) {
                    JsonObject card = summary(s, room);
                    card.addProperty("card_id", "card-" + room.get("room_id").getAsString());
                    card.addProperty("status", "open");
                    card.addProperty("source", "room");
                    cards.add(card);
                }
            }
            cards.sort((a, b) -> Long.compare(b.getAsJsonObject().get("updated_at").getAsLong(), a.getAsJsonObject().get("updated_at").getAsLong()));
            int from = ex.q("cursor") == null || ex.q("cursor").isEmpty() ? 0 : Integer.parseInt(ex.q("cursor"));
            int size = ex.qi("page_size", 20);
            JsonArray records = page(cards, from / size + 1, size);
            return ok("records", records, "record_total", cards.size(), "next_cursor", from + size < cards.size() ? String.valueOf(from + size) : "");
        });
        s.route("POST", "together/match-tickets", ex -> {
            JsonObject user = ex.user();
            long uid = user.get("uid").getAsLong();
            JsonObject current = roomOf(s, uid);
            if (current != null) {
                return ok("data", o("room_id", current.get("room_id"), "result", "already_in_room", "room", view(s, current, uid), "already_in_room", true, "in_other_room", false));
            }
            for (JsonObject room : rooms(s)) {
                if (room.get("game_id").getAsLong() == ex.l("game_id") && room.get("room_phase").getAsInt() == WAITING
                        && joinReason(room).isEmpty() && room.get("password").getAsString().isEmpty()) {
                    boolean autoJoin = ex.json().has("auto_join") && ex.json().get("auto_join").getAsBoolean();
                    if (autoJoin) {
                        join(s, room, user, "", false);
                    }
                    return ok("data", o("room_id", room.get("room_id"), "result", autoJoin ? "joined" : "matched", "room", view(s, room, uid),
                            "already_in_room", false, "in_other_room", false));
                }
            }
            return ok("data", null);
        });
        s.route("GET", "together/sessions/current", ex -> {
            long uid = ex.user().get("uid").getAsLong();
            JsonObject room = roomOf(s, uid);
            if (room == null) {
                return ok("data", null);
            }
            JsonElement gaming = room.get("room_phase").getAsInt() == PLAYING
                    ? o("room_id", room.get("room_id"), "game_id", room.get("game_id"), "owner_uid", room.get("owner_uid"))
                    : new com.google.gson.JsonPrimitive(false);
            return ok("data", o("room_id", room.get("room_id"), "game_id", room.get("game_id"), "room", view(s, room, uid), "entry_source", "room", "gaming", gaming));
        });
        s.route("POST", "together/invite-tokens", ex -> {
            JsonObject room = room(s, ex.s("room_id"));
            if (memberOf(room, ex.user().get("uid").getAsLong()) == null) {
                throw new Fail(2003, "你不在该房间中");
            }
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            long expire = now() + s.data.get("together").get("invite_token_ttl_sec").getAsLong();
            Map<String, JsonObject> tokens = s.stateMap("invite_tokens");
            tokens.put(token, o("room_id", room.get("room_id"), "expire_at", expire));
            return ok("data", o("room_id", room.get("room_id"), "token", token, "expire_at", expire));
        });
        s.route("GET", "together/invite-tokens/{token}", ex -> {
            JsonObject token = (JsonObject) s.stateMap("invite_tokens").get(ex.p("token"));
            if (token == null || token.get("expire_at").getAsLong() < now()) {
                throw new Fail(2016, "邀请链接已过期");
            }
            JsonObject room = room(s, token.get("room_id").getAsString());
            String reason = joinReason(room);
            return ok("data", o("token", ex.p("token"), "room_id", room.get("room_id"), "room_name", room.get("room_name"), "game_id", room.get("game_id"),
                    "room_phase", room.get("room_phase"), "joinable", reason.isEmpty(), "join_reason", reason,
                    "password_required", !room.get("password").getAsString().isEmpty(), "login_required", ex.uid() == null));
        });
        s.route("POST", "together/messages/{message_id}/reports", ex -> {
            s.stateList("message_reports").add(o("message_id", ex.p("message_id"), "uid", ex.user().get("uid"), "reason", ex.s("reason")));
            return ok();
        });
    }
}
