/*
 * Opens a customer-service chat through the MQIntentBuilder SDK for a logged-in user, tagging the
 * chat with the user's uid and VIP status. Otherwise it sends the user to the login page and
 * stops.
 */
package com.torletra.cloudgame.figsetting.help

import android.app.Activity
import android.content.Context
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

object HelpCustomerServiceHelper {

    fun openOnlineService(context: Context?) {
        if (context == null) return
        val loginModule = (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule
        if (!loginModule.isLogin()) {
            // The login page needs an Activity: the given context if it is one, else the top of
            // the activity stack; with neither, nothing opens.
            val activity = context as? Activity
                ?: DSBaseApp.activityStack.currentActivity()
            activity?.let { loginModule.openLoginPage(it) }
            return
        }
        val isVip =
            (ServiceCenter.getService(IFigVipUserInfoComponent::class.java) as IFigVipUserInfoComponent)
                .getModule()
                .isVipUser
        val uid = loginModule.getUid()
        // Name carries the uid, and comment is "VIP" for VIP users and empty for everyone else.
        val clientInfo = hashMapOf<String, String>()
        clientInfo["name"] = "$uid"
        clientInfo["comment"] = if (isVip) "VIP" else ""
        context.startActivity(
            MQIntentBuilder(context)
                .setCustomizedId("dashen_$uid")
                .setClientInfo(clientInfo)
                .build()
        )
    }
}
