/*
 * Empty public class with no fields, constructors or methods.
 */
package com.duowan.kiwi.viewcomponent.auto;

public class com_torletra_cloudgame_home_installgame_InstallGameListComponent$ViewHolder$ViewHolder$com_torletra_cloudgame_home_R_layout_ds_install_game_component$X {
}
