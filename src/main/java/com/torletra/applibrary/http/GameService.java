/*
 * Declares Retrofit calls for game installation, gamepad mapping lookup, per-user game panel and
 * control configs, hold and queue status, archives and saved games. Paths starting with a slash
 * resolve from the host root of the base URL, while the others append to its path, so the two
 * groups differ if the base URL has a path prefix. Where a JSON Content-Type header is declared,
 * the caller's RequestBody should hold JSON, and the header replaces the body's own media type.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.ConfigCommonRsp;
import com.torletra.applibrary.http.entity.DSUserClientControlConfigRsp;
import com.torletra.applibrary.http.entity.GamePadAdapterRsp;
import com.torletra.applibrary.http.entity.GamePanelRsp;
import com.torletra.applibrary.http.entity.GetArchiveListRsp;
import com.torletra.applibrary.http.entity.GetInstallGameListRsp;
import com.torletra.applibrary.http.entity.HoldGameRsp;
import com.torletra.applibrary.http.entity.InstallGameByUrlRsp;
import com.torletra.applibrary.http.entity.QueryGameQueueStatusRsp;
import com.torletra.applibrary.http.entity.QueryGameSavedRsp;
import com.torletra.applibrary.http.entity.QueryInstalledGameByUrlRsp;
import com.torletra.applibrary.http.entity.QueryInstalledURLGameListRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GameService {

    /**
     * Absolute path: any path segment of the base URL is dropped for this call.
     */
    @GET("/games/my_game_ids")
    Call<GetInstallGameListRsp> getInstallGameList();

    /**
     * Both values are URL-encoded before substitution, so a name containing a slash stays one
     * segment; the Content-Type header is sent even though a GET has no body.
     */
    @GET("tools/gamepad_adapter/{device_name}/{connect_type}")
    @Headers("Content-Type: application/json")
    Call<GamePadAdapterRsp> queryGamePadAdapterMap(
            @Path("device_name") String deviceName,
            @Path("connect_type") String connectType
    );

    //========game panel================
    @Headers("Content-Type: application/json")
    @POST("tools/update_user_game_panel")
    Call<BaseRsp> updateGamePanelInfo(@Body RequestBody body);

    /**
     * Installation is triggered by a plain GET with the game id in the path; only errcode and
     * errmsg come back.
     */
    @GET("/games/install_game/{game_id}")
    Call<BaseRsp> installGame(@Path("game_id") String gameId);

    /**
     * The panel is looked up per user and per game, both given as path strings.
     */
    @GET("tools/user_game_panel/{uid}/{game_id}")
    @Headers("Content-Type: application/json")
    Call<GamePanelRsp> getGamePanelInfo(
            @Path("uid") String uid,
            @Path("game_id") String gameId
    );

    /**
     * Adding returns ConfigCommonRsp, while selecting, deleting and updating a config below return
     * only the BaseRsp status.
     */
    @Headers("Content-Type: application/json")
    @POST("tools/add_game_control_config")
    Call<ConfigCommonRsp> addControlConfig(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("tools/get_game_control_config")
    Call<DSUserClientControlConfigRsp> getControlConfig(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("tools/set_last_game_control_config")
    Call<BaseRsp> updateSelectedControlConfig(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("tools/del_game_control_config")
    Call<BaseRsp> deleteControlConfig(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("tools/update_game_control_config")
    Call<BaseRsp> updateControlConfig(@Body RequestBody body);

    //========game queue================
    @GET("/playgame/query/hold_game_info/{game_id}")
    Call<HoldGameRsp> getHoldGameInfo(@Path("game_id") String gameId);

    //========game archive================
    @GET("playgame/get_archive_list/{game_id}")
    Call<GetArchiveListRsp> getArchiveList(@Path("game_id") String gameId);

    /**
     * The game URL travels in the JSON body rather than in the path, unlike installGame.
     */
    @Headers("Content-Type: application/json")
    @POST("/games/install_game_by_url")
    Call<InstallGameByUrlRsp> installGameByURL(@Body RequestBody body);

    @GET("playgame/query_game_queue_status")
    Call<QueryGameQueueStatusRsp> queryGameQueueStatus();

    @GET("/games/query_installed_url_game_list")
    Call<QueryInstalledURLGameListRsp> queryInstalledURLGameList();

    /**
     * Absolute path, like the other /playgame and /games calls in this interface.
     */
    @GET("/playgame/query_game_save/{game_id}")
    Call<QueryGameSavedRsp> querySavedGame(@Path("game_id") String gameId);

    @Headers("Content-Type: application/json")
    @POST("/games/query_installed_game_by_url")
    Call<QueryInstalledGameByUrlRsp> queryInstallGameByURL(@Body RequestBody body);
}
