package com.torletra.cloudgame.gamingroom.impl.dynamic;

/**
 * 云游动态化模块的 常量配置类
 */
public interface FigGameDynamicConst {
}
