/*
 * Registers the business service and returns one module and one UI instance. Both are held in the
 * companion object, so every component instance shares them. Starting the service binds the
 * module's login and ad-state observers, and stopping unbinds them.
 */
package com.torletra.cloudgame.figbusiness.impl

import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.figbusiness.api.IFigBusinessModule
import com.torletra.cloudgame.figbusiness.api.IFigBusinessUI
import com.teldevia.oak.componentkit.service.AbsXService

class FigBusinessComponent : AbsXService(), IFigBusinessComponent {
    override val module: IFigBusinessModule
        get() = mFigBusinessModule

    override val ui: IFigBusinessUI
        get() = mFigBusinessUI

    companion object {
        val mFigBusinessModule = FigBusinessModule()
        val mFigBusinessUI = FigBusinessUI()
    }


    override fun onStart() {
        super.onStart()
        mFigBusinessModule.bind()
    }

    override fun onStop() {
        super.onStop()
        mFigBusinessModule.unBind()
    }
}
