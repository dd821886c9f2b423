/*
 * Generic single-method listener that receives a value of type T.
 */
package com.torletra.cloudgame.callback

interface CommonCallback<T> {
    fun onDataArrived(data: T)
}
