package com.sdk.xmwebviewsdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.widget.Toast;

/**
 * 工具集：拍照、录像文件的位置，提示，蓝牙耳机状态。
 */
public class CommonUtils {

    /**
     * 拍照输出文件：应用缓存目录下的 photo.jpg，每次拍照覆盖。
     */
    public static String getPhotoPicturePath(Context context) {
        return context.getExternalCacheDir() + "/photo.jpg";
    }

    /**
     * 录像目录（目录不存在时创建）。
     */
    public static String getVideoDir(Context context) {
        java.io.File dir = new java.io.File(context.getExternalCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有蓝牙或没有权限读取时视为未连接。
     */
    public static boolean isBluetoothHeadsetConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }
}
