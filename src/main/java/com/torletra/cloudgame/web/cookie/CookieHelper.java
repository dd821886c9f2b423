/*
 * Keeps WebView cookies in step with login state. A singleton registered on the app event bus
 * reacts to a successful login by building cookies and pushing them into the hybrid cookie manager
 * for the cloud game domain. It reacts to a logout by clearing all cookies. register must be
 * called on the instance before either handler can fire.
 */
package com.torletra.cloudgame.web.cookie;

import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.hybrid.webview.cookie.HYWebCookieManager;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

public class CookieHelper {

  public static CookieHelper sInstance;

  public static void clearCookies2() {
    HYWebCookieManager.getInstance()
        .clearCookies();
  }

  public static List buildCookies() {
    ArrayList cookies = new ArrayList<>(8);

    ILoginComponent loginKit = ServiceCenter.getService(ILoginComponent.class);
    loginKit.getLoginModule().getAccount();
    return cookies;
  }

  /**
   * Creates the shared instance lazily. The second null check under the class lock keeps two
   * threads that both saw null from each building one.
   */
  public static CookieHelper getInstance() {
    if (sInstance == null) {
      synchronized (CookieHelper.class) {
        if (sInstance == null) {
          sInstance = new CookieHelper();
        }
      }
    }

    return sInstance;
  }

  public static void preloadCookies() {
    List cookies = buildCookies();
    // Nothing is logged or written to the cookie manager when the built list is empty.
    if (!FP.isEmptyCollection(cookies)) {
      KLog.debugFormatted("CookieHelper", "[preloadCookieByGenerateIt] cookies = %s" , cookies);
      HYWebCookieManager.getInstance()
          .setCookies(".cloudgame.example", cookies);
    }
  }

  public void register() {
    ArkUtils.registerEventBus(this);
  }

  /**
   * Delivered on the main thread after a successful login.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onLogin(EventLogin.LoginSuccess loginSuccess) {
    KLog.info("CookieHelper", "onLogin,preload cookies");
    preloadCookies();
  }

  @Subscribe(threadMode = ThreadMode.BackgroundThread)
  public void onLogout(EventLogin.LoginOut loginOut) {
    // A logout caused by a password change keeps the cookies. Every other reason clears them, on a
    // background thread.
    if (loginOut.reason == EventLogin.LoginOut.Reason.PwdChange) {
      return;
    }
    KLog.info("CookieHelper", "onLogout , clear cookies");
    clearCookies2();
  }
}
