/*
 * Detects the device's ROM family in the background and sends overlay permission checks and
 * requests to a matching IRom. recordRomInfo posts detection onto FloatingWindowManager's handler
 * thread, which sets romType, and romVersion for huawei. Until that has run, checkPermission
 * returns false, and both it and requestPermission only start detection again. The first IRom
 * chosen is kept in rom and reused by later calls.
 */
package com.torletra.cloudgame.floating.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.torletra.cloudgame.floating.FloatingWindowManager;
import com.torletra.cloudgame.floating.permission.rom.CommonRom;
import com.torletra.cloudgame.floating.permission.rom.HuaWeiRom;
import com.torletra.cloudgame.floating.permission.rom.IRom;
import com.torletra.cloudgame.floating.permission.rom.MeiZuRom;
import com.torletra.cloudgame.floating.permission.rom.OppoRom;
import com.torletra.cloudgame.floating.permission.rom.RomUtils;

public class RomManager implements IRomManager {
    public static volatile IRomManager instance;
    /**
     * Separate monitors guard singleton creation and IRom selection.
     */
    public static final Object instanceLock = new Object();
    public static final Object romLock = new Object();
    public volatile String romType = null;
    public volatile String romVersion = null;
    public volatile IRom rom;

    public class CheckAndRecordRomInfoRunnable implements Runnable {
        public CheckAndRecordRomInfoRunnable() {
        }

        @Override
        public void run() {
            // Skips detection only when both type and version are known; only the huawei branch
            // sets a version, so for other ROMs a repeated run detects again.
            if (!TextUtils.isEmpty(RomManager.getRomType(RomManager.this)) && !TextUtils.isEmpty(RomManager.getRomVersion(RomManager.this))) {
                return;
            }
            // Checks run in this order and the first match wins; any ROM not matched is recorded
            // as other.
            if (RomUtils.isFlyme()) {
                RomManager.this.setRomType("flyme");
            } else if (RomUtils.isHuawei()) {
                RomManager.this.setRomType("huawei");
                RomManager.setRomVersion(RomManager.this, String.valueOf(RomUtils.getEmuiVersion()));
            } else if (RomUtils.isOppo()) {
                RomManager.this.setRomType("oppo");
            } else {
                RomManager.this.setRomType("other");
            }
        }
    }

    public static String getRomType(RomManager manager) {
        return manager.romType;
    }

    public static String getRomVersion(RomManager manager) {
        return manager.romVersion;
    }

    public static void setRomVersion(RomManager manager, String romVersion) {
        manager.romVersion = romVersion;
    }

    public static IRomManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RomManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean checkPermission(Context context) {
        // Returns false while detection has not finished, so the caller has to check again later.
        if (!TextUtils.isEmpty(romType)) {
            rom = getRom(this.romType);
            return rom.checkPermission(context);
        }
        recordRomInfo();
        return false;
    }

    /**
     * Once rom is set, the type argument is ignored; this method never assigns rom itself, its
     * callers do.
     */
    public final IRom getRom(String type) {
        if (rom == null) {
            synchronized (romLock) {
                if (rom == null) {
                    int romIndex = -1;
                    int hashCode = type.hashCode();
                    // The string's hash code picks the branch, and each branch confirms with
                    // equals; an unknown type, including other, maps to CommonRom.
                    if (hashCode != -1206476313) {
                        if (hashCode == 97536331 && type.equals("flyme")) {
                            romIndex = 0;
                        } else if (hashCode == 3418016 && type.equals("oppo")) {
                            romIndex = 2;
                        }
                    } else if (type.equals("huawei")) {
                        romIndex = 1;
                    }
                    if (romIndex == 0) {
                        return new MeiZuRom();
                    }
                    if (romIndex == 1) {
                        return new HuaWeiRom();
                    }
                    if (romIndex != 2) {
                        return new CommonRom();
                    }
                    return new OppoRom();
                }
            }
        }
        return rom;
    }

    @Override
    public void requestPermission(Activity activity, int requestCode) {
        if (!TextUtils.isEmpty(romType)) {
            rom = getRom(this.romType);
            rom.requestPermission(activity, romVersion, requestCode);
            return;
        }
        recordRomInfo();
    }

    @Override
    public int getWindowType() {
        // Chooses one window type below API 26 and another from API 26 on.
        return Build.VERSION.SDK_INT < 26 ? 2002 : 2038;
    }

    @Override
    public void recordRomInfo() {
        // Posts nothing once a type is set; calls made before the first run finishes can queue
        // several runs.
        if (TextUtils.isEmpty(romType)) {
            new Handler(FloatingWindowManager.getInstance().handlerThread.getLooper()).post(new CheckAndRecordRomInfoRunnable());
        }
    }

    public void setRomType(String romType) {
        this.romType = romType;
    }
}
