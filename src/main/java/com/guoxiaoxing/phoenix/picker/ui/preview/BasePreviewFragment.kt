/*
 * Shows a preview as a full-screen, title-less dialog with a transparent background, inflating the
 * layout a subclass names through contentViewId. Dismissing the dialog finishes the hosting
 * activity, so the preview and its activity close together.
 */
package com.guoxiaoxing.phoenix.picker.ui.preview

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.dornezo.kkk.ui.fagment.BaseDialogFragment

/**
 * Class use about preview
 *
 */
open class BasePreviewFragment : BaseDialogFragment() {

    private var mHasSavedState: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does inside super.onActivityCreated; requesting it afterwards throws.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        mHasSavedState = false
        return inflater!!.inflate(contentViewId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        val activity: Activity? = activity
        // The activity is null when the fragment is detached, in which case nothing is finished.
        activity?.finish()
    }

    /**
     * 需要自己保存是否调用过onSaveInstanceState方法的标识
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mHasSavedState = true
    }

    /**
     * Layout inflated by onCreateView; subclasses override it, since the base returns 0.
     */
    open val contentViewId: Int
        get() = 0
}
