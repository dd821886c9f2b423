/*
 * Declares the Retrofit endpoints for reading account data: the simple account record, the
 * profile, game time, VIP, paid-user and new-user status, and the trial time of a game. Every read
 * except the trial-time call is a GET keyed by a uid in the path. updateProfile is the only write,
 * and it posts a caller-built JSON body.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.AccountSimpleRsp;
import com.torletra.applibrary.http.entity.GameTimeRsp;
import com.torletra.applibrary.http.entity.GetTrailGameTimeRsp;
import com.torletra.applibrary.http.entity.IsNewUserRsp;
import com.torletra.applibrary.http.entity.IsPayedUserRsp;
import com.torletra.applibrary.http.entity.UserProfileRsp;
import com.torletra.applibrary.http.entity.VipStatusRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserInfoService {

    @GET("user_info/query_simple_info/{uid}")
    Call<AccountSimpleRsp> getSimpleAccount(@Path("uid") String uid);

    @GET("user_info/profile/{uid}")
    Call<UserProfileRsp> getProfile(@Path("uid") String uid);

    @Headers("Content-Type: application/json")
    @POST("user_info/update_profile")
    Call<BaseRsp> updateProfile(@Body RequestBody request);

    @GET("user_info/game_time_v2/{uid}")
    Call<GameTimeRsp> getGameTime(@Path("uid") String uid);

    @GET("user_info/is_vip/{uid}")
    Call<VipStatusRsp> getVipStatus(@Path("uid") String uid);

    @GET("user_info/is_payed_user/{uid}")
    Call<IsPayedUserRsp> getIsPayedUser(@Path("uid") String uid);

    @GET("user_info/is_new_user/{uid}")
    Call<IsNewUserRsp> getIsNewUser(@Path("uid") String uid);

    /**
     * Keyed by game id rather than by user id, unlike the other reads here.
     */
    @GET("user_info/get_trial_game_time/{game_id}")
    Call<GetTrailGameTimeRsp> getTrailGameTime(@Path("game_id") String gameId);
}
