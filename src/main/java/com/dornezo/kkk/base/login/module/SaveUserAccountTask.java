/*
 * Runnable that logs its account and saves it through SqlHelper with the application context;
 * assign account before running.
 */
package com.dornezo.kkk.base.login.module;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.sql.SqlHelper;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.data.UserAccount;

class SaveUserAccountTask implements Runnable {
    public UserAccount account;

    @Override
    public void run() {
        KLog.info("LoginModule", "saveAccount:" + account);
        SqlHelper.save(DSBaseApp.application, account);
    }
}
