/*
 * Fills the view object of FigPersonGameExperienceComponent with a user's game statistics and
 * wraps it in a LineItem. Each update writes a played-games count and a total play time as text in
 * which the number part is enlarged and recolored, then shows either a four-column game list
 * backed by a new FigGameExperienceAdapter or the empty-list tip. Its line event accepts every
 * click by returning true without doing anything else.
 */
package com.torletra.cloudgame.userinfo.component

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.span.CustomAbsoluteSizeColorSpan
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.torletra.cloudgame.userinfo.adapter.FigGameExperienceAdapter
import com.torletra.cloudgame.userinfo.base.ViewComponentStore
import com.torletra.cloudgame.userinfo.utils.TimeUtils
import com.welvolia.userinfo.impl.R
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameUserGameExperienceInfo
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder

class UserExperienceViewComponentStore :
        ViewComponentStore<FigPersonGameExperienceComponent.ViewObject, FigPersonGameExperienceComponent.Event>() {

    /**
     * 设置spannable样式
     */
    private fun getSpannableStringBuilder(text: String, value: String): SpannableStringBuilder {
        // Styles only the first occurrence of value inside text, for example text "12 games" with
        // value "12" gives the range 0 to 2.
        val ssb = SpannableStringBuilder(text)
        //来设置字体大小的
        val absoluteSizeSpan = CustomAbsoluteSizeColorSpan(16, true)
        //来设置字体颜色的
        val colorSpan = CustomForegroundColorSpan(ContextCompat.getColor(DSBaseApp.activityStack.currentContext()
                ?: DSBaseApp.application, R.color.text_black1_color))
        // Value must occur in text; if it doesn't, indexOf gives -1 and setSpan rejects the
        // negative range.
        val startIndex = text.indexOf(value)
        val endIndex = startIndex + value.length
        // With inclusive-exclusive spans, text inserted at the start of the range takes the style
        // and text inserted at its end does not.
        ssb.setSpan(absoluteSizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * Called from the base init after viewObject and lineEvent have been set, so both are ready to
     * hand to the builder.
     */
    override fun createLineItem(): LineItem<*, *> {
        return LineItemBuilder<FigPersonGameExperienceComponent.ViewObject, FigPersonGameExperienceComponent.Event>()
                .setViewType(FigPersonGameExperienceComponent::class.java)
                .setViewObject(viewObject)
                .setLineEvent(lineEvent)
                .build()
    }

    /**
     * Must be called after construction, since it writes into the viewObject the base init
     * created.
     */
    fun updateUserGameExperienceBaseViewObject(response: CloudGameUserGameExperienceInfo, enableEdit: Boolean) {
        //更新已经玩游戏数量
        val playGameCountStr = DSBaseApp.application.getString(
                R.string.fig_user_experience_play_game_count, response.iPlayGameCount
        )
        // The styled part is the count's own string form, which appears in the formatted text
        // because the same number was passed as the format argument.
        viewObject.gameCountParams.setText(getSpannableStringBuilder(playGameCountStr, response.iPlayGameCount.toString()))
        //更新游戏总时长
        val timeStrArray = TimeUtils.getTime(response.lTotalGameTime)
        val timeCountStr = DSBaseApp.application.getString(
                R.string.fig_user_experience_play_game_time,
                "${timeStrArray[0]} ${timeStrArray[1]}"
        )
        // Only the first time entry is styled, and it is found by its first occurrence in the
        // formatted sentence.
        viewObject.gameTimeParams.setText(getSpannableStringBuilder(timeCountStr, timeStrArray[0]))
        //更新游戏列表
        if (ListEx.isNullOrEmpty(response.vPlayInfo)) { //提示文字
            // A null or empty play list shows the tip and hides the list.
            viewObject.gameNullTipParams.setVisibility(View.VISIBLE)
            viewObject.gameListParams.setVisibility(View.GONE)
        } else {
            viewObject.gameNullTipParams.setVisibility(View.GONE)
            viewObject.gameListParams.setVisibility(View.VISIBLE)
            viewObject.gameListParams.spanCount = 4
            viewObject.gameListParams.orientation = 1
            // A fresh adapter is made on every update, with enableEdit passed through to it.
            viewObject.gameListParams.adapter = FigGameExperienceAdapter(response.vPlayInfo, enableEdit)
        }
    }

    override fun createViewObject(): FigPersonGameExperienceComponent.ViewObject {
        return FigPersonGameExperienceComponent.ViewObject()
    }

    override fun createLineEvent(): FigPersonGameExperienceComponent.Event {
        // clickCallback returns true for every click and has no other effect.
        return object : FigPersonGameExperienceComponent.Event() {
            override fun clickCallback(activity: Activity?, view: View, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {

                return true
            }
        }
    }
}
