/*
 * Empty public class with no fields, constructors or methods.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_home_host_task_DSTaskRewardListComponent$ViewHolder$ViewHolder$com_torletra_cloudgame_home_R_layout_ds_task_reward_component$X {
}
