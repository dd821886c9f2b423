/*
 * Reports whether a like operation of a given type on an id succeeded.
 */
package com.torletra.cloudgame.gamedetail.callback

public interface FigLikeOperationListener {
    fun onResponse(type: Int,id: String, success: Boolean)
}
