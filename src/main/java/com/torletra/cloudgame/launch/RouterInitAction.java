/*
 * Sets up ARouter: it enables ARouter's log and sets a logger, registers the route table, and then
 * initializes ARouter with the application.
 */
package com.torletra.cloudgame.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendarel.RouteTableRegister;
import com.torletra.cloudgame.router.RouterLogger;

/**
 * <p>
 *     Router 初始化
 * </p>
 */
public class RouterInitAction extends IAction {
    public RouterInitAction(Context context) {
        super(context);
    }

    @Override
    public void run() {
        ARouter.openLog();
        ARouter.setLogger(new RouterLogger());
        RouteTableRegister.register();
        // The context must be an Application; any other Context makes this cast throw
        // ClassCastException.
        ARouter.init((Application) mContext);
    }
}
