/*
 * Defines the click events on the ad page that can be reported. Each constant carries a page id
 * and name, a location id and description, and an event id and name. getFigReportEntity copies
 * these six values into a new FigReportEntity for sending.
 */
package com.torletra.cloudgame.figbusiness.impl.inner.report

import com.torletra.cloudgame.report.FigReportEntity

enum class ReportAdEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {
    /**
     * CLICK_ADVERT_PLAY and CLICK_ADVERT_PLAY2 share the event id "click/advert_play" and differ
     * only in location. CLICK_ADVERT_QUIT and CLICK_ADVERT_QUIT2 pair up the same way.
     */
    CLICK_ADVERT_PLAY(
        "广告页",
        "广告页",
        "关闭广告按钮/继续观看按钮",
        "关闭广告按钮/继续观看按钮",
        "click/advert_play",
        "点击继续观看按钮"
    ),
    CLICK_ADVERT_PLAY2(
        "广告页",
        "广告页",
        "继续观看按钮",
        "继续观看按钮",
        "click/advert_play",
        "点击继续观看按钮"
    ),
    CLICK_ADVERT_QUIT(
        "广告页",
        "广告页",
        "关闭广告按钮/放弃加速按钮",
        "关闭广告按钮/放弃加速按钮",
        "click/advert_quit",
        "点击放弃加速按钮"
    ),
    CLICK_ADVERT_QUIT2(
        "广告页",
        "广告页",
        "放弃加速按钮",
        "放弃加速按钮",
        "click/advert_quit",
        "点击放弃加速按钮"
    ),
    CLICK_ADVERT(
        "广告页",
        "广告页",
        "广告弹窗",
        "广告弹窗",
        "click/advert",
        "点击广告弹窗"
    ),
    CLICK_ADVERT_DOWNLOAD(
        "广告页",
        "广告页",
        "广告弹窗/立即下载按钮",
        "广告弹窗/立即下载按钮",
        "click/advert_download",
        "广告下载按钮点击"
    ),
    CLICK_VOICE("广告页", "广告页", "声音按钮", "声音按钮", "click/voice", "点击声音"),
    CLICK_ADVERT_CLOSE(
        "广告页",
        "广告页",
        "关闭广告按钮",
        "关闭广告按钮",
        "click/advert_close",
        "点击关闭广告按钮"
    );

    /**
     * Each call returns a new entity. It maps eventId to action, eventName to label, locationId to
     * tag, locationDesc to area, pageId to module and pageName to page.
     */
    fun getFigReportEntity(): FigReportEntity {
        return FigReportEntity().apply {
            action = this@ReportAdEnum.eventId
            label = this@ReportAdEnum.eventName
            tag = this@ReportAdEnum.locationId
            area = this@ReportAdEnum.locationDesc
            module = this@ReportAdEnum.pageId
            page = this@ReportAdEnum.pageName
        }
    }
}
