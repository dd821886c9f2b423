/*
 * Listener contract of two callbacks that take no arguments and return nothing.
 */
package com.torletra.cloudgame.gamingroom.api

interface IControlConfigListener {
    fun onCreateControlConfig()
    fun onBindStreamAccount()
}
