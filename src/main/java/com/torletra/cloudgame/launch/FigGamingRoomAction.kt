/*
 * Connects the cloud-gaming SDK to the host app. It initialises FigCloudGameWrapper with
 * environment values and a callback that answers login, user-id and app-source queries. It then
 * registers an event callback on FigGamingRoomComponent that turns room requests into ARouter
 * navigations and pay-order or user-info service calls. It also binds the login module's state
 * changes to the room and routes the SDK's log calls to KLog. run() is the only entry point and
 * does all of this in that order; every callback looks up its services from ServiceCenter when it
 * is called.
 */
package com.torletra.cloudgame.launch

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.cgsupport.FigCloudGameWrapper
import com.torletra.cloudgame.gamingroom.api.IFigGamingEventCallback
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.IFigLogApi
import com.torletra.cloudgame.home.gametime.FigGameTimeModule
import com.torletra.cloudgame.home.together.TogetherGamingCallback
import com.torletra.cloudgame.payorder.IPayOrderModule
import com.torletra.cloudgame.share.FigShareManager
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Each call to run() goes through init() again, so the SDK, the callbacks, the login binding and
 * the log sink are registered again on every run.
 */
class FigGamingRoomAction : IAction() {

    private fun init() {
        FigCloudGameWrapper.initSDK(
            DSBaseApp.application,
            DSArkValue.isTestEnvironment(),
            DSArkValue.isDebugMode(),
            DSArkValue.getScreenDensity(),
            object : IFigGamingRoomCallback {
                // Both config getters ignore the key and the default: string lookups always return
                // the empty string and int lookups always return 0.
                override fun getStringConfig(key: String, defaultValue: String?) = ""

                override fun getIntConfig(key: String, defaultValue: Int) = 0

                override fun isLogin() = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
                // Returns the current login flag unchanged; when it is false this also opens the
                // login page from the top activity with request code 9003, so the caller gets
                // false right away and must not go on as if logged in.
                override fun validLogin(): Boolean {
                    val isLogin = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
                    if (!isLogin){
                        // Only an activity can receive the login result
                        ARouter.getInstance()
                            .build("/login/newLoginPage")
                            .navigation(DSBaseApp.activityStack.currentActivity(), 9003)
                    }
                    return isLogin
                }

                // toByteArray() with no charset encodes the id as UTF-8.
                override fun getUserId(): ByteArray =
                    WupHelper.getUserId().toByteArray()

                override fun getAppSrc(): String =
                    WupHelper.getHuYaAppSrc()

                override fun getH5AuthInfoEx(): String =
                    ""
            }
        )
        FigGamingRoomComponent.apply {
            registerGamingEventCallback(object : IFigGamingEventCallback {
                override fun gameTime() {
                    ARouter.getInstance().build("/figgametime/gametime").navigation(DSBaseApp.activityStack.currentActivity())
                }
                override fun feedback(activity: Activity, feedBackType: String, content: String) {
                }

                // True only when the top activity is a FigGamingBaseActivity whose
                // filterOnActivityResult() is true; any other activity, or none, gives false.
                override fun filterFloating(): Boolean {
                    val activity = DSBaseApp.activityStack.currentActivity()
                    return activity is FigGamingBaseActivity && activity.filterOnActivityResult()
                }

                override fun gotoPayActivity() {
                    ServiceCenter.getService(IPayOrderModule::class.java).gotoPayActivity(IPayOrderModule.PAY_ACTIVITY_GOTO_PLAYTIME, "/game_time")
                }

                override fun hasPayTimeCardPrivilege(): Boolean {
                     return ServiceCenter.getService(IPayOrderModule::class.java).hasPayTimeCardPrivilege()
                }

                override fun hasPayGameTime(): Boolean {
                    // Either condition is enough: payGameTimeSec of 0 with a time-card privilege
                    // still gives true, and 120 without a card also gives true.
                    return  FigGameTimeModule.payGameTimeSec > 0 || ServiceCenter.getService(IPayOrderModule::class.java).hasPayTimeCardPrivilege()
                }

                override fun hasPayPrivilege(): Boolean {
                    return ServiceCenter.getService(IPayOrderModule::class.java).hasPayPrivilege()
                }

                override fun hasPayQueueCardPrivilege(): Boolean {
                    return ServiceCenter.getService(IPayOrderModule::class.java).hasPayQueueCardPrivilege()
                }
                override fun hasVipPrivilege(): Boolean {
                    return ServiceCenter.getService(IPayOrderModule::class.java).hasVipPrivilege()
                }

                override fun isNewUser(): Boolean {
                    return ServiceCenter.getService(IFigUserInfoComponent::class.java).module.userInfo.isNew
                }
                override fun isVipUser(): Boolean {
                    return ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule().isVipUser
                }
                override fun shareGame(
                    activity: Activity,
                    gameId: String,
                    gameName: String,
                    gameIcon: String
                ) {
                    FigShareManager.shareGame(activity, gameId, gameName, gameIcon)
                }
                // Falls back to the feedback page without a game id
                override fun feedback(gameId: String?, qaType: Int): Boolean {
                    // Without a game id the plain feedback page opens; otherwise only the
                    // game-specific route is opened.
                    if (gameId==null){
                        // qa_type is always passed; game_id is added only when it is non-null.
                        ARouter.getInstance().build("/figsetting/feedback").withInt("qa_type", qaType).navigation(DSBaseApp.activityStack.currentActivity())
                    } else {
                        ARouter.getInstance().build("/figsetting/feedback").withString("game_id", gameId).withInt("qa_type", qaType)
                            .navigation(DSBaseApp.activityStack.currentActivity())
                    }
                    // Returns true in both branches, whatever the navigation does.
                    return true
                }

                override fun watchAd() {

                }

                override fun buyPrivilege(type: Int) {
                    // The type argument is ignored: every privilege purchase opens the speed pay
                    // page with the "/queue" source.
                    ServiceCenter.getService(IPayOrderModule::class.java).gotoPayActivity(IPayOrderModule.PAY_ACTIVITY_GOTO_SPEED, "/queue")
                }
                override fun openVipCenter(type: Int) {
                    // type is ignored, and navigation starts from the application context rather
                    // than the current activity.
                    ARouter.getInstance().build("/dsmall/mall").navigation(DSBaseApp.application)
                }
            })
            registerTogetherGamingCallback(TogetherGamingCallback)
            // Each login and logout the login module announces reaches the room; init only tells it the state then.
            ServiceCenter.getService(ILoginComponent::class.java).loginModule.bindLoginState(this, object : ViewBinder<FigGamingRoomComponent, EventLogin.LoginState>() {
                // Always returns true. A Logining state sends nothing, and every other
                // non-LoggedIn state, including null, reports logged-out with the current uid.
                override fun bindView(room: FigGamingRoomComponent, state: EventLogin.LoginState?): Boolean {
                    val loginModule = ServiceCenter.getService(ILoginComponent::class.java).loginModule
                    // tell reads isLogin again when it runs, so if the user has logged out before
                    // the deferred call, nothing is sent.
                    val tell = { if (loginModule.isLogin) room.onLoginStateChanged(true, loginModule.uid) }
                    if (state == EventLogin.LoginState.LoggedIn) {
                        // A login on the login screen finishes that page (its binder runs after this one): the room hears it
                        // once the page below is in front, as the 新人福利 panel waits for home, so its recovery prompt shows there.
                        DSBaseApp.postToMain {
                            // Takes the newest activity that is still alive and not finishing,
                            // skipping cleared references; for example, a stack of Home and a
                            // finishing Login page gives Home. The result is null if that activity
                            // is not a LifecycleOwner.
                            val page = DSBaseApp.activityStack.activities.mapNotNull { it.get() }.lastOrNull { !it.isFinishing } as? LifecycleOwner
                            // With no page, or a page that is already resumed, the room is told at
                            // once; otherwise it is told on that page's next onResume.
                            if (page == null || page.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) tell() else page.lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onResume(owner: LifecycleOwner) {
                                    // Removing the observer before telling makes the notification
                                    // happen only once, even if the page resumes again later.
                                    owner.lifecycle.removeObserver(this)
                                    tell()
                                }
                            })
                        }
                    } else if (state != EventLogin.LoginState.Logining) {
                        room.onLoginStateChanged(false, loginModule.uid)
                    }
                    return true
                }
            })
        }
        // Bridges the SDK's log calls to KLog: varargs debug, info and error go to KLog's
        // formatted methods, varargs verbose goes to KLog.verbose, and throwable errors go to
        // errorException or errorThrowable.
        FigCloudGameWrapper.registerLogApi(object : IFigLogApi {
            override fun verbose(tag: String, msg: String) {
                KLog.verboseMessage(tag, msg)
            }

            override fun debug(tag: String, msg: String) {
                KLog.debug(tag, msg)
            }

            override fun info(tag: String, msg: String) {
                KLog.info(tag, msg)
            }

            override fun warn(tag: String, msg: String) {
                KLog.warn(tag, msg)
            }

            override fun error(tag: String, msg: String) {
                KLog.error(tag, msg)
            }

            override fun verbose(tag: String, msg: String, vararg args: Any) {
                KLog.verbose(tag, msg, *args)
            }

            override fun debug(tag: String, msg: String, vararg args: Any) {
                KLog.debugFormatted(tag, msg, *args)
            }

            override fun info(tag: String, msg: String, vararg args: Any) {
                KLog.infoFormatted(tag, msg, *args)
            }

            override fun error(tag: String, t: Throwable) {
                KLog.errorException(tag, t)
            }

            override fun error(tag: String, msg: String, t: Throwable) {
                KLog.errorThrowable(tag, msg, t)
            }

            override fun error(tag: String, msg: String, vararg args: Any) {
                KLog.errorFormatted(tag, msg, *args)
            }
        })
    }

    /**
     * The action framework calls this entry point; all setup happens in init().
     */
    override fun run() {
        init()
    }

}
