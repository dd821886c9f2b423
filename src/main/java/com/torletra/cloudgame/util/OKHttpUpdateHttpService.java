/*
 * Implements the update library's HTTP proxy on top of OkHttpUtils request builders: a GetBuilder
 * for queries and downloads, and a JSON string or form POST builder for posts. Each request's
 * StringCallback or FileCallBack forwards to the caller's callback, passing the exception on
 * failure and ignoring the request id. Parameters go through sortParams, which turns them into
 * key-ordered strings. The JSON mode is the exception: there Gson serializes the original map.
 */
package com.torletra.cloudgame.util;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 网络请求服务
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService
{

    public Gson gson = new Gson();

    /**
     * Fixed at construction: true sends POST bodies as JSON, false as form fields, and the
     * no-argument constructor picks false.
     */
    public boolean usePostJson = false;

    public OKHttpUpdateHttpService(boolean usePostJson)
    {
        this.usePostJson = usePostJson;
    }

    public OKHttpUpdateHttpService()
    {
        this(false);
    }

    /**
     * 异步GET请求
     *
     * @param url      请求url地址
     * @param params   请求参数
     * @param callBack 请求返回数据回调
     */
    @Override
    public void c(String url, Map<String, Object> params, Callback callBack)
    {
        GetBuilder getBuilder = OkHttpUtils.c().b(url);
        // GET parameters pass through sortParams, so every value reaches the builder as a string
        // in key order.
        getBuilder.e(sortParams(params)).d().b(
                new StringCallback()
                {

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        callBack.onSuccess(response);
                    }
                }
        );
    }

    /**
     * 异步POST请求
     *
     * @param url      请求url地址
     * @param params   请求参数
     * @param callBack 请求返回数据回调
     */
    @Override
    public void a(String url, Map<String, Object> params, final Callback callBack)
    {
        RequestCall call;
        if (usePostJson)
        {
            PostStringBuilder builder = OkHttpUtils.i()
                    .b(url);
            // Gson serializes the unsorted map with its original value types, so numbers stay JSON
            // numbers here, unlike the form branch, which applies toString to every value.
            call = builder.d(gson.toJson(params))
                    .e(MediaType.parse("application/json; charset=utf-8")).c();
        } else
        {
            PostFormBuilder builder = OkHttpUtils.h()
                    .b(url);
            // Form fields get the same key-sorted string values as GET parameters.
            call = builder.d(sortParams(params)).c();
        }

        call.b(
                new StringCallback()
                {

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        callBack.onSuccess(response);
                    }
                }
        );
    }

    /**
     * 下载文件
     *
     * @param url      下载请求地址
     * @param path     文件保存路径
     * @param fileName 文件保存名称
     * @param callback 下载进度回调
     */
    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.c().b(url);
        // FileCallBack receives path and fileName, and its progress, start, error and success
        // hooks map one to one onto the DownloadCallback.
        getBuilder.a(url).d().b(new FileCallBack(path, fileName)
        {

            @Override
            public void inProgress(float progress, long total, int id)
            {
                callback.onProgress(progress, total);
            }

            @Override
            public void onBefore(Request request, int id)
            {
                // Keeps the base class behaviour before telling the caller the download started.
                super.onBefore(request, id);
                callback.onStart();
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                callback.onError(e);
            }

            @Override
            public void onResponse(File response, int id)
            {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void cancelDownload(String url)
    {
        OkHttpUtils.e().a(url);
    }

    /**
     * Copies params into a TreeMap, so keys come out in ascending String order, e.g. {page=2,
     * id=7} becomes {id=7, page=2} as strings. params and each value must be non-null, since
     * entrySet and toString are called on them; an empty map gives an empty result.
     */
    public final Map<String, String> sortParams(Map<String, Object> params)
    {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

}
