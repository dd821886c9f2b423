/*
 * Static helpers for legacy camera setup. They pick a preview size with the closest aspect ratio
 * and then the best size, choose a preview fps range by one of two strategies, and set the display
 * orientation from the sensor orientation and the current screen rotation. They can also save one
 * preview frame as a JPEG on external storage. The fps helpers only modify the Parameters object
 * they are given.
 */
package com.selranor.capture.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.util.SparseArray;
import android.view.Surface;
import android.view.WindowManager;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.utils.MathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Camera1Util {

    private static final String TAG = "Camera1";

    /**
     * Ratio comes first: a size whose ratio difference beats the best so far by 0.1 or more wins
     * outright. Within 0.1, the size with the higher score wins, where an exact match scores
     * 10000, a larger size scores 10000 minus its excess, and a smaller size scores minus its
     * shortfall. For a 1280x720 request, 1920x1080 scores 9000, 1280x720 then beats it with 10000,
     * and 640x480 (ratio gap 0.44) is skipped. An empty list returns null.
     */
    public static Camera.Size choosePreviewSize(Camera.Parameters parameters, int requestWidth, int requestHeight) {
        List<Camera.Size> cameraSizeList = parameters.getSupportedPreviewSizes();
        Camera.Size finalRFacePictureSize = null;
        JLog.info(TAG, "choosePreviewSize expect width:" + requestWidth + " height:" + requestHeight);
        if (cameraSizeList == null) {
            JLog.error(TAG, "cameraSizeList == null");
            return null;
        }

        for (Camera.Size size : cameraSizeList) {
            JLog.info(TAG, "choosePreviewSize camera support width:" + size.width
                    + " height:" + size.height);
        }

        double desiredRatio = 1.0 * requestWidth / requestHeight;
        // The starting gap of 10 lets the first size with a ratio gap under 10 be taken.
        double deltaR = 10;
        int deltaS = -10000;
        for (Camera.Size size : cameraSizeList) {
            double pictureRatio = 1.0 * size.width / size.height;
            int deltaSize = size.width - requestWidth + size.height - requestHeight;
            if (deltaSize >= 0) {
                deltaSize = 10000 - deltaSize;
            }
            if (Math.abs(deltaR - Math.abs(desiredRatio - pictureRatio)) < 0.1) {
                if (deltaS >= deltaSize) {
                    continue;
                }
                deltaR = Math.abs(desiredRatio - pictureRatio);
                finalRFacePictureSize = size;
                deltaS = deltaSize;
            } else if (deltaR > Math.abs(desiredRatio - pictureRatio)) {
                deltaR = Math.abs(desiredRatio - pictureRatio);
                finalRFacePictureSize = size;
                deltaS = deltaSize;
            }
        }
        return finalRFacePictureSize;
    }

    /**
     * Keeps one range per maximum fps and uses the range whose maximum equals desiredFps. Failing
     * that, it takes the first maximum above it, or the largest one if none is above. For ranges
     * [15000,15000], [7000,30000] and [30000,30000] with desiredFps 25000, the map holds 15000 and
     * 30000→[30000,30000], 25000 is missing, and 30000 is the first maximum above it.
     */
    private static void lookupPreviewFps(Camera.Parameters parameters, int desiredFps) {
        JLog.info(TAG, "lookupPreviewFps");
        // 获取支持的帧率范围
        List<int[]> fpsRangeList = parameters.getSupportedPreviewFpsRange();
        if (fpsRangeList == null) {
            return;
        }
        // 帧率范围——最大帧率
        Set<Integer> maxFpsSet = new HashSet<>();
        // 最大帧率-帧率范围
        SparseArray<int[]> maxFpsRange = new SparseArray<>();
        for (int[] item : fpsRangeList) {
            int max = item[1];
            JLog.info(TAG, "lookupPreviewFps, support minFps=%d, maxFps=%d", item[0], max);
            int[] cur = maxFpsRange.get(max);
            // 存在最大帧率一样的多个范围的情况
            if (cur == null) {
                maxFpsRange.put(max, item);
            } else {
                // 取最小帧率更大的范围
                if (cur[0] < item[0]) {
                    maxFpsRange.put(max, item);
                }
            }

            maxFpsSet.add(max);
        }

        if (maxFpsSet.isEmpty()) {
            return;
        }
        // 获取所有帧率范围的最大帧率列表
        List<Integer> maxFpsList = new ArrayList<>(maxFpsSet);
        // 从小到大排序
        Collections.sort(maxFpsList);
        JLog.info(TAG, "lookupPreviewFps, maxFpsList=%s", maxFpsList.toString());

        int[] resultFps = maxFpsRange.get(desiredFps);
        if (resultFps == null) {
            JLog.info(TAG, "lookupPreviewFps, not support the target fps");
            int size = maxFpsList.size();
            int index = 0;
            // 查找第一个 > 目标帧率的范围
            for (; index < size; ++index) {
                if (desiredFps < maxFpsList.get(index)) {
                    break;
                }
            }

            // 超过最大范围，取最大帧率范围
            if (index > size - 1) {
                index = MathHelper.clamp(index, 0, size - 1);
            }
            // 获取新的帧率范围
            resultFps = maxFpsRange.get(maxFpsList.get(index));
        }

        if (resultFps != null) {
            parameters.setPreviewFpsRange(resultFps[0], resultFps[1]);
            JLog.info(TAG, "lookupPreviewFps, result minFps=%d, maxFps=%d", resultFps[0], resultFps[1]);
        }
    }

    /**
     * 保存预览回调数据
     *
     * @param camera camera实例
     * @param data   yuv数据
     * @param name   文件名称
     */
    public static void savePreviewCallbackData(Camera camera, byte[] data, String name) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            YuvImage image = new YuvImage(data, parameters.getPreviewFormat(),
                    size.width, size.height, null);
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + name);
            FileOutputStream fs = new FileOutputStream(file);
            try {
                image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()),
                        90, fs);
            } finally {
                fs.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 旋转camera预览界面角度
     *
     * @param camera   camera
     * @param cameraId 前置/后置
     * @return 旋转角度
     */
    public static int setCameraDisplayOrientation(Camera camera, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) LJSDK.instance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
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
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        try {
            camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.info(TAG, "setCameraDisplayOrientation orientation:%d, rotation:%d, result:%d", info.orientation, rotation, result);
        return result;
    }

    /**
     * Prefers a fixed range equal to desiredFps. Otherwise it keeps the range whose maximum is
     * nearest; on equal maximum the lower minimum wins, and on equal distance the earlier range
     * stays. With desiredFps 24000 and ranges [15000,15000], [7000,30000], [15000,30000] and
     * [30000,30000], none is fixed at 24000. [7000,30000] is 6000 away and beats 9000, and the
     * later 30000 ranges lose on minimum, so [7000,30000] is chosen.
     */
    private static void setNearestPreviewFps(Camera.Parameters parameters, int desiredFps) {
        JLog.info(TAG, "setNearestPreviewFps");
        // 获取支持的帧率范围列表
        List<int[]> fpsRangeList = parameters.getSupportedPreviewFpsRange();
        if (fpsRangeList == null) {
            return;
        }
        for (int[] range : fpsRangeList) {
            JLog.info(TAG, "setNearestPreviewFps, support minFps=%d, maxFps=%d", range[0], range[1]);
        }
        // 遍历，查找精确帧率，不存在则查找最接近的帧率
        for (int[] range : fpsRangeList) {
            if (range[0] == range[1]) {
                if (range[0] == desiredFps) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    JLog.info(TAG, "setNearestPreviewFps, result minFps=%d, maxFps=%d", range[0], range[1]);
                    return;
                }
            }
        }

        int[] resultFps = null;
        for (int[] range : fpsRangeList) {
            if (resultFps == null) {
                resultFps = range;
            } else {
                if (range[1] == resultFps[1]) {
                    // 最大帧率相同时取最小帧率更小的区间
                    if (range[0] < resultFps[0]) {
                        resultFps = range;
                    }
                } else if (Math.abs(range[1] - desiredFps) < Math.abs(resultFps[1] - desiredFps)) {
                    resultFps = range;
                }
            }
        }
        if (resultFps != null) {
            parameters.setPreviewFpsRange(resultFps[0], resultFps[1]);
            JLog.info(TAG, "setNearestPreviewFps, result minFps=%d, maxFps=%d", resultFps[0], resultFps[1]);
        }
    }

    /**
     * useLookup selects the range-map strategy, otherwise the nearest-match one. Any exception is
     * printed and swallowed, so parameters may be left unchanged.
     */
    public static void setPreviewFps(Camera.Parameters parameters, int desiredFps, boolean useLookup) {
        try {
            JLog.info(TAG, "setPreviewFps, desiredFps=%d", desiredFps);
            if (useLookup) {
                lookupPreviewFps(parameters, desiredFps);
            } else {
                setNearestPreviewFps(parameters, desiredFps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
