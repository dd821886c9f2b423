package com.torletra.cloudgame.publisher;

import android.text.TextUtils;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;

import java.io.File;

public class UniteFileUploader {
    public static final String TAG = "UniteFileUploader";
    /**
     * The endpoint is chosen once, when the class loads, based on the environment flag.
     */
    public static final String uploadUrl = DSArkValue.isTestEnvironment() ?
            "http://test.uploader.example/index.php?m=FileUploadApi&do=uploadFile" : "http://uploader.example/index.php?m=FileUploadApi&do=uploadFile";
    public final File file;
    public int maxRetry;
    public long timeoutMs;
    public String remoteDir;
    public ProgressListener progressListener;
    public String fileName;
    public int compressFlag;
    public String token;
    public int chunkSize;
    public String extra;
    public String bizCode;

    /**
     * @param file 要上传的文件
     */
    public UniteFileUploader(File file) {
        this.file = file;
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the name ends with a dot.
     * For example "a.b.jpg" gives "jpg" and "a." gives "". A null name is caught and logged, and
     * "" is returned.
     */
    public static String getFileExtension(String fileName) {
        String fileType = "";
        try {
            if (fileName.lastIndexOf(".") >= 0 && fileName.lastIndexOf(".") + 1 < fileName.length()) {
                fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        } catch (Exception e) {
            KLog.warnFormatted(TAG, "getFileTypeFromFileName() Excep. file:%s", fileName, e);
        }
        return fileType;
    }

    public static String getMimeType(String fileName) {
        String fileSuffix = UniteFileUploader.getFileExtension(fileName);

        return "image/" + (TextUtils.isEmpty(fileSuffix) ? "png" : fileSuffix);
    }

    public UniteFileUploader setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    /**
     * @param fileName 服务器上存储的文件名称
     */
    public UniteFileUploader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UniteFileUploader setCompress(boolean compress) {
        // The flag is stored as an int, 1 or 0, not as a boolean.
        this.compressFlag = compress ? 1 : 0;
        return this;
    }

    public UniteFileUploader setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public UniteFileUploader setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public UniteFileUploader setToken(String token) {
        this.token = token;
        return this;
    }


    /**
     * @param remoteDir 远端目录
     */
    public UniteFileUploader setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
        return this;
    }

    /**
     * @param maxRetry 上传失败后重试的次数
     */
    public UniteFileUploader setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeoutMs 超时时间，毫秒
     */
    public UniteFileUploader setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * @param bizCode 业务类型
     */
    public UniteFileUploader setBizCode(String bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    public interface ProgressListener {
    }

    public static class Result {
        public String fileUrl;
        //压缩后的文件地址
        public String compressFileUrl;
        /**
         * When this is false, msg explains the error.
         */
        public boolean allOk;
        public int status;
        // 非 allOk 的时候对于错误说明
        public String msg;

        @Override
        public String toString() {
            return "Result{" +
                    "isAllOk:" + allOk +
                    ", status:" + status +
                    ", fileUrl:" + fileUrl +
                    ", compressFileUrl:" + compressFileUrl +
                    ", msg:" + msg +
                    '}';
        }
    }
}
