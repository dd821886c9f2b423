package com.torletra.standin;

import com.dornezo.YYT.CloudGameUserBase;
import com.dornezo.YYT.CloudGameUserProfile;
import com.dornezo.YYT.GetCloudGameUserBackgroundPictureReq;
import com.dornezo.YYT.GetCloudGameUserBackgroundPictureRsp;
import com.dornezo.YYT.GetCloudGameUserProfileReq;
import com.dornezo.YYT.GetCloudGameUserProfileRsp;
import com.dornezo.YYT.ModifyCloudGameUserNickReq;
import com.dornezo.YYT.ModifyCloudGameUserNickRsp;
import com.dornezo.YYT.SetCloudGameUserAvatarReq;
import com.dornezo.YYT.SetCloudGameUserAvatarRsp;
import com.dornezo.YYT.SetCloudGameUserBackgroundPictureReq;
import com.dornezo.YYT.SetCloudGameUserBackgroundPictureRsp;
import com.dornezo.YYT.SetCloudGameUserProfileReq;
import com.dornezo.YYT.SetCloudGameUserProfileRsp;
import com.dornezo.YYT.UserId;
import com.duowan.jce.wup.UniPacket;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * Stand-in server, part 7: the user profile's WUP calls (servant cloudgameui). The profile is the
 * user's own entry of users.json, the same one the REST profile reads and update_profile writes
 * (name, signature, header_url, gender, birthday "yyyy-MM-dd", sent as yyyyMMdd), plus the area,
 * location and background picture set here. A nickname change counts against the same monthly
 * changes left as the REST one; an uploaded avatar or background gets a new picture address.
 * Part of StandInServer.
 */
final class ProfileWupApi {

    private ProfileWupApi() {
    }

    /** Answers a profile call into answer; false for a call it does not know. */
    static boolean answer(StandInServer s, UniPacket request, UniPacket answer) {
        switch (request.getServantName() + "." + request.getFuncName()) {
            case "cloudgameui.getCloudGameUserProfile": {
                JsonObject user = s.user(request.get("tReq", new GetCloudGameUserProfileReq()).lUid);
                answer.put("tRsp", new GetCloudGameUserProfileRsp(user == null ? null : profile(user)));
                return true;
            }
            case "cloudgameui.setCloudGameUserProfile": {
                SetCloudGameUserProfileReq req = request.get("tReq", new SetCloudGameUserProfileReq());
                JsonObject user = user(s, req.tId);
                if (user == null) {
                    answer.put("tRsp", new SetCloudGameUserProfileRsp(1, "请先登录", null));
                    return true;
                }
                // the request's defaults (gender 0, birthday -1, sign "[NOMODIFY]", no area) leave a field as it is
                if (req.iGender > 0) {
                    user.addProperty("gender", req.iGender);
                }
                if (req.iBirthday >= 0) {
                    String b = String.format("%08d", req.iBirthday);
                    user.addProperty("birthday", b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6));
                }
                if (!"[NOMODIFY]".equals(req.sSign)) {
                    user.addProperty("signature", req.sSign);
                }
                if (req.sArea != null && !req.sArea.isEmpty()) {
                    user.addProperty("area", req.sArea);
                    user.addProperty("location", req.sLocation);
                }
                answer.put("tRsp", new SetCloudGameUserProfileRsp(0, "", profile(user)));
                return true;
            }
            case "cloudgameui.modifyCloudGameUserNick": {
                ModifyCloudGameUserNickReq req = request.get("tReq", new ModifyCloudGameUserNickReq());
                JsonObject user = user(s, req.tId);
                int left = user == null ? 0 : user.get("profile_modify_left").getAsInt();
                if (user == null || left <= 0 || req.sNick.isEmpty() || req.sNick.length() > 16) {
                    answer.put("tRsp", new ModifyCloudGameUserNickRsp(1, user == null ? "请先登录" : left <= 0 ? "本月修改次数已用完" : "昵称不可用"));
                    return true;
                }
                user.addProperty("profile_modify_left", left - 1);
                user.addProperty("name", req.sNick);
                answer.put("tRsp", new ModifyCloudGameUserNickRsp(0, ""));
                return true;
            }
            case "cloudgameui.setCloudGameUserAvatar": {
                SetCloudGameUserAvatarReq req = request.get("tReq", new SetCloudGameUserAvatarReq());
                JsonObject user = user(s, req.tId);
                if (user == null || req.vBuffer == null || req.vBuffer.length == 0) {
                    answer.put("tRsp", new SetCloudGameUserAvatarRsp(1, "没有图片", "", ""));
                    return true;
                }
                user.addProperty("header_url", picture(s, "avatar", user, req.vBuffer));
                String url = user.get("header_url").getAsString();
                answer.put("tRsp", new SetCloudGameUserAvatarRsp(0, "", url, url));
                return true;
            }
            case "cloudgameui.getCloudGameUserBackgroundPicture": {
                JsonObject user = s.user(request.get("tReq", new GetCloudGameUserBackgroundPictureReq()).lUid);
                answer.put("tRsp", new GetCloudGameUserBackgroundPictureRsp(user == null || !user.has("background_url") ? "" : user.get("background_url").getAsString()));
                return true;
            }
            case "cloudgameui.setCloudGameUserBackgroundPicture": {
                SetCloudGameUserBackgroundPictureReq req = request.get("tReq", new SetCloudGameUserBackgroundPictureReq());
                JsonObject user = user(s, req.tId);
                if (user == null || req.vBuffer == null || req.vBuffer.length == 0) {
                    answer.put("tRsp", new SetCloudGameUserBackgroundPictureRsp("没有图片", ""));
                    return true;
                }
                user.addProperty("background_url", picture(s, "background", user, req.vBuffer));
                answer.put("tRsp", new SetCloudGameUserBackgroundPictureRsp("", user.get("background_url").getAsString()));
                return true;
            }
            default:
                return false;
        }
    }

    private static JsonObject user(StandInServer s, UserId id) {
        return id == null ? null : s.user(id.lUid);
    }

    private static String picture(StandInServer s, String folder, JsonObject user, byte[] data) {
        return s.url() + "img/" + folder + "/" + user.get("uid").getAsLong() + "-" + Integer.toHexString(Arrays.hashCode(data)) + ".png";
    }

    private static CloudGameUserProfile profile(JsonObject user) {
        CloudGameUserBase base = new CloudGameUserBase();
        base.lUid = user.get("uid").getAsLong();
        base.sPassport = String.valueOf(base.lUid);
        base.sNickName = user.get("name").getAsString();
        base.sAvatar = user.get("header_url").getAsString();
        base.sHDAvatar = base.sAvatar;
        base.iGender = user.get("gender").getAsInt();
        base.iBirthday = Integer.parseInt("0" + user.get("birthday").getAsString().replace("-", ""));
        base.sSign = user.get("signature").getAsString();
        base.sArea = user.has("area") ? user.get("area").getAsString() : "";
        base.sLocation = user.has("location") ? user.get("location").getAsString() : "";
        base.iCertified = user.getAsJsonObject("realname").get("verified").getAsBoolean() ? 1 : 0;
        base.iBindPhone = user.get("phone").getAsString().isEmpty() ? 0 : 1;
        return new CloudGameUserProfile(base);
    }
}
