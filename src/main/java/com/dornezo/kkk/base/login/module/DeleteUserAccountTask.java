/*
 * Runnable that deletes its account row through SqlHelper with the app context, then sets the
 * module data writer's account list to null; assign account and loginModule before running.
 */
package com.dornezo.kkk.base.login.module;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.sql.SqlHelper;
import com.dornezo.kkk.base.login.data.LoginDataWriter;
import com.dornezo.kkk.base.login.data.UserAccount;

class DeleteUserAccountTask implements Runnable {
    public UserAccount account;
    public LoginModule loginModule;

    @Override
    public void run() {
        SqlHelper.delete(DSBaseApp.application, account);
        LoginDataWriter dataWriter = loginModule.dataWriter;
        dataWriter.setAccountList(null);

    }
}
