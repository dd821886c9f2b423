/*
 * Screen that sits between a request and its target. It holds a follow-up Intent taken from the
 * key_post_intent extra, starts that Intent at once if the user is logged in, and otherwise opens
 * login. Once the login result comes back it starts the Intent only if the user is now logged in,
 * and finishes either way. A logout event also closes it.
 */
package com.duowan.kkk.loginui.impl.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torletra.cloudgame.activity.FigBaseActivity;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.kkk.base.login.util.LoginRouter;
import com.teldevia.oak.componentkit.service.ServiceCenter;

@Route(path = "/login/transfer")
public class LoginTransferActivity extends FigBaseActivity {

    private Intent mPostIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mPostIntent was filled by onResume before login was launched, so it is available here.
        if (ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
            startActivity(mPostIntent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogOut(EventLogin.LoginOut loginOut) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPostIntent = getIntent().getParcelableExtra("key_post_intent");
        if (ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
            startActivity(mPostIntent);
            finish();
        } else {
            LoginRouter.INSTANCE.login(this);
        }
    }
}
