/*
 * Supplies the table from hyAction names to class-name prefixes that the KRouter constructor loads
 * into hyActionNames. loadHyActionInitializer places the prefix between com.draviria.krouter. and
 * HyActionRouterInitializer, so "login" leads to
 * com.draviria.krouter.Loginui$$implHyActionRouterInitializer. Several names share a prefix. The
 * first name loaded installs the shared class, and installedInitializers keeps the others from
 * installing it again.
 */
package com.draviria.krouter;

import java.util.Map;

public class KRouterAutoInstallUtil {


    public static void installDefaults(KRouter router) {
    }

    public static void registerHyActions(Map<String, String> map){
        map.put("fig_play_time_detail", "Fighome");
        map.put("fig_setting", "Figsetting");
        map.put("specialsubject", "Fighome");
        map.put("taggames", "Fighome");
        map.put("fig_peripherals", "Figsetting");
        map.put("fig_user_info_setting", "Figuserinfo");
        map.put("resetgame", "Base$$ui");
        map.put("userhomepage", "Figuserinfo");
        map.put("fig_comment_detail", "Gamedetail");
        map.put("startgame", "Base$$ui");
        map.put("gameduration", "Fighome");
        map.put("login", "Loginui$$impl");
        map.put("certification", "Figsetting");
        map.put("nativefeedback", "Figsetting");
        map.put("recordlist", "Fighome");
        map.put("fig_redemption_code", "Fighome");
        map.put("http", "Base$$ui");
        map.put("gamedetail", "Gamedetail");
        map.put("https", "Base$$ui");
        map.put("fig_common_problem", "Fighome");
        map.put("fig_search", "Fighome");
        map.put("phonebind", "Gamedetail");
        map.put("fig_message_notice_list", "Fighome");
        map.put("topgames", "Fighome");
    }
}
