/*
 * Uploads one file to a fixed endpoint as a single multipart POST and reports the server's JSON
 * answer. A caller wraps a File, sets options through the chainable setters, and then calls
 * upload, which sends each setting as a form field next to the file part. The request runs on
 * OkHttp's dispatcher. Network failures are retried up to maxRetry times by cloning the call. The
 * listener gets onStart on the caller's thread, then onItemProgress(100) and onDone from a worker
 * thread.
 */
package com.torletra.cloudgame.publisher;

import android.text.TextUtils;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UniteFileUploader {
    public static final String TAG = "UniteFileUploader";
    /**
     * Picked once when the class is initialized, so a later change of environment does not change
     * the endpoint.
     */
    public static final String uploadUrl = DSArkValue.isTestEnvironment() ?
            "https://test.uploader.example/index.php?m=FileUploadApi&do=uploadFile" : "https://uploader.example/index.php?m=FileUploadApi&do=uploadFile";
    public final File file;
    /**
     * Extra attempts after a network failure; the default of 0 means a single attempt.
     */
    public int maxRetry;
    /**
     * A value of 0 or less means the default client with no call timeout.
     */
    public long timeoutMs;
    public String remoteDir;
    public ProgressListener progressListener;
    public String fileName;
    /**
     * Holds 1 or 0 as set by setCompress and is sent as the "compress" field.
     */
    public int compressFlag;
    public String token;
    public int chunkSize;
    public String extra;
    public String bizCode;
    public int tokenType;
    public long uid;
    public String appVersion;
    public String osVersion;
    public String platform;
    public String contentType;
    public int uploadType;

    /**
     * @param file 要上传的文件
     */
    public UniteFileUploader(File file) {
        this.file = file;
    }

    /**
     * Returns the text after the last dot. For example, "a.b.jpg" gives "jpg", while "photo." and
     * "noext" give "". A null name throws inside the try, is logged, and also gives "".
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

    /**
     * Always returns an image type made from the extension: "a.jpg" gives "image/jpg", and a name
     * with no extension gives "image/png".
     */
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

    public UniteFileUploader setTokenType(int tokenType) {
        this.tokenType = tokenType;
        return this;
    }

    public UniteFileUploader setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public UniteFileUploader setNeedGenerateCompressFile(boolean needCompressFile) {
        return setCompress(needCompressFile);
    }

    public UniteFileUploader setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public UniteFileUploader setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public UniteFileUploader setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public UniteFileUploader setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public UniteFileUploader setUploadType(int uploadType) {
        this.uploadType = uploadType;
        return this;
    }

    /**
     * Posts the file with its settings as one multipart form to uploadUrl, off the calling
     * thread; the listener hears the start, then the result the server answers (fileUrl,
     * compressFileUrl, status 0 when all is well, msg).
     */
    public void upload(ProgressListener listener) {
        progressListener = listener;
        listener.onStart();
        // Null token, appVersion, osVersion or platform are sent as the text "null" by
        // String.valueOf, while null remoteDir, bizCode and extra are sent as empty strings.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", String.valueOf(token))
                .addFormDataPart("tokenType", String.valueOf(tokenType))
                .addFormDataPart("uid", String.valueOf(uid))
                .addFormDataPart("compress", String.valueOf(compressFlag))
                .addFormDataPart("appVersion", String.valueOf(appVersion))
                .addFormDataPart("osVersion", String.valueOf(osVersion))
                .addFormDataPart("platform", String.valueOf(platform))
                .addFormDataPart("uploadType", String.valueOf(uploadType))
                .addFormDataPart("remoteDir", remoteDir == null ? "" : remoteDir)
                .addFormDataPart("bizCode", bizCode == null ? "" : bizCode)
                .addFormDataPart("extra", extra == null ? "" : extra)
                .addFormDataPart("chunkSize", String.valueOf(chunkSize))
                .addFormDataPart("file", fileName == null ? file.getName() : fileName,
                        RequestBody.create(file, MediaType.parse(contentType == null ? getMimeType(file.getName()) : contentType)))
                .build();
        // A new client is built for each upload; callTimeout limits each call, so every retry
        // clone gets the full timeout again.
        OkHttpClient client = timeoutMs > 0
                ? new OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build()
                : new OkHttpClient();
        client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).enqueue(new Callback() {
            // The counter lives in this one callback object, which is re-enqueued with each clone,
            // so it counts across attempts. With maxRetry 2, the third failure reaches onDone,
            // after three attempts in all.
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < maxRetry) {
                    retried++;
                    // An OkHttp Call can run only once, so each retry runs a fresh clone of the
                    // same request.
                    call.clone().enqueue(this);
                    return;
                }
                // On final failure, status stays 0 but allOk is false, so callers must test allOk
                // rather than status; msg holds the exception message, or "null" if it has none.
                Result result = new Result();
                result.msg = String.valueOf(e.getMessage());
                listener.onDone(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Result result = new Result();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    result.status = json.optInt("status", -1);
                    result.allOk = result.status == 0;
                    // These fields are null when the key is absent from the answer.
                    result.fileUrl = json.optString("fileUrl", null);
                    result.compressFileUrl = json.optString("compressFileUrl", null);
                    result.msg = json.optString("msg", null);
                } catch (JSONException e) {
                    result.msg = "bad answer, http " + response.code();
                }
                // Progress is reported only once, as 100, after the answer arrives.
                listener.onItemProgress(100);
                listener.onDone(result);
            }
        });
    }

    public interface ProgressListener {
        void onStart();

        void onDone(Result result);

        void onItemProgress(int progress);
    }

    /**
     * Filled by upload from the server's JSON answer, or only with msg after a network failure.
     */
    public static class Result {
        public String fileUrl;
        //压缩后的文件地址
        public String compressFileUrl;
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
