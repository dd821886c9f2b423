package com.torletra.cloudgame.userinfo.base;

/**
 * Callback for the buttons of AvatarPopupWindow
 */
public interface ChoosePopupWindowBtnCallback {
    /**
     *
     * @param btnNumber 0. 拍照   1. 本地相册
     */
    void onItemChosen(int btnNumber);

}
