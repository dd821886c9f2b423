/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_userinfo_component_FigUserinfoMomentNoMoreComponent$ViewHolder$ViewHolder$com_welvolia_userinfo_impl_R_layout_fig_userinfo_moment_no_more_component$X {
}
