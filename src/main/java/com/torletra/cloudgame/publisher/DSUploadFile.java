/*
 * Sends one local file as the body of an HTTP PUT to the given URL on OkHttp's background
 * dispatcher. It reports the outcome through the listener's onEnd with the file path and either
 * the URL, when the server answers with code 200, or null, on any other code or a network failure.
 */
package com.torletra.cloudgame.publisher;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DSUploadFile {

    /**
     * Returns at once and builds a new client on each call; the listener is called later on an
     * OkHttp worker thread, not on the caller's thread.
     */
    public static void uploadFile(String filePath,String url,FigPublisherUploader.OnUploadTrunkStatusListener listener) {
        File file = new File(filePath);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().
                url(url).
                put(RequestBody.create(MediaType.parse(""), file)).
                build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 处理请求失败
                FigLogManager.INSTANCE.error("DSUploadFile","uploadFail url " +url,e);
                listener.onEnd(filePath,null);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 处理响应
                FigLogManager.INSTANCE.info("DSUploadFile","response" + response.body().string());

                // Only exactly 200 counts as success, so a 201 or 204 answer is reported to the
                // listener as a failure with a null URL.
                if (response.code() == 200) {
                    listener.onEnd(filePath,url);
                }
                else {
                    listener.onEnd(filePath,null);
                }
            }

        });

    }

}
