/*
 * Holds a fixed catalogue of report events for the gaming room, from voice and exit dialogs,
 * real-name verification, queueing, saves and floating controls to remote-desktop screens. Each
 * entry pairs an event identifier with the page and location labels it is reported under. Nothing
 * here sends or formats data: a caller picks a constant and reads its six string properties. The
 * entries carry no behaviour and no shared state, so declaration order only affects each
 * constant's ordinal and the order of the list returned by values().
 */
package com.torletra.cloudgame.gamingroom.impl.report

/**
 * All six properties are non-null read-only strings set once through the constructor, and each
 * entry passes them as named arguments, so the location pair may appear in either order. The
 * eventId values are not unique: LOAD_AUTO_ARCHIVE_CLICK and LOAD_USER_ARCHIVE_CLICK both use
 * "click/fileload", and the two dialog-click entries both use "click/fileload_frame". Within each
 * pair only locationId and locationDesc differ, so a lookup by eventId alone cannot tell which
 * constant was meant. Most identifiers have two segments, such as "show/voice", while the queue
 * entries use longer paths such as "usr/click/queueout_confirm/queueout_confirm_popup".
 */
enum class FigGamingRoomEventEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {

    /*
     *********************** 游戏 - 语音 **********************
     */

    /**
     * 语音弹框曝光
     */
    GAME_VOICE_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "",
        locationId = "",
        eventId = "show/voice",
        eventName = "语音弹框曝光"
    ),

    /**
     * 语音弹框点击
     */
    GAME_VOICE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "",
        locationId = "",
        eventId = "click/voice",
        eventName = "语音弹窗点击"
    ),

    /*
     *********************** 游戏 - 游戏 **********************
     */

    /**
     * 1分钟内退出游戏弹框曝光
     */
    EXIT_GAME_IN_ONE_MINUTE_SHOW(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "show/game_exit",
        eventName = "1分钟内退出游戏弹框曝光"
    ),

    /**
     * 点击1分钟内退出游戏弹框中按钮
     */
    EXIT_GAME_IN_ONE_MINUTE_CLICK(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "click/game_exit",
        eventName = "点击1分钟内退出游戏弹框中按钮"
    ),

    /*
     *********************** 实名认证 **********************
     */

    /**
     * 页面展示
     */
    TEENAGER_VERIFY_PAGE_SHOW(
        pageId = "实名认证",
        pageName = "实名认证页",
        locationDesc = "",
        locationId = "",
        eventId = "pageview/page",
        eventName = "页面访问"
    ),

    /**
     * 点击认证按钮
     */
    TEENAGER_VERIFY_START(
        pageId = "实名认证",
        pageName = "实名认证页",
        locationId = "提交认证",
        locationDesc = "实名认证页提交认证按钮",
        eventId = "click/identify",
        eventName = "点击认证按钮"
    ),

    /*
     *********************** 游戏 - 游戏内提示通知 **********************
     */

    /**
     * 曝光
     */
    GAMING_NOTICE_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "",
        locationId = "",
        eventId = "show/notice_toast",
        eventName = "游戏内曝光提示通知toast"
    ),

    /**
     * 点击
     */
    GAMING_NOTICE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "",
        locationId = "",
        eventId = "click/notice_toast",
        eventName = "点击游戏内提示通知toast"
    ),

    /**
     * 显示排队弹窗
     */
    GAME_QUEUE_SHOW(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹框",
        locationId = "排队弹框",
        eventId = "sys/pageshow/queuestart/queue_popup",
        eventName = "用户显示排队弹窗"
    ),

    /**
     * 点击排队弹窗中的【进入游戏】按钮时上报
     */
    GAME_QUEUE_SUCCESS(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹框/进入游戏",
        locationId = "排队弹框/进入游戏",
        eventId = "usr/click/queue_success_entergame/queue_popup",
        eventName = "排队成功弹窗点击进入游戏"
    ),

    /**
     * 获取奖励状态
     */
    GAME_QUEUE_AWARD_STATUS(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹框",
        locationId = "排队弹框",
        eventId = "state/award_result",
        eventName = "获取奖励状态"
    ),

    /**
     * 点击【取消排队】上报
     */
    GAME_QUEUE_OUT_CONFIRM(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹框/取消排队",
        locationId = "排队弹框/取消排队",
        eventId = "usr/click/queueout_confirm/queueout_confirm_popup",
        eventName = "用户确认退出排队"
    ),

    /**
     * 排队成功后点击【放弃进入游戏】上报
     */
    GAME_QUEUE_SUCCESS_CONFIRM_QUIT_GAME(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹框/放弃按钮",
        locationId = "排队弹框/放弃按钮",
        eventId = "usr/click/queue_success_quitconfirm/queue_success_quitconfirm_popup",
        eventName = "排队成功但确认放弃进入游戏"
    ),

    /*
     *********************** 游戏 - 游戏 **********************
     */

    /**
     * 点击测速未通过弹框内按钮
     */
    GAME_SPEED_FAIL_CLICK(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "click/speed_fail",
        eventName = "点击测速未通过弹框内按钮"
    ),

    /**
     * 测速未通过弹框曝光
     */
    GAME_SPEED_FAIL_SHOW(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "show/speed_fail",
        eventName = "测速未通过弹框曝光"
    ),

    /**
     * 加载游戏
     */
    GAME_LOAD(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "load/game",
        eventName = "加载游戏"
    ),

    /**
     * 启动游戏状态
     */
    GAME_LOAD_STATUS(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "state/game_start",
        eventName = "启动游戏状态"
    ),

    /**
     * 启动游戏
     */
    GAME_START(
        pageId = "",
        pageName = "",
        locationDesc = "",
        locationId = "",
        eventId = "start/game",
        eventName = "启动游戏"
    ),

    /**
     * 认证结果反馈
     */
    GAME_STATE_IDENTITY(
        pageId = "实名认证",
        pageName = "实名认证",
        locationDesc = "",
        locationId = "",
        eventId = "state/identity",
        eventName = "认证结果反馈"
    ),

    /*
     *********************** 游戏 - 游戏内存档 **********************
     */

    /**
     * 点击自动存档区加载按钮
     */
    LOAD_AUTO_ARCHIVE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/自动存档区",
        locationId = "游戏存档管理/自动存档区",
        eventId = "click/fileload",
        eventName = "点击存档加载按钮"
    ),

    /**
     * 点击手动存档区加载按钮
     */
    LOAD_USER_ARCHIVE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/手动存档区",
        locationId = "游戏存档管理/手动存档区",
        eventId = "click/fileload",
        eventName = "点击存档加载按钮"
    ),

    /**
     * 点击自动存档加载按钮弹窗按钮
     */
    LOAD_AUTO_ARCHIVE_DIALOG_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/自动存档区",
        locationId = "游戏存档管理/自动存档区",
        eventId = "click/fileload_frame",
        eventName = "点击加载按钮弹窗按钮"
    ),

    /**
     * 点击手动存档加载按钮弹窗按钮
     */
    LOAD_USER_ARCHIVE_DIALOG_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/手动存档区",
        locationId = "游戏存档管理/手动存档区",
        eventId = "click/fileload_frame",
        eventName = "点击加载按钮弹窗按钮"
    ),

    /**
     * 点击手动保存按钮
     */
    SAVE_ARCHIVE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "戏存档管理/手动保存按钮",
        locationId = "戏存档管理/手动保存按钮",
        eventId = "click/filesave",
        eventName = "点击手动保存按钮"
    ),

    /**
     * 删除手动存档按钮
     */
    DELETE_ARCHIVE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/手动存档区",
        locationId = "游戏存档管理/手动存档区",
        eventId = "click/filedelete",
        eventName = "点击手动存档删除按钮"
    ),

    /**
     * 点击删除弹框按钮
     */
    DELETE_ARCHIVE_DIALOG_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "",
        locationId = "",
        eventId = "click/filedelete_frame",
        eventName = "点击删除弹框按钮"
    ),

    /**
     * 点击自动存档更多按钮
     */
    MORE_AUTO_ARCHIVE_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "游戏存档管理/自动存档区",
        locationId = "游戏存档管理/自动存档区",
        eventId = "click/filemore",
        eventName = "点击自动存档更多按钮",
    ),

    /*
     *********************** 游戏 - 游戏中悬浮框 **********************
     */

    /**
     * 设置悬浮框点击
     */
    GAME_SETTING_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "悬浮球",
        locationId = "悬浮球",
        eventId = "click/setting_ball",
        eventName = "设置悬浮框点击"
    ),

    /**
     * 设置悬浮框展示
     */
    GAME_SETTING_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "悬浮球",
        locationId = "悬浮球",
        eventId = "show/setting",
        eventName = "设置悬浮框展示"
    ),

    /**
     * 下载banner弹框点击
     */
    GAME_DOWNLOAD_BANNER_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "下载弹框",
        locationId = "下载弹框",
        eventId = "click/download_banner",
        eventName = "下载banner弹框点击"
    ),

    /**
     * 下载banner弹框曝光
     */
    GAME_DOWNLOAD_BANNER_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "下载弹框",
        locationId = "下载弹框",
        eventId = "show/download_banner",
        eventName = "下载banner弹框曝光"
    ),

    /**
     * 游戏悬浮球点击
     */
    GAME_BALL_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "悬浮球",
        locationId = "悬浮球",
        eventId = "click/game_ball",
        eventName = "游戏悬浮球点击"
    ),

    /**
     * 游戏悬浮球曝光
     */
    GAME_BALL_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "悬浮球",
        locationId = "悬浮球",
        eventId = "show/game_ball",
        eventName = "游戏悬浮球曝光"
    ),

    /**
     * 画质弹框点击
     */
    GAME_IMAGE_QUALITY_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "画质弹框",
        locationId = "画质弹框",
        eventId = "click/image_quality",
        eventName = "画质弹框点击"
    ),

    /**
     * 画质弹框展示
     */
    GAME_IMAGE_QUALITY_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "画质弹框",
        locationId = "画质弹框",
        eventId = "show/image_quality",
        eventName = "画质弹框展示"
    ),

    /**
     * 展示底部气泡提示
     */
    GAME_TIME_LIMIT_TIP_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "底部气泡提示",
        locationId = "底部气泡提示",
        eventId = "show/notice_tips",
        eventName = "展示气泡提示"
    ),

    /**
     * 点击提醒弹框
     */
    GAME_BUY_TIME_TIP_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "提醒弹窗",
        locationId = "提醒弹窗",
        eventId = "click/notice_popup",
        eventName = "点击提醒弹框"
    ),

    /**
     * 展示提醒弹框
     */
    GAME_BUY_TIME_TIP_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "提醒弹窗",
        locationId = "提醒弹窗",
        eventId = "show/notice_popup",
        eventName = "展示提醒弹框"
    ),

    /**
     * 点击顶部通知栏
     */
    GAME_BUY_TIME_TOP_TIP_CLICK(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "顶部通知栏",
        locationId = "顶部通知栏",
        eventId = "click/top_notice",
        eventName = "点击顶部通知栏"
    ),

    /**
     * 展示顶部通知栏
     */
    GAME_BUY_TIME_TOP_TIP_SHOW(
        pageId = "游戏页",
        pageName = "游戏页",
        locationDesc = "顶部通知栏",
        locationId = "顶部通知栏",
        eventId = "show/top_notice",
        eventName = "展示顶部通知栏"
    ),

    /**
     * 点击广告加速按钮
     */
    CLICK_ADVERT_SPEEDUP(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹窗/看广告加速按钮",
        locationId = "排队弹窗/看广告加速按钮",
        eventId = "click/advert_speedup",
        eventName = "点击看广告加速按钮"
    ),

    /**
     * 点击会员开通按钮
     */
    CLICK_MEMBER(
        pageId = "游戏详情页",
        pageName = "游戏详情页",
        locationDesc = "排队弹窗/会员开通按钮",
        locationId = "排队弹窗/会员开通按钮",
        eventId = "click/member",
        eventName = "点击会员中心按钮"
    ),

    /**
     * 点击复制地址
     */
    CLICK_COPY_PC_WEBSITE(
        pageId = "远程游戏页",
        pageName = "远程游戏页",
        locationDesc = "复制地址",
        locationId = "复制地址",
        eventId = "click/website_copy",
        eventName = "点击pc端地址复制"
    ),

    /**
     * 远程连接状态
     */
    STATE_DISTANCE_LINK(
        pageId = "远程桌面页",
        pageName = "远程桌面页",
        locationDesc = "",
        locationId = "",
        eventId = "state/distance_link",
        eventName = "远程连接状态"
    ),

    /**
     * 点击我要反馈
     */
    CLICK_FEED_BACK(
        pageId = "远程游戏页",
        pageName = "远程游戏页",
        locationId = "我要反馈",
        locationDesc = "点击我要反馈时上报",
        eventId = "click/feendback",
        eventName = "点击问题反馈"
    ),

    /**
     * 点击继续查找
     */
    CLICK_DEVICE_SEARCH(
        pageId = "远程游戏页",
        pageName = "远程游戏页",
        locationId = "继续查找",
        locationDesc = "点击继续查找按钮时上报",
        eventId = "click/device_search",
        eventName = "点击设备查找"
    ),

    /**
     * 点击连接按钮
     */
    CLICK_DISTANCE_LINK(
        pageId = "远程游戏页",
        pageName = "远程游戏页",
        locationId = "设备列表",
        locationDesc = "点击连接按钮时上报",
        eventId = "click/distance_link",
        eventName = "点击设备连接"
    ),

    /**
     * 展示设备列表
     */
    SHOW_DEVICE_LIST(
        pageId = "远程游戏页",
        pageName = "远程游戏页",
        locationId = "设备列表",
        locationDesc = "展示每个设备时上报",
        eventId = "show/device_list",
        eventName = "展示连接设备列表"
    ),
}
