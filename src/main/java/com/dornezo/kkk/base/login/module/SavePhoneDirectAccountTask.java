/*
 * Runnable that logs its phoneAccount and saves it through SqlHelper with the application context;
 * assign phoneAccount before running, since it is the task's only input.
 */
package com.dornezo.kkk.base.login.module;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.sql.SqlHelper;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.data.PhoneDirectAccount;

class SavePhoneDirectAccountTask implements Runnable {
    public PhoneDirectAccount phoneAccount;

    @Override
    public void run() {
        KLog.info("LoginModule", "saveAccount:" + phoneAccount);
        SqlHelper.save(DSBaseApp.application, phoneAccount);
    }
}
