/*
 * Declares an empty generic interface with a type parameter T.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.inter;

public interface IGroupAction<T> {
}
