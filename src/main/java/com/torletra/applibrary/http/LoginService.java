/*
 * Declares the Retrofit endpoints for authentication and account actions. Each method returns a
 * Call that sends nothing until it is executed or enqueued. Bodies are passed as prebuilt OkHttp
 * RequestBody objects, so callers assemble their content.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.CanRealNameRsp;
import com.torletra.applibrary.http.entity.RealNameRsp;
import com.torletra.applibrary.http.entity.WxLoginRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginService {

    @Headers({"Content-Type: application/json"})
    @POST("auth/onekeylogin")
    Call<LoginRsp> oneKeyLogin(@Body RequestBody body);

    /**
     * The phone number goes into the path, with ts and signature sent as query values.
     */
    @GET("auth/smscode2/{mobile_phone}")
    Call<BaseRsp> getSmsCode(@Path("mobile_phone") String mobilePhone, @Query("ts") String timestamp, @Query("signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST("auth/login")
    Call<LoginRsp> phoneLogin(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("auth/login_password")
    Call<LoginRsp> passwordLogin(@Body RequestBody body);

    /**
     * The token travels in the X-Auth-Token header; no other method here declares an auth header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("auth/logout")
    Call<BaseRsp> logout(@Header("X-Auth-Token") String authToken, @Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("auth/set_password")
    Call<BaseRsp> setPassword(@Body RequestBody body);

    /**
     * Paths with a leading slash resolve from the host root, while ones like auth/login resolve
     * under the base URL's path, so the two kinds differ whenever the base URL has a path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/auth/wxlogin/bindphone")
    Call<LoginRsp> bindPhone(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/auth/wxlogin/{code}")
    Call<WxLoginRsp> wxlogin(@Path(value = "code") String code, @Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/auth/wxlogin/bind/{code}")
    Call<BaseRsp> bindWx(@Path(value = "code") String code, @Body RequestBody body);
    @POST("/auth/wxlogin/unbind")
    Call<BaseRsp> unBindWx();

    @GET("auth/realname_info/{uid}")
    Call<RealNameRsp> getRealNameInfo(@Path("uid") String uid);

    @Headers({"Content-Type: application/json"})
    @POST("auth/realname/{uid}")
    Call<BaseRsp> verifyRealName(@Path("uid") String uid, @Body RequestBody body);

    /**
     * With no Content-Type header declared, the body's own media type is what the request sends.
     */
    @POST("/auth/disable_account")
    Call<BaseRsp> unregisterAccount(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/auth/change_phone")
    Call<BaseRsp> changePhone(@Body RequestBody body);

    @GET("auth/realname_can_modify")
    Call<CanRealNameRsp> queryCanModifyRealName();
}
