/*
 * Declares Retrofit calls for game save archives: listing a game's archives, getting upload URLs,
 * publishing, unpublishing, trying, deleting, switching and resetting, plus two prepay requests
 * for a sale item. Each method returns an unexecuted Call that the caller must execute or enqueue,
 * and a Call can run only once. Except genUploadUrls, every response is wrapped in BaseDataRsp,
 * with the payload in data next to errcode and errmsg.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.ArchiveAliPayEntity;
import com.torletra.applibrary.http.entity.ArchiveWxPayEntity;
import com.torletra.applibrary.http.entity.DeleteArchiveRsp;
import com.torletra.applibrary.http.entity.GameArchiveListRsp;
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp;
import com.torletra.applibrary.http.entity.PublishArchiveRsp;
import com.torletra.applibrary.http.entity.ResetArchiveRsp;
import com.torletra.applibrary.http.entity.SwitchArchiveRsp;
import com.torletra.applibrary.http.entity.TryArchiveEntity;
import com.torletra.applibrary.http.entity.UnpublishArchiveRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GameArchiveService {
    @GET("archive/list")
    Call<BaseDataRsp<GameArchiveListRsp>> getArchiveList(@Query("game_id") int gameId);

    /**
     * Returns GenUploadUrlsRsp directly rather than inside BaseDataRsp, the same type
     * FeedbackService uses for its upload URLs.
     */
    @POST("archive/gen_upload_urls")
    Call<GenUploadUrlsRsp> genUploadUrls(@Body RequestBody body);

    @POST("archive/publish")
    Call<BaseDataRsp<PublishArchiveRsp>> publishArchive(@Body RequestBody body);

    @POST("archive/unpublish")
    Call<BaseDataRsp<UnpublishArchiveRsp>> unpublishArchive(@Body RequestBody body);

    @POST("archive/try")
    Call<BaseDataRsp<TryArchiveEntity>> tryArchive(@Body RequestBody body);

    @POST("archive/delete")
    Call<BaseDataRsp<DeleteArchiveRsp>> deleteArchive(@Body RequestBody body);

    @POST("archive/switch")
    Call<BaseDataRsp<SwitchArchiveRsp>> switchArchive(@Body RequestBody body);

    @POST("archive/reset")
    Call<BaseDataRsp<ResetArchiveRsp>> resetArchive(@Body RequestBody body);

    /**
     * Both prepay calls are GETs with sale_info_id and platform in the query; a null platform is
     * left out of the URL.
     */
    @GET("pay/ali_web_archive_pay")
    Call<BaseDataRsp<ArchiveAliPayEntity>> aliArchivePrePay(@Query("sale_info_id") int saleInfoId,
            @Query("platform") String platform);

    @GET("pay/wx_app_archive_pay")
    Call<BaseDataRsp<ArchiveWxPayEntity>> wxArchivePrePay(@Query("sale_info_id") int saleInfoId,
            @Query("platform") String platform);
}
