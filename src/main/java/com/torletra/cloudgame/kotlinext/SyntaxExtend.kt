package com.torletra.cloudgame.kotlinext

import kotlin.DslMarker

//扩展语法糖标记注解
@DslMarker
annotation class SyntaxExtend
