/*
 * Declares the Retrofit endpoints for the "together" feature: game search, room listing and
 * lifecycle, matchmaking, reconnecting to the current session, activity cards, invite tokens and
 * message reports. Each method only builds a Call, which does nothing until the caller executes or
 * enqueues it. Every relative path resolves against the base URL of the Retrofit instance that
 * creates this interface. Most write calls take a caller-built RequestBody and declare it as JSON
 * through a Content-Type header. Responses come back typed per endpoint, and the calls that return
 * no data use the shared BaseRsp.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.together.TogetherActivityCardListRsp;
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp;
import com.torletra.applibrary.http.entity.together.TogetherInviteParseRsp;
import com.torletra.applibrary.http.entity.together.TogetherInviteTokenRsp;
import com.torletra.applibrary.http.entity.together.TogetherLaunchRsp;
import com.torletra.applibrary.http.entity.together.TogetherMatchRsp;
import com.torletra.applibrary.http.entity.together.TogetherRoomListRsp;
import com.torletra.applibrary.http.entity.together.TogetherRoomRsp;
import com.torletra.applibrary.http.entity.together.TogetherSessionRsp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TogetherService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null keyword requests the
     * unfiltered list.
     */
    @GET("together/games")
    Call<TogetherGameListRsp> getTogetherGames(@Query("keyword") String keyword);

    /**
     * Each boxed filter is optional: with page=1, pageSize=20 and the rest null, the request
     * becomes together/rooms?page=1&page_size=20.
     */
    @GET("together/rooms")
    Call<TogetherRoomListRsp> getTogetherRooms(@Query("page") Integer page,
                                               @Query("page_size") Integer pageSize,
                                               @Query("game_id") Integer gameId,
                                               @Query("keyword") String keyword,
                                               @Query("room_phase") Integer roomPhase);

    @Headers("Content-Type: application/json")
    @POST("together/rooms")
    Call<TogetherRoomRsp> createTogetherRoom(@Body RequestBody request);

    /**
     * Retrofit URL-encodes the room id when it places it into the path.
     */
    @GET("together/rooms/{room_id}")
    Call<TogetherRoomRsp> getTogetherRoomDetail(@Path("room_id") String roomId);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/join")
    Call<TogetherRoomRsp> joinTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/leave")
    Call<TogetherRoomRsp> leaveTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    /**
     * The long uid is written into the path as decimal text: room "r1" with uid 42 gives
     * together/rooms/r1/members/42/kick.
     */
    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/members/{target_uid}/kick")
    Call<TogetherRoomRsp> kickTogetherMember(@Path("room_id") String roomId,
                                             @Path("target_uid") long targetUid,
                                             @Body RequestBody request);

    /**
     * The order of the two annotations does not matter to Retrofit.
     */
    @PATCH("together/rooms/{room_id}")
    @Headers("Content-Type: application/json")
    Call<TogetherRoomRsp> patchTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @HTTP(method = "DELETE", path = "together/rooms/{room_id}", hasBody = true)
    @Headers("Content-Type: application/json")
    Call<TogetherRoomRsp> deleteTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/ready")
    Call<TogetherRoomRsp> readyTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/launch")
    Call<TogetherLaunchRsp> launchTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    /**
     * Returns only the shared status fields of BaseRsp, with no room payload.
     */
    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/cancel-launch")
    Call<BaseRsp> cancelLaunchTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/relay")
    Call<BaseRsp> relayTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    /**
     * Paging here follows a cursor rather than a page number; a null cursor leaves the parameter
     * out.
     */
    @GET("together/activity-cards")
    Call<TogetherActivityCardListRsp> getTogetherActivityCards(@Query("cursor") String cursor,
                                                               @Query("page_size") Integer pageSize);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/activity-card")
    Call<BaseRsp> publishTogetherActivityCard(@Path("room_id") String roomId, @Body RequestBody request);

    /**
     * Posts to the match-tickets collection and returns a TogetherMatchRsp instead of a room.
     */
    @Headers("Content-Type: application/json")
    @POST("together/match-tickets")
    Call<TogetherMatchRsp> matchTogetherRoom(@Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/reconnect")
    Call<TogetherRoomRsp> reconnectTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    /**
     * Takes no parameters, so the server must identify the user from the request itself, such as
     * its headers.
     */
    @GET("together/sessions/current")
    Call<TogetherSessionRsp> getTogetherCurrentSession();

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/end")
    Call<TogetherRoomRsp> endTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/rooms/{room_id}/restart")
    Call<TogetherRoomRsp> restartTogetherRoom(@Path("room_id") String roomId, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("together/invite-tokens")
    Call<TogetherInviteTokenRsp> createTogetherInviteToken(@Body RequestBody request);

    /**
     * The token is URL-encoded into the path, so special characters in it are escaped.
     */
    @GET("together/invite-tokens/{token}")
    Call<TogetherInviteParseRsp> parseTogetherInviteToken(@Path("token") String token);

    @Headers("Content-Type: application/json")
    @POST("together/messages/{message_id}/reports")
    Call<BaseRsp> reportTogetherMessage(@Path("message_id") String messageId, @Body RequestBody request);
}
