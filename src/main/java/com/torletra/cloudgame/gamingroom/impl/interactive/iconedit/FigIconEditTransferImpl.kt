/*
 * Opens an icon-edit popup beside an anchor view, on the side away from the control's horizontal
 * centre. Dismissing the popup reports back to FigConfigTransfer with a null second argument for
 * the same tag.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit

import android.view.View
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.dornezo.YYT.CGClientGameControl

class FigIconEditTransferImpl : FigConfigTransfer.FigIconEditTransfer {
    var mPopupWindow: FigIconEditPopupWindow? = null

    override fun show(parent: View?, control: CGClientGameControl, controlTag: Long) {
        if (parent == null) {
            return
        }
        mPopupWindow = FigIconEditPopupWindow(parent.context, control, controlTag)
        mPopupWindow?.setOnDismissListener {
            FigConfigTransfer.onIconEditShow(parent, null, controlTag)
        }
        // A centre at 0.7 opens the popup on the left; a centre at exactly 0.5 opens it on the
        // right.
        if (control.fCenterXPercent > 0.5f) {
            mPopupWindow?.showLeft(parent)
        } else {
            mPopupWindow?.showRight(parent)
        }
    }

    override fun hide() {
        mPopupWindow?.dismiss()
        mPopupWindow = null
    }
}
