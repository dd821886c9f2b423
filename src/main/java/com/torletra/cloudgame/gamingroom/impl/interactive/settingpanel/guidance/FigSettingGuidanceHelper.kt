/*
 * Shows a two-stage guide over a fragment's settings ScrollView, but only while waitingShow is
 * true, which the first call clears. performGuide posts guideInternal to the main thread, which
 * builds three highlight options, each with a stroked round-rect border and a guide layout. The
 * first guide highlights the add view, and its confirm button scrolls the panel so the touch and
 * point mode views come into view. It then starts a second, two-page guide over those views. All
 * stages share local variables that collect the shown guide views and a Controller for the later
 * click handlers, and removing the second guide scrolls the panel back by the same offset.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.guidance

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.core.GuideLayout
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.app.hubert.guide.util.ViewUtils
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigSettingGuidanceHelper {
    /**
     * One-shot gate: once the first performGuide call clears it, later calls do nothing unless
     * other code sets it back to true.
     */
    var waitingShow: Boolean = true

    private fun drawBg(canvas: Canvas, rectF: RectF, r: Float, paint: Paint) {
        canvas.drawRoundRect(rectF, r, r, paint)
    }

    fun performGuide(fragment: Fragment) {
        if (waitingShow) {
            // The flag is cleared before posting, so a second call made before the posted task
            // runs cannot queue another guide, and a fragment whose view is not a ScrollView still
            // uses up the chance.
            waitingShow = false
            FigLifecycleManager.runOnMainThread { guideInternal(fragment) }
        }
    }

    private fun guideInternal(fragment: Fragment) {
        // The fragment's root view must itself be the ScrollView, because every target view and
        // all scrolling go through it.
        if (fragment.view !is ScrollView) {
            return
        }
        val contentView = fragment.activity?.findViewById<View>(android.R.id.content)
        val scrollView = fragment.view as ScrollView
        val customControlView = scrollView.findViewById<View>(R.id.fig_setting_panel_add_tv)
        val touchModeView = scrollView.findViewById<View>(R.id.fig_touch_mode_view)
        val representModeView = scrollView.findViewById<View>(R.id.fig_point_mode_view)
        val scrollTarget = scrollView.findViewById<View>(R.id.fig_setting_panel_control_rv)

        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = Color.parseColor("#ff00f4b4")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp0_half).toFloat()

        // padding widens each highlight and is also the corner radius drawBg receives; radian goes
        // only to the relative guide layouts.
        val padding = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp8)
        val radian = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp3)

        // Option 1 uses FigRelativeGuide with dialog layout 1, and options 2 and 3 use
        // RelativeGuide with layouts 2 and 3; all three share one border paint.
        val option1 =
            HighlightOptions.Builder().b{
                    canvas, rectF ->
                drawBg(canvas, rectF, padding.toFloat(), borderPaint)
            }
                .c(FigRelativeGuide(R.layout.fig_gaming_setting_guide_dialog_1,
                    Gravity.BOTTOM, radian))
                .a()
        val option2 =
            HighlightOptions.Builder().b{
                    canvas, rectF ->
                drawBg(canvas, rectF, padding.toFloat(), borderPaint)
            }
                .c(RelativeGuide(R.layout.fig_gaming_setting_guide_dialog_2,
                    Gravity.BOTTOM,  radian))
                .a()
        val option3 =
            HighlightOptions.Builder()
                .b{
                        canvas, rectF ->
                    drawBg(canvas, rectF, padding.toFloat(), borderPaint)
                }
                .c(RelativeGuide(R.layout.fig_gaming_setting_guide_dialog_3,
                    Gravity.BOTTOM,  radian))
                .a()

        // views collects guide views in page order, and controller keeps the Controller from the
        // latest page callback that stores one; the nested click handlers below read both.
        val views = ArrayList<View>()
        var controller : Controller? = null
        val builder = fragment.let { NewbieGuide.a(it) }
        builder.d ("gaming_setting_guidance1")

        val page = GuidePage.k()
            .m(R.layout.fig_guide_background_layout, 0)
        page.a(RectF(ViewUtils.a(contentView, customControlView)), HighLight.Shape.ROUND_RECTANGLE,
            padding, option1)
            .l(false)
            .n { view, c ->
                views.add(view)
                controller = c
            }
        builder.a(page)
        // The page index is ignored; views[0] is the view stored by the first page's n callback,
        // so that callback must have run first.
        builder.f {
            _ ->
                val v = views[0]
                // The confirm button is looked up in the guide view's parent; if that parent is
                // not a View, no handler is attached.
                if (v.parent is View) {
                    val dlg = v.parent as View
                    val btnClose = dlg.findViewById<View>(R.id.tv_fig_game_guide_1_confirm)
                    btnClose.setOnClickListener {
                        controller?.k()
                        // Scroll the panel down so the mode views become visible for the second guide
                        val srcHeight = scrollTarget.height
                        val dstHeight = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp40)
                        // Example: a 600 px list with dp40 at 120 px gives deltaHeight 480, so the
                        // panel scrolls to 480 px.
                        val deltaHeight = srcHeight - dstHeight
                        scrollView.scrollTo(0, deltaHeight)
                        // Clearing lets the second guide's pages refill indices 0 and 1 in order,
                        // which the index lookups in setPageDismiss rely on.
                        views.clear()
                        val secondBuilder = fragment.let { NewbieGuide.a(it) }
                        // Only this guide's first page replaces controller; the second page's
                        // callback ignores its Controller, so both pages' buttons use the same
                        // one.
                        secondBuilder.d("gaming_setting_guidance2")
                            .a(GuidePage.k()
                                .m(R.layout.fig_guide_background_layout, 0)
                                .a(RectF(ViewUtils.a(contentView, touchModeView)), HighLight.Shape.ROUND_RECTANGLE,
                                    padding, option2)
                                .l(false)
                                .n { view, c -> views.add(view); controller = c }
                            )
                            .a(
                                GuidePage.k()
                                    .m(R.layout.fig_guide_background_layout, 0)
                                    .a(RectF(ViewUtils.a(contentView, representModeView)), HighLight.Shape.ROUND_RECTANGLE,
                                        padding, option3)
                                    .l(false)
                                    .n { view, _ -> views.add(view) }
                            )
                        // For page index i, this wires the confirm button above views[i];
                        // controller!! throws if no callback stored a Controller.
                        secondBuilder.f { i ->
                            setPageDismiss(views[i], controller!!, i)
                        }.e(object : OnGuideChangedListener{
                            override fun onShowed(controller: Controller?) {
                            }
                            override fun onRemoved(controller: Controller?) {
                                // scrollTo takes an absolute position, so the -480 from the
                                // example is clamped by ScrollView to 0, the top.
                                scrollView.scrollTo(0, -deltaHeight)
                            }
                        }).b(true).h()
                    }
                }
            }
            .g(1).h()

    }


    private fun setPageDismiss(view: View, controller: Controller, pageIdx: Int) {
        // Walk up to the enclosing GuideLayout to find the guide dialog's confirm button
        var guideLayout = view
        // view must sit inside a GuideLayout, because the parent chain is followed until one is
        // reached.
        while (guideLayout !is GuideLayout) {
            guideLayout = guideLayout.parent as View
        }
        if (guideLayout.parent is View) {
            val guideDlg = guideLayout.parent as View
            val btnClose = guideDlg.findViewById<View>(R.id.tv_fig_game_guide_1_confirm)
            btnClose.setOnClickListener {
                // Page 0 calls p with index 1; any later page, such as index 1, calls k instead.
                if (pageIdx <= 0) {
                    controller.p(pageIdx + 1)
                } else {
                    controller.k()
                }
            }
        }
    }
}
