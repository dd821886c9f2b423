/*
 * Records microphone audio to AMR files in a given directory. prepareAudio creates the directory
 * if needed, names a new file with a random UUID, configures and starts a MediaRecorder, then
 * notifies the listener. release stops and frees the recorder but keeps the file path, and cancel
 * also deletes that file. A non-null recorder marks a recording in progress, and getInstance keeps
 * one shared instance.
 */
package com.sdk.xmwebviewsdk.manager;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音
 */
public class RecorderManager {

    public MediaRecorder mMediaRecorder;
    public String mDir;
    public String mCurrentFilePath;

    /**
     * Shared instance; once it exists, the dir passed to later getInstance calls is ignored.
     */
    public static RecorderManager mInstance;

    public interface AudioStateListener
    {
        void wellPrepared();
    }

    public AudioStateListener mAudioStateListener;

    public void setOnAudioStateListener(AudioStateListener listener)
    {
        this.mAudioStateListener = listener;
    }


    public RecorderManager(String dir)
    {
        mDir = dir;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RecorderManager getInstance(String dir)
    {
        if (mInstance == null)
        {
            mInstance = new RecorderManager(dir);
        }
        return mInstance;
    }

    public void prepareAudio() throws IOException {
        // A recorder already exists, so a second call during recording does nothing and keeps the
        // current file.
        if (mMediaRecorder != null ) {
            return;
        }

        File dir = new File(mDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        String fileName = generateFileName();
        File file = new File(dir, fileName);
        mCurrentFilePath = file.getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
        //输出文件
        mMediaRecorder.setOutputFile(mCurrentFilePath);
        //音频源
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //输出格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //音频编码
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置采样率 16k
        mMediaRecorder.setAudioSamplingRate(16000);
        mMediaRecorder.prepare();
        mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the half-built recorder is released and cleared so the next prepareAudio
            // call can start over, and the exception goes on to the caller.
            mMediaRecorder.release();
            mMediaRecorder = null;
            throw e;
        }

        // The listener hears only about a successful start; failures reach the caller as
        // exceptions.
        if (mAudioStateListener != null)
        {
            mAudioStateListener.wellPrepared();
        }
    }

    private String generateFileName() {
        // Random UUID names keep recordings in the same directory from overwriting each other.
        return UUID.randomUUID().toString() + ".amr";
    }

    //返回当前录音文件路径
    public String getCurrentFilePath()
    {
        return mCurrentFilePath;
    }


    public void release() {
        if (mMediaRecorder != null) {
            // reset stops recording and release frees the recorder; the file path is kept so the
            // caller can still read it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public void cancel()
    {
        release();
        // After the recorder is released, the file is deleted and the path cleared, so
        // getCurrentFilePath then returns null.
        if (mCurrentFilePath != null)
        {
            File file = new File(mCurrentFilePath);
            file.delete();
            mCurrentFilePath = null;
        }
    }
}
