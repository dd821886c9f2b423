/*
 * Exposes the sign-task data module and its panel UI together.
 */
package com.torletra.cloudgame.signtask.api

interface ISignTaskComponent {

    val module: ISignTaskModule

    val ui: ISignTaskUI

}
