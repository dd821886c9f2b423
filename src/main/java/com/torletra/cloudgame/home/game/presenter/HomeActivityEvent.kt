/*
 * Opens an activity's h5 link from the home page through ARouter. When the login module reports a
 * signed-in user, the login token is appended as a query parameter before navigating. Only the
 * link without the token is logged.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.HomeActivityModel
import com.torletra.cloudgame.home.component.DSHomeActivityComponent
import com.duowan.ark.util.KLog
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 推荐页活动点击事件，跳转活动链接h5
 */
class HomeActivityEvent(private val model: HomeActivityModel) : DSHomeActivityComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, data: Bundle, dataPosition: Int): Boolean {
        var url = model.open_url
        if(ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
            // A '?' already in the URL selects '&' as the joiner, so "a?x=1" becomes
            // "a?x=1&token=T" while "a" becomes "a?token=T". The login service is looked up a
            // second time to read the token.
            url = "$url${if (url?.contains('?') == true) "&" else "?"}token=${ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().token}"
        }
        // 日志中不输出登录 token
        KLog.info("FigGameListPresenter", "打开链接：${model.open_url}")
        // Navigation uses the application instead of the passed activity, so it still runs when
        // activity is null.
        ARouter.getInstance().build(url).navigation(DSBaseApp.application)
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
