package com.torletra.cloudgame.home.host.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.torletra.cloudgame.home.R
import com.dornezo.kkk.ui.fagment.BaseAndroidXDialogFragment

/**
 * 会员周报弹窗：标题、说明和配图，点击查看打开会员中心
 */
class VipWeeklyDialogFragment : BaseAndroidXDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_vip_weekly_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.vip_weekly_title_tv).text = arguments?.getString(KEY_TITLE)
        view.findViewById<TextView>(R.id.vip_weekly_desc_tv).text = arguments?.getString(KEY_DESC)
        view.findViewById<SimpleDraweeView>(R.id.vip_weekly_pic_iv).setImageURI(arguments?.getString(KEY_PIC_URL))
        view.findViewById<View>(R.id.vip_weekly_close_iv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.vip_weekly_go_tv).setOnClickListener {
            ARouter.getInstance().build("/figvip/vipcenter").navigation(activity)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "VipWeeklyDialogFragment"
        private const val KEY_DESC = "desc"
        private const val KEY_TITLE = "title"
        private const val KEY_PIC_URL = "pic_url"

        fun showVipWeeklyDialog(activity: FragmentActivity?, desc: String?, title: String?, picUrl: String?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            val fragment = VipWeeklyDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_DESC, desc)
                putString(KEY_TITLE, title)
                putString(KEY_PIC_URL, picUrl)
            }
            fragment.show(activity, activity.supportFragmentManager, TAG)
        }
    }
}
