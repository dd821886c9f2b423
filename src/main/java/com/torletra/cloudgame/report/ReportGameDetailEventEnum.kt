/*
 * Maps each user interaction on the game detail page to a fixed set of analytics labels, and turns
 * any constant into a fresh FigReportEntity for reporting. Every constant shares the same page
 * values; they differ in the location and event strings. getFigReportEntity copies the six
 * constructor values into the entity's fields under different names, so the enum itself holds no
 * state that changes.
 */
package com.torletra.cloudgame.report

/**
 * The constructor order is page, location, then event, each as an id followed by its readable
 * text; a new constant must keep this order, because nothing else separates the six strings.
 */
enum class ReportGameDetailEventEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {
    /**
     * A page view has no location, so both location fields are empty strings and the reported tag
     * and area come out empty.
     */
    PAGE_GAME_DETAIL_VISIT("游戏详情页", "游戏详情页", "", "", "pageview/page", "页面访问"),
    PAGE_GAME_DETAIL_PLAYER_CLICK_VIDEO(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/video",
        "点击视频播放器"
    ),
    PAGE_GAME_DETAIL_PLAYER_CLICK_START(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/start",
        "点击start按钮"
    ),
    PAGE_GAME_DETAIL_PLAYER_CLICK_STOP(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/stop",
        "点击stop按钮"
    ),
    PAGE_GAME_DETAIL_PLAYER_CLICK_FULLSCREEN(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/fullscreen",
        "点击全屏"
    ),
    PAGE_GAME_DETAIL_PLAYER_CLICK_EXIT_FULLSCREEN(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/exitfull",
        "点击退出全屏"
    ),
    PAGE_GAME_DETAIL_PLAYER_CLICK_VOICE(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "click/voice",
        "点击声音"
    ),
    PAGE_GAME_DETAIL_PLAYER_START_VIDEO(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "play_start/video",
        "开始播放视频"
    ),

    PAGE_GAME_DETAIL_PLAYER_PLAY_END_VIDEO(
        "游戏详情页",
        "游戏详情页",
        "图片区/视频播放器",
        "游戏详情页视频播放器",
        "play_end/video",
        "视频播放结束"
    ),
    /**
     * The %d in locationId is a format placeholder for the card index; getFigReportEntity copies
     * it unchanged into tag, so whoever sends the entity must fill it in, for example with
     * String.format(tag, 2) to get "图片区/index2".
     */
    PAGE_GAME_DETAIL_CLICK_MEDIA_CARD("游戏详情页", "游戏详情页", "图片区/index%d", "游戏详情页图片", "click/media_card", "点击视频/图片等卡片"),
    PAGE_GAME_DETAIL_CLICK_CLICK_FOLLOW("游戏详情页", "游戏详情页", "分享", "游戏详情页分享按钮", "click/follow", "点击分享"),
    PAGE_GAME_DETAIL_CLICK_LABEL("游戏详情页", "游戏详情页", "介绍区/标签", "游戏详情页内容介绍标签icon", "click/category", "点击标签分类"),
    PAGE_GAME_DETAIL_CLICK_MORE("游戏详情页", "游戏详情页", "介绍区/更多", "游戏详情页内容介绍更多按钮", "click/more", "点击更多"),
    PAGE_GAME_DETAIL_CLICK_RETRACT("游戏详情页", "游戏详情页", "介绍区/收起", "游戏详情页内容介绍收起按钮", "click/retract", "点击收起"),
    PAGE_GAME_DETAIL_CLICK_SORTING(
        "游戏详情页",
        "游戏详情页",
        "评论区/评论排序入口",
        "游戏详情页评论排序入口",
        "click/sorting",
        "点击排序入口"
    ),
    PAGE_GAME_DETAIL_CLICK_SORTING_OPTION(
        "游戏详情页", "游戏详情页", "评论区/评论排序入口", "游戏详情页评论排序入口",
        "click/sorting_option",
        "点击排序选项"
    ),
    /**
     * Like the media card entry, this locationId carries an unfilled %d for the comment card's
     * position.
     */
    PAGE_GAME_DETAIL_SHOW_COMMENT_CARD(
        "游戏详情页", "游戏详情页", "评论区/index%d", "游戏详情页评论卡片",
        "show/comment_card",
        "显示评论卡片"
    ),
    PAGE_GAME_DETAIL_ITEM_CLICK_HEAD(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/头像",
        "游戏详情页评论卡片中头像",
        "click/head",
        "点击头像"
    ),
    /**
     * The eventId "click/more" is also used by PAGE_GAME_DETAIL_CLICK_MORE, so reports can tell
     * the two apart only by locationId.
     */
    PAGE_GAME_DETAIL_ITEM_CLICK_MORE(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/更多入口",
        "游戏详情页评论卡片中更多入口",
        "click/more",
        "点击更多"
    ),
    PAGE_GAME_DETAIL_ITEM_CLICK_MORE_OPTION(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/更多入口",
        "游戏详情页评论卡片中更多入口",
        "click/more_option",
        "点击更多选项"
    ),
    PAGE_GAME_DETAIL_ITEM_CLICK_PHOTO(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/图片",
        "游戏详情页评论卡片中图片",
        "click/photo",
        "点击图片"
    ),
    PAGE_GAME_DETAIL_ITEM_CLICK_COMMENT_DETAIL(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/评论详情入口",
        "游戏详情页评论卡片中评论详情入口",
        "click/comment_word",
        "点击回复内容进入评论详情页"
    ),
    PAGE_GAME_DETAIL_ITEM_CLICK_REPLY("游戏详情页", "游戏详情页", "评论区/内容卡片/回复", "游戏详情页评论卡片中回复按钮", "click/reply", "点击回复按钮"),
    PAGE_GAME_DETAIL_ITEM_CLICK_LIKE(
        "游戏详情页",
        "游戏详情页",
        "评论区/内容卡片/点赞",
        "游戏详情页评论卡片中点赞按钮",
        "click/like",
        "点击点赞按钮"
    ),
    PAGE_GAME_DETAIL_CLICK_COMMENT("游戏详情页", "游戏详情页", "评论", "游戏详情页评论按钮", "click/comment", "点击评论按钮或输入框"),
    PAGE_GAME_DETAIL_ITEM_SHOW_PHOTO("游戏详情页", "游戏详情页", "图片预览", "游戏详情页图片预览", "show/photo", "图片预览"),
    /**
     * This entry has the same eventId and location values as PAGE_GAME_DETAIL_CLICK_COMMENT; only
     * eventName differs.
     */
    PAGE_GAME_DETAIL_ITEM_CLICK_COMMENT("游戏详情页", "游戏详情页", "评论", "游戏详情页评论按钮", "click/comment", "点击评论按钮"),
    PAGE_GAME_DETAIL_ITEM_CLICK_PLAY("游戏详情页", "游戏详情页", "开玩", "游戏详情页试玩开完按钮", "click/play", "点击玩按钮"),
    PAGE_GAME_DETAIL_CLICK_EXCHANGE_PLAY("游戏详情页", "游戏详情页", "开玩", "游戏详情页试玩开完按钮", "click/play_switch", "切换玩按钮"),
    PAGE_GAME_DETAIL_CLICK_BUG_GAME("游戏详情页", "游戏详情页", "去购买", "游戏详情页去购买按钮", "click/purchase", "点击去购买按钮"),
    PAGE_GAME_DETAIL_COMMENT_SHOW("游戏详情页", "游戏详情页", "评论提示框", "评论提示框", "show/timelimit_toast", "时长限制提示框曝光"),
    /**
     * locationDesc is empty here, so the entity's area field is empty for the marquee events.
     */
    PAGE_GAME_DETAIL_MARQUEE_SHOW("游戏详情页", "游戏详情页", "跑马灯", "", "show/marquee", "跑马灯toast曝光"),
    PAGE_DOWNLOAD_SHOW("游戏详情页", "游戏详情页", "下载按钮", "游戏详情页下载按钮", "show/download", "曝光下载按钮"),
    PAGE_DOWNLOAD_CLICK("游戏详情页", "游戏详情页", "下载按钮", "游戏详情页下载按钮", "click/download", "点击下载按钮"),
    PAGE_SHOW_USER_CARD("游戏详情页", "游戏详情页", "用户资料卡", "用户资料卡", "show/usercard", "用户资料卡曝光"),
    PAGE_GAME_DETAIL_MARQUEE_CLICK("游戏详情页", "游戏详情页", "跑马灯", "", "click/marquee", "点击跑马灯toast按钮")
    ;

    /**
     * Builds a new entity on each call, so changing the returned object, such as filling a %d tag,
     * never affects other reports or the constant.
     */
    fun getFigReportEntity(): FigReportEntity {
        val figReportEntity = FigReportEntity()
        // The fields are renamed on the way: eventId→action, eventName→label, locationId→tag,
        // locationDesc→area, pageId→module, pageName→page.
        figReportEntity.action = eventId
        figReportEntity.label = eventName
        figReportEntity.tag = locationId
        figReportEntity.area = locationDesc
        figReportEntity.module = pageId
        figReportEntity.page = pageName
        return figReportEntity
    }
}
