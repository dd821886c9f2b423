/*
 * Overrides nothing, so every type shows text and gets null for background and both ratios.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control.newres

object NewMouseResRepository: INewControlResRepository {

}
