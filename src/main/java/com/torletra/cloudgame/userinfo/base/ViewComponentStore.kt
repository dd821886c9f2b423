/*
 * Base holder that builds and keeps a view object, a line event and a LineItem for a list frame.
 * It creates them in its init block in that order, so createLineItem can read viewObject and
 * lineEvent.
 */
package com.torletra.cloudgame.userinfo.base

import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.BaseViewObject
import com.dornezo.kkk.listframe.component.LineItem

abstract class ViewComponentStore<T : BaseViewObject, F : BaseLineEvent>() {

    lateinit var viewObject: T

    lateinit var lineEvent: F

    lateinit var lineItem: LineItem<*, *>

    /**
     * This runs in the base constructor before any subclass property initializers, so the create
     * methods must not depend on subclass fields.
     */
    init {
        viewObject = createViewObject()
        lineEvent = createLineEvent()
        lineItem = createLineItem()
    }


    abstract fun createViewObject(): T

    abstract fun createLineEvent(): F

    abstract fun createLineItem(): LineItem<*, *>
}
