/*
 * Frameless, fixed-size newcomer dialog whose description text contains a keyword made into a
 * clickable span that routes to "figsign/signtask". The companion shows it through an activity's
 * fragment manager in the same way as FigNewcomerBufferFragment. The positive button and the back
 * press dismiss it, and repeated taps on the keyword are throttled through an Interval.
 */
package com.torletra.cloudgame.signtask.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.signtask.R
import com.duowan.ark.ArkUtils
import com.raldavex.collections.MapEx
import com.draviria.krouter.KRouter
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.ui.CustomClickableSpan
import com.dornezo.kkk.ui.widget.ClickableSpanTextView
import java.util.HashMap

class FigNewerBufferDialogExperiment : FigGamingRoomDialogFragment() {
    companion object {
        const val TAG = "FigNewcomerBufferFragment"
        /**
         * Both colours are read once from the application resources when the companion
         * initialises, and feed the keyword span.
         */
        val PRESSED_BG_COLOR = DSBaseApp.application.resources.getColor(R.color.transparent)
        val KEYWORD_COLOR = DSBaseApp.application.resources.getColor(R.color.white)


        fun showNewcomerBufferFragment(context: Context?) {
            if (context is FragmentActivity) {
                if (!context.isFinishing) {
                    val fragmentManager = context.supportFragmentManager
                    var fragment = fragmentManager.findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = newInstance()
                    }
                    // TAG is the same string that FigNewcomerBufferFragment uses, so if a fragment
                    // of that class is found under it, the type check fails and nothing is shown.
                    if (fragment is FigNewerBufferDialogExperiment && !fragment.isAdded) {
                        fragment.showNow(fragmentManager, TAG)
                    }
                    return
                }
            }
            ArkUtils.reportError("showFigNewcomerBufferFragment activity not match")
        }

        private fun newInstance(): DialogFragment {
            return FigNewerBufferDialogExperiment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fig_newer_buffer_experiment_layout
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // dismissAllowingStateLoss does not throw if the state has already been saved.
        dismissAllowingStateLoss()
        MapEx.put(HashMap<String, String>(), "button_name", "other")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog frame, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setWindowAnimations(R.style.AnimAlpha)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // Width and height come from dimension resources and are applied on each resume, once
            // the dialog window exists.
            setLayout(resources.getDimensionPixelOffset(R.dimen.fig_newer_dialog_width),
                resources.getDimensionPixelOffset(R.dimen.fig_newer_dialog_height))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            findViewById<Button>(R.id.fig_positive_bt).setOnClickListener {
                val map = hashMapOf<String, Any>()
                map["button_name"] = "known"
                dismissAllowingStateLoss()
            }
            val endSpString = resources.getString(R.string.fig_newer_card_desc)
            val ssb = SpannableStringBuilder(endSpString)
            // indexOf returns the first match, or -1 when the string resource lacks the keyword,
            // and then the text stays plain.
            val start = ssb.indexOf("任务中心")
            if (start != -1) {
                // throttles repeated taps on the keyword
                val interval = Interval(1000, 0x101)
                // The span covers the four characters of the keyword: a match at index 10 spans 10
                // up to 14, exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                // outside the span.
                ssb.setSpan(object : CustomClickableSpan(KEYWORD_COLOR, PRESSED_BG_COLOR, false) {
                    override fun onClick(widget: View) {
                        try {
                            // Taps that come before the interval is due return without navigating.
                            if (!interval.isDue())
                                return

                            // Navigation uses the dialog's own context, and exceptions from
                            // routing are caught so a tap cannot crash the dialog.
                            KRouter.newBuilderFromUrl("figsign/signtask").navigate(this@FigNewerBufferDialogExperiment.context)
                            val map = hashMapOf<String, Any>()
                            map["button_name"] = "task"
                        } catch (e: java.lang.Exception){

                        }

                    }
                }, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The text is set only after the span is attached, so the view receives the styled
            // text.
            findViewById<ClickableSpanTextView>(R.id.fig_card_desc_tv).setText(ssb)
        }
    }



}
