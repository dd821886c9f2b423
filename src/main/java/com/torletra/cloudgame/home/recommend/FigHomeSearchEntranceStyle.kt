/*
 * Gives a view a rounded-rectangle background: a fill from the white_transparent_20 color and a
 * stroke that uses the light border color when useWhiteText is true and the dark one otherwise. A
 * null container is left unchanged.
 */
package com.torletra.cloudgame.home.recommend

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.torletra.cloudgame.home.R

object FigHomeSearchEntranceStyle {

    fun apply(container: View?, useWhiteText: Boolean) {
        if (container == null) {
            return
        }

        val context = container.context
        val radius = context.resources.getDimension(R.dimen.dp100)
        // Stroke width has to be whole pixels, so it is read with getDimensionPixelSize, while the
        // corner radius stays a float.
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp1)
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(ContextCompat.getColor(context, R.color.white_transparent_20))
            setStroke(
                strokeWidth,
                ContextCompat.getColor(
                    context,
                    if (useWhiteText) R.color.fig_home_search_entrance_border_light
                    else R.color.fig_home_search_entrance_border_dark
                )
            )
        }
        container.background = background
    }

}
