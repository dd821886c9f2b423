package com.duowan.kkk.loginui.impl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.duowan.kkk.loginui.impl.R;
import com.duowan.kkk.loginui.impl.pages.MobileAreaPickActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torletra.cloudgame.AppProcessRunner;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.tab.HomePageTab;
import com.torletra.cloudgame.wxapi.WXEntryActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login page reached through its route, phone and SMS code; a wrong code is refused. Also the WeChat login. */
@RunWith(AppProcessRunner.class)
public class LoginActivityTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    public static void tap(Activity activity, int id) throws InterruptedException {
        // the page's buttons drop clicks that come too fast, by the looper's clock and by the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
        activity.findViewById(id).performClick();
    }

    /** A guest on home's Mine tab taps the avatar: the login screen opens over home, and the phone logs in there with its SMS code. */
    public static ActivityController<LoginActivity> loginOnScreen(StandInServer server, ActivityController<? extends Activity> homeScreen, String phone) throws InterruptedException {
        Activity page = homeScreen.get();
        ((ViewGroup) page.findViewById(R.id.homepage_tab_container)).getChildAt(HomePageTab.HOST.ordinal()).performClick();
        page.findViewById(R.id.host_toolbar_user_layout).performClick();
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        homeScreen.pause().stop().saveInstanceState(new Bundle()); // the login screen opens over home
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        LoginActivity login = loginScreen.get();
        tap(login, R.id.tv_user_secret); // accept the terms
        ((EditText) login.findViewById(R.id.mEtMobileNumber)).setText(phone);
        tap(login, R.id.mBtnLogin); // ask for the code
        TestSupport.waitFor(() -> server.smsCode(phone) != null);
        if (!login.findViewById(R.id.tv_user_secret).isSelected()) {
            tap(login, R.id.tv_user_secret); // a number that can still register asks for the terms again
        }
        ((EditText) login.findViewById(R.id.mEtVerify)).setText(server.smsCode(phone));
        tap(login, R.id.mBtnLogin);
        return loginScreen;
    }

    /** The app's toasts carry their own text view. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/login/newLoginPage").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started).setup();
        LoginActivity activity = controller.get();

        tap(activity, R.id.tv_user_secret); // accept the terms
        String phone = "13800000007";
        ((EditText) activity.findViewById(R.id.mEtMobileNumber)).setText(phone);
        tap(activity, R.id.mBtnLogin); // ask for the code
        TestSupport.waitFor(() -> server.smsCode(phone) != null);

        if (!activity.findViewById(R.id.tv_user_secret).isSelected()) {
            tap(activity, R.id.tv_user_secret); // a number that can still register asks for the terms again
        }
        EditText code = activity.findViewById(R.id.mEtVerify);
        String right = server.smsCode(phone);
        code.setText(right.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast sent = ShadowToast.getLatestToast(); // "code sent"
        tap(activity, R.id.mBtnLogin);
        // the refusal is told a second after the answer comes
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == sent; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("验证码错误或已过期", toastText());
        assertFalse(loginModule.isLogin());
        assertFalse(activity.isFinishing());

        code.setText(right);
        tap(activity, R.id.mBtnLogin);
        TestSupport.waitFor(loginModule::isLogin);
        assertTrue(loginModule.isLogin());
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** The phone's area: a tap on it opens the area picker, and the area picked there shows beside the phone. */
    @Test
    public void theAreaPickedOnThePickerShowsBesideThePhone() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity, R.id.mAreaContainer);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MobileAreaPickActivity.class.getName(), pick.intent.getComponent().getClassName());

        MobileAreaPickActivity picker = Robolectric.buildActivity(MobileAreaPickActivity.class, pick.intent).setup().get();
        RecyclerView areas = picker.findViewById(R.id.mRvAreaList);
        areas.layout(0, 0, 1080, 1920);
        areas.findViewHolderForAdapterPosition(2).itemView.performClick(); // A's second area, 澳大利亚 +61
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+61", ((TextView) activity.findViewById(R.id.mTvArea)).getText().toString());
    }

    /** A new intent reaching the open login page shows its page, built from that intent's extras. */
    @Test
    public void aNewIntentsPageGetsThatIntentsExtras() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent bind = new Intent(controller.get(), LoginActivity.class).putExtra("intent_key_page_num", 3);
        controller.pause().newIntent(bind).resume();
        android.app.Fragment page = controller.get().getFragmentManager().findFragmentById(R.id.mFragmentContainer);
        assertEquals("BindMobilePhonePage", page.getClass().getSimpleName());
        assertEquals(3, page.getArguments().getInt("intent_key_page_num"));
    }

    private static SendAuth.Resp wechatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    /**
     * WeChat login. The user taps WeChat (here a WeChat package is installed but can't answer); WeChat
     * comes back through the entry screen with its auth code; an unknown WeChat account is sent to bind a phone,
     * the stand-in knows the second as user 10001's WeChat.
     */
    @Test
    public void wechatAuthComesBackThroughTheEntryScreenAndLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})}; // not WeChat's own: the SDK won't send to it
        shadowOf(app.getPackageManager()).installPackage(wechat);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity, R.id.tv_user_secret); // accept the terms
        tap(activity, R.id.mWechatLogin);

        // a WeChat account no user has yet: the login page opens on binding a phone first
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(wechatAuth("wx-openid-new")); // what the WeChat SDK hands the entry screen
        for (int i = 0; i < 3 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // the route runs on arouter's threads
        }
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(3, bind.getIntExtra("intent_key_page_num", 0));
        assertFalse(loginModule.isLogin());

        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(wechatAuth("wx-openid-10001"));

        assertTrue(entry.isFinishing());
        TestSupport.waitFor(loginModule::isLogin);
        assertEquals(10001, loginModule.getUid());
    }
}
