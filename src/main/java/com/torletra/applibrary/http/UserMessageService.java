/*
 * Declares the Retrofit endpoints for the message push switch and the user's message list. The
 * three switch calls take no arguments and all return the switch state wrapped in BaseDataRsp. The
 * read-marking calls use GET and return only BaseRsp.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.MessageSwitchData;
import com.torletra.applibrary.http.entity.UserMessageRsp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserMessageService {

    /**
     * 获取用户消息推送配置（关闭或开启）
     *
     * @return BaseDataRsp
     */
    @GET("message/switch")
    Call<BaseDataRsp<MessageSwitchData>> queryMessageSwitch();

    /**
     * 开启消息推送
     *
     * @return BaseDataRsp
     */
    @POST("message/switch/on")
    Call<BaseDataRsp<MessageSwitchData>> enableMessageSwitch();

    /**
     * 关闭消息推送
     *
     * @return BaseDataRsp
     */
    @POST("message/switch/off")
    Call<BaseDataRsp<MessageSwitchData>> disableMessageSwitch();

    @GET("message/read_all")
    Call<BaseRsp> readAll();

    @GET("message/read_message/{msg_id}")
    Call<BaseRsp> readMessage(@Path("msg_id") String msgId);

    /**
     * The id is placed into the path as given, so the caller must keep the last message id it
     * received.
     */
    @GET("message/query_new_message/{last_id}")
    Call<UserMessageRsp> queryNewMessage(@Path("last_id") String lastMessageId);
}
