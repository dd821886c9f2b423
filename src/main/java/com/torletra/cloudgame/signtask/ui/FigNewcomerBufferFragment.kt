/*
 * Newcomer dialog that is one step of a task chain. The static helpers find it by TAG in an
 * activity's fragment manager, or create it, and show or dismiss it. Once its view exists, a tap
 * on the root view or on the confirm icon turns off both click targets and reports SHOW_UI_DONE
 * for FigNewcomerBufferTask to TaskChain. While resumed, it is bound to the sign-task module so
 * that pushed strings replace the description text, and it unbinds on pause. It also parses a JSON
 * dynamic-config entry into configMap and skips the parse when the string has not changed.
 */
package com.torletra.cloudgame.signtask.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.signtask.R
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.abstask.impl.FigNewcomerBufferTask
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule

class FigNewcomerBufferFragment : FigGamingRoomDialogFragment(), View.OnClickListener {

    /**
     * Last string given to jsonStringToMap, compared first so the same input is not parsed twice.
     */
    private var oldConfigString = ""
    /**
     * It is only replaced when parsing succeeds. oldConfigString is updated before the parse, so a
     * string that failed once is not tried again.
     */
    private var configMap: Map<String, String>? = null
    /**
     * These lateinit views are set in onViewCreated, and onClick and the binder read them, so
     * neither may run before the view is created.
     */
    lateinit var mSureView: View
    lateinit var mView: View
    lateinit var mDescTextView: TextView

    companion object {
        const val TAG = "FigNewcomerBufferFragment"
        /**
         * Only a FragmentActivity that is not finishing can host the dialog, and any other context
         * is reported as an error. An existing fragment under TAG is reused and shown only if it
         * is not added yet, so repeated calls do not stack dialogs.
         */
        fun showNewcomerBufferFragment(context: Context?) {
            if (context is FragmentActivity) {
                if (!context.isFinishing) {
                    val fragmentManager = context.supportFragmentManager
                    var fragment = fragmentManager.findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = newInstance()
                    }
                    if (fragment is FigNewcomerBufferFragment && !fragment.isAdded) {
                        // showNow commits at once, so isAdded is already true for the next call.
                        fragment.showNow(fragmentManager, TAG)
                    }
                    return
                }
            }
            ArkUtils.reportError("showFigNewcomerBufferFragment activity not match")
        }

        fun hideNewcomerBufferFragment() {
            // Works from whatever activity DSBaseApp.activityStack.currentActivity() returns, so a dialog shown in another
            // activity is not found here.
            val context = DSBaseApp.activityStack.currentActivity()
            if (context is FragmentActivity) {
                if (!context.isFinishing) {
                    val fragmentManager = context.supportFragmentManager
                    val fragment = fragmentManager.findFragmentByTag(TAG)

                    // If no fragment is registered under TAG, nothing happens and nothing is
                    // reported.
                    if (fragment is FigNewcomerBufferFragment) {
                        fragment.dismissAllowingStateLoss()
                    }
                    return
                }
            }
        }

        /**
         * Gives the fragment an empty arguments bundle.
         */
        private fun newInstance(): DialogFragment {
            return FigNewcomerBufferFragment().apply {
                arguments = Bundle()
            }
        }
    }
    override fun getLayout(): Int {
        return R.layout.fig_newcomer_buffer_layout
    }
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.fig_newcomer_buffer_sure_icon -> {
                    val map = hashMapOf<String, Any?>()
                    map["button_name"] = "known"
                    // Both click targets are turned off before the step is reported, so a second
                    // tap cannot report SHOW_UI_DONE again.
                    mView.isClickable = false
                    mSureView.isClickable = false
                    TaskChain.done(FigNewcomerBufferTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
                }
            }

        }
    }
    /**
     * Equal strings return early; Gson errors are logged, not rethrown, so a bad config never
     * breaks view creation.
     */
    private fun jsonStringToMap(configString: String) {
        try {
            if (TextUtils.equals(configString, oldConfigString)) return
            oldConfigString = configString
            configMap = Gson().fromJson(configString, object: TypeToken<Map<String, String>>() {}.type)
        }catch (e: Exception){
            FigLogManager.error("FigNewcomerBufferFragment", "jsonStringToMap", e)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window animations are set before super builds the view, so showing and hiding use the
        // AnimAlpha style.
        dialog?.window?.setWindowAnimations(R.style.AnimAlpha)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Matches the bind in onResume, so no binding outlives the resumed state.
        ServiceCenter.getService(ISignTaskComponent::class.java).module.unBindNewUserSendTimeDetail(this)
    }
    override fun onResume() {
        super.onResume()
        // Each string the module delivers goes straight into the description view; returning true
        // reports the bind as handled.
        ServiceCenter.getService(ISignTaskComponent::class.java).module.bindNewUserSendTimeDetail(this , object : ViewBinder<FigNewcomerBufferFragment, String>() {
            override fun bindView(t: FigNewcomerBufferFragment?, data: String): Boolean {
                mDescTextView.text = data
                return true
            }
        })
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        mSureView = view.findViewById(R.id.fig_newcomer_buffer_sure_icon)
        mDescTextView = view.findViewById(R.id.fig_newcomer_buffer_desc_tv)
        // A missing key gives the default from the call, which the parse step then handles like
        // any other input.
        val configString = ServiceCenter.getService(IDynamicConfigModule::class.java).getString("fig_newcomer_buffer_content", "")
        jsonStringToMap(configString)
        view.apply {
            // A tap on the root view finishes the step exactly as the confirm icon does, turning
            // off both targets first.
            setOnClickListener {
                it.isClickable = false
                mSureView.isClickable = false
                TaskChain.done(FigNewcomerBufferTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
            }
        }
        mSureView.setOnClickListener(this)

    }

}
