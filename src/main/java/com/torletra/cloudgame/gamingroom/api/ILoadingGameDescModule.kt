/*
 * Declares a marker interface with no members to implement.
 */
package com.torletra.cloudgame.gamingroom.api

interface ILoadingGameDescModule
