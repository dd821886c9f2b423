/*
 * Each constant fixes the six strings of one personal-page analytics event, and figReportEntity
 * turns them into a FigReportEntity when read. The getter builds a new entity on every access, so
 * a caller may change the returned object without affecting the enum. Some locationId values are
 * %d templates that must be formatted before use.
 */
package com.torletra.cloudgame.userinfo.report

import com.torletra.cloudgame.report.FigReportEntity

enum class ReportPersonHomePageEventEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {

    HOMEPAGE_VISIT(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "",
        locationDesc = "",
        eventId = "pageview/page",
        eventName = "页面访问"
    ),


    // ---------------- 个人主页 ----------------
    CLICK_SHARE_PHOTO(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "更多/生成分享图片",
        locationDesc = "更多/生成分享图片",
        eventId = "click/sharephoto",
        eventName = "点击生成分享图片"
    ),
    CLICK_EDIT_PROFILE(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "更多/编辑个人信息",
        locationDesc = "更多/编辑个人信息",
        eventId = "click/edit",
        eventName = "点击编辑个人信息"
    ),
    /**
     * CLICK_SHARE_LINK and CLICK_SAVE belong to the image-share page rather than the personal
     * page, as their pageId shows.
     */
    CLICK_SHARE_LINK(
        pageId = "生成图片分享页",
        pageName = "生成图片分享页",
        locationId = "分享链接",
        locationDesc = "分享链接",
        eventId = "click/sharelink",
        eventName = "点击分享链接"
    ),

    /**
     * This constant shares the eventId click/content with MOMENT_CLICK_CONTENT, so pageId and
     * locationId are what separate the two in reports.
     */
    CLICK_GAME_EXPERIENCE_CARD(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "游戏经历/最爱玩的游戏",
        locationDesc = "游戏经历/最爱玩的游戏",
        eventId = "click/content",
        eventName = "点击内容卡片"
    ),
    SHOW_GAME_EXPERIENCE_CARD(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "游戏经历/最爱玩的游戏",
        locationDesc = "游戏经历/最爱玩的游戏",
        eventId = "show/content",
        eventName = "游戏卡片曝光"
    ),
    CLICK_SAVE(
        pageId = "生成图片分享页",
        pageName = "生成图片分享页",
        locationId = "保存图片",
        locationDesc = "保存图片",
        eventId = "click/save",
        eventName = "点击保存图片"
    ),

    //动态
    MOMENT_CLICK_LIKE(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "动态/index%d/点赞",// %d 为索引
        locationDesc = "",
        eventId = "click/like",
        eventName = "点击点赞按钮"
    ),

    MOMENT_CLICK_REPLY(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "动态/index%d/回复",// %d 为索引
        locationDesc = "",
        eventId = "click/reply",
        eventName = "点击回复按钮"
    ),

    /**
     * This constant and PERSON_INFO_CLICK_PERSON_PAGE carry the same eventId and locationId; only
     * pageId and pageName differ.
     */
    PAGE_CLICK_USER_CARD_PERSON_INFO(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationId = "用户资料卡",
        locationDesc = "用户资料卡",
        eventId = "click/personal_info",
        eventName = "点击查看主页"
    ),

    PERSON_INFO_CLICK_PERSON_PAGE(
        pageId = "评论详情页",
        pageName = "评论详情页",
        locationId = "用户资料卡",
        locationDesc = "用户资料卡",
        eventId = "click/personal_info",
        eventName = "点击查看主页"
    ),

    MOMENT_CLICK_PICTURE(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "动态/index%d/图片",// %d 为索引
        locationDesc = "",
        eventId = "click/picture",
        eventName = "点击图片"
    ),
    MOMENT_CLICK_CONTENT(
        pageId = "个人主页",
        pageName = "个人主页",
        locationId = "动态",
        locationDesc = "",
        eventId = "click/content",
        eventName = "点击内容卡片"
    ),
    /**
     * Here both locationId and locationDesc hold the %d index slot, so both must be formatted. For
     * example, String.format(locationId, 3) turns index%d into index3.
     */
    MOMENT_CLICK_HEADER(
        pageId = "个人页",
        pageName = "个人页",
        locationId = "动态/index%d/头像",// %d 为索引
        locationDesc = "动态/index%d/头像",
        eventId = "click/head",
        eventName = "点击头像"
    );

    /**
     * Maps eventId to action, eventName to label, locationId to tag, locationDesc to area, pageId
     * to module and pageName to page. Template strings are copied unformatted.
     */
    val figReportEntity: FigReportEntity
        get() {
            return FigReportEntity().apply {
                action = eventId
                label = eventName
                tag = locationId
                area = locationDesc
                module = pageId
                page = pageName
            }
        }
}
