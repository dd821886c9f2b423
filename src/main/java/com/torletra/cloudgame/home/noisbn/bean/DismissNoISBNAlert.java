package com.torletra.cloudgame.home.noisbn.bean;

/**
 * Description :关闭无isbn弹窗的事件
 */
public class DismissNoISBNAlert {
}
