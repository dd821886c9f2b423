/*
 * Service that creates one SignTaskModule and one SignTaskUI at construction and returns those
 * same instances from the module and ui getters.
 */
package com.torletra.cloudgame.signtask.impl

import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.signtask.api.ISignTaskModule
import com.torletra.cloudgame.signtask.api.ISignTaskUI
import com.teldevia.oak.componentkit.service.AbsXService

class SignTaskComponent: AbsXService(), ISignTaskComponent {

    val singleTaskModule = SignTaskModule()

    val singleTaskUI = SignTaskUI()

    override val module: ISignTaskModule
        get() = singleTaskModule

    override val ui: ISignTaskUI
        get() = singleTaskUI
}
