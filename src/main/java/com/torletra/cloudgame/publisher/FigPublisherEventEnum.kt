/*
 * Lists the comment-publisher tracking events for two pages, the game detail page and the comment
 * detail page. Each constant carries page, location and event labels, and any constant can be
 * turned into a FigReportEntity.
 */
package com.torletra.cloudgame.publisher

import com.torletra.cloudgame.report.FigReportEntity

enum class FigPublisherEventEnum(val pageId: String, val pageName: String, val locationId: String, val locationDesc: String, val eventId: String, val eventName: String) {
    PAGE_GAME_DETAIL_SHOW_COMMENT_PUBLISH("游戏详情页", "游戏详情页", "发评论区", "游戏详情页发评论界面", "show/comment_publish", "展示评论发布界面"),
    PAGE_GAME_DETAIL_CLICK_COMMENT_CLOSE("游戏详情页", "游戏详情页", "发评论区/关闭", "游戏详情页发评论区关闭按钮",  "click/comment_close", "点击发评论区关闭按钮"),
    PAGE_GAME_DETAIL_CLICK_CLOSE_PUBLISH("游戏详情页", "游戏详情页", "发评论区/关闭确认弹窗", "游戏详情页发评论区关闭确认弹窗", "click/close_option", "点击发评论关闭按钮确认"),
    PAGE_GAME_DETAIL_CLICK_PHOTO_ENTRANCE("游戏详情页", "游戏详情页", "发评论区/图片入口", "游戏详情页发评论区图片入口", "click/photo_entrance", "点击图片筛选入口"),
    PAGE_GAME_DETAIL_CLICK_PUBLISH("游戏详情页", "游戏详情页", "发评论区/发送", "游戏详情页发评论区发送按钮", "click/publish", "点击发送按钮"),
    /**
     * Shares its location with the publish click above; only the event id and name tell the send
     * click apart from the result feedback.
     */
    PAGE_GAME_DETAIL_CLICK_PUBLISH_RESPONSE("游戏详情页", "游戏详情页", "发评论区/发送", "游戏详情页发评论区发送按钮", "feedback/publish", "发布结果反馈"),
    /**
     * The comment-detail entries repeat the game-detail ones with only the page and location
     * labels changed, so an event id such as show/comment_publish alone does not tell which page
     * it came from.
     */
    COMMENT_DETAIL_SHOW_COMMENT_PUBLISH("评论详情", "评论详情", "发评论区", "评论详情页发评论界面", "show/comment_publish", "展示评论发布界面"),
    COMMENT_DETAIL_CLICK_COMMENT_CLOSE("评论详情", "评论详情", "发评论区/关闭", "评论详情页发评论区关闭按钮", "click/comment_close", "点击发评论区关闭按钮"),
    COMMENT_DETAIL_CLICK_CLOSE_PUBLISH("评论详情", "评论详情", "发评论区/关闭确认弹窗", "评论详情页发评论区关闭确认弹窗", "click/close_option", "点击发评论关闭按钮确认"),
    COMMENT_DETAIL_CLICK_PHOTO_ENTRANCE("评论详情", "评论详情", "发评论区/图片入口", "评论详情页发评论区图片入口", "click/photo_entrance", "点击图片筛选入口"),
    COMMENT_DETAIL_CLICK_PUBLISH("评论详情", "评论详情", "发评论区/发送", "评论详情页发评论区发送按钮", "click/publish", "点击发送按钮"),
    COMMENT_DETAIL_CLICK_PUBLISH_RESPONSE("评论详情", "评论详情", "发评论区/发送", "评论详情页发评论区发送按钮", "feedback/publish", "发布结果反馈") ;


    /**
     * Builds a new entity on each call and maps the fields one to one: eventId to action,
     * eventName to label, locationId to tag, locationDesc to area, pageId to module and pageName
     * to page.
     */
    fun getFigReportEntity(): FigReportEntity {

        return FigReportEntity().apply {
            this.action = eventId
            this.label = eventName
            this.tag = locationId
            this.area = locationDesc
            this.module = pageId
            this.page = pageName
        }
    }


}
