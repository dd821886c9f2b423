/*
 * Launch step that starts push messaging with the inherited mContext.
 */
package com.torletra.cloudgame.launch;

import com.dornezo.kkk.push.message.PushHelper;

public class InitPushAction extends IAction {
    @Override
    public void run() {
        PushHelper.startPush(mContext);
    }
}
