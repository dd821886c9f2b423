package com.torletra.cloudgame.gamingroom.impl;

import android.app.Application;

import com.dornezo.biz.wup.WupHelper;
import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app's launch action does for the gaming room while it is kept out of the build
 * (FigGamingRoomAction): the component started with the login state and the user's id.
 */
public final class RoomSupport {
    private RoomSupport() {
    }

    public static void initRoom(long uid) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        GameStartSupport.watchThisTestsActivities();
        GameStartSupport.endLastSession();
        DSArkValue.application = app;
        FigGamingRoomComponent.INSTANCE.init(app, false, true, true, new IFigGamingRoomCallback() {
            @Override
            public byte[] getUserId() {
                return WupHelper.getUserId(uid).toByteArray();
            }

            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public boolean validLogin() {
                return true;
            }

            @Override
            public String getAppSrc() {
                return WupHelper.getHuYaAppSrc();
            }

            @Override
            public String getH5AuthInfoEx() {
                return "";
            }
        });
        FigGamingRoomComponent.INSTANCE.onLoginStateChanged(true, uid);
    }
}
