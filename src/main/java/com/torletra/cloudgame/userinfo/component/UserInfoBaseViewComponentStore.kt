/*
 * Fills a user profile header view object from a FigUserInfo and turns taps on it into navigation
 * to profile and picture-edit pages. createViewObject and createLineEvent supply the view object
 * and event that createLineItem packs into a list line item. updateUserInfoBaseViewObject stores
 * the user info and edit flag, then fills the fields from that data, or falls back to placeholder
 * labels when it is null. The click handler reads the stored values at tap time, so it follows the
 * latest update.
 */
package com.torletra.cloudgame.userinfo.component

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.base.ViewComponentStore
import com.torletra.cloudgame.utils.Constellations
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import java.text.SimpleDateFormat
import java.util.Locale

class UserInfoBaseViewComponentStore :
    ViewComponentStore<FigPersonalHomePageUserInfoBaseComponent.ViewObject, FigPersonalHomePageUserInfoBaseComponent.Event>() {
    /**
     * Last value passed to updateUserInfoBaseViewObject; null before the first call or after a
     * null update.
     */
    private var figUserInfo: FigUserInfo? = null
    /**
     * Starts true, so picture pages opened before any update allow editing.
     */
    private var enableEdit = true
    val userInfo
        get() = figUserInfo
    /**
     * Fallback for a null user: fixed label text, offline status, and the location, constellation,
     * their separators and the edit entry hidden.
     */
    private fun initDefaultUserInfoBaseData(data: FigPersonalHomePageUserInfoBaseComponent.ViewObject) {
        data.nickname.text = "昵称："
        data.userid.text = "ID："
        data.userSign.text = "签名："
        data.userStatus.setText("离线")
        data.userLocation.text = ""
        data.line1.visibility = View.GONE
        data.userLocation.visibility = View.GONE
        data.line2.visibility = View.GONE
        data.userConstellation.visibility = View.GONE
        data.modifyProfile.visibility = View.GONE
    }


    override fun createLineItem(): LineItem<*, *> {
        return LineItemBuilder<FigPersonalHomePageUserInfoBaseComponent.ViewObject, FigPersonalHomePageUserInfoBaseComponent.Event>()
            .setViewType(FigPersonalHomePageUserInfoBaseComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(lineEvent)
            .build()
    }


    /**
     * The user and edit flag are stored before the null check, so the click handler sees them even
     * for null input. A null user only resets labels; avatar, background, vip, gender and the
     * status icon keep what they showed before.
     */
    fun updateUserInfoBaseViewObject(userInfo: FigUserInfo?, enableEdit: Boolean) {
        figUserInfo = userInfo
        this.enableEdit = enableEdit
        userInfo?.let {
            viewObject.nickname.text = it.nickName
            viewObject.modifyProfile.visibility = if (enableEdit) View.VISIBLE else View.GONE
            viewObject.avatar.setImageUrl(it.avatar, USER_AVATAR_IMAGE_CONFIG)
            viewObject.personalBg.setImageUrl(it.backgroundPictureUrl, USER_BACKGROUND_IMAGE_CONFIG)
            viewObject.userid.text = "ID：" + it.passport
            viewObject.userSign.text = "介绍：" + it.sign
            viewObject.userStatus.text = it.userStatus
            // Status 1 and 2 each get their own icon background; every other value, 0 included,
            // gets the offline one.
            when (it.status) {
                1 -> {//在线
                    viewObject.userStatusIcon.setBackgroundResource(R.drawable.fig_personal_homepage_userstatus_online_bg)
                }

                2 -> {
                    viewObject.userStatusIcon.setBackgroundResource(R.drawable.fig_personal_homepage_userstatus_gaming_bg)
                }

                else -> {
                    viewObject.userStatusIcon.setBackgroundResource(R.drawable.fig_personal_homepage_userstatus_offline_bg)
                }
            }
            if (it.isVip) {
                viewObject.vip.setImageResource(R.drawable.fig_personal_homepage_vip)
            } else {
                viewObject.vip.setImageResource(R.drawable.fig_personal_homepage_not_vip)
            }
            // Only gender 1 selects the boy icon; 0, 2 or any other value shows the girl icon.
            if (it.gender == 1) {
                viewObject.gender.setImageResource(R.drawable.fig_personal_homepage_gender_boy)
            } else {
                viewObject.gender.setImageResource(R.drawable.fig_personal_homepage_gender_girl)
            }

            var area = it.area
            var location = it.location
            // Both parts must be non-empty: area "A" and location "B" render as "A·B"; otherwise
            // the text and its separator line1 are hidden together.
            if (area.isNullOrEmpty() || location.isNullOrEmpty()) {
                viewObject.line1.visibility = View.GONE
                viewObject.userLocation.visibility = View.GONE
            } else {
                viewObject.line1.visibility = View.VISIBLE
                viewObject.userLocation.visibility = View.VISIBLE
                viewObject.userLocation.text = "$area·$location"
            }

            // A birthday of 0 hides the constellation and its separator line2.
            if (it.birthday == 0) {
                viewObject.line2.visibility = View.GONE
                viewObject.userConstellation.visibility = View.GONE
            } else {
                viewObject.line2.visibility = View.VISIBLE
                viewObject.userConstellation.visibility = View.VISIBLE
                try {
                    // The int birthday is read as yyyyMMdd digits, e.g. 19980312 parses to 12
                    // March 1998, and that date is passed to Constellations.get for the text.
                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    val data = sdf.parse(it.birthday.toString())
                    // 解析结果为空时返回 null，整体回退为默认数据
                    data?.let { date ->
                        viewObject.userConstellation.text = Constellations.get(date)
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged; the row stays visible with whatever
                    // constellation text it already had.
                    e.printStackTrace()
                }

            }
        } ?: run {
            initDefaultUserInfoBaseData(viewObject)
        }

    }

    override fun createLineEvent(): FigPersonalHomePageUserInfoBaseComponent.Event {
        return object : FigPersonalHomePageUserInfoBaseComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View,
                key: String?,
                bundle: Bundle,
                index: Int
            ): Boolean {
                // Keys must match exactly; any other key navigates nowhere. Navigation uses the
                // activity on top of DSBaseApp's activity stack, not the activity argument.
                when (key) {
                    "FigPersonalHomePageUserInfoBaseComponent-TV_MODIFY_PROFILE" -> {
                        ARouter.getInstance().build("/figuserinfo/userinfo")
                            .navigation(DSBaseApp.activityStack.currentActivity())
                    }
                    "FigPersonalHomePageUserInfoBaseComponent-IV_PERSONAL_BG" -> {
                        // modifyType 2 is sent for the background and 1 for the avatar; with no
                        // stored user the picture URL is an empty string rather than null.
                        ARouter.getInstance().build("/figuserinfo/modifypic")
                            .withInt("modifyType", 2)
                            .withString("picUrl", figUserInfo?.backgroundPictureUrl ?: "")
                            .withBoolean("modifyEnable", enableEdit)
                            .navigation(DSBaseApp.activityStack.currentActivity())
                    }

                    "FigPersonalHomePageUserInfoBaseComponent-IV_USERINFO_AVATAR" -> {
                        ARouter.getInstance().build("/figuserinfo/modifypic")
                            .withInt("modifyType", 1)
                            .withString("picUrl", figUserInfo?.avatar ?: "")
                            .withBoolean("modifyEnable", enableEdit)
                            .navigation(DSBaseApp.activityStack.currentActivity())
                    }
                }
                // True is returned for every key, handled or not.
                return true
            }

        }
    }


    /**
     * Only the background, avatar and modify-profile views are made clickable, the same three
     * whose keys the click handler acts on.
     */
    override fun createViewObject(): FigPersonalHomePageUserInfoBaseComponent.ViewObject {
        val data = FigPersonalHomePageUserInfoBaseComponent.ViewObject()
        data.personalBg.isClickable = true
        data.avatar.isClickable = true
        data.modifyProfile.isClickable = true
        return data
    }

    companion object {
        /**
         * Placeholder and failure share one default drawable, so a loading and a failed avatar
         * look the same; the background config below follows the same pattern.
         */
        val USER_AVATAR_IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setFailureResId(R.drawable.homepage_host_default_avatar)
            .setPlaceholderResId(R.drawable.homepage_host_default_avatar)
            .build()
        val USER_BACKGROUND_IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setFailureResId(R.drawable.fig_personal_homepage_default_bg)
            .setPlaceholderResId(R.drawable.fig_personal_homepage_default_bg)
            .build()

    }
}
