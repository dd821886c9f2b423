package com.torletra.standin;

import com.dornezo.PresenterServer.UserAdTaskReq;
import com.dornezo.YYT.ADImp;
import com.dornezo.YYT.AdInfo;
import com.dornezo.YYT.CGSignCommReq;
import com.dornezo.YYT.CGSignDayInfo;
import com.dornezo.YYT.CGSignPanel;
import com.dornezo.YYT.CGSignRsp;
import com.dornezo.YYT.CGTaskAwardReq;
import com.dornezo.YYT.CGTaskAwardRsp;
import com.dornezo.YYT.CGTaskCommReq;
import com.dornezo.YYT.CGTaskInfo;
import com.dornezo.YYT.CGTaskNewUserReq;
import com.dornezo.YYT.CGTaskNewUserRsp;
import com.dornezo.YYT.CGTaskPanel;
import com.dornezo.YYT.CGTaskRateEvent;
import com.dornezo.YYT.CGTaskRateEventRsp;
import com.dornezo.YYT.CloudGameItem;
import com.dornezo.YYT.GetAdReq;
import com.dornezo.YYT.GetAdRsp;
import com.dornezo.YYT.SlotAd;
import com.dornezo.YYT.UserId;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.torletra.standin.StandInServer.now;

/**
 * Stand-in server, part 6: the sign-in task centre's and the task ads' WUP calls. The check-in
 * panel shows shop.json's "check_in" days and the user's streak (a check-in grants game time, no
 * lottery award); task progress reports are kept per user; a new user's buffer card is shop.json's
 * "new_user_buffer", its panel shown once. The tasks are
 * shop.json's "sign_tasks": the daily sign-in shares the check-ins of the REST check-in (one a
 * day), the ad task counts the user's watched ads against the ads' daily limit; a finished task
 * with a claim reward can be claimed once a day. The ads are shop.json's "task_ads"; their video is
 * one of the stand-in's files (no player decodes it; the ad page counts the ad's duration down). A
 * watched ad's report counts and grants the ad reward until the daily limit. Part of StandInServer.
 */
final class SignTaskWupApi {

    private SignTaskWupApi() {
    }

    /** Answers a sign-task or task-ad call into answer; false for a call it does not know. */
    static boolean answer(StandInServer s, UniPacket request, UniPacket answer) {
        switch (request.getServantName() + "." + request.getFuncName()) {
            case "cloudgameui.getCGTaskPanel":
                answer.put("tRsp", panel(s, user(s, request.get("tReq", new CGTaskCommReq()).tId)));
                return true;
            case "cloudgameui.getCGSignPanel":
                answer.put("tRsp", signPanel(s, user(s, request.get("tReq", new CGSignCommReq()).tId)));
                return true;
            case "cloudgameui.reportCGTaskRate":
                CGTaskRateEvent rate = request.get("tReq", new CGTaskRateEvent());
                answer.put("tRsp", rate(s, user(s, rate.tId), rate));
                return true;
            case "cloudgameui.getNewUserBufferCardDetail":
                answer.put("tRsp", newUserCard(s, user(s, request.get("tReq", new CGTaskNewUserReq()).tId)));
                return true;
            case "cloudgameui.doCGSign":
                answer.put("tRsp", sign(s, user(s, request.get("tReq", new CGSignCommReq()).tId)));
                return true;
            case "cloudgameui.awardCGTask":
                CGTaskAwardReq award = request.get("tReq", new CGTaskAwardReq());
                answer.put("tRsp", award(s, user(s, award.tId), award.sTaskId));
                return true;
            case "mobileui.queryAd":
                answer.put("tRsp", ads(s, request.get("tReq", new GetAdReq())));
                return true;
            case "adui.reportUserAdTask":
                UserAdTaskReq report = request.get("tReq", new UserAdTaskReq());
                answer.put("tRsp", adWatched(s, report.userId == null ? null : s.user(report.userId.lUid)));
                return true;
            default:
                return false;
        }
    }

    private static JsonObject user(StandInServer s, UserId id) {
        return id == null ? null : s.user(id.lUid);
    }

    private static List<Long> checkIns(StandInServer s, JsonObject user) {
        return s.stateList("checkin:" + user.get("uid").getAsLong());
    }

    private static List<String> claims(StandInServer s, JsonObject user) {
        return s.stateList("signtask_claims:" + user.get("uid").getAsLong());
    }

    private static CGTaskInfo task(StandInServer s, JsonObject user, JsonObject t) {
        JsonObject ads = s.object("shop", "ads");
        CGTaskInfo info = new CGTaskInfo();
        info.sTaskId = t.get("task_id").getAsString();
        info.iTemplateId = t.get("template_id").getAsInt();
        info.iTaskType = t.get("type").getAsInt();
        info.sDescHead = t.get("head").getAsString();
        info.sDescTail = t.get("tail").getAsString();
        CloudGameItem item = new CloudGameItem();
        item.mArgs = new java.util.HashMap<>();
        if (info.iTemplateId == 20) {
            info.iCurrent = user.getAsJsonObject("ad").get("receive_count").getAsInt();
            info.iTotal = ads.get("daily_limit").getAsInt();
            item.mArgs.put("addtime", ads.get("reward_second").getAsString());
        } else {
            info.iCurrent = checkIns(s, user).contains(RestApi.today()) ? 1 : 0;
            info.iTotal = 1;
            item.mArgs.put("addtime", t.get("claim_sec").getAsString());
        }
        info.vAward = new ArrayList<>(Collections.singletonList(item));
        boolean claimable = t.get("claim_sec").getAsLong() > 0 && info.iCurrent >= info.iTotal;
        info.iState = claims(s, user).contains(info.sTaskId + ":" + RestApi.today()) ? 2 : claimable ? 1 : 0;
        return info;
    }

    private static CGTaskPanel panel(StandInServer s, JsonObject user) {
        CGTaskPanel panel = new CGTaskPanel();
        panel.vTaskInfo = new ArrayList<>();
        if (user != null) {
            for (JsonElement t : s.array("shop", "sign_tasks")) {
                panel.vTaskInfo.add(task(s, user, t.getAsJsonObject()));
            }
        }
        return panel;
    }

    /** The check-in days of shop.json's "check_in" with their rewards, and the user's streak. */
    private static CGSignPanel signPanel(StandInServer s, JsonObject user) {
        CGSignPanel panel = new CGSignPanel();
        panel.vSignInfo = new ArrayList<>();
        if (user == null) {
            return panel;
        }
        JsonArray rewards = s.object("shop", "check_in").getAsJsonArray(RestApi.isVip(user) ? "vip_rewards" : "rewards");
        for (int i = 0; i < rewards.size(); i++) {
            CGSignDayInfo day = new CGSignDayInfo();
            day.iNo = i + 1;
            int sec = rewards.get(i).getAsInt();
            day.sDesc = sec % 3600 == 0 ? sec / 3600 + "小时" : sec / 60 + "分钟";
            panel.vSignInfo.add(day);
        }
        List<Long> days = checkIns(s, user);
        panel.iSignNoTotal = RestApi.streak(days);
        panel.iSignNo = panel.iSignNoTotal;
        return panel;
    }

    /** A task's progress report (the daily and the first login), kept per user. */
    private static CGTaskRateEventRsp rate(StandInServer s, JsonObject user, CGTaskRateEvent event) {
        CGTaskRateEventRsp rsp = new CGTaskRateEventRsp();
        if (user == null) {
            rsp.iCode = 1;
            return rsp;
        }
        s.stateList("taskrate:" + user.get("uid").getAsLong()).add(event.iTemplateId + ":" + RestApi.today());
        return rsp;
    }

    /**
     * A new user's buffer card (shop.json's "new_user_buffer": its days and minutes a day); its
     * panel is to show once, the first time the user asks.
     */
    private static CGTaskNewUserRsp newUserCard(StandInServer s, JsonObject user) {
        CGTaskNewUserRsp rsp = new CGTaskNewUserRsp();
        if (user == null || !user.get("new_user").getAsBoolean()) {
            return rsp;
        }
        JsonObject card = s.object("shop", "new_user_buffer");
        rsp.lBuffDay = card.get("buff_days").getAsLong();
        rsp.lSendTimePerDay = card.get("send_min_per_day").getAsLong();
        List<Long> told = s.stateList("newusercard_told");
        rsp.iNotify = told.contains(user.get("uid").getAsLong()) ? 0 : 1;
        told.add(user.get("uid").getAsLong());
        return rsp;
    }

    private static CGSignRsp sign(StandInServer s, JsonObject user) {
        CGSignRsp rsp = new CGSignRsp();
        if (user == null) {
            rsp.iCode = 1;
            rsp.sMsg = "请先登录";
            return rsp;
        }
        List<Long> days = checkIns(s, user);
        if (days.contains(RestApi.today())) {
            rsp.iCode = 1100;
            rsp.sMsg = "今天已经签到过了";
            return rsp;
        }
        days.add(RestApi.today());
        int streak = RestApi.streak(days);
        JsonObject config = s.object("shop", "check_in");
        int reward = config.getAsJsonArray(RestApi.isVip(user) ? "vip_rewards" : "rewards").get((streak - 1) % 7).getAsInt();
        RestApi.grant(s, user, reward, "签到第" + ((streak - 1) % 7 + 1) + "天");
        // a plain check-in: its reward is game time, granted above; no lottery award (tAward)
        rsp.iSignNo = streak;
        rsp.lLastSignTime = now();
        return rsp;
    }

    private static CGTaskAwardRsp award(StandInServer s, JsonObject user, String taskId) {
        CGTaskAwardRsp rsp = new CGTaskAwardRsp();
        rsp.iCode = 1;
        if (user == null) {
            rsp.sMsg = "请先登录";
            return rsp;
        }
        for (JsonElement e : s.array("shop", "sign_tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("task_id").getAsString().equals(taskId)) {
                continue;
            }
            CGTaskInfo info = task(s, user, t);
            if (info.iState != 1) {
                rsp.sMsg = info.iState == 2 ? "今天已经领取过了" : "任务未完成";
                return rsp;
            }
            claims(s, user).add(taskId + ":" + RestApi.today());
            RestApi.grant(s, user, t.get("claim_sec").getAsLong(), t.get("head").getAsString());
            rsp.iCode = 0;
            return rsp;
        }
        rsp.sMsg = "任务不存在";
        return rsp;
    }

    private static GetAdRsp ads(StandInServer s, GetAdReq req) {
        GetAdRsp rsp = new GetAdRsp();
        rsp.slotAds = new ArrayList<>();
        for (ADImp imp : req.imps == null ? new ArrayList<ADImp>() : req.imps) {
            SlotAd slot = new SlotAd();
            slot.ads = new ArrayList<>();
            for (JsonElement e : s.array("shop", "task_ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (slot.ads.size() < Math.max(imp.slotCnt, 1) && ad.getAsJsonArray("slots").toString().contains("\"" + imp.slotCode + "\"")) {
                    AdInfo info = new AdInfo();
                    info.id = ad.get("id").getAsString();
                    info.title = ad.get("title").getAsString();
                    info.brand = ad.get("brand").getAsString();
                    info.actionTxt = ad.get("action").getAsString();
                    info.videoUrl = ad.get("video").getAsString();
                    info.videoDuration = ad.get("duration").getAsInt();
                    info.traceid = req.xreqid;
                    slot.ads.add(info);
                }
            }
            rsp.slotAds.add(slot);
        }
        return rsp;
    }

    private static CGTaskRateEventRsp adWatched(StandInServer s, JsonObject user) {
        CGTaskRateEventRsp rsp = new CGTaskRateEventRsp();
        JsonObject ads = s.object("shop", "ads");
        if (user == null) {
            rsp.iCode = 1;
            return rsp;
        }
        JsonObject count = user.getAsJsonObject("ad");
        if (count.get("receive_count").getAsInt() >= ads.get("daily_limit").getAsInt()) {
            rsp.iCode = 1061;
            return rsp;
        }
        count.addProperty("receive_count", count.get("receive_count").getAsInt() + 1);
        RestApi.grant(s, user, ads.get("reward_second").getAsLong(), "观看广告");
        return rsp;
    }
}
