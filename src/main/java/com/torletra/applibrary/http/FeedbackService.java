/*
 * Declares Retrofit calls for feedback: fetching the feedback types, requesting upload URLs with
 * or without a from query value, and posting a report whose body the caller builds.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.GenUploadUrlsRsp;
import com.torletra.applibrary.http.entity.QueryFeedbackRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedbackService {
    @GET("feedback/query_type")
    Call<QueryFeedbackRsp> queryFeedbackType();

    @POST("feedback/gen_upload_urls")
    Call<GenUploadUrlsRsp> genUploadUrls(@Query("from") String from, @Body RequestBody body);

    /**
     * Same endpoint as the overload above, but the request carries no from query parameter.
     */
    @POST("feedback/gen_upload_urls")
    Call<GenUploadUrlsRsp> genUploadUrls(@Body RequestBody body);

    @POST("feedback/report")
    Call<BaseRsp> report(@Body RequestBody body);
}
