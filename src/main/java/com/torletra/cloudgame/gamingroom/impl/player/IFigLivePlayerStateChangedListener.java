package com.torletra.cloudgame.gamingroom.impl.player;

/**
 * 播放器的状态监听器
 */
public interface IFigLivePlayerStateChangedListener {

}
