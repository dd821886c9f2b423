/*
 * Empty public player class with no fields or methods.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

public class FigLivePlayer {}
