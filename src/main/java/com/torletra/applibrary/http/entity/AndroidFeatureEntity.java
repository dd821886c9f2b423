/*
 * Holds the Android feature configuration. A JSON key that is missing leaves an int flag at 0, so
 * absent and "off" read the same.
 */
package com.torletra.applibrary.http.entity;

public class AndroidFeatureEntity {
    public String key;
    public int show_ad;
    public String free_time_desc;
    public String cloud_cpu;
    public String cloud_gpu;
    public String cloud_memory;
    public String cloud_operation;
    public String qq;
    public String wegame_tip;
    public String game_source;
    public int install_game_only_vip;
    public int hardward_decode;
    public int show_install_game;

    /** 是否CDN切片, 默认为 null, 为null时不影响UE参数配置中的use_self_decode值 */
    public Integer use_self_decode;
    /** 是否显示广告tab, 1为显示，0不显示 */
    public int android_show_ad;
    /**
     * 是否显示客服tab、反馈、投诉, 默认是0不展示, 1展示, 该字段为空或者 0 不展示
     */
    public int custom_service_flag;
    /**
     * 客服企业微信ID
     */
    public String custom_service_chat_id;
    /**
     * 客服账号id
     */
    public String custom_service_account_id;

}
