/*
 * Describes one tag in the settings panel's tag list: a title string resource, a normal icon and
 * an optional selected icon. The click handler and the selectable flag are passed straight to
 * FigSettingTagAdapter.BaseItemBean. The binding lambda handed to it sets the title and chooses
 * the icon from the holder's checked state.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter

class FigSettingTagBean(@StringRes val title: Int,
                        @DrawableRes val normalImageRes: Int,
                        @DrawableRes val selectedImageRes: Int?,
                        onClick: (FigSettingTagAdapter.TagViewHolder) -> Unit,
                        selectable: Boolean = true) :
        FigSettingTagAdapter.BaseItemBean(onClick, {holder, cheked ->
            holder.getView<TextView>(R.id.tv_tag)?.setText(title)
            /**
             * The selected icon appears only when the tag is checked and one was given. When
             * selectedImageRes is null, the normal icon is shown in both states.
             */
            if (cheked && selectedImageRes != null) {
                holder.getView<ImageView>(R.id.iv_tag)?.setImageResource(selectedImageRes)
            } else {
                holder.getView<ImageView>(R.id.iv_tag)?.setImageResource(normalImageRes)
            }
        }, selectable)
