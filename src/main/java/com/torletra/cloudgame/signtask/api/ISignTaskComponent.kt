package com.torletra.cloudgame.signtask.api

/**
 * Entry point that exposes the sign-task data module and its panel UI.
 */
interface ISignTaskComponent {

    fun getModule(): ISignTaskModule

    fun getUI(): ISignTaskUI

}
