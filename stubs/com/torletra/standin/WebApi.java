package com.torletra.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.torletra.standin.StandInServer.Fail;
import static com.torletra.standin.StandInServer.o;
import static com.torletra.standin.StandInServer.ok;

/**
 * Stand-in server, part 4: the web side. Pages for the in-app web view (data/web), the app's
 * update info and its package, the files the download services fetch, and the install
 * attribution reports of the store platforms. Part of StandInServer.
 */
final class WebApi {

    private WebApi() {
    }

    static void register(StandInServer s, File dataDir) {
        s.route("GET", "web/{page}", ex -> {
            File page = new File(new File(dataDir, "web"), ex.p("page"));
            if (!page.isFile()) {
                throw new Fail(404, "no such page: " + ex.p("page"), 404);
            }
            return new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).replace("{base}", s.url()).getBytes(StandardCharsets.UTF_8);
        });
        s.route("GET", "configs/update_info", ex -> {
            JsonObject update = s.object("web", "update");
            if (!update.get("platform").getAsString().equals(ex.q("platform"))) {
                throw new Fail(400, "no update for platform " + ex.q("platform"));
            }
            return ok("data", update);
        });
        s.route("GET", "files/{name}", ex -> fileBytes(ex.p("name")));
        // The Xiaomi ad platform's activation report: a signed query keyed by the device's OAID.
        s.route("GET", "v4/api/inexact", ex -> {
            if (ex.q("oaid") == null || ex.q("sign") == null || !"APP_ACTIVE_NEW".equals(ex.q("event"))) {
                return o("code", 1, "message", "missing oaid, sign or event");
            }
            java.util.Map<String, String> report = new java.util.HashMap<>(ex.query);
            report.put("platform", "xiaomi");
            s.attributionReports.add(report);
            return o("code", 0, "message", "success");
        });
        // The Oppo channel's activation report, posted once per device OAID; a repeat is answered as
        // already reported.
        s.route("POST", "ad/oppo/active", ex -> {
            if (ex.s("oaid").isEmpty()) {
                return o("errcode", 1, "reported", false, "reason", "missing oaid");
            }
            for (java.util.Map<String, String> done : s.attributionReports) {
                if ("oppo".equals(done.get("platform")) && ex.s("oaid").equals(done.get("oaid"))) {
                    return o("errcode", 0, "reported", false, "reason", "already_reported");
                }
            }
            java.util.Map<String, String> report = new java.util.HashMap<>();
            report.put("platform", "oppo");
            report.put("oaid", ex.s("oaid"));
            report.put("imei", ex.s("imei"));
            s.attributionReports.add(report);
            return o("errcode", 0, "reported", true, "reason", "");
        });
        // The Vivo marketing API: a logged-in user gets an access token, which the activation upload
        // must carry; each uploaded item is one report.
        s.route("GET", "ad/vivo/access_token", ex -> {
            if (ex.uid() == null) {
                return o("errcode", -1, "errmsg", "login required");
            }
            String token = "vivo-" + java.util.UUID.randomUUID();
            s.<String>stateList("vivo_tokens").add(token);
            return o("errcode", 0, "data", o("access_token", token, "expires_in", 7200));
        });
        s.route("POST", "openapi/v2/advertiser/behavior/upload", ex -> {
            if (!s.<String>stateList("vivo_tokens").contains(ex.q("access_token"))) {
                return o("code", 1, "message", "invalid access_token");
            }
            for (JsonElement e : ex.json().getAsJsonArray("dataList")) {
                JsonObject item = e.getAsJsonObject();
                java.util.Map<String, String> report = new java.util.HashMap<>();
                report.put("platform", "vivo");
                report.put("oaid", item.get("userId").getAsString());
                report.put("clickId", item.get("clickId").getAsString());
                s.attributionReports.add(report);
            }
            return o("code", 0, "message", "success");
        });
    }

    /**
     * A file's content made from its name, so a download can be checked against it: the name
     * repeated to 64 KiB.
     */
    static byte[] fileBytes(String name) {
        byte[] unit = (name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = unit[i % unit.length];
        }
        return out;
    }
}
