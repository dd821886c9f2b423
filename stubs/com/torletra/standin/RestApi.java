package com.torletra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.torletra.standin.StandInServer.Fail;
import static com.torletra.standin.StandInServer.list;
import static com.torletra.standin.StandInServer.md5;
import static com.torletra.standin.StandInServer.now;
import static com.torletra.standin.StandInServer.o;
import static com.torletra.standin.StandInServer.ok;
import static com.torletra.standin.StandInServer.page;

/**
 * Stand-in server, part 2: the REST endpoints of the app's Retrofit services (login, user info,
 * messages, feedback, home and games, tasks, invites, pay, play, archives, help), each answered
 * from the data files and the run's state. Part of StandInServer.
 */
final class RestApi {
    private static final Random RANDOM = new Random();

    private RestApi() {
    }

    static void register(StandInServer s) {
        auth(s);
        user(s);
        home(s);
        tasks(s);
        play(s);
        archives(s);
        help(s);
    }

    // ---------- login ----------

    private static JsonObject login(StandInServer s, JsonObject user) {
        String token = UUID.randomUUID().toString();
        s.sessions.put(token, user.get("uid").getAsLong());
        return ok("uid", user.get("uid").getAsLong(), "token", token, "openid", user.get("wx_openid").getAsString());
    }

    static JsonObject userByPhone(StandInServer s, String phone) {
        for (JsonObject user : s.users.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userBy(StandInServer s, String field, String value) {
        for (JsonObject user : s.users.values()) {
            if (!value.isEmpty() && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject register(StandInServer s, String phone) {
        long uid = s.users.keySet().stream().mapToLong(Long::longValue).max().orElse(10000) + 1;
        JsonObject user = s.object("users", "new_user_template").deepCopy();
        user.addProperty("uid", uid);
        user.addProperty("phone", phone);
        user.addProperty("onekey_token", "");
        user.addProperty("register_ts", now());
        user.addProperty("name", user.get("name").getAsString().replace("{uid}", String.valueOf(uid)));
        s.users.put(uid, user);
        return user;
    }

    /**
     * Uses up the SMS code sent to phone; fails when it is wrong or older than five minutes.
     */
    private static void checkSmsCode(StandInServer s, String phone, String code) {
        String[] sent = s.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || now() - Long.parseLong(sent[1]) > 300) {
            throw new Fail(-3, "验证码错误或已过期");
        }
        s.smsCodes.remove(phone);
    }

    private static JsonObject userOf(StandInServer s, String uid) {
        JsonObject user;
        try {
            user = s.users.get(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null) {
            throw new Fail(1404, "用户不存在");
        }
        return user;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mask(String text, int head, int tail) {
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    private static void auth(StandInServer s) {
        s.route("POST", "auth/onekeylogin", ex -> {
            JsonObject user = userBy(s, "onekey_token", ex.s("token"));
            if (user == null) {
                throw new Fail(1001, "一键登录失败");
            }
            return login(s, user);
        });
        s.route("GET", "auth/smscode2/{phone}", ex -> {
            String phone = ex.p("phone");
            String ts = ex.q("ts") == null ? "" : ex.q("ts");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(1002, "手机号无效");
            }
            if (!ts.matches("\\d+") || Math.abs(now() - Long.parseLong(ts)) > 600 || !md5(phone + "&" + ts).equals(ex.q("signature"))) {
                throw new Fail(1003, "签名错误");
            }
            String[] last = s.smsCodes.get(phone);
            if (last != null && now() - Long.parseLong(last[1]) < 60) {
                throw new Fail(1004, "获取验证码过于频繁，请稍后再试");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.smsCodes.put(phone, new String[]{code, String.valueOf(now())});
            System.out.println("[stand-in] sms code for " + phone + ": " + code);
            return ok();
        });
        s.route("POST", "auth/login", ex -> {
            String phone = ex.s("mobile_phone");
            checkSmsCode(s, phone, ex.s("sms_code"));
            JsonObject user = userByPhone(s, phone);
            return login(s, user == null ? register(s, phone) : user);
        });
        s.route("POST", "auth/login_password", ex -> {
            JsonObject user = userByPhone(s, ex.s("mobile_phone"));
            if (user != null && user.get("password").getAsString().isEmpty()) {
                throw new Fail(-9, "尚未设置密码，请使用验证码登录后在设置中设置密码");
            }
            if (user == null || !user.get("password").getAsString().equals(ex.s("password"))) {
                throw new Fail(1006, "手机号或密码错误");
            }
            return login(s, user);
        });
        s.route("POST", "auth/logout", ex -> {
            s.sessions.remove(ex.token());
            return ok();
        });
        s.route("POST", "auth/set_password", ex -> {
            Long uid = ex.uid();
            JsonObject user = uid == null ? userByPhone(s, ex.s("mobile_phone")) : s.users.get(uid);
            if (user == null || !user.get("phone").getAsString().equals(ex.s("mobile_phone"))) {
                throw new Fail(1007, "手机号与账号不匹配");
            }
            if (ex.s("password").length() < 8) {
                throw new Fail(1008, "密码至少8位");
            }
            checkSmsCode(s, ex.s("mobile_phone"), ex.s("sms_code"));
            user.addProperty("password", ex.s("password"));
            return ok();
        });
        s.route("POST", "auth/wxlogin/bindphone", ex -> {
            String phone = ex.s("mobile_phone");
            checkSmsCode(s, phone, ex.s("sms_code"));
            JsonObject user = userByPhone(s, phone);
            user = user == null ? register(s, phone) : user;
            user.addProperty("wx_openid", ex.s("wx_token"));
            return login(s, user);
        });
        s.route("POST", "auth/wxlogin/bind/{code}", ex -> {
            JsonObject user = ex.user();
            JsonObject other = userBy(s, "wx_openid", ex.p("code"));
            if (other != null && other != user) {
                throw new Fail(1009, "该微信已绑定其他账号");
            }
            user.addProperty("wx_openid", ex.p("code"));
            return ok();
        });
        s.route("POST", "auth/wxlogin/unbind", ex -> {
            ex.user().addProperty("wx_openid", "");
            return ok();
        });
        s.route("POST", "auth/wxlogin/{code}", ex -> {
            JsonObject user = userBy(s, "wx_openid", ex.p("code"));
            if (user == null) {
                JsonObject answer = o("errcode", 1, "errmsg", "请先绑定手机号");
                answer.addProperty("openid", ex.p("code"));
                return answer;
            }
            return login(s, user);
        });
        s.route("GET", "auth/realname_info/{uid}", ex -> {
            JsonObject realname = userOf(s, ex.p("uid")).getAsJsonObject("realname");
            boolean verified = realname.get("verified").getAsBoolean();
            return ok("status", verified ? 1 : 0, "verified", verified,
                    "name", verified ? mask(realname.get("name").getAsString(), 1, 0) : "",
                    "id_card", verified ? mask(realname.get("id_card").getAsString(), 6, 4) : "");
        });
        s.route("POST", "auth/realname/{uid}", ex -> {
            JsonObject user = ex.user();
            if (!user.get("uid").getAsString().equals(ex.p("uid"))) {
                throw new Fail(1011, "只能认证自己的账号");
            }
            JsonObject realname = user.getAsJsonObject("realname");
            if (realname.get("verified").getAsBoolean()) {
                throw new Fail(1012, "已完成实名认证，请勿重复认证");
            }
            if (!ex.s("name").matches("\\S{2,20}") || !ex.s("id_card").matches("\\d{17}[\\dXx]")) {
                throw new Fail(1013, "姓名或身份证号无效");
            }
            realname.addProperty("verified", true);
            realname.addProperty("name", ex.s("name"));
            realname.addProperty("id_card", ex.s("id_card"));
            return ok();
        });
        s.route("GET", "auth/realname_can_modify", ex -> {
            if (ex.user().getAsJsonObject("realname").get("verified").getAsBoolean()) {
                throw new Fail(1012, "已完成实名认证，请勿重复认证");
            }
            return ok();
        });
        s.route("POST", "auth/disable_account", ex -> {
            JsonObject user = ex.user();
            if (!user.get("phone").getAsString().equals(ex.s("mobile_phone"))) {
                throw new Fail(1007, "手机号与账号不匹配");
            }
            checkSmsCode(s, ex.s("mobile_phone"), ex.s("sms_code"));
            long uid = user.get("uid").getAsLong();
            s.users.remove(uid);
            s.sessions.values().removeIf(v -> v == uid);
            return ok();
        });
        s.route("POST", "auth/change_phone", ex -> {
            JsonObject user = ex.user();
            String phone = ex.s("mobile_phone");
            if (userByPhone(s, phone) != null) {
                throw new Fail(-14, "该手机号已被使用");
            }
            checkSmsCode(s, phone, ex.s("sms_code"));
            user.addProperty("phone", phone);
            return ok();
        });
    }

    // ---------- user ----------

    static long totalTime(JsonObject user) {
        JsonObject time = user.getAsJsonObject("game_time");
        return time.get("pay_sec").getAsLong() + time.get("free_sec").getAsLong() + time.get("all_day_sec").getAsLong();
    }

    static boolean isVip(JsonObject user) {
        return user.get("vip").getAsBoolean() && user.get("vip_expire_ts").getAsLong() > now();
    }

    /** The days granted time lasts. */
    static final int GRANT_DAYS = 30;

    /**
     * Adds free game time and records it in the user's reward list. It is free time, not the app's all-period
     * time: the invite answers that tell of a grant say all_time 0.
     */
    static void grant(StandInServer s, JsonObject user, long seconds, String desc) {
        JsonObject time = user.getAsJsonObject("game_time");
        time.addProperty("free_sec", time.get("free_sec").getAsLong() + seconds);
        s.stateList("rewards:" + user.get("uid").getAsLong()).add(o("time_second", seconds, "used_second", 0,
                "expiration_date", now() + GRANT_DAYS * 86400, "receive_date", now(), "desc", desc));
    }

    /**
     * Grants an invite reward of the type the app reads (SecondTimeHelper.formatReward): 1 VIP time, any other
     * free game time; the value in seconds.
     */
    private static void reward(StandInServer s, JsonObject user, int type, long seconds, String desc) {
        if (type == 1) {
            user.addProperty("vip", true);
            user.addProperty("vip_expire_ts", Math.max(now(), user.get("vip_expire_ts").getAsLong()) + seconds);
        } else {
            grant(s, user, seconds, desc);
        }
    }

    private static JsonArray messagesOf(StandInServer s, JsonObject user, long afterId) {
        long uid = user.get("uid").getAsLong();
        List<String> read = s.stateList("read:" + uid);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("users", "messages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            long owner = message.get("uid").getAsLong();
            if ((owner == 0 || owner == uid) && message.get("id").getAsLong() > afterId) {
                message.addProperty("uid", uid);
                message.addProperty("read_flag", read.contains(message.get("id").getAsString()) ? 1 : 0);
                out.add(message);
            }
        }
        return out;
    }

    private static JsonArray uploadUrls(StandInServer s, JsonObject user, String folder, JsonArray files) {
        JsonArray out = new JsonArray();
        for (JsonElement file : files) {
            String key = folder + "/" + user.get("uid").getAsLong() + "/" + UUID.randomUUID() + "-" + file.getAsString();
            out.add(o("file_key", key, "put_url", s.url() + "upload/" + key, "origin_file", file.getAsString()));
        }
        return out;
    }

    private static void user(StandInServer s) {
        s.route("GET", "user_info/query_simple_info/{uid}", ex -> {
            JsonObject user = userOf(s, ex.p("uid"));
            Long me = ex.uid();
            String phone = user.get("phone").getAsString();
            return ok("data", o("phone_number", mask(phone, 3, 4), "real_phone_number", me != null && me == user.get("uid").getAsLong() ? phone : "",
                    "wx_openid", user.get("wx_openid").getAsString(), "name", user.get("name").getAsString()));
        });
        s.route("GET", "user_info/profile/{uid}", ex -> {
            JsonObject user = userOf(s, ex.p("uid"));
            long played = 0;
            List<Long> games = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                played += record.get("end_ts").getAsLong() - record.get("start_ts").getAsLong();
                if (!games.contains(record.get("game_id").getAsLong())) {
                    games.add(record.get("game_id").getAsLong());
                }
            }
            long registered = user.get("register_ts").getAsLong();
            return ok("data", o("id", user.get("uid").getAsLong(), "userName", user.get("name").getAsString(), "signature", user.get("signature").getAsString(),
                    "header_url", user.get("header_url").getAsString(), "image_url", user.get("header_url").getAsString(),
                    "birthday", user.get("birthday").getAsString(), "gender", user.get("gender").getAsInt(),
                    "register_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(registered * 1000)),
                    "register_days", (now() - registered) / 86400 + 1, "distinct_game_count", games.size(), "total_play_seconds", played,
                    "remain_modify_times", user.get("profile_modify_left").getAsInt(), "monthly_modify_limit", 3));
        });
        s.route("POST", "user_info/update_profile", ex -> {
            JsonObject user = ex.user();
            String name = ex.s("name");
            if (!name.isEmpty() && !name.equals(user.get("name").getAsString())) {
                if (user.get("profile_modify_left").getAsInt() <= 0) {
                    throw new Fail(3, "本月修改次数已用完");
                }
                if (name.length() > 16) {
                    throw new Fail(1021, "昵称过长");
                }
                user.addProperty("profile_modify_left", user.get("profile_modify_left").getAsInt() - 1);
                user.addProperty("name", name);
            }
            if (ex.json().has("signature")) {
                user.addProperty("signature", ex.s("signature"));
            }
            if (!ex.s("birthday").isEmpty()) {
                user.addProperty("birthday", ex.s("birthday"));
            }
            if (ex.json().has("gender")) {
                user.addProperty("gender", ex.l("gender"));
            }
            if (!ex.s("header_img_id").isEmpty()) {
                user.addProperty("header_url", s.url() + "img/avatar/" + ex.s("header_img_id") + ".png");
            }
            return ok();
        });
        s.route("GET", "user_info/game_time_v2/{uid}", ex -> {
            JsonObject user = userOf(s, ex.p("uid"));
            JsonObject time = user.getAsJsonObject("game_time");
            // the app reads all_day_sec as paid and permanent time together (its permanent time is all_day_sec - pay_sec)
            return ok("total_time_sec", totalTime(user), "pay_sec", time.get("pay_sec"), "free_sec", time.get("free_sec"),
                    "all_day_sec", time.get("all_day_sec").getAsLong() + time.get("pay_sec").getAsLong(), "is_all_day_time_only", time.get("is_all_day_time_only"),
                    "time_package_expire_ts", time.get("time_package_expire_ts"));
        });
        s.route("GET", "user_info/is_vip/{uid}", ex -> ok("is_vip", isVip(userOf(s, ex.p("uid")))));
        s.route("GET", "user_info/is_payed_user/{uid}", ex -> ok("is_payed", userOf(s, ex.p("uid")).get("paid").getAsBoolean()));
        s.route("GET", "user_info/is_new_user/{uid}", ex -> ok("is_new", userOf(s, ex.p("uid")).get("new_user").getAsBoolean()));
        s.route("GET", "user_info/get_trial_game_time/{game_id}", ex -> {
            JsonObject user = ex.user();
            for (JsonElement e : s.array("archives", "shared")) {
                JsonObject archive = e.getAsJsonObject();
                if (archive.get("game_id").getAsString().equals(ex.p("game_id")) && archive.get("sale_price").getAsInt() > 0) {
                    Map<String, Long> trials = s.stateMap("trials");
                    String key = user.get("uid").getAsString() + ":" + archive.get("archive_id").getAsString();
                    long start = trials.computeIfAbsent(key, k -> now());
                    return ok("sale_info_id", archive.get("sale_info_id"), "title", archive.get("title"), "archive_id", archive.get("archive_id"),
                            "sale_price", archive.get("sale_price"), "trial_game_time_ts", start + s.data.get("archives").get("trial_minutes").getAsLong() * 60,
                            "server_ts", now());
                }
            }
            throw new Fail(1022, "该游戏不支持试玩");
        });
        s.route("GET", "message/switch", ex -> ok("data", o("enabled", ex.user().get("message_switch").getAsInt())));
        s.route("POST", "message/switch/on", ex -> {
            ex.user().addProperty("message_switch", 1);
            return ok("data", o("enabled", 1));
        });
        s.route("POST", "message/switch/off", ex -> {
            ex.user().addProperty("message_switch", 0);
            return ok("data", o("enabled", 0));
        });
        s.route("GET", "message/read_all", ex -> {
            JsonObject user = ex.user();
            List<String> read = s.stateList("read:" + user.get("uid").getAsLong());
            for (JsonElement message : messagesOf(s, user, 0)) {
                read.add(message.getAsJsonObject().get("id").getAsString());
            }
            return ok();
        });
        s.route("GET", "message/read_message/{msg_id}", ex -> {
            JsonObject user = ex.user();
            for (JsonElement message : messagesOf(s, user, 0)) {
                if (message.getAsJsonObject().get("id").getAsString().equals(ex.p("msg_id"))) {
                    s.stateList("read:" + user.get("uid").getAsLong()).add(ex.p("msg_id"));
                    return ok();
                }
            }
            throw new Fail(1030, "消息不存在");
        });
        s.route("GET", "message/query_new_message/{last_id}", ex -> {
            long after;
            try {
                after = Long.parseLong(ex.p("last_id"));
            } catch (NumberFormatException e) {
                after = 0;
            }
            return ok("data", messagesOf(s, ex.user(), after));
        });
        s.route("GET", "feedback/query_type", ex -> ok("data", s.array("config", "feedback_types")));
        s.route("POST", "feedback/gen_upload_urls", ex -> ok("data", uploadUrls(s, ex.user(), "feedback", ex.json().getAsJsonArray("files"))));
        s.route("POST", "feedback/report", ex -> {
            JsonObject user = ex.user();
            if (ex.s("content").trim().isEmpty()) {
                throw new Fail(1040, "反馈内容为空");
            }
            JsonObject report = ex.json().deepCopy();
            report.addProperty("uid", user.get("uid").getAsLong());
            s.stateList("feedback").add(report);
            return ok();
        });
        s.route("PUT", "upload/**", ex -> {
            s.stateList("uploads").add(ex.body.length);
            return ok();
        });
    }

    // ---------- home and games ----------

    private static JsonArray gamesBy(StandInServer s, String order, int limit) {
        List<JsonElement> games = list(s.array("games", "games"));
        games.sort(Comparator.comparingDouble((JsonElement g) -> g.getAsJsonObject().get(order).getAsDouble()).reversed());
        return page(games, 1, limit);
    }

    private static JsonArray gamesOf(StandInServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject game = s.game(id.getAsLong());
            if (game != null) {
                out.add(game);
            }
        }
        return out;
    }

    private static JsonObject gameList(JsonArray games, int page, int size) {
        List<JsonElement> all = list(games);
        return ok("has_more", page * size < all.size() ? 1 : 0, "game_list", page(all, page, size));
    }

    private static JsonArray ranks(StandInServer s, Integer rankTypeId, int limit) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("games", "ranks")) {
            JsonObject rank = e.getAsJsonObject();
            if (rankTypeId == null || rank.get("rank_type_id").getAsInt() == rankTypeId) {
                out.add(o("index", rank.get("index"), "rank_type_id", rank.get("rank_type_id"), "title", rank.get("title"),
                        "games", gamesBy(s, rank.get("order").getAsString(), limit)));
            }
        }
        return out;
    }

    private static JsonArray playedGames(StandInServer s, JsonObject user) {
        JsonArray ids = new JsonArray();
        List<JsonElement> records = list(user.getAsJsonArray("records"));
        records.sort(Comparator.comparingLong((JsonElement r) -> r.getAsJsonObject().get("end_ts").getAsLong()).reversed());
        for (JsonElement record : records) {
            if (!ids.contains(record.getAsJsonObject().get("game_id"))) {
                ids.add(record.getAsJsonObject().get("game_id"));
            }
        }
        return gamesOf(s, ids);
    }

    private static void home(StandInServer s) {
        s.route("GET", "home/list", ex -> {
            JsonArray content = new JsonArray();
            for (JsonElement e : s.array("games", "home_content")) {
                JsonObject row = e.getAsJsonObject();
                content.add(o("title", row.get("title"), "layout_type", row.get("layout_type"), "list", gamesOf(s, row.getAsJsonArray("game_ids"))));
            }
            return ok("data", o("banner", s.array("games", "banners"), "activity", s.object("games", "activity"), "content", content));
        });
        s.route("GET", "home/tabs", ex -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement t : s.array("games", "tabs")) {
                JsonArray groups = new JsonArray();
                for (JsonElement g : t.getAsJsonObject().getAsJsonArray("groups")) {
                    JsonObject group = g.getAsJsonObject();
                    JsonArray items = new JsonArray();
                    for (JsonElement i : group.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject().deepCopy();
                        if (item.has("gid")) {
                            item.add("game", s.game(item.get("gid").getAsLong()));
                        }
                        items.add(item);
                    }
                    groups.add(o("group_id", group.get("group_id"), "title", group.get("title"), "layout_type", group.get("layout_type"), "list", items));
                }
                tabs.add(o("tab_id", t.getAsJsonObject().get("tab_id"), "title", t.getAsJsonObject().get("title"), "groups", groups));
            }
            return ok("data", o("tabs", tabs));
        });
        s.route("GET", "games/category", ex -> ok("categorys", s.array("games", "categories")));
        s.route("GET", "games/category/list_v2", ex -> {
            int category = ex.qi("category_id", 0);
            JsonArray games = new JsonArray();
            for (JsonElement g : s.array("games", "games")) {
                if (category == 0 || g.getAsJsonObject().getAsJsonArray("category_ids").contains(new com.google.gson.JsonPrimitive(category))) {
                    games.add(g);
                }
            }
            return gameList(games, ex.qi("page_id", 1), ex.qi("page_count", 20));
        });
        s.route("GET", "games/rank/list", ex -> ok("data", o("ranks", ranks(s, ex.q("rank_type_id") == null ? null : ex.qi("rank_type_id", 0), 10))));
        s.route("GET", "games/search/page", ex -> ok("data", o("discovery", s.array("games", "discovery"), "ranks", ranks(s, null, 10),
                "everyone_playing", gamesBy(s, "popularity", 6))));
        s.route("POST", "games/search", ex -> {
            String keyword = ex.s("keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement g : s.array("games", "games")) {
                JsonObject game = g.getAsJsonObject();
                String text = (game.get("name").getAsString() + " " + game.get("eng_name").getAsString() + " " + game.get("game_labels")).toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    found.add(game);
                }
            }
            return ok("game_list", found);
        });
        s.route("GET", "games/detail", ex -> {
            String id = ex.q("game_id") == null ? "" : ex.q("game_id");
            for (JsonElement g : s.array("games", "games")) {
                JsonObject game = g.getAsJsonObject();
                if (game.get("id").getAsString().equals(id) || game.get("game_str_id").getAsString().equals(id)) {
                    return ok("data", game);
                }
            }
            if (s.game(id(id)) != null) {
                return ok("data", s.game(id(id)));
            }
            throw new Fail(1070, "游戏不存在");
        });
        s.route("GET", "games/everyone_playing", ex -> ok("data", o("games", gamesBy(s, "popularity", 10))));
        s.route("GET", "games/recommend/for_user", ex -> {
            Long uid = ex.uid();
            JsonArray played = uid == null ? new JsonArray() : playedGames(s, s.users.get(uid));
            if (played.size() == 0) {
                return ok("data", o("recommend_type", "popular", "seed_game_id", null, "games", gamesBy(s, "popularity", 6)));
            }
            JsonObject seed = played.get(0).getAsJsonObject();
            JsonArray games = new JsonArray();
            for (JsonElement g : gamesBy(s, "popularity", 100)) {
                boolean shared = false;
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("category_ids")) {
                    shared |= seed.getAsJsonArray("category_ids").contains(c);
                }
                if (shared && !played.contains(g)) {
                    games.add(g);
                }
            }
            return ok("data", o("recommend_type", "similar", "seed_game_id", seed.get("id"), "games", games));
        });
        s.route("GET", "games/vip_free_list", ex -> {
            JsonArray ids = new JsonArray();
            for (JsonElement g : s.array("games", "games")) {
                if (g.getAsJsonObject().get("vip_free").getAsBoolean()) {
                    ids.add(g.getAsJsonObject().get("id"));
                }
            }
            return ok("data", o("game_ids", ids));
        });
        s.route("GET", "games/my_games", ex -> gameList(playedGames(s, ex.user()), ex.qi("page_id", 1), ex.qi("page_count", 20)));
        s.route("GET", "games/my_installed_games", ex -> gameList(gamesOf(s, ex.user().getAsJsonArray("installed")), ex.qi("page_id", 1), ex.qi("page_count", 20)));
        s.route("GET", "games/my_records", ex -> {
            List<JsonElement> records = new ArrayList<>();
            for (JsonElement e : ex.user().getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                JsonObject game = s.game(record.get("game_id").getAsLong());
                records.add(0, o("name", game.get("name"), "mobile_image_url", game.get("mobile_image_url"), "time_multiple", record.get("time_multiple"),
                        "start_ts", record.get("start_ts"), "end_ts", record.get("end_ts")));
            }
            // the records page counts its pages from 0
            int page = ex.qi("page_id", 0) + 1;
            int size = ex.qi("page_count", 20);
            return ok("data", page(records, page, size), "has_more", page * size < records.size() ? 1 : 0);
        });
        s.route("GET", "configs/get_av_params3", ex -> {
            JsonObject answer = ok();
            s.object("config", "av_params").entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
            return answer;
        });
        s.route("GET", "configs/proxy_list", ex -> {
            JsonArray proxies = new JsonArray();
            s.array("config", "proxies").forEach(p -> proxies.add(o("ip", p.getAsJsonObject().get("ip"), "port", p.getAsJsonObject().get("port"))));
            return ok("data", proxies);
        });
        s.route("GET", "configs/best_proxy_list", ex -> {
            String area = s.data.get("config").get("user_area").getAsString();
            List<JsonElement> near = new ArrayList<>();
            for (JsonElement p : s.array("config", "proxies")) {
                if (p.getAsJsonObject().get("area").getAsString().equals(area)) {
                    near.add(p);
                }
            }
            boolean optimal = !near.isEmpty();
            List<JsonElement> chosen = optimal ? near : list(s.array("config", "proxies"));
            chosen.sort(Comparator.comparingInt(p -> p.getAsJsonObject().get("latency_ms").getAsInt()));
            JsonArray proxies = new JsonArray();
            chosen.forEach(p -> proxies.add(o("ip", p.getAsJsonObject().get("ip"), "port", p.getAsJsonObject().get("port"))));
            return ok("data", proxies, "user_area", area, "machine_area", chosen.get(0).getAsJsonObject().get("area"), "is_optimal", optimal,
                    "message", optimal ? "" : "你所在地区暂无机器，已为你分配最近的机器");
        });
        s.route("GET", "configs/android_features", ex -> ok("configs", s.object("config", "android_features")));
        s.route("GET", "ad/query_count", ex -> {
            JsonObject ads = s.object("shop", "ads");
            return ok("reward", ads.get("reward_second"), "total", ads.get("daily_limit"), "receive_count", ex.user().getAsJsonObject("ad").get("receive_count"));
        });
        s.route("GET", "ad/query_ad_info/{channel}", ex -> {
            JsonObject channel = s.object("shop", "ads").getAsJsonObject("channels").getAsJsonObject(ex.p("channel"));
            if (channel == null) {
                throw new Fail(1060, "未知的广告渠道");
            }
            return ok("interval", channel.get("interval"), "appcode", channel.get("appcode"), "appid", channel.get("appid"));
        });
        s.route("POST", "ad/confirm_click", ex -> {
            JsonObject user = ex.user();
            JsonObject ads = s.object("shop", "ads");
            JsonObject count = user.getAsJsonObject("ad");
            if (count.get("receive_count").getAsInt() >= ads.get("daily_limit").getAsInt()) {
                throw new Fail(1061, "今日广告奖励次数已用完");
            }
            count.addProperty("receive_count", count.get("receive_count").getAsInt() + 1);
            grant(s, user, ads.get("reward_second").getAsLong(), "观看广告");
            return ok();
        });
    }

    // ---------- tasks, invites and pay ----------

    static long today() {
        return now() / 86400;
    }

    private static String inviteCode(long uid) {
        return "C" + Long.toString(uid, 36).toUpperCase(Locale.ROOT);
    }

    private static JsonObject inviter(StandInServer s, String code) {
        for (JsonObject user : s.users.values()) {
            if (inviteCode(user.get("uid").getAsLong()).equalsIgnoreCase(code)) {
                return user;
            }
        }
        throw new Fail(1200, "邀请码无效");
    }

    private static JsonObject bind(StandInServer s, JsonObject invitee, String code) {
        JsonObject inviter = inviter(s, code);
        long uid = invitee.get("uid").getAsLong();
        if (inviter.get("uid").getAsLong() == uid) {
            throw new Fail(1201, "不能使用自己的邀请码");
        }
        List<JsonObject> binds = s.stateList("binds");
        for (JsonObject bind : binds) {
            if (bind.get("invitee").getAsLong() == uid) {
                throw new Fail(1202, "已绑定过邀请码");
            }
        }
        JsonObject bind = o("id", binds.size() + 1, "inviter", inviter.get("uid"), "invitee", uid, "code", code, "ts", now(),
                "rewarded", false, "claimed", false);
        binds.add(bind);
        return bind;
    }

    /**
     * An invitee counts once they played for the needed time within the bind window.
     */
    private static boolean completed(StandInServer s, JsonObject bind) {
        JsonObject invitee = s.users.get(bind.get("invitee").getAsLong());
        if (invitee == null) {
            return false;
        }
        long played = 0;
        for (JsonElement e : invitee.getAsJsonArray("records")) {
            played += e.getAsJsonObject().get("end_ts").getAsLong() - e.getAsJsonObject().get("start_ts").getAsLong();
        }
        return played >= s.object("shop", "invite").get("valid_play_seconds_need").getAsLong();
    }

    private static List<JsonObject> bindsOf(StandInServer s, long inviter) {
        List<JsonObject> out = new ArrayList<>();
        for (Object bind : s.stateList("binds")) {
            if (((JsonObject) bind).get("inviter").getAsLong() == inviter) {
                out.add((JsonObject) bind);
            }
        }
        return out;
    }

    private static JsonObject order(StandInServer s, JsonObject user, String kind, long amount, Object what) {
        List<JsonObject> orders = s.stateList("orders");
        String id = kind + "-" + (orders.size() + 1);
        JsonObject order = o("id", id, "uid", user.get("uid"), "amount", amount, "what", what, "status", 0, "ts", now());
        orders.add(order);
        return order;
    }

    private static JsonObject goods(StandInServer s, int id) {
        for (JsonElement g : s.array("shop", "goods")) {
            if (g.getAsJsonObject().get("id").getAsInt() == id && g.getAsJsonObject().get("status").getAsInt() == 1) {
                return g.getAsJsonObject();
            }
        }
        throw new Fail(1300, "商品不存在");
    }

    static JsonObject wxPayData(StandInServer s, String prepayId) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String appid = s.data.get("shop").get("wx_appid").getAsString();
        String ts = String.valueOf(now());
        return o("appid", appid, "partnerid", "standin-partner", "prepayid", prepayId, "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", ts, "sign", md5(appid + prepayId + nonce + ts).toUpperCase(Locale.ROOT));
    }

    private static void tasks(StandInServer s) {
        s.route("GET", "task/login_task", ex -> {
            JsonObject user = ex.user();
            JsonObject task = s.object("shop", "login_task");
            Map<Long, Long> given = s.stateMap("login_task");
            int min = 0;
            if (!Long.valueOf(today()).equals(given.get(user.get("uid").getAsLong()))) {
                given.put(user.get("uid").getAsLong(), today());
                min = task.get("min").getAsInt();
                grant(s, user, min * 60L, "每日登录");
            }
            return ok("min", min, "msg", min > 0 ? task.get("msg").getAsString() : "");
        });
        s.route("GET", "task/daily_check_in", ex -> {
            JsonObject user = ex.user();
            List<Long> days = s.stateList("checkin:" + user.get("uid").getAsLong());
            JsonObject config = s.object("shop", "check_in");
            int streak = streak(days);
            boolean checked = days.contains(today());
            JsonArray list = new JsonArray();
            JsonArray vipList = new JsonArray();
            // the week's days as the app reads them: 0 received, 1 to take today, 2 still to come
            int done = streak > 0 && streak % 7 == 0 && checked ? 7 : streak % 7;
            for (int i = 0; i < 7; i++) {
                int state = i < done ? 0 : i == done && !checked ? 1 : 2;
                list.add(o("index", i + 1, "state", state, "reward", config.getAsJsonArray("rewards").get(i)));
                vipList.add(o("index", i + 1, "state", state, "reward", config.getAsJsonArray("vip_rewards").get(i)));
            }
            return ok("list", list, "vip_list", vipList, "is_checked", checked, "is_new", user.get("new_user").getAsBoolean(),
                    "is_vip", isVip(user), "tip_msg", config.get("tip_msg"));
        });
        s.route("GET", "task/do_check_in", ex -> {
            JsonObject user = ex.user();
            List<Long> days = s.stateList("checkin:" + user.get("uid").getAsLong());
            if (days.contains(today())) {
                throw new Fail(1100, "今天已经签到过了");
            }
            days.add(today());
            int index = (streak(days) - 1) % 7;
            JsonObject config = s.object("shop", "check_in");
            int reward = config.getAsJsonArray(isVip(user) ? "vip_rewards" : "rewards").get(index).getAsInt();
            grant(s, user, reward, "签到第" + (index + 1) + "天");
            return ok("reward", reward, "check_in_date", today() * 86400);
        });
        s.route("GET", "task/query_task_list", ex -> {
            Map<String, Integer> status = s.stateMap("tasks:" + ex.user().get("uid").getAsLong());
            JsonArray tasks = new JsonArray();
            for (JsonElement t : s.array("shop", "tasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("task_status", status.getOrDefault(task.get("id").getAsString(), 0));
                tasks.add(task);
            }
            return ok("data", tasks);
        });
        s.route("POST", "task/commit_task", ex -> {
            Map<String, Integer> status = s.stateMap("tasks:" + ex.user().get("uid").getAsLong());
            for (JsonElement t : s.array("shop", "tasks")) {
                JsonObject task = t.getAsJsonObject();
                if (task.get("id").getAsLong() == ex.l("task_id")) {
                    if (task.get("need_task_url").getAsInt() == 1 && ex.s("task_url").isEmpty()) {
                        throw new Fail(1110, "该任务需要提交链接");
                    }
                    if (status.containsKey(task.get("id").getAsString())) {
                        throw new Fail(1111, "任务已提交");
                    }
                    status.put(task.get("id").getAsString(), 1);
                    List<Object> commits = s.stateList("task_commits");
                    commits.add(ex.json());
                    return ok("my_task_id", commits.size());
                }
            }
            throw new Fail(1112, "任务不存在");
        });
        s.route("GET", "task/finished_download/{url_hash}", ex -> {
            s.stateList("downloads:" + ex.user().get("uid").getAsLong()).add(ex.p("url_hash"));
            return ok();
        });
        s.route("GET", "task/game_time_list", ex -> ok("data", jsonList(s.stateList("rewards:" + ex.user().get("uid").getAsLong()))));
        s.route("GET", "task/new_user_reward", ex -> {
            JsonObject user = ex.user();
            if (!user.get("new_user").getAsBoolean()) {
                throw new Fail(1120, "仅新用户可领取该奖励");
            }
            if (user.get("new_user_reward_claimed").getAsBoolean()) {
                throw new Fail(1121, "奖励已领取");
            }
            JsonObject reward = s.object("shop", "new_user_reward");
            user.addProperty("new_user_reward_claimed", true);
            grant(s, user, reward.get("reward_second").getAsLong(), "新人礼包");
            return ok("expire_time", now() + reward.get("valid_days").getAsLong() * 86400, "msg", reward.get("msg"), "reward_second", reward.get("reward_second"));
        });
        s.route("GET", "invite/gen_invite_code", ex -> ok("invite_code", inviteCode(ex.user().get("uid").getAsLong()),
                "invite_reward", s.object("shop", "invite").get("invite_reward")));
        s.route("GET", "invite/query_reward", ex -> {
            JsonArray out = new JsonArray();
            for (JsonObject bind : bindsOf(s, ex.user().get("uid").getAsLong())) {
                out.add(o("id", bind.get("id"), "uid", bind.get("inviter"), "invite_uid", bind.get("invitee"), "invite_code", bind.get("code"),
                        "add_ts", bind.get("ts"), "edit_ts", bind.get("ts"), "invert_status", 1, "recharge_status", 0,
                        "invert_reward_status", bind.get("rewarded").getAsBoolean() ? 1 : 0, "recharge_reward_status", 0));
            }
            return ok("data", out);
        });
        s.route("GET", "invite/be_invited/{invite_code}", ex -> {
            JsonObject user = ex.user();
            bind(s, user, ex.p("invite_code"));
            long reward = s.object("shop", "invite").get("invite_reward").getAsLong();
            grant(s, user, reward, "受邀奖励");
            return ok("all_time", 0, "expire_time", GRANT_DAYS, "reward_seconds", reward);
        });
        s.route("GET", "invite/receive_invite_reward/{id}", ex -> {
            JsonObject user = ex.user();
            for (JsonObject bind : bindsOf(s, user.get("uid").getAsLong())) {
                if (bind.get("id").getAsString().equals(ex.p("id")) && !bind.get("rewarded").getAsBoolean()) {
                    bind.addProperty("rewarded", true);
                    long reward = s.object("shop", "invite").get("invite_reward").getAsLong();
                    grant(s, user, reward, "邀请奖励");
                    return ok("all_time", 0, "expire_time", GRANT_DAYS, "reward_seconds", reward);
                }
            }
            throw new Fail(1203, "暂无可领取的奖励");
        });
        s.route("GET", "invite/v2/home", ex -> {
            JsonObject user = ex.user();
            long uid = user.get("uid").getAsLong();
            JsonObject invite = s.object("shop", "invite");
            List<JsonObject> binds = bindsOf(s, uid);
            int done = 0;
            List<JsonElement> records = new ArrayList<>();
            for (JsonObject bind : binds) {
                boolean complete = completed(s, bind);
                done += complete ? 1 : 0;
                JsonObject invitee = s.users.get(bind.get("invitee").getAsLong());
                records.add(o("id", bind.get("id"), "uid", bind.get("invitee"), "bind_ts", bind.get("ts"),
                        "deadline_ts", bind.get("ts").getAsLong() + invite.get("bind_hours").getAsLong() * 3600,
                        "phone_mask", invitee == null ? "" : mask(invitee.get("phone").getAsString(), 3, 4), "source", "code",
                        "status", complete ? 1 : 0, "status_text", complete ? "已完成" : "进行中", "valid_play_seconds", 0,
                        "inviter_reward_status", bind.get("claimed").getAsBoolean() ? 2 : 0));
            }
            List<Integer> claimed = s.stateList("milestones:" + uid);
            JsonArray milestones = new JsonArray();
            int next = 0;
            for (JsonElement m : invite.getAsJsonArray("milestones")) {
                JsonObject milestone = m.getAsJsonObject().deepCopy();
                int target = milestone.get("target_count").getAsInt();
                milestone.addProperty("state", claimed.contains(milestone.get("id").getAsInt()) ? "claimed" : done >= target ? "claimable" : "locked");
                milestone.addProperty("all_time", 0);
                next = next == 0 && done < target ? target : next;
                milestones.add(milestone);
            }
            JsonObject myBind = o("bound", false);
            for (Object b : s.stateList("binds")) {
                JsonObject bind = (JsonObject) b;
                if (bind.get("invitee").getAsLong() == uid) {
                    myBind = o("bound", true, "invite_code", bind.get("code"), "status", completed(s, bind) ? 1 : 0,
                            "deadline_ts", bind.get("ts").getAsLong() + invite.get("bind_hours").getAsLong() * 3600, "valid_play_seconds", 0,
                            "remain_play_seconds", invite.get("valid_play_seconds_need"), "source", "code");
                }
            }
            int page = ex.qi("page", 1);
            int size = ex.qi("page_size", 20);
            JsonObject answer = ok("my_bind", myBind, "summary", o("completed_count", done, "next_milestone_count", next, "next_remain_count", Math.max(next - done, 0)),
                    "invite_code", inviteCode(uid), "share_url", invite.get("share_url").getAsString() + inviteCode(uid), "page", page, "page_size", size,
                    "record_total", records.size(), "milestones", milestones, "records", page(records, page, size));
            for (String key : new String[]{"share_text", "rules_text", "bind_hours", "valid_play_seconds_need", "base_reward_type", "base_reward_value", "base_reward_expire_days"}) {
                answer.add(key, invite.get(key));
            }
            answer.addProperty("base_reward_all_time", 0);
            return answer;
        });
        s.route("POST", "invite/v2/bind", ex -> {
            JsonObject bind = bind(s, ex.user(), ex.s("invite_code"));
            JsonObject invite = s.object("shop", "invite");
            return ok("status", 0, "deadline_ts", bind.get("ts").getAsLong() + invite.get("bind_hours").getAsLong() * 3600,
                    "valid_play_seconds_need", invite.get("valid_play_seconds_need"), "base_reward_type", invite.get("base_reward_type"),
                    "base_reward_value", invite.get("base_reward_value"), "base_reward_expire_days", invite.get("base_reward_expire_days"),
                    "tip", "已绑定，再玩一会儿即可完成邀请");
        });
        s.route("POST", "invite/v2/claim_record", ex -> {
            JsonObject user = ex.user();
            JsonObject invite = s.object("shop", "invite");
            for (JsonObject bind : bindsOf(s, user.get("uid").getAsLong())) {
                if (bind.get("id").getAsLong() == ex.l("id")) {
                    if (!completed(s, bind) || bind.get("claimed").getAsBoolean()) {
                        throw new Fail(1204, "该邀请暂无可领取的奖励");
                    }
                    bind.addProperty("claimed", true);
                    reward(s, user, invite.get("base_reward_type").getAsInt(), invite.get("base_reward_value").getAsLong(), "邀请记录奖励");
                    return ok("reward_type", invite.get("base_reward_type"), "reward_value", invite.get("base_reward_value"),
                            "expire_days", invite.get("base_reward_expire_days"), "target_count", 1, "all_time", 0);
                }
            }
            throw new Fail(1205, "邀请记录不存在");
        });
        s.route("POST", "invite/v2/claim_milestone", ex -> {
            JsonObject user = ex.user();
            long uid = user.get("uid").getAsLong();
            int done = 0;
            for (JsonObject bind : bindsOf(s, uid)) {
                done += completed(s, bind) ? 1 : 0;
            }
            List<Integer> claimed = s.stateList("milestones:" + uid);
            for (JsonElement m : s.object("shop", "invite").getAsJsonArray("milestones")) {
                JsonObject milestone = m.getAsJsonObject();
                if (milestone.get("id").getAsLong() == ex.l("level")) {
                    if (done < milestone.get("target_count").getAsInt() || claimed.contains(milestone.get("id").getAsInt())) {
                        throw new Fail(1206, "该档奖励暂不可领取");
                    }
                    claimed.add(milestone.get("id").getAsInt());
                    reward(s, user, milestone.get("reward_type").getAsInt(), milestone.get("reward_value").getAsLong(), milestone.get("title").getAsString());
                    return ok("reward_type", milestone.get("reward_type"), "reward_value", milestone.get("reward_value"),
                            "expire_days", milestone.get("time_expire_days"), "target_count", milestone.get("target_count"), "all_time", 0);
                }
            }
            throw new Fail(1207, "奖励档位不存在");
        });
        s.route("GET", "goods/list", ex -> {
            JsonArray goods = new JsonArray();
            s.array("shop", "goods").forEach(g -> {
                if (g.getAsJsonObject().get("status").getAsInt() == 1) {
                    goods.add(g);
                }
            });
            return ok("data", goods);
        });
        s.route("GET", "pay/ali_wap_pay", ex -> {
            JsonObject goods = goods(s, ex.qi("goods_id", 0));
            int quantity = Math.max(ex.qi("quantity", 1), 1);
            JsonObject order = order(s, ex.user(), "ali", goods.get("price").getAsLong() * quantity, goods.get("id"));
            String id = order.get("id").getAsString();
            return ok("data", o("order_str", "out_trade_no=" + id + "&total_amount=" + order.get("amount").getAsLong() / 100.0 + "&subject=" + goods.get("name").getAsString(),
                    "url", s.url() + "web/pay/" + id));
        });
        s.route("GET", "pay/wx_app", ex -> {
            JsonObject goods = goods(s, ex.qi("goods_id", 0));
            int quantity = Math.max(ex.qi("quantity", 1), 1);
            JsonObject order = order(s, ex.user(), "wx", goods.get("price").getAsLong() * quantity, goods.get("id"));
            return ok("data", wxPayData(s, order.get("id").getAsString()));
        });
        s.route("GET", "pay/order_status/{order_id}", ex -> {
            // the in-room Alipay page asks with the order string it was handed
            String id = ex.p("order_id").replaceFirst("^out_trade_no=([^&]*).*$", "$1");
            for (Object o : s.stateList("orders")) {
                if (((JsonObject) o).get("id").getAsString().equals(id)) {
                    return ok("status", ((JsonObject) o).get("status"));
                }
            }
            throw new Fail(1301, "订单不存在");
        });
    }

    private static JsonArray jsonList(List<Object> items) {
        JsonArray out = new JsonArray();
        synchronized (items) {
            items.forEach(item -> out.add((JsonElement) item));
        }
        return out;
    }

    /**
     * Days in a row, ending today or yesterday, the user checked in.
     */
    static int streak(List<Long> days) {
        long day = days.contains(today()) ? today() : today() - 1;
        int streak = 0;
        while (days.contains(day - streak)) {
            streak++;
        }
        return streak;
    }

    // ---------- play ----------

    private static JsonObject urlGame(JsonObject user, String url) {
        for (JsonElement g : user.getAsJsonArray("url_games")) {
            if (g.getAsJsonObject().get("url").getAsString().equals(url)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject controlConfig(StandInServer s, long id) {
        for (Object c : s.stateList("control_configs")) {
            if (((JsonObject) c).get("id").getAsLong() == id) {
                return (JsonObject) c;
            }
        }
        return null;
    }

    private static JsonObject ownConfig(StandInServer s, JsonObject user, long id) {
        JsonObject config = controlConfig(s, id);
        if (config == null || config.get("uid").getAsLong() != user.get("uid").getAsLong()) {
            throw new Fail(1402, "没有找到你的按键布局");
        }
        return config;
    }

    private static void play(StandInServer s) {
        s.route("GET", "games/install_game/{game_id}", ex -> {
            JsonObject user = ex.user();
            JsonObject game = s.game(id(ex.p("game_id")));
            if (game == null) {
                throw new Fail(1070, "游戏不存在");
            }
            if (s.object("config", "android_features").get("install_game_only_vip").getAsInt() == 1 && !isVip(user)) {
                throw new Fail(1400, "安装游戏需要开通会员");
            }
            if (!user.getAsJsonArray("installed").contains(game.get("id"))) {
                user.getAsJsonArray("installed").add(game.get("id"));
            }
            return ok();
        });
        s.route("GET", "games/my_game_ids", ex -> {
            JsonArray out = new JsonArray();
            ex.user().getAsJsonArray("installed").forEach(id -> out.add(o("gid", id)));
            return ok("data", out);
        });
        s.route("POST", "games/install_game_by_url", ex -> {
            JsonObject user = ex.user();
            String url = ex.s("url");
            if (!url.matches("https?://\\S+")) {
                throw new Fail(1401, "不是有效的下载链接");
            }
            if (urlGame(user, url) == null) {
                long size = 200L + Math.abs(url.hashCode() % 800);
                long gid = 900000 + s.stateList("url_games").size() + 1;
                user.getAsJsonArray("url_games").add(o("gid", gid, "url", url, "status", 1,
                        "download_ts", now(), "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()), "res_size", size));
                // the link's package becomes a game of its own (a playable mobile game named by its file), which
                // games/install_game and games/detail find by its id
                String name = url.replaceFirst("[?#].*", "").replaceFirst(".*/", "").replaceFirst("\\.[^.]*$", "");
                s.stateList("url_games").add(o("id", gid, "game_str_id", "url" + gid, "name", name, "eng_name", name, "type", 2, "login_type", 0,
                        "is_vertical", 0, "publish_time", now(), "evaluation", "", "publisher", "", "developer", "", "multiplayer_num", 1,
                        "operation_type", 2, "mouse_type", 0, "popularity", 0, "desc", url, "status", 2, "game_platform", "mobile", "gn_score", "0",
                        "game_labels", new JsonArray(), "support_low", 1, "corner_mark", "", "trial_guide", "", "main_image_url", s.url() + "img/" + gid + "/main.png",
                        "mobile_image_url", s.url() + "img/" + gid + "/m.png", "web_image_url", s.url() + "img/" + gid + "/w.png", "summary", url,
                        "category_ids", new JsonArray(), "vip_free", false, "archive_enable", false, "game_preview_info", new JsonArray()));
            }
            return ok("resource_size", urlGame(user, url).get("res_size").getAsDouble(), "download_speed", 20.0);
        });
        s.route("GET", "games/query_installed_url_game_list", ex -> ok("data", ex.user().getAsJsonArray("url_games")));
        s.route("POST", "games/query_installed_game_by_url", ex -> {
            JsonObject game = urlGame(ex.user(), ex.s("url"));
            if (game == null) {
                throw new Fail(1403, "该链接的游戏未安装");
            }
            return ok("game_id", game.get("gid"));
        });
        s.route("GET", "playgame/query_game_save/{game_id}", ex -> {
            JsonObject user = ex.user();
            JsonObject game = s.game(id(ex.p("game_id")));
            if (game == null) {
                throw new Fail(1070, "游戏不存在");
            }
            boolean uploading = false;
            for (JsonElement save : s.array("archives", "cloud_saves")) {
                JsonObject archive = save.getAsJsonObject();
                uploading |= archive.get("uid").equals(user.get("uid")) && archive.get("game_id").equals(game.get("id")) && archive.get("uploading").getAsBoolean();
            }
            return ok("archive_enable", game.get("archive_enable"), "upload", uploading);
        });
        s.route("GET", "playgame/get_archive_list/{game_id}", ex -> {
            JsonObject user = ex.user();
            JsonArray list = new JsonArray();
            for (JsonElement save : s.array("archives", "cloud_saves")) {
                JsonObject archive = save.getAsJsonObject();
                if (archive.get("uid").equals(user.get("uid")) && archive.get("game_id").getAsString().equals(ex.p("game_id"))) {
                    list.add(archive);
                }
            }
            return ok("archive_list", list);
        });
        s.route("GET", "playgame/query/hold_game_info/{game_id}", ex -> {
            JsonObject user = ex.user();
            JsonElement hold = user.get("hold_game");
            if (hold == null || hold.isJsonNull() || !hold.getAsJsonObject().get("game_id").getAsString().equals(ex.p("game_id"))) {
                return ok("is_hold", false, "remainder_seconds", 0);
            }
            JsonObject h = hold.getAsJsonObject();
            long left = h.get("remainder_seconds").getAsLong();
            long start = now() - (h.get("hold_time_long").getAsLong() - left);
            return ok("is_hold", true, "remainder_seconds", left, "data", o("room_id", h.get("room_id"), "uid", user.get("uid"), "game_id", h.get("game_id"),
                    "hold_time_long", h.get("hold_time_long"), "start_ts", start, "current_ts", now(), "end_ts", now() + left));
        });
        s.route("GET", "playgame/query_game_queue_status", ex -> {
            JsonObject user = ex.user();
            JsonObject queue = user.getAsJsonObject("queue");
            boolean canPlay = totalTime(user) > 0 || isVip(user);
            return ok("status", canPlay ? 0 : -1, "game_id", 0, "queuing_index", queue.get("privilege").getAsBoolean() ? 1 : queue.get("index").getAsInt(),
                    "room_id", "", "enter_game_timestamp", 0, "channel_appid", 0, "channel_uid", "", "channel_token", "");
        });
        s.route("GET", "tools/gamepad_adapter/{device_name}/{connect_type}", ex -> {
            for (JsonElement a : s.array("config", "gamepad_adapters")) {
                JsonObject adapter = a.getAsJsonObject();
                if (adapter.get("device_name").getAsString().equalsIgnoreCase(ex.p("device_name"))
                        && adapter.get("connect_type").getAsString().equalsIgnoreCase(ex.p("connect_type"))) {
                    return ok("data", o("device_name", adapter.get("device_name"), "adapter_map", adapter.get("adapter_map")));
                }
            }
            throw new Fail(1410, "该设备暂无按键映射");
        });
        s.route("POST", "tools/update_user_game_panel", ex -> {
            JsonObject user = ex.user();
            s.stateMap("panels").put(user.get("uid").getAsString() + ":" + ex.s("game_id"), ex.s("panel"));
            return ok();
        });
        s.route("GET", "tools/user_game_panel/{uid}/{game_id}", ex -> {
            Object panel = s.stateMap("panels").get(ex.p("uid") + ":" + ex.p("game_id"));
            return ok("data", o("game_id", id(ex.p("game_id")), "panel", panel == null ? "" : panel,
                    "id", panel == null ? 0 : Math.abs((ex.p("uid") + ex.p("game_id")).hashCode()), "uid", id(ex.p("uid"))));
        });
        s.route("POST", "tools/add_game_control_config", ex -> {
            JsonObject user = ex.user();
            if (ex.s("config_name").trim().isEmpty()) {
                throw new Fail(1420, "布局名称为空");
            }
            List<Object> configs = s.stateList("control_configs");
            long id = 1000 + configs.size() + 1;
            configs.add(o("id", id, "uid", user.get("uid"), "game_id", ex.l("game_id"), "name", ex.s("config_name"), "type", ex.l("type"),
                    "version", ex.l("version"), "content", ex.s("content"), "is_default", 0, "is_offical", 0));
            return ok("config_id", id);
        });
        s.route("POST", "tools/get_game_control_config", ex -> {
            JsonObject user = ex.user();
            long gameId = ex.l("game_id_int");
            JsonArray mine = new JsonArray();
            for (Object c : s.stateList("control_configs")) {
                JsonObject config = (JsonObject) c;
                if (config.get("uid").equals(user.get("uid")) && config.get("game_id").getAsLong() == gameId) {
                    mine.add(config);
                }
            }
            JsonArray admin = new JsonArray();
            for (JsonElement c : s.array("config", "admin_control_configs")) {
                if (c.getAsJsonObject().get("game_id").getAsLong() == gameId) {
                    admin.add(c);
                }
            }
            Object selected = s.stateMap("selected_configs").get(user.get("uid").getAsString() + ":" + gameId);
            return ok("configs", mine, "admin_configs", admin, "is_admin", false, "select_config_id", selected == null ? 0 : selected);
        });
        s.route("POST", "tools/set_last_game_control_config", ex -> {
            JsonObject user = ex.user();
            long id = ex.l("config_id");
            boolean admin = false;
            for (JsonElement c : s.array("config", "admin_control_configs")) {
                admin |= c.getAsJsonObject().get("id").getAsLong() == id;
            }
            if (!admin) {
                ownConfig(s, user, id);
            }
            s.stateMap("selected_configs").put(user.get("uid").getAsString() + ":" + ex.l("game_id"), id);
            return ok();
        });
        s.route("POST", "tools/update_game_control_config", ex -> {
            JsonObject config = ownConfig(s, ex.user(), ex.l("config_id"));
            if (!ex.s("config_name").isEmpty()) {
                config.addProperty("name", ex.s("config_name"));
            }
            config.addProperty("content", ex.s("control"));
            config.addProperty("version", config.get("version").getAsInt() + 1);
            return ok();
        });
        s.route("POST", "tools/del_game_control_config", ex -> {
            s.stateList("control_configs").remove(ownConfig(s, ex.user(), ex.l("config_id")));
            return ok();
        });
    }

    // ---------- archives ----------

    private static JsonObject shared(StandInServer s, String field, long value) {
        for (Object a : s.stateList("published")) {
            if (((JsonObject) a).get(field).getAsLong() == value) {
                return (JsonObject) a;
            }
        }
        for (JsonElement a : s.array("archives", "shared")) {
            if (a.getAsJsonObject().get(field).getAsLong() == value) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject cloudSave(StandInServer s, JsonObject user, long id) {
        for (JsonElement save : s.array("archives", "cloud_saves")) {
            JsonObject archive = save.getAsJsonObject();
            if (archive.get("uid").equals(user.get("uid")) && (id == 0 || archive.get("id").getAsLong() == id)) {
                return archive;
            }
        }
        return null;
    }

    /**
     * Whether the user may load an archive: their own save or publication, a free or bought
     * shared one, or one in a running trial.
     */
    private static boolean canUse(StandInServer s, JsonObject user, long archiveId) {
        String uid = user.get("uid").getAsString();
        if (cloudSave(s, user, archiveId) != null || s.stateList("purchased:" + uid).contains(archiveId)) {
            return true;
        }
        JsonObject archive = shared(s, "archive_id", archiveId);
        if (archive == null) {
            return false;
        }
        Map<String, Long> trials = s.stateMap("trials");
        Long start = trials.get(uid + ":" + archiveId);
        return archive.get("uid").getAsString().equals(uid) || archive.get("sale_price").getAsInt() == 0
                || (start != null && now() < start + s.data.get("archives").get("trial_minutes").getAsLong() * 60);
    }

    private static void archives(StandInServer s) {
        s.route("GET", "archive/list", ex -> {
            JsonObject user = ex.user();
            int gameId = ex.qi("game_id", 0);
            String uid = user.get("uid").getAsString();
            JsonArray inReview = new JsonArray();
            JsonArray auto = new JsonArray();
            JsonArray purchased = new JsonArray();
            List<JsonElement> shared = new ArrayList<>();
            for (Object a : s.stateList("published")) {
                JsonObject archive = (JsonObject) a;
                if (archive.get("game_id").getAsInt() == gameId && archive.get("uid").getAsString().equals(uid)) {
                    inReview.add(archive);
                }
            }
            for (JsonElement a : s.array("archives", "shared")) {
                if (a.getAsJsonObject().get("game_id").getAsInt() == gameId) {
                    shared.add(a);
                    if (s.stateList("purchased:" + uid).contains(a.getAsJsonObject().get("archive_id").getAsLong())) {
                        purchased.add(a);
                    }
                }
            }
            for (JsonElement save : s.array("archives", "cloud_saves")) {
                JsonObject archive = save.getAsJsonObject();
                if (archive.get("uid").getAsString().equals(uid) && archive.get("game_id").getAsInt() == gameId) {
                    auto.add(o("uid", uid, "archive_id", archive.get("id"), "game_id", gameId, "title", "自动存档", "archive_type", "auto",
                            "archive_status", archive.get("archive_status"), "archive_key", archive.get("archive_key"), "archive_md5", archive.get("archive_md5"),
                            "archive_time", archive.get("archive_time"), "archive_size", archive.get("archive_size"), "archive_version", archive.get("archive_version").getAsString()));
                }
            }
            List<JsonElement> hot = new ArrayList<>(shared);
            hot.sort(Comparator.comparingInt((JsonElement a) -> a.getAsJsonObject().get("sale_count").getAsInt()).reversed());
            shared.sort(Comparator.comparingLong((JsonElement a) -> a.getAsJsonObject().get("archive_time").getAsLong()).reversed());
            Object selected = s.stateMap("selected_archive").get(uid + ":" + gameId);
            return ok("data", o("my_archives", o("in_review", inReview, "auto", auto, "purchased", purchased),
                    "recommended", o("hot", page(hot, 1, 20), "latest", page(shared, 1, 20)),
                    "selected_archive", o("archive_id", selected == null ? (auto.size() > 0 ? auto.get(0).getAsJsonObject().get("archive_id") : 0) : selected)));
        });
        s.route("POST", "archive/gen_upload_urls", ex -> ok("data", uploadUrls(s, ex.user(), "archive", ex.json().getAsJsonArray("files"))));
        s.route("POST", "archive/publish", ex -> {
            JsonObject user = ex.user();
            JsonObject save = cloudSave(s, user, ex.l("archive_id"));
            if (save == null) {
                throw new Fail(1500, "只能寄售自己的存档");
            }
            if (ex.s("title").trim().isEmpty()) {
                throw new Fail(1501, "标题为空");
            }
            List<Object> published = s.stateList("published");
            long archiveId = 9500 + published.size() + 1;
            long saleInfoId = 7500 + published.size() + 1;
            published.add(o("archive_id", archiveId, "uid", user.get("uid").getAsString(), "game_id", ex.l("game_id"), "img_url", ex.s("img_url"),
                    "title", ex.s("title"), "desc", ex.s("desc"), "subject", "", "archive_type", "share", "root_archive_id", save.get("id"),
                    "sale_status", 0, "archive_status", 0, "sale_count", 0, "archive_key", save.get("archive_key"), "sale_info_id", saleInfoId,
                    "sale_uid", user.get("uid"), "archive_version", save.get("archive_version").getAsString(), "sale_price", 0,
                    "archive_md5", save.get("archive_md5"), "archive_time", now(), "archive_size", save.get("archive_size")));
            return ok("data", o("archive_id", archiveId, "sale_info_id", saleInfoId, "status", 0));
        });
        s.route("POST", "archive/unpublish", ex -> {
            JsonObject user = ex.user();
            JsonObject archive = shared(s, "archive_id", ex.l("archive_id"));
            if (archive == null || !archive.get("uid").getAsString().equals(user.get("uid").getAsString()) || !s.stateList("published").remove(archive)) {
                throw new Fail(1502, "不是你寄售的存档");
            }
            return ok("data", o("status", 1, "archive_id", ex.l("archive_id")));
        });
        s.route("POST", "archive/try", ex -> {
            JsonObject user = ex.user();
            JsonObject archive = shared(s, "archive_id", ex.l("archive_id"));
            if (archive == null) {
                throw new Fail(1503, "存档不存在");
            }
            Map<String, Long> trials = s.stateMap("trials");
            String key = user.get("uid").getAsString() + ":" + ex.l("archive_id");
            long start = trials.computeIfAbsent(key, k -> now());
            long expire = start + s.data.get("archives").get("trial_minutes").getAsLong() * 60;
            if (now() >= expire) {
                throw new Fail(1504, "该存档试玩已结束");
            }
            return ok("data", o("try_record_id", Math.abs(key.hashCode()), "archive_id", ex.l("archive_id"), "start_time_ts", start,
                    "expire_time_ts", expire, "game_id", ex.l("game_id")));
        });
        s.route("POST", "archive/switch", ex -> {
            JsonObject user = ex.user();
            long id = ex.l("archive_id");
            if (!canUse(s, user, id)) {
                throw new Fail(1505, "请先购买或试玩该存档");
            }
            s.stateMap("selected_archive").put(user.get("uid").getAsString() + ":" + ex.l("game_id"), id);
            return ok("data", o("archive_id", id, "user_selected_data_id", id, "status", "switched"));
        });
        s.route("POST", "archive/reset", ex -> {
            JsonObject user = ex.user();
            s.stateMap("selected_archive").remove(user.get("uid").getAsString() + ":" + ex.l("game_id"));
            JsonObject save = cloudSave(s, user, 0);
            return ok("data", o("archive_id", save == null ? 0 : save.get("id").getAsLong(), "status", "reset"));
        });
        s.route("POST", "archive/delete", ex -> {
            JsonObject user = ex.user();
            JsonArray success = new JsonArray();
            JsonArray failed = new JsonArray();
            JsonArray ids = ex.json().getAsJsonArray("archive_ids");
            for (JsonElement id : ids == null ? new JsonArray() : ids) {
                JsonObject archive = shared(s, "archive_id", id.getAsLong());
                JsonObject save = cloudSave(s, user, id.getAsLong());
                if (archive != null && archive.get("uid").getAsString().equals(user.get("uid").getAsString()) && s.stateList("published").remove(archive)
                        || save != null && s.array("archives", "cloud_saves").remove(save)) {
                    success.add(id);
                } else {
                    failed.add(o("archive_id", id, "errmsg", "不是你的存档"));
                }
            }
            return ok("data", o("total", success.size() + failed.size(), "success_count", success.size(), "failed_count", failed.size(),
                    "success", success, "failed", failed));
        });
        s.route("GET", "pay/ali_web_archive_pay", ex -> {
            JsonObject archive = shared(s, "sale_info_id", ex.qi("sale_info_id", 0));
            if (archive == null) {
                throw new Fail(1506, "该存档未寄售");
            }
            JsonObject order = order(s, ex.user(), "ali-archive", archive.get("sale_price").getAsLong(), archive.get("archive_id"));
            return ok("data", o("trade_no", order.get("id"), "order_str", "out_trade_no=" + order.get("id").getAsString(), "sale_record_id", order.get("id")));
        });
        s.route("GET", "pay/wx_app_archive_pay", ex -> {
            JsonObject archive = shared(s, "sale_info_id", ex.qi("sale_info_id", 0));
            if (archive == null) {
                throw new Fail(1506, "该存档未寄售");
            }
            JsonObject order = order(s, ex.user(), "wx-archive", archive.get("sale_price").getAsLong(), archive.get("archive_id"));
            return ok("data", wxPayData(s, order.get("id").getAsString()));
        });
    }

    // ---------- help ----------

    private static JsonArray faqItems(StandInServer s, int categoryId) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : s.array("faq", "items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("category_id").getAsInt() == categoryId) {
                items.add(o("id", item.get("id"), "title", item.get("title"), "category_id", categoryId, "index", item.get("index")));
            }
        }
        items.sort(Comparator.comparingInt(i -> i.getAsJsonObject().get("index").getAsInt()));
        return page(items, 1, items.size());
    }

    private static String categoryName(StandInServer s, int id) {
        for (JsonElement c : s.array("faq", "categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Fail(1600, "分类不存在");
    }

    private static void help(StandInServer s) {
        s.route("GET", "help/faq/page", ex -> {
            int category = ex.qi("category_id", s.array("faq", "categories").get(0).getAsJsonObject().get("id").getAsInt());
            categoryName(s, category);
            return ok("data", o("category_id", category, "categories", s.array("faq", "categories"), "items", faqItems(s, category)));
        });
        s.route("GET", "help/faq/list", ex -> {
            int category = ex.qi("category_id", 0);
            categoryName(s, category);
            return ok("data", o("category_id", category, "items", faqItems(s, category)));
        });
        s.route("GET", "help/faq/detail", ex -> {
            for (JsonElement e : s.array("faq", "items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsInt() == ex.qi("id", 0)) {
                    JsonObject detail = item.deepCopy();
                    detail.addProperty("category_name", categoryName(s, item.get("category_id").getAsInt()));
                    return ok("data", detail);
                }
            }
            throw new Fail(1601, "问题不存在");
        });
        s.route("GET", "help/faq/search", ex -> {
            String keyword = ex.q("keyword") == null ? "" : ex.q("keyword").trim();
            JsonArray items = new JsonArray();
            for (JsonElement e : s.array("faq", "items")) {
                JsonObject item = e.getAsJsonObject();
                if (!keyword.isEmpty() && (item.get("title").getAsString().contains(keyword) || item.get("keywords").getAsString().contains(keyword))) {
                    items.add(o("id", item.get("id"), "title", item.get("title"), "category_id", item.get("category_id"), "index", item.get("index"),
                            "category_name", categoryName(s, item.get("category_id").getAsInt())));
                }
            }
            return ok("data", o("keyword", keyword, "items", items));
        });
    }
}
