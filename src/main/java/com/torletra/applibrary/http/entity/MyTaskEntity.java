/*
 * Describes one task: id, name and content, an int reward, status, type and time-type codes,
 * display texts, image URLs for two demo steps, a download URL and an int need_task_url.
 */
package com.torletra.applibrary.http.entity;

public class MyTaskEntity {
    public long id;
    public String name;
    public String content;

    /**
     * 奖励
     */
    public int reward;

    /**
     * 任务状态
     */
    public int task_status;

    /**
     * 任务类型
     */
    public int task_type;

    /**
     * 任务可领取时间
     */
    public int task_time_type;

    /**
     * 任务副标题
     */
    public String subtitle;

    /**
     * 任务说明(标题)
     */
    public String title;

    /**
     * 任务封面
     */
    public String task_desc_img_url;

    /**
     * 下载地址
     */
    public String download_url;

    /**
     * 任务说明1
     */
    public String task1_demo_desc;

    /**
     * 任务说明1图片
     */
    public String task1_demo_img_url;

    /**
     * 任务说明2
     */
    public String task2_demo_desc;

    /**
     * 任务说明2图片
     */
    public String task2_demo_img_url;

    /**
     * 是否需要任务地址
     */
    public int need_task_url;
}
