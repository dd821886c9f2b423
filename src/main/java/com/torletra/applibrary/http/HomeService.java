/*
 * Declares the Retrofit calls behind home and account features: invites in both the first and v2
 * flows, game search, ranking, categories and paged lists, ads, tasks and check-ins, config
 * fetches, order status and play records. Each method yields a Call that must be executed or
 * enqueued once. Most results parse into typed response classes, but game detail and the home list
 * come back as a raw ResponseBody. Paths with a leading slash resolve from the base URL's host
 * root, the rest relative to its path.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.AndroidFeatureRsp;
import com.torletra.applibrary.http.entity.BestProxyListRsp;
import com.torletra.applibrary.http.entity.CategoryGameListModel;
import com.torletra.applibrary.http.entity.CommitTaskRsp;
import com.torletra.applibrary.http.entity.DailyCheckInRsp;
import com.torletra.applibrary.http.entity.DoCheckInRsp;
import com.torletra.applibrary.http.entity.EveryonePlayingRsp;
import com.torletra.applibrary.http.entity.GameCategoryModel;
import com.torletra.applibrary.http.entity.GameRankListRsp;
import com.torletra.applibrary.http.entity.GetAVParamsRsp;
import com.torletra.applibrary.http.entity.GetGameRecordRsp;
import com.torletra.applibrary.http.entity.GetInviteCodeRes;
import com.torletra.applibrary.http.entity.HomeTabsRsp;
import com.torletra.applibrary.http.entity.InviteRewardRsp;
import com.torletra.applibrary.http.entity.InviteV2BindRsp;
import com.torletra.applibrary.http.entity.InviteV2ClaimRsp;
import com.torletra.applibrary.http.entity.InviteV2HomeRsp;
import com.torletra.applibrary.http.entity.LoginTaskRsp;
import com.torletra.applibrary.http.entity.NewUserRewardRsp;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.applibrary.http.entity.QueryAdCountRsp;
import com.torletra.applibrary.http.entity.QueryAdInfoRsp;
import com.torletra.applibrary.http.entity.QueryInviteRewardRsp;
import com.torletra.applibrary.http.entity.RewardListRsp;
import com.torletra.applibrary.http.entity.SearchGameRsp;
import com.torletra.applibrary.http.entity.SearchPageRsp;
import com.torletra.applibrary.http.entity.TaskListRsp;
import com.torletra.applibrary.http.entity.UserRecommendRsp;
import com.torletra.applibrary.http.entity.VipFreeGameListRsp;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeService {

    /**
     * The /invite calls use absolute paths, so any path prefix on the base URL is skipped for
     * them.
     */
    @GET("/invite/gen_invite_code")
    Call<GetInviteCodeRes> getInviteCode();

    @GET("/invite/query_reward")
    Call<QueryInviteRewardRsp> queryInviteReward();

    /**
     * The invite code is URL-encoded by Retrofit before it is placed in the path.
     */
    @GET("/invite/be_invited/{invite_code}")
    Call<InviteRewardRsp> joinInvited(@Path("invite_code") String inviteCode);

    /**
     * page and page_size are primitives, so both are always sent.
     */
    @GET("/invite/v2/home")
    Call<InviteV2HomeRsp> getInviteV2Home(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * bindInviteV2 and both claim calls take a caller-built RequestBody; the two claim endpoints
     * share the InviteV2ClaimRsp type.
     */
    @POST("/invite/v2/bind")
    Call<InviteV2BindRsp> bindInviteV2(@Body RequestBody body);

    @POST("/invite/v2/claim_milestone")
    Call<InviteV2ClaimRsp> claimInviteMilestone(@Body RequestBody body);

    @POST("/invite/v2/claim_record")
    Call<InviteV2ClaimRsp> claimInviteRecord(@Body RequestBody body);

    @GET("/invite/receive_invite_reward/{id}")
    Call<InviteRewardRsp> receiveReward(@Path("id") String id);

    /**
     * Only search declares a JSON Content-Type in this interface, and it overrides the media type
     * of the supplied body.
     */
    @Headers("Content-Type: application/json")
    @POST("games/search")
    Call<SearchGameRsp> searchGame(@Body RequestBody body);

    /**
     * A null rankTypeId sends the request without rank_type_id.
     */
    @GET("games/rank/list")
    Call<GameRankListRsp> getGameRankList(@Query("rank_type_id") Integer rankTypeId);

    @GET("games/search/page")
    Call<SearchPageRsp> getSearchPage();

    @GET("configs/get_av_params3")
    Call<GetAVParamsRsp> getAvParams();

    /**
     * Unlike the best proxy list, this response type is generic, here bound to IPInfo.
     */
    @GET("configs/proxy_list")
    Call<ProxyListRsp<IPInfo>> getProxyList();

    @GET("configs/best_proxy_list")
    Call<BestProxyListRsp> getBestProxyList();

    @GET("games/vip_free_list")
    Call<VipFreeGameListRsp> getVipFreeGameList();

    /**
     * Page parameters are boxed, so a null page_id or page_count is left out of the query rather
     * than sent as zero; the installed, category and record lists below behave the same way.
     */
    @GET("games/my_games")
    Call<CategoryGameListModel> getMyGameList(@Query("page_id") Integer page_id,
                                               @Query("page_count") Integer page_count);

    @GET("games/my_installed_games")
    Call<CategoryGameListModel> getMyInstalledGameList(@Query("page_id") Integer page_id,
                                              @Query("page_count") Integer page_count);

    @GET("games/recommend/for_user")
    Call<UserRecommendRsp> getRecommendForUser();

    @GET("games/everyone_playing")
    Call<EveryonePlayingRsp> getEveryonePlaying();

    @GET("ad/query_count")
    Call<QueryAdCountRsp> queryAdCount();

    @GET("ad/query_ad_info/{channel_name}")
    Call<QueryAdInfoRsp> queryAdInfo(@Path("channel_name") String channelName);

    /**
     * Returns the unparsed ResponseBody, so the caller must read it once and close it.
     */
    @GET("games/detail")
    Call<ResponseBody> getGameDetailInfo(@Query("game_id") String gameId);

    /**
     * Raw body as well, like game detail.
     */
    @GET("home/list")
    Call<ResponseBody> getHomeList();

    @POST("ad/confirm_click")
    Call<BaseRsp> confirmAdClick(@Body RequestBody body);

    @GET("home/tabs")
    Call<HomeTabsRsp> getHomeTabs();

    @GET("task/login_task")
    Call<LoginTaskRsp> getLoginTask();

    /**
     * Check-in is a GET with no parameters, so the request itself names no user or day.
     */
    @GET("task/do_check_in")
    Call<DoCheckInRsp> doCheckIn();

    @GET("task/query_task_list")
    Call<TaskListRsp> getTaskList();

    /**
     * The caller builds the commit body; confirmAdClick above follows the same pattern but returns
     * only the status.
     */
    @POST("task/commit_task")
    Call<CommitTaskRsp> commitTask(@Body RequestBody body);

    @GET("task/daily_check_in")
    Call<DailyCheckInRsp> dailyCheckIn();

    @GET("games/category")
    Call<GameCategoryModel> getCategoryList();

    @GET("task/game_time_list")
    Call<RewardListRsp> getRewardList();

    @GET("configs/android_features")
    Call<AndroidFeatureRsp> getAndroidConfig();

    /**
     * The category id and both page values are boxed, so any of them may be null and omitted.
     */
    @GET("games/category/list_v2")
    Call<CategoryGameListModel> getGameListByCategoryId(@Query("category_id") Integer categoryId,
                                                        @Query("page_id") Integer page_id,
                                                        @Query("page_count") Integer page_count);

    @GET("task/new_user_reward")
    Call<NewUserRewardRsp> newUserReward();

    /**
     * order_id is URL-encoded before it is placed in the path.
     */
    @GET("pay/order_status/{order_id}")
    Call<OrderStatusRsp> getOrderStatus(@Path("order_id") String orderId);

    /**
     * The URL hash goes into the path; only errcode and errmsg come back.
     */
    @GET("task/finished_download/{url_hash}")
    Call<BaseRsp> finishDownloadTask(@Path("url_hash") String urlHash);

    /**
     * Play records are paged like my_games, with both page parameters boxed.
     */
    @GET("games/my_records")
    Call<GetGameRecordRsp> getGameRecordList(@Query("page_id") Integer page_id,
                                             @Query("page_count") Integer page_count);
}
