/*
 * Static helpers for the older Android camera API. One computes the preview display rotation from
 * sensor orientation, lens facing and current screen rotation, and applies it. The other two pick
 * a supported preview fps range and write it into the given Parameters. The fps helpers never call
 * setParameters, so the caller must apply the Parameters to the camera.
 */
package app.dualcamera.single;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.Surface;
import android.view.WindowManager;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 该类主要是对摄像头的一些参数进行处理
 */
public abstract class CameraHelper {

    /**
     * 设置摄像头显示旋转角度
     */
    public static int setCameraDisplayOrientation(int cameraId, Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);

        // Screen rotation is read from the default display of the SDK's application context, not
        // from any activity.
        int rotation = ((WindowManager) LJSDK.instance().getAppContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        // Front-camera output is mirrored, so the sum is negated: sensor orientation 270 with
        // screen rotation 90 gives (270+90)%360=0, then (360-0)%360=0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: sensor orientation 90 with screen rotation 270 gives
            // (90-270+360)%360=180; adding 360 keeps the value from going negative.
            result = (info.orientation - degrees + 360) % 360;
        }

        // If setDisplayOrientation throws, the exception is only printed and the computed angle is
        // still returned.
        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.info("Camera1", "setCameraDisplayOrientation orientation:%d, rotation:%d, result:%d",
                info.orientation, rotation, result);
        return result;
    }

    /**
     * 按目标帧率选择摄像头支持的帧率区间并设置到参数中
     */
    public static void lookupPreviewFps(android.hardware.Camera.Parameters parameters, int targetFps) {
        JLog.info("Camera1", "lookupPreviewFps");
        // 目前按maxFps来作为目标帧率
        List<int[]> supportedFrameRate = parameters.getSupportedPreviewFpsRange();
        if (supportedFrameRate == null) {
            return;
        }

        // Each maximum fps is mapped to one range; among ranges with the same maximum, the one
        // with the higher minimum is kept, so [15,30] wins over [7,30].
        HashSet<Integer> maxFpsSet = new HashSet<>();
        SparseArray<int[]> maxFpsArray = new SparseArray<>();
        for (Iterator<int[]> iterator = supportedFrameRate.iterator(); iterator.hasNext(); ) {
            int[] fps = iterator.next();
            int minFps = fps[0], maxFps = fps[1];
            JLog.info("Camera1", "lookupPreviewFps, support minFps=%d, maxFps=%d", minFps, maxFps);
            int[] sub = maxFpsArray.get(maxFps);
            if (sub == null) {
                maxFpsArray.put(maxFps, fps);
            } else {
                if (sub[0] < fps[0]) {
                    //最小帧率更大的
                    maxFpsArray.put(maxFps, fps);
                }
            }
            maxFpsSet.add(maxFps);
        }
        if (maxFpsSet.isEmpty()) {
            return;
        }
        ArrayList<Integer> list = new ArrayList<>(maxFpsSet);
        Collections.sort(list);
        JLog.info("Camera1", "lookupPreviewFps, maxFpsList=%s", list.toString());

        // A range whose maximum equals the target is used directly; otherwise the next higher
        // maximum is chosen.
        int[] result = maxFpsArray.get(targetFps);
        if (result == null) {
            JLog.info("Camera1", "lookupPreviewFps, not support the target fps");
            // 取第一个大于目标帧率的maxFps，没有则取最大的
            int position = 0;
            int size = list.size();
            while (position < size && targetFps >= list.get(position)) {
                position++;
            }
            position = position > size - 1 ? size - 1 : position < 0 ? 0 : position;
            result = maxFpsArray.get(list.get(position));
        }
        if (result != null) {
            parameters.setPreviewFpsRange(result[0], result[1]);
            JLog.info("Camera1", "lookupPreviewFps, result minFps=%d, maxFps=%d",
                    result[0], result[1]);
        }
    }

    /**
     * 设置帧率为最接近指定帧率的区间
     * @param fps 指定的帧率
     */
    public static void setNearestPreviewFps(android.hardware.Camera.Parameters parameters, int fps) {
        JLog.info("Camera1", "setNearestPreviewFps");
        // 目前按maxFps来作为目标帧率
        List<int[]> supportedFrameRate = parameters.getSupportedPreviewFpsRange();
        if (supportedFrameRate == null) {
            return;
        }

        for (Iterator<int[]> iterator = supportedFrameRate.iterator(); iterator.hasNext(); ) {
            int[] fpsRanges = iterator.next();
            int minFps = fpsRanges[0], maxFps = fpsRanges[1];
            JLog.info("Camera1", "setNearestPreviewFps, support minFps=%d, maxFps=%d", minFps, maxFps);
        }

        // 获取等于指定帧率的区间
        for (Iterator<int[]> iterator = supportedFrameRate.iterator(); iterator.hasNext(); ) {
            int[] fpsRanges = iterator.next();
            int minFps = fpsRanges[0], maxFps = fpsRanges[1];
            if (minFps == maxFps && minFps == fps) {
                parameters.setPreviewFpsRange(minFps, maxFps);
                JLog.info("Camera1", "setNearestPreviewFps, result minFps=%d, maxFps=%d",
                        fpsRanges[0], fpsRanges[1]);
                return;
            }
        }

        // 获取最接近指定帧率的区间
        int[] result = null;
        // Second pass picks the range whose maximum is closest to fps; when maxima are equal, the
        // lower minimum wins. With ranges [15,15], [10,30], [30,30] and fps 24, [10,30] wins
        // (distance 6 against 9) and [30,30] does not replace it. Distance ties keep the earlier
        // range because the comparison is strict.
        for (Iterator<int[]> iterator = supportedFrameRate.iterator(); iterator.hasNext(); ) {
            int[] fpsRanges = iterator.next();
            /**
             * 如果当前维护区间为null，或者当前区间最接近，则更新
             */
            int curMaxFps = fpsRanges[1];
            if (result == null) {
                result = fpsRanges;
                continue;
            }
            if (curMaxFps == result[1]) {
                // maxFps相同时取最小帧率更小的
                if (fpsRanges[0] < result[0]) {
                    result = fpsRanges;
                }
                continue;
            }
            int curPos = curMaxFps - fps;
            int targetPos = result[1] - fps;
            if (Math.abs(curPos) < Math.abs(targetPos)) {
                result = fpsRanges;
            }
        }
        if (result != null) {
            parameters.setPreviewFpsRange(result[0], result[1]);
            JLog.info("Camera1", "setNearestPreviewFps, result minFps=%d, maxFps=%d", result[0],
                    result[1]);
        }
    }
}
