/*
 * Declares a converter that loads control settings from an untyped config and produces one back.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

interface IFigControlConverter {
    fun initWithConfig(config: Any?)

    fun generateConfig(): Any
}
