/*
 * Stores a game's operation type in a Bundle and turns it into visibility of keyboard-mouse and
 * gamepad icons, next to a VIP-free icon and corner tag. The mapping from number to icons is in
 * the core bindOperationType. The Bundle and root-view overloads only fetch the type or the views
 * and delegate to it. Start margins form a chain in which an icon gets dp8 only if the icon before
 * it is visible. So updateIconMarginChain and the tag margin helpers read visibility and must run
 * after the icons are bound.
 */
package com.torletra.cloudgame.home.util

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.dornezo.biz.util.ToastUtil
import com.teldevia.oak.componentkit.service.ServiceCenter

import kotlin.jvm.JvmStatic

/**
 * 游戏操作类型 Bundle 与图标绑定工具。
 *
 * 统一解析 bundle 中的 operation_type、绑定 keyboard/gamepad 图标 visibility，
 * 以及图标链顺序 margin。
 */
object FigGameOperationTypeHelper {
    const val EXTRA_OPERATION_TYPE = "operation_type"
    const val EXTRA_VIP_FREE_GAME_ID = "vip_free_game_id"

    @JvmStatic
    fun putOperationType(bundle: Bundle, operationType: Int) {
        bundle.putInt(EXTRA_OPERATION_TYPE, operationType)
    }

    @JvmStatic
    fun getOperationType(bundle: Bundle): Int {
        // A missing key yields -1, which bindOperationType treats as unknown.
        return bundle.getInt(EXTRA_OPERATION_TYPE, -1)
    }

    @JvmStatic
    fun bindOperationType(
        keyboardMouseIv: ImageView?,
        gamePadIv: ImageView?,
        operationType: Int
    ): Boolean {
        // 0 shows keyboard only, 1 shows gamepad only and 2 shows both. Any other value hides both
        // and returns false before the margin step.
        when (operationType) {
            0 -> {
                keyboardMouseIv?.visibility = View.VISIBLE
                gamePadIv?.visibility = View.GONE
            }

            1 -> {
                keyboardMouseIv?.visibility = View.GONE
                gamePadIv?.visibility = View.VISIBLE
            }

            2 -> {
                keyboardMouseIv?.visibility = View.VISIBLE
                gamePadIv?.visibility = View.VISIBLE
            }

            else -> {
                keyboardMouseIv?.visibility = View.GONE
                gamePadIv?.visibility = View.GONE
                return false
            }
        }

        // With type 2 the gamepad gets dp8 because the keyboard is visible. With type 1 it gets 0.
        // A null gamepad view leaves margins untouched.
        val margin8 = gamePadIv?.resources?.getDimensionPixelSize(R.dimen.dp8) ?: 0
        if (gamePadIv != null) {
            // The gamepad's layout params must be MarginLayoutParams, or this cast throws.
            val mp = gamePadIv.layoutParams as ViewGroup.MarginLayoutParams
            mp.marginStart = if (keyboardMouseIv?.visibility == View.VISIBLE) margin8 else 0
            gamePadIv.layoutParams = mp
        }
        return true
    }

    @JvmStatic
    fun bindOperationType(root: View, bundle: Bundle?): Boolean {
        if (bundle == null) {
            // A null bundle behaves like -1: both icons are hidden and the result is false.
            return bindOperationType(root, -1)
        }
        return bindOperationType(root, getOperationType(bundle))
    }

    @JvmStatic
    fun bindOperationType(root: View, operationType: Int): Boolean {
        // Views missing from root come back null, and the core method skips them.
        return bindOperationType(
            keyboardMouseIv = root.findViewById(R.id.iv_keyboard_mouse),
            gamePadIv = root.findViewById(R.id.iv_game_pad),
            operationType = operationType
        )
    }

    @JvmStatic
    fun updateIconMarginChain(
        vipFreeIv: ImageView?,
        keyboardMouseIv: ImageView?,
        gamePadIv: ImageView?
    ) {
        // If keyboardMouseIv is null, margin8 is 0 and its visibility reads as not visible. So the
        // gamepad gets 0 as well.
        val margin8 = keyboardMouseIv?.resources?.getDimensionPixelSize(R.dimen.dp8) ?: 0

        if (keyboardMouseIv != null) {
            val keyboardLp = keyboardMouseIv.layoutParams as ViewGroup.MarginLayoutParams
            keyboardLp.marginStart = if (vipFreeIv?.visibility == View.VISIBLE) margin8 else 0
            keyboardMouseIv.layoutParams = keyboardLp
        }

        if (gamePadIv != null) {
            val gamepadLp = gamePadIv.layoutParams as ViewGroup.MarginLayoutParams
            // Only the direct predecessor counts. If VIP is visible and keyboard is GONE, the
            // gamepad still gets 0.
            gamepadLp.marginStart = if (keyboardMouseIv?.visibility == View.VISIBLE) margin8 else 0
            gamePadIv.layoutParams = gamepadLp
        }
    }

    @JvmStatic
    fun bindVipFreeIcon(vipFreeIv: ImageView?, isVipFree: Boolean): Boolean {
        vipFreeIv?.visibility = if (isVipFree) View.VISIBLE else View.GONE
        if (isVipFree) {
            // The listener is set or cleared to match the flag. A view bound again with false
            // stops showing the toast.
            vipFreeIv?.setOnClickListener {
                ToastUtil.showToast(R.string.game_vip_free_tip)
            }
        } else {
            vipFreeIv?.setOnClickListener(null)
        }
        return isVipFree
    }

    @JvmStatic
    fun bindVipFreeCornerTag(tagView: TextView?, gameId: Long) {
        if (tagView == null) return
        val isVipFreeGame =
            gameId > 0 && ServiceCenter.getService(IFigUserInfoComponent::class.java).module.isVipFreeGame(
                gameId
            )
        tagView.visibility = if (isVipFreeGame) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun hasAnyBottomRowIcon(
        vipFreeIv: ImageView?,
        keyboardMouseIv: ImageView?,
        gamePadIv: ImageView?
    ): Boolean {
        // Null icons count as not visible.
        return vipFreeIv?.visibility == View.VISIBLE ||
            keyboardMouseIv?.visibility == View.VISIBLE ||
            gamePadIv?.visibility == View.VISIBLE
    }

    /**
     * 免费/VIP 标签在操作图标之后，根据图标可见性补齐 marginStart。
     */
    @JvmStatic
    fun updateFirstTagMargin(root: View, hasOperationIcon: Boolean) {
        updateTagStartMargin(root.findViewById(R.id.game_tag_1), hasOperationIcon)
    }

    @JvmStatic
    fun updateTagStartMargin(tagView: TextView?, hasOperationIcon: Boolean) {
        if (tagView == null) return
        // Params that are not LinearLayout.LayoutParams leave the tag unchanged.
        val lp = tagView.layoutParams as? LinearLayout.LayoutParams ?: return
        // A hidden tag is reset to 0 even when an icon precedes it.
        val expectedMarginStart = if (hasOperationIcon && tagView.visibility == View.VISIBLE) {
            tagView.resources.getDimensionPixelSize(R.dimen.dp4)
        } else {
            0
        }
        // Params are reassigned only on a real change, which avoids a layout request when the
        // margin already matches.
        if (lp.marginStart != expectedMarginStart) {
            lp.marginStart = expectedMarginStart
            tagView.layoutParams = lp
        }
    }
}
