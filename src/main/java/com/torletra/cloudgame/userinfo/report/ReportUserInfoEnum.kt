/*
 * Lists the click events of the profile edit page, one constant per editable field. On each read,
 * figReportEntity copies a constant's strings into a new FigReportEntity, using the same field
 * mapping as ReportPersonHomePageEventEnum.
 */
package com.torletra.cloudgame.userinfo.report

import com.torletra.cloudgame.report.FigReportEntity

enum class ReportUserInfoEnum(
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String
) {

    /**
     * Every constant shares this pageId and pageName and sets locationId equal to locationDesc, so
     * eventId and locationId are what tell the fields apart.
     */
    CLICK_AREA(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "地区",
        locationDesc = "地区",
        eventId = "click/area",
        eventName = "点击地区编辑"
    ),

    CLICK_BIRTHDAY(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "生日",
        locationDesc = "生日",
        eventId = "click/birthday",
        eventName = "点击生日编辑"
    ),

    CLICK_GENDER(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "性别",
        locationDesc = "性别",
        eventId = "click/gender",
        eventName = "点击性别编辑"
    ),

    CLICK_NICKNAME(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "名称",
        locationDesc = "名称",
        eventId = "click/name",
        eventName = "点击名称编辑"
    ),

    CLICK_AVATAR(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "头像",
        locationDesc = "头像",
        eventId = "click/edit_head",
        eventName = "点击头像编辑"
    ),
    CLICK_BACKGROUND(
        pageId = "个人信息编辑页",
        pageName = "个人信息编辑页",
        locationId = "背景",
        locationDesc = "背景",
        eventId = "click/edit_background",
        eventName = "点击背景编辑"
    );

    /**
     * No value here is formatted; each is copied as is, so the tag and area of a report from this
     * enum always match.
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
