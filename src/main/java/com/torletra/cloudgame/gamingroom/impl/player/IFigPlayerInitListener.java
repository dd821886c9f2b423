package com.torletra.cloudgame.gamingroom.impl.player;

/**
 * 播放器初始化监听器
 */
public interface IFigPlayerInitListener {

}
