/*
 * Downloads one cloud file into a local temp file, resuming from the offset already saved on the
 * InnerCloudFile. getHeaders asks for a byte range starting at that offset. handleResponse then
 * checks, in order, the status code, the content type and the total size from Content-Range, and
 * the temp path. If all pass, it streams the body into the file and reports progress, retry, error
 * or finish through the listener. setConfig must be called before the request runs, because
 * handleResponse reads mConfig without a null check. deliverResponse does nothing, so results
 * reach callers only through the listener.
 */
package com.privilin.hmcp.business;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.listeners.DownloadResponseListener;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.volley.AuthFailureError;
import com.privilin.hmcp.volley.Header;
import com.privilin.hmcp.volley.NetworkResponse;
import com.privilin.hmcp.volley.ParseError;
import com.privilin.hmcp.volley.Request;
import com.privilin.hmcp.volley.Response;
import com.privilin.hmcp.volley.ServerError;
import com.privilin.hmcp.volley.toolbox.ByteArrayPool;
import com.privilin.hmcp.volley.toolbox.HttpHeaderParser;
import com.privilin.hmcp.volley.toolbox.HttpResponse;
import com.privilin.hmcp.volley.toolbox.NetworkUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载请求类，使用volley断点续传
 */
public class DownloadRequest extends Request<byte[]> {
    public static final String TAG = DownloadRequest.class.getSimpleName();
    /**
     * Size in bytes of the buffer used for each read from the response stream (6 KiB).
     */
    public static final int READ_BUFFER = 6144;
    public static final String HEADER_CONTENT_RANGE = "Content-Range";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String STREAM_TYPE = "application/octet-stream";
    public DownloadResponseListener mListener;
    public DownloadConfig mConfig;
    /**
     * Expected total file size, taken from the cloud file when the request is built. It must match
     * both the Content-Range total and the final byte count.
     */
    public long fileSize;
    public InnerCloudFile innerCloudFile;

    public DownloadRequest(InnerCloudFile innerCloudFile, String url, Response.ErrorListener listener) {
        super(Method.GET, url, listener);
        this.innerCloudFile = innerCloudFile;
        fileSize = innerCloudFile.cloudFile.getSize();
    }

    /**
     * 从Content-Range中获取文件总大小，断点续传由于文件不是从初始位置开始下载，此时的content-length并不是文件大小
     */
    private long getFileSize(HashMap<String, String> headers) {
        // Stays 0 when there is no usable Content-Range header, and that value then fails the size
        // comparison in handleResponse unless the expected size is also 0.
        long responseOffset = 0;
        if (headers.containsKey(HEADER_CONTENT_RANGE)) {
            String range = headers.get(HEADER_CONTENT_RANGE);

            if (!TextUtils.isEmpty(range) && range.startsWith("bytes")) {
                String value = range.replace("bytes", "").trim();
                // For example, "bytes 30882508-52428799/52428800" becomes value
                // "30882508-52428799/52428800" and splits into the range part and the total
                // "52428800".
                String[] rangeSize = value.split("/");
                //获取文件的总大小，如Content-Range:bytes 30882508-52428799/52428800
                if (rangeSize != null && rangeSize.length == 2) {
                    String[] range1 = rangeSize[0].split("-");
                    if (range1 != null && range1.length == 2) {
                        // Briefly holds the range end, 52428799 in the example. The start is
                        // parsed only to log it against the saved break-point.
                        responseOffset = Long.parseLong(range1[1]);
                        long start = Long.parseLong(range1[0]);
                        String msg = "file break-point=" + innerCloudFile.downloadedSize + "; response break-point=" + start;
                        LogUtils.d(TAG, "download-file: " + msg);
                    }
                }

                // Overwrites the range end with the part after the slash, giving 52428800 in the
                // example. If that part is not a number, the earlier value is kept.
                int pos = value.indexOf("/");
                if (pos > 0) {
                    try {
                        responseOffset = Long.parseLong(value.substring(pos + 1));
                    } catch (NumberFormatException n) {

                    }
                }
            }
        }
        return responseOffset;
    }

    /**
     * 判断是否支持该文件类型
     */
    private boolean isSupport(String contentType) {
        // A list holding only "all" accepts any content type. Otherwise the header must equal a
        // listed entry exactly, so a missing Content-Type header is rejected.
        if (mConfig.contentTypeList.size() == 1 && "all".equals(mConfig.contentTypeList.get(0))) {
            return true;
        }
        return mConfig.contentTypeList.contains(contentType);
    }

    /**
     * 解析headers
     */
    private HashMap<String, String> parseHeaders(HttpResponse response) {
        HashMap<String, String> headers = new HashMap<>();
        List<Header> list = response.getHeaders();
        StringBuffer sb = new StringBuffer();
        // Header names keep their server casing; known headers are also stored under their
        // canonical names so later lookups by exact name match any casing.
        for (final Header header : list) {
            String key = header.getName();
            String value = header.getValue();
            headers.put(key, value);
            for (String name : new String[] {HEADER_CONTENT_RANGE, HEADER_CONTENT_LENGTH, HEADER_CONTENT_TYPE}) {
                if (name.equalsIgnoreCase(key)) {
                    headers.put(name, value);
                }
            }
            String msg = "header: " + key + "; value: " + value;

            sb.append("[");
            sb.append(msg);
            sb.append("]");

            LogUtils.d(TAG, "download-file: " + msg);
        }
        // All headers are also recorded together as a single event, in the bracketed form built
        // above.
        CountlyUtil.recordEvent("12630", "download response headers: " + sb);
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        // Asks for everything from the saved offset onward, for example "bytes=0-" on a fresh
        // download or "bytes=30882508-" when resuming.
        map.put("Range", "bytes=" + innerCloudFile.downloadedSize + "-");
        LogUtils.d(TAG, "download-file: request Range bytes=" + innerCloudFile.downloadedSize + "-");
        return map;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.data == null) {
                return Response.error(new ParseError(response));
            }

            // Only wraps the raw bytes with cache headers. The file itself is written in
            // handleResponse.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (OutOfMemoryError e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] handleResponse(HttpResponse response, ByteArrayPool pool) {
        LogUtils.d(TAG, "download-file: content-type list: " + mConfig.contentTypeList);

        // Headers are parsed, and therefore logged and recorded, before any check, so even
        // rejected responses are reported.
        HashMap<String, String> headers = parseHeaders(response);

        // 判断HTTP status code
        int statusCode = response.getStatusCode(); //http code: 206:断点续传
        // Only 206 Partial Content is accepted, even on a fresh download from offset 0. A full 200
        // reply is treated as a bad response.
        boolean isStatusOk = statusCode == 206;
        if (!isStatusOk) {
            String msg = "error response status code: " + statusCode;
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener) {
                mListener.onError(1006, "Bad response");
            }
            // The request is cancelled first and the rest of the body is then read out. These
            // bytes are the only non-empty value this method returns.
            cancel();
            // 读取剩余响应内容后返回
            try {
                return NetworkUtility.responseToBytes(response, pool);
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[] {};
            } catch (ServerError e) {
                e.printStackTrace();
                return new byte[] {};
            }
        }

        // 判断HTTP content type
        String contentType = headers.get(HEADER_CONTENT_TYPE);
        // Comes after the status check, so a wrong type is reported only for 206 replies.
        boolean isSupport = isSupport(contentType);
        if (!isSupport) {
            String msg = "not support file type: " + contentType;
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener) {
                mListener.onError(1006, "Bad response");
            }
            cancel();
            // 读取剩余响应内容后返回
            try {
                return NetworkUtility.responseToBytes(response, pool);
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[] {};
            } catch (ServerError e) {
                e.printStackTrace();
                return new byte[] {};
            }
        }

        LogUtils.d(TAG, "download-file: " + contentType + " is support");

        // 判断文件总大小
        long fileSize = getFileSize(headers);
        if (this.fileSize != fileSize) {// 文件并不匹配
            String msg = "file size is not match when download response";
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener) {
                mListener.onError(1006, "Data error");
            }
            cancel();
            return new byte[] {};
        }

        // A missing temp path is reported as an I/O error (1003) rather than the data errors
        // (1006) used above.
        String localTempFilePath = innerCloudFile.getTempFileNameWithPah();
        if (TextUtils.isEmpty(localTempFilePath)) {
            String msg = "download temp file name is null when download response";
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener) {
                mListener.onError(1003, "I/O error");
            }
            cancel();
            return new byte[] {};
        }

        // 创建文件
        File file = new File(localTempFilePath);
        // If the file is missing and not writable, only a log line is written and execution goes
        // on to open it below.
        file.setWritable(true);
        try {
            // 确保文件存在
            if (!file.exists()) {
                if (file.canWrite()) {
                    file.createNewFile();
                    LogUtils.d(TAG, "download-file: " + localTempFilePath + " not exists and create file");
                } else {
                    LogUtils.d(TAG, "download-file: " + localTempFilePath + " not exists and can not write");
                }
            } else {
                LogUtils.d(TAG, "download-file: " + localTempFilePath + " exists");
            }
        } catch (IOException e) {
            String msg = "create tmp file exception: " + Log.getStackTraceString(e);
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener) {
                mListener.onError(1003, "IO error");
            }
            return new byte[] {};
        }

        // 保存文件
        boolean errorReported = false;
        try {
            RandomAccessFile raf = new RandomAccessFile(localTempFilePath, "rw");

            long downloadSize = 0;
            // On resume, writing starts at the saved offset and the progress count starts there
            // too, so onProgress always reports bytes of the whole file.
            if (innerCloudFile.downloadedSize > 0) {//支持断点续传，继续下载
                downloadSize = innerCloudFile.downloadedSize;
                raf.seek(innerCloudFile.downloadedSize);
            } else {//从初始位置开始下载
                // On a fresh download, any old content in the temp file is truncated so that stale
                // bytes cannot remain past the new data.
                raf.setLength(0);
            }

            //Response call onSuccess
            if (null != mListener) {
                // onSuccess fires once the response has passed all checks and the file is open,
                // before any body bytes are read.
                mListener.onSuccess();
            }

            long start = System.currentTimeMillis();
            InputStream is = response.getContent();
            byte[] buff = new byte[READ_BUFFER];
            int len;
            try {
                // Each chunk is written before the cancel check, so a cancelled request may still
                // write one last chunk and report its progress.
                while ((len = is.read(buff)) != -1) {
                    raf.write(buff, 0, len);
                    //自增长存储空间大小，同时通知调用者文件下载进度
                    downloadSize += len;
                    if (null != mListener) {
                        mListener.onProgress(this.fileSize, downloadSize);
                    }
                    //判断是否下载取消掉了
                    if (isCanceled()) {
                        break;
                    }
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ex) {
                    LogUtils.e(TAG, "download-file: Error occured when calling InputStream.close");
                }
                raf.close();
                // Whole seconds, truncated by integer division. A transfer of 1.9 s logs 0s.
                long cost = (System.currentTimeMillis() - start) / 1000;
                LogUtils.e(TAG, "download-file: download cost: " + cost + "s, file size=" + this.fileSize + "; download size=" + downloadSize);

                // A cancelled read skips both retry and error and falls through to the else
                // branch, which calls onFinish.
                if (this.fileSize != downloadSize && !isCanceled()) {
                    long retryInterval = innerCloudFile.downloadRetryStrategy.getInterval();
                    // An interval of -1 from the retry strategy means no retry, so the
                    // incomplete-file error is reported instead. Any other value hands the file
                    // back to the listener to retry after that interval.
                    if (retryInterval != -1) {
                        if (null != mListener) {
                            mListener.onRetry(innerCloudFile, retryInterval);
                        }
                        return new byte[] {};
                    }

                    String msg = "complete download size is not match with source file size, downloadSize=" + downloadSize +
                            ", fileSize=" + this.fileSize;
                    LogUtils.d(TAG, "download-file: " + msg);
                    CountlyUtil.recordEvent("12630", msg);
                    if (null != mListener) {
                        mListener.onError(1003, "An incomplete file");
                    }
                    // Marks that onError has already fired, so an IOException from the read loop
                    // that propagates after this finally block does not report a second error.
                    errorReported = true;
                } else {
                    if (null != mListener) {
                        mListener.onFinish();
                    }
                }
            }

        } catch (IOException e) {
            String msg = "download response io exception: " + Log.getStackTraceString(e);
            LogUtils.d(TAG, "download-file: " + msg);
            CountlyUtil.recordEvent("12630", msg);
            if (null != mListener && !errorReported) {
                mListener.onError(1003, "IO error");
            }
        }

        // Every path that got this far returns an empty array. The downloaded data lives only in
        // the temp file.
        return new byte[] {};
    }

    /**
     * 设置配置信息
     */
    public void setConfig(DownloadConfig config) {
        // A null config is replaced by a default DownloadConfig, so mConfig is non-null once this
        // has been called.
        if (null != config) {
            mConfig = config;
        } else {
            mConfig = new DownloadConfig();
        }
    }

    /**
     * 设置请求回调
     */
    public void setListener(DownloadResponseListener listener) {
        mListener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
    }

    @Override
    public boolean isDownloadRequest() {
        return true;
    }

}
