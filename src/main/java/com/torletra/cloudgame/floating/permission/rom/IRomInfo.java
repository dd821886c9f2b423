/*
 * Declares an empty interface that adds no methods or constants.
 */
package com.torletra.cloudgame.floating.permission.rom;

public interface IRomInfo {

}
