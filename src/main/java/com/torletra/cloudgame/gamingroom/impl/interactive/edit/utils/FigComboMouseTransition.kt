/*
 * Keeps a process-wide down or up flag for each mouse type, letting combo steps skip a redundant
 * press or release.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit.utils

import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigComboMouseTransition {
    companion object {
        const val TAG = "FigComboMouseTransition"
        /**
         * Shared by every instance through the companion; a type never recorded reads as up.
         */
        private var mDownStateMap = hashMapOf<Int, Boolean>()
        fun isMouseDownState(mouseType : Int): Boolean {
            return mDownStateMap[mouseType] ?: false
        }

        fun mouseDown(mouseType: Int){
            // A second down for a type already down is logged and ignored; mouseUp mirrors this
            // for a type already up.
            if(isMouseDownState(mouseType)){
                FigLogManager.error(TAG, "mouseDown已经按下了呀$mouseType")
                return
            }
            mDownStateMap[mouseType] = true
        }

        fun mouseUp(mouseType: Int){
            if(!isMouseDownState(mouseType)){
                FigLogManager.error(TAG, "mouseDown并没有按下$mouseType")
                return
            }
            mDownStateMap[mouseType] = false
        }



    }
}
