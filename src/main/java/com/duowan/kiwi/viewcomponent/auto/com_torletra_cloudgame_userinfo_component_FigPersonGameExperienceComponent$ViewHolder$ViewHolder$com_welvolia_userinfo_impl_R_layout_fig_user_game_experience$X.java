/*
 * Empty public class with no fields, constructors or methods.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_userinfo_component_FigPersonGameExperienceComponent$ViewHolder$ViewHolder$com_welvolia_userinfo_impl_R_layout_fig_user_game_experience$X {
}
