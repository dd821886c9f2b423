/*
 * Connects an embedding app to FigGamingRoomComponent. initSDK first gives the component an
 * adapter over the app's init callback. It then registers an environment provider built from the
 * Application's package data and the given flags. The other members forward status reads, log
 * registration, and game start, exit and resume to the component and its gaming room UI.
 */
package com.torletra.cloudgame.gamingroom.outlet

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.IFigGamingEnvApi
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback
import com.torletra.cloudgame.gamingroom.api.IFigInitCallback
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.IFigLogApi

object FigCloudGame : IFigCloudGame {
    private const val TAG = "FigCloudGame"

    override fun initSDK(
        context: Application,
        isTestEnv: Boolean,
        debuggable: Boolean,
        hotFixVersionCode: Int,
        callback: IFigInitCallback
    ) {
        // Passes the literal false as the second argument; debuggable and isTestEnv are forwarded
        // unchanged.
        FigGamingRoomComponent.init(context, false, debuggable, isTestEnv,
            object : IFigGamingRoomCallback {
                override fun getIntConfig(key: String, defaultValue: Int): Int {
                    // Config lookups reach the app only when its init callback also implements
                    // IFigGamingRoomCallback; otherwise the caller's default is returned, so
                    // getIntConfig(key, 3) yields 3.
                    return if (callback is IFigGamingRoomCallback) callback.getIntConfig(key, defaultValue) else defaultValue
                }

                override fun getStringConfig(key: String, defaultValue: String?): String? {
                    return if (callback is IFigGamingRoomCallback) callback.getStringConfig(key, defaultValue) else defaultValue
                }

                // User, login and auth queries go straight to the init callback on every call,
                // with no caching.
                override fun getUserId(): ByteArray = callback.getUserId()

                override fun isLogin(): Boolean = callback.isLogin()

                override fun validLogin(): Boolean {
                    return callback.validLogin()
                }

                override fun getH5AuthInfoEx(): String {
                    return callback.getH5AuthInfoEx()
                }

                override fun getAppSrc(): String {
                    return callback.getAppSrc()
                }

            })

        // Each property below queries PackageManager on every access instead of caching, so
        // repeated reads repeat the lookup.
        FigGamingRoomComponent.registerEnvApi(object : IFigGamingEnvApi {
            // True only when versionName contains "-SNAPSHOT": "2.1.0-SNAPSHOT" gives true, and a
            // null versionName makes the comparison with true fail, giving false.
            override val isSnapshot: Boolean
                get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName?.contains("-SNAPSHOT") == true

            override val versionCode: Int
                get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

            // Falls back to "0.0.1" when the package declares no versionName.
            override val versionName: String
                get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.0.1"

            override val isDebuggable: Boolean
                get() = debuggable

            override val channelName: String
                get() {
                    val info =
                        context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        )
                    // metaData is null when the manifest declares no meta-data.
                    val value = info.metaData

                    // Returns "official" when the bundle or the key is absent.
                    return value?.getString("channelName", "official") ?: "official"
                }

            // isTestEnv and hotFixVersionCode return the values captured from the initSDK
            // arguments.
            override val isTestEnv: Boolean
                get() = isTestEnv
            override val hotFixVersionCode: Int
                get() = hotFixVersionCode
        })
    }

    /**
     * Fetched from the component on each read, not stored in this object.
     */
    override val gameStatus: FigGamingStatus
        get() = FigGamingRoomComponent.getFigGamingStatus()

    override fun registerLogApi(api: IFigLogApi) {
        FigGamingRoomComponent.registerLogApi(api)
    }

    override fun startGame(activity: Activity, gameId: String) {
        FigGamingRoomComponent.getGamingRoomUI().startGame(activity, gameId)
    }

    /**
     * Maps to the room UI's exitGame.
     */
    override fun endGame() {
        FigGamingRoomComponent.getGamingRoomUI().exitGame()
    }

    override fun resumeGame() {
        FigGamingRoomComponent.getGamingRoomUI().resumeGame()
    }
}
