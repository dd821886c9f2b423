/*
 * Registers this class with ARouter as the action run for the phone-binding route path.
 */
package com.torletra.cloudgame.gamedetail.bindphone

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(name = "绑定手机跳转", path = "/dsAction/phonebind")
class BindPhoneRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo?) {
    }
}
