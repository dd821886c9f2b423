/*
 * Lists the new-user first-login privilege events, a button click and a dialog exposure, each with
 * page, location and event fields, and converts any of them into a FigReportEntity.
 */
package com.torletra.cloudgame.signtask.report

import com.torletra.cloudgame.report.FigReportEntity

enum class ReportNewBufferEnum (
    val pageId: String,
    val pageName: String,
    val locationId: String,
    val locationDesc: String,
    val eventId: String,
    val eventName: String,
){
    //点击【新用户首次登录特权弹框】按钮
    CLICK_BUTTON(
        pageId = "",
        pageName = "",
        locationId = "",
        locationDesc = "",
        eventId = "click/newuser_privilege",
        eventName = "点击新用户首次登录特权弹框按钮"
    ),

    //【新用户首次登录特权】弹窗展示
    SHOW_DIALOG(
        pageId = "",
        pageName = "",
        locationId = "",
        locationDesc = "",
        eventId = "show/newuser_privilege",
        eventName = "新用户首次登录特权弹框曝光"
    )
    ;

    //这里转换为上报实体类的形式, 方便查阅
    fun getFigReportEntity() : FigReportEntity {
        // Event fields become action and label, location becomes tag and area, and page becomes
        // module and page. Both constants leave page and location empty, so only action and label
        // carry text.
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
