/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_userinfo_component_FigPersonalHomePageUserInfoBaseComponent$ViewHolder$ViewHolder$com_welvolia_userinfo_impl_R_layout_fig_personal_homepage_userinfo_base_component$X {
}
