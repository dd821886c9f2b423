/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.inter;

public interface IGroupChildAction {
}
