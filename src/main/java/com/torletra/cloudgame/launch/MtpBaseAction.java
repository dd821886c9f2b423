/*
 * Keeps the application as its context; run is empty, so done performs only the base hooks.
 */
package com.torletra.cloudgame.launch;

import android.app.Application;

public class MtpBaseAction extends IAction {

    public MtpBaseAction(Application application) {
        mContext = application;
    }

    @Override
    public void run() {
    }

}
