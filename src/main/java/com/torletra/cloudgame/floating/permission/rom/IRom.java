package com.torletra.cloudgame.floating.permission.rom;

import com.torletra.cloudgame.floating.permission.IFloatPermission;

/**
 * rom 实现
 */
public interface IRom extends IFloatPermission {

}
