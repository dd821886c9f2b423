/*
 * Defines a fixed catalog of analytics events. Each constant holds six strings: a page id and
 * name, a location id and description, and an event id and name. The page strings used include 首页,
 * 游戏库, 个人页, 通知中心, 搜索页, 云电脑, and empty. The only behavior is the figReportEntity property, which
 * copies those six strings onto a fresh FigReportEntity. The constants keep no mutable state, so
 * reading the property in any order or on any thread gives the same field values. Placeholders
 * such as %s and %d inside location ids are carried through unfilled.
 */
package com.torletra.cloudgame.home.report

import com.torletra.cloudgame.report.FigReportEntity

/**
 * The event id alone does not identify a constant. For example, "click/notice" appears twice with
 * different page strings, and "click/card" appears three times. Only the combination of page,
 * location and event fields tells entries apart. An empty string in a field, as in GAME_NAVI_CLICK
 * or the exit-tip entries, is passed on to the entity as an empty value rather than omitted.
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and the order
 * of values(), though the strings copied into the entity stay the same.
 */
enum class ReportHomeEventEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {

    /**
     * 点击邀请banner
     */
    CLICK_INVITE_BANNER("个人页", "个人页", "任务中心/banner", "任务中心/banner", "click/banner", "banner点击"),

    /**
     * 曝光邀请banner
     */
    SHOW_INVITE_BANNER("个人页", "个人页", "任务中心/banner", "任务中心/banner", "show/banner", "banner曝光"),

    /**
     * 底部导航栏点击
     */
    GAME_NAVI_CLICK("", "", "", "", "click/navi", "点击底部导航栏"),

    /**
     * 游戏库：点击搜索框
     */
    GAME_LIBRARY_SEARCH_CLICK("游戏库", "游戏库", "搜索框", "搜索框", "click/search", "点击搜索框"),

    /**
     * 游戏库:点击游戏分类取消
     */
    GAME_CATEGORY_CLICK("游戏库", "游戏库", "%s/筛选区", "", "click/category_cancel", "点击游戏分类取消"),

    /**
     * 游戏库页：点击开玩按钮
     */
    GAME_LIBRARY_CLICK_START("游戏库", "游戏库", "%s/游戏区/index%d", "", "click/play", "点击开玩按钮"),

    /**
     * 游戏库页：游戏卡片点击
     */
    GAME_LIBRARY_ITEM_CLICK("游戏库", "游戏库", "%s/游戏区", "", "click/content", "游戏卡片点击"),

    /**
     * 筛选/筛选弹窗/收起：点击收起按钮
     */
    GAME_LIBRARY_FOLD_CLICK("游戏库", "游戏库", "筛选/筛选弹窗/收起", "", "click/fold", "点击收起按钮"),

    /**
     * 游戏库：点击重置按钮
     */
    GAME_LIBRARY_RESET_CLICK("游戏库", "游戏库", "", "", "click/reset", "点击重置按钮"),

    /**
     * 筛选/筛选弹窗/筛选内容：点击分类选项
     */
    GAME_LIBRARY_OPTION_CLICK(
        "游戏库",
        "游戏库",
        "筛选/筛选弹窗/筛选内容",
        "筛选/筛选弹窗/筛选内容",
        "click/option",
        "点击分类选项"
    ),

    /**
     * 筛选：点击筛选按钮
     */
    GAME_LIBRARY_SELECT_CLICK("游戏库", "游戏库", "筛选", "筛选", "click/option_entrace", "点击筛选按钮"),

    /**
     * 个人页：点击兑换码
     */
    GAME_HOST_EXCHANGE_CODE_CLICK("个人页", "个人页", "兑换码", "兑换码", "click/exchange_code", "点击兑换码"),

    /**
     * 个人页：点击会员中心入口按钮
     */
    GAME_HOST_MEMBER_CLICK("个人页", "个人页", "会员中心", "会员中心", "click/member", "点击会员中心入口按钮"),

    /**
     * 个人页：点击反馈按钮
     */
    GAME_HOST_FEEDBACK_CLICK("个人页", "个人页", "反馈", "反馈", "click/feedback", "点击反馈按钮"),

    /**
     * 个人页：点击查看主页按钮
     */
    GAME_HOST_PERSONAL_INFO_CLICK("个人页", "个人页", "个人主页入口", "个人主页入口", "click/personal_info", "点击查看主页按钮"),

    /**
     * 个人页：点击头像
     */
    GAME_HOST_PERSONAL_HEAD_CLICK("个人页", "个人页", "头像", "头像", "click/head", "点击头像"),

    /**
     * 个人页：点击资料完善引导弹框按钮
     */
    GAME_HOST_INFO_GUIDE_CLICK(
        "个人页",
        "个人页",
        "资料完善引导弹框",
        "资料完善引导弹框",
        "click/info_guide",
        "点击资料完善引导弹框按钮"
    ),

    /**
     * 曝光资料完善引导弹框
     */
    GAME_HOST_INFO_GUIDE_SHOW(
        "个人页",
        "个人页",
        "资料完善引导弹框",
        "资料完善引导弹框",
        "show/info_guide",
        "曝光资料完善引导弹框"
    ),

    /**
     * 个人页：点击游戏时长入口按钮
     */
    GAME_HOST_INFO_GAME_TIME_CLICK("个人页", "个人页", "游戏时长", "游戏时长", "click/duration", "点击游戏时长入口按钮"),

    /**
     * 曝光最近游戏列表
     */
    GAME_HOST_INFO_GAME_LIST_CONTENT_SHOW("个人页", "个人页", "最近游戏", "最近游戏", "show/content", "曝光游戏卡片"),

    /**
     * 个人页：点击最近游戏入口按钮
     */
    GAME_HOST_INFO_RECENT_GAME_LIST_CLICK(
        "个人页",
        "个人页",
        "最近游戏",
        "最近游戏",
        "click/entrace",
        "点击最近游戏入口"
    ),

    /**
     * 个人页：权益点击
     */
    GAME_HOST_INFO_RIGHTS_CLICK("个人页", "个人页", "个人信息", "个人信息", "click/rights", "权益点击"),

    /**
     * 个人页：权益曝光
     */
    GAME_HOST_INFO_RIGHTS_SHOW("个人页", "个人页", "个人信息", "个人信息", "show/rights", "权益曝光"),

    /**
     * 首页：点击活动banner卡片
     */
    HOME_PAGE_RESOURCE_BANNER_CLICK("首页", "首页", "%s/活动banner/index%d", "", "click/card", "活动banner卡片点击"),

    /**
     * 游戏库：点击活动banner卡片
     */
    GAME_LIBRARY_RESOURCE_BANNER_CLICK(
        "游戏库",
        "游戏库",
        "活动banner/index%d",
        "",
        "click/card",
        "活动banner卡片点击"
    ),

    /**
     * 搜索页：点击活动banner卡片
     */
    SEARCH_PAGE_RESOURCE_BANNER_CLICK(
        "搜索页",
        "搜索页",
        "活动banner/index%d",
        "",
        "click/card",
        "活动banner卡片点击"
    ),

    /**
     * 首页：曝光活动banner卡片
     */
    HOME_PAGE_RESOURCE_BANNER_SHOW("首页", "首页", "%s/活动banner/index%d", "", "show/card", "活动banner卡片点击"),

    /**
     * 游戏库：曝光活动banner卡片
     */
    GAME_LIBRARY_RESOURCE_BANNER_SHOW(
        "游戏库",
        "游戏库",
        "活动banner/index%d",
        "",
        "show/card",
        "活动banner卡片点击"
    ),

    /**
     * 搜索页：曝光活动banner卡片
     */
    SEARCH_PAGE_RESOURCE_BANNER_SHOW(
        "搜索页",
        "搜索页",
        "活动banner/index%d",
        "",
        "show/card",
        "活动banner卡片点击"
    ),

    /**
     * 页面访问
     */
    MESSAGE_NOTICE_PAGE_SHOW("通知中心", "通知中心", "", "", "pageview/page", "页面访问"),

    /**
     * 通知消息内容点击
     */
    MESSAGE_NOTICE_ITEM_CLICK("通知中心", "通知中心", "内容卡片", "内容卡片", "click/notice_content", "通知消息内容点击"),

    /**
     * 首页点击消息入口按钮
     */
    HOMEPAGE_INDEX_MESSAGE_ENTRANCE_CLICK("首页", "首页", "消息入口", "消息入口", "click/notice", "点击通知消息入口"),

    /**
     * 个人页点击消息入口按钮
     */
    HOMEPAGE_MINE_MESSAGE_ENTRANCE_CLICK("个人页", "个人页", "消息入口", "消息入口", "click/notice", "点击通知消息入口"),

    /**
     * 点击游戏卡片中开玩按钮
     */
    HOMEPAGE_GAME_ITEM_PLAY_CLICK(
        "首页",
        "首页", "%s/banner/index%d/开玩", "点击游戏卡片中开玩按钮", "usr/click/start-game", "点击游戏卡片中开玩按钮"
    ),

    /**
     * 点击查看全部游戏
     */
    HOMEPAGE_MORE_GAME_ITEM_CLICK(
        "首页",
        "首页", "推荐/查看全部游戏", "点击首页推荐区最下方查看全部游戏", "click/more", "点击查看全部游戏"
    ),

    /**
     * 点击游戏卡片
     */
    HOMEPAGE_GAME_ITEM_CARD_CLICK(
        "首页",
        "首页",
        "推荐/%s",
        "首页推荐区块游戏卡片点击",
        "click/content",
        "点击游戏卡片"
    ),

    /**
     * 游戏卡片曝光
     */
    HOMEPAGE_GAME_ITEM_CARD_SHOW(
        "首页",
        "首页",
        "推荐/%s",
        "首页推荐区块游戏卡片曝光",
        "show/content",
        "游戏卡片曝光"
    ),

    /**
     * 登录引导浮窗曝光
     */
    HOMEPAGE_LOGIN_GUIDE_SHOW(
        "首页",
        "首页",
        "登录浮窗",
        "登录浮窗",
        "show/login_guide",
        "曝光登录引导浮窗"
    ),

    /**
     * 点击登录引导浮窗内按钮
     */
    HOMEPAGE_LOGIN_GUIDE_CLICK(
        "首页",
        "首页",
        "登录浮窗",
        "登录浮窗",
        "click/login_guide",
        "点击登录引导浮窗内按钮"
    ),

    /**
     * 曝光APP退出提示弹框
     */
    HOMEPAGE_EXIT_TIP_SHOW(
        "",
        "",
        "",
        "",
        "show/exit_tips",
        "曝光APP退出提示弹框"
    ),

    /**
     * 点击APP退出提示弹框
     */
    HOMEPAGE_EXIT_TIP_CLICK(
        "",
        "",
        "",
        "",
        "click/exit_tips",
        "点击APP退出提示弹框"
    ),

    /**
     * 点击任务中心的任务
     */
    HOMEPAGE_TASK_CLICK(
        "个人页",
        "个人页",
        "任务中心/index%d",
        "index%d为位置顺序，从0开始计数",
        "click/task",
        "任务卡片点击"
    ),

    /**
     * These notice-center card events share pageId and pageName "通知中心". They are distinguished by
     * location: "消息卡片/原贴" for the original post, "消息卡片/头像" for the avatar, and plain "消息卡片" for
     * the card itself.
     */
    MESSAGE_NOTICE_COMMENT_CLICK(
        "通知中心",
        "通知中心",
        "消息卡片/原贴",
        "消息卡片/原贴",
        "click/main",
        "点击原贴"
    ),
    /**
     * Uses the same eventId "click/head" and eventName "点击头像" as GAME_HOST_PERSONAL_HEAD_CLICK.
     * Only the page strings ("通知中心" vs "个人页") and the location strings separate the two, so all of
     * those fields must be kept when reporting.
     */
    MESSAGE_NOTICE_COMMENT_HEADER_CLICK("通知中心", "通知中心", "消息卡片/头像", "消息卡片/头像", "click/head", "点击头像"),
    /**
     * This constant and MESSAGE_NOTICE_COMMENT_ITEM_SHOW below form a click/show pair. They have
     * identical page and location strings and differ only in the "click/" versus "show/" prefix of
     * eventId and in eventName.
     */
    MESSAGE_NOTICE_COMMENT_ITEM_CLICK(
        "通知中心",
        "通知中心",
        "消息卡片",
        "消息卡片",
        "click/notice_card",
        "消息卡片点击"
    ),
    /**
     * The exposure counterpart of the card click above. It has the same page and location values,
     * so a report for this card can be switched between click and show by choosing the constant
     * alone.
     */
    MESSAGE_NOTICE_COMMENT_ITEM_SHOW("通知中心", "通知中心", "消息卡片", "消息卡片", "show/notice_card", "消息卡片曝光"),


    /**
     * 点击远程游戏页入口
     */
    CLICK_DISTANCE_LINK_ENTRY(
        pageId = "",
        pageName = "",
        locationId = "",
        locationDesc = "点击去体验时上报",
        eventId = "click/distance_link_entry",
        eventName = "点击远程游戏页入口"
    ),

    /**
     * 点击分享渠道选择
     */
    CLICK_SHARE_PLATFORM(
        pageId = "云电脑",
        pageName = "",
        locationId = "分享弹框",
        locationDesc = "",
        eventId = "click/share_platform",
        eventName = "点击分享渠道选择"
    ),

    /**
     * 点击添加游戏弹窗按钮
     */
    CLICK_ADD_GAME_POPUP(
        pageId = "云电脑",
        pageName = "",
        locationId = "添加游戏弹窗",
        locationDesc = "",
        eventId = "click/add_game_popup",
        eventName = "点击添加游戏弹窗按钮"
    ),

    /**
     * 点击选择性分享面板按钮
     */
    CLICK_SWITCH_SHARE_PANEL(
        pageId = "云电脑",
        pageName = "",
        locationId = "分享选择弹窗",
        locationDesc = "",
        eventId = "click/switch_share_panel",
        eventName = "点击选择性分享面板按钮"
    ),

    /**
     * 点击添加游戏入口
     */
    CLICK_ADD_GAME_ENTRANCE(
        pageId = "云电脑",
        pageName = "",
        locationId = "添加游戏按钮",
        locationDesc = "",
        eventId = "click/add_game_entrance",
        eventName = "点击添加游戏入口"
    ),

    /**
     * 点击选择性分享入口
     */
    CLICK_SHARE_SWITCH_ENTRANCE(
        pageId = "云电脑",
        pageName = "",
        locationId = "分享按钮",
        locationDesc = "",
        eventId = "click/share_switch_entrance",
        eventName = "点击选择性分享入口"
    );

    // A new entity is built on every access
    val figReportEntity: FigReportEntity
        get() = FigReportEntity().apply {
            // Maps the enum fields onto differently named entity fields. Event id goes to action
            // and event name to label. Location id and description go to tag and area. Page id
            // goes to module and page name to page. Changing this mapping changes what every
            // constant reports.
            this.action = eventId
            this.label = eventName
            // The location id is copied verbatim, including any format placeholders. For
            // GAME_LIBRARY_CLICK_START, tag becomes the literal "%s/游戏区/index%d". A concrete value
            // would need String.format; for example, String.format("%s/游戏区/index%d", "推荐", 2)
            // gives "推荐/游戏区/index2", which this getter never produces itself.
            this.tag = locationId
            // Location descriptions are often empty where the id is a format template. For
            // HOMEPAGE_TASK_CLICK it instead holds a note on how index%d is counted, and that note
            // is copied into area unchanged.
            this.area = locationDesc
            // module takes pageId and page takes pageName, which usually match. For the 云电脑
            // entries such as CLICK_SHARE_PLATFORM, module becomes "云电脑" while page becomes an
            // empty string.
            this.module = pageId
            this.page = pageName
        }
}
