/*
 * Message record in which every field is a boxed type, so an unset value stays null rather than
 * zero.
 */
package com.torletra.applibrary.http.entity;

public class UserMessageEntity {

    public Long id;

    public Long uid;

    public Long send_uid;

    public String msg_title;

    public String msg_content;

    public String img_url;
    //消息所属模块
    public Integer msg_type;

    public Integer read_flag;

    public Long add_time_ts;

    public String jump_url;


}
