/*
 * Holds the single process-wide MediaProjection that screen captures read through
 * getMediaProjection. createMediaProjection stops any stored projection, asks the system
 * MediaProjectionManager for a new one from the permission result Intent and stores it.
 * stopMediaProjection stops either a given projection or the stored one, and clears the slot when
 * it stops the stored one. Creating, setting and stopping all synchronize on mLock, and because
 * Java monitors are reentrant, create and stop can call setMediaProjection while already holding
 * it.
 */
package com.selranor.capture.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.apm.ApmTrackerCore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 媒体投影帮助类
 * 创建和销毁都放在了这里
 */
public class MediaProjectionHelper {

    private static final String TAG = "MediaProjectionHelper";
    /**
     * 媒体投影实例
     */
    private MediaProjection mMediaProjection;

    /**
     * Created eagerly at class load; every caller shares the same stored projection.
     */
    private static final MediaProjectionHelper mInstance = new MediaProjectionHelper();

    public static MediaProjectionHelper getInstance() {
        return mInstance;
    }

    /**
     * 锁
     */
    private final AtomicBoolean mLock = new AtomicBoolean();

    /**
     * 创建录屏投影,即MediaProjection，全局只保留一个
     *
     * @return 创建的MediaProjection，失败时为null
     */
    public MediaProjection createMediaProjection(Context context, Intent data) {
        synchronized (mLock) {
            // Null data or context returns null before the stored projection is touched.
            if (data == null || context == null) {
                JLog.error(TAG, "createMediaProjection, the resultData is null");
                return null;
            }

            // Stops the stored projection before asking for a new one, so the helper never keeps
            // more than one.
            stopMediaProjection(null);

            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) context.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection mediaProjection = null;

            if (mediaProjectionManager != null) {
                try {
                    // RESULT_OK is passed whatever the real activity result was, so data must come
                    // from a granted permission request.
                    mediaProjection = mediaProjectionManager.getMediaProjection(
                            Activity.RESULT_OK,
                            data);
                    if (mediaProjection == null) {
                        JLog.error(TAG, "createMediaProjection, get MediaProjection error, data=%s", data);
                        // A null result is logged and reported to the APM tracker, and the method
                        // falls through to return null.
                        ApmTrackerCore.getInstance().onVideoConfigError();

                    } else {
                        JLog.info(TAG, "createMediaProjection return:" + mediaProjection);
                        setMediaProjection(mediaProjection);
                        return mediaProjection;
                    }
                } catch (Exception e) {
                    JLog.error(TAG, "createMediaProjection, get MediaProjection error," + e);
                    if (mMediaProjection != null) {
                        JLog.info(TAG, "createMediaProjection error,but mMediaProjection is not null,return:" + mMediaProjection);
                        return mMediaProjection;
                    }
                    ApmTrackerCore.getInstance().onVideoConfigError();
                }
            } else {
                JLog.error(TAG, "createMediaProjection, the manager is null");
            }
            return null;
        }
    }


    /**
     * 只是录屏投影,并不属于录屏,录屏是MediaProjection.createVirtualDisplay()创建的
     *
     * @return {@link MediaProjection}
     */
    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        synchronized (mLock) {
            JLog.info(TAG, "setMediaProjection,and mMediaProjection is null:" + (mediaProjection == null));
            mMediaProjection = mediaProjection;
        }
    }

    /**
     * 只是销毁录屏投影,并不属于录屏,录屏是由MediaProjection.createVirtualDisplay()创建的
     *
     * @param mediaProjection 要停止的投影，为null时停止当前保存的投影
     */
    public boolean stopMediaProjection(MediaProjection mediaProjection) {
        // Holding mLock makes the compare-and-stop below atomic with creation, so a new projection
        // cannot be stored between the check and the clear.
        synchronized (mLock) {
            MediaProjection curMediaProjection = mMediaProjection;
            // Example: passing the stored projection stops and clears it and returns true; passing
            // a different one stops only that one, keeps the stored one and returns false; passing
            // null stops the stored one if there is one.
            if (mediaProjection != null) {
                if (mediaProjection == curMediaProjection) {
                    JLog.info(TAG, "stopMediaProjection->stop projection..");
                    curMediaProjection.stop();
                    setMediaProjection(null);
                    return true;
                } else {
                    mediaProjection.stop();
                    JLog.info(TAG, "stopMediaProjection->mediaProjection != projection");
                    return false;
                }

            } else if (curMediaProjection == null) {
                JLog.info(TAG, "stopMediaProjection->mMediaProjection is null");
                return false;
            } else {
                JLog.info(TAG, "stopMediaProjection->stop null...");
                curMediaProjection.stop();
                setMediaProjection(null);
                return true;
            }
        }
    }
}
