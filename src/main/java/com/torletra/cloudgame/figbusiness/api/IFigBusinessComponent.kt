/*
 * Exposes the business component's UI navigator and ad module as properties.
 */
package com.torletra.cloudgame.figbusiness.api

interface IFigBusinessComponent {

    val ui: IFigBusinessUI

    val module: IFigBusinessModule
}
