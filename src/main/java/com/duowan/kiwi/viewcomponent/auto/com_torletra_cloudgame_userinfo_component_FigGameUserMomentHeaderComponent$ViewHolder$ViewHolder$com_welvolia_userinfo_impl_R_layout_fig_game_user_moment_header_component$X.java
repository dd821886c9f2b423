/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_userinfo_component_FigGameUserMomentHeaderComponent$ViewHolder$ViewHolder$com_welvolia_userinfo_impl_R_layout_fig_game_user_moment_header_component$X {
}
