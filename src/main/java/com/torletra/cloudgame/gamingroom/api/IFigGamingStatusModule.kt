/*
 * Declares an interface with no members, usable only as a type.
 */
package com.torletra.cloudgame.gamingroom.api

interface IFigGamingStatusModule
