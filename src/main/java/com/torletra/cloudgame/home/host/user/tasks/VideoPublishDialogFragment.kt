/*
 * Shows a dialog listing installed apps that can receive a video, laid out as a grid, and tapping
 * an entry hands the video to that app. The static show packs the app list and the video Uri (as a
 * string) into the arguments Bundle, which initView reads back to build the Adapter, so show is
 * the path that supplies the data. The dialog closes on any configuration change rather than
 * laying itself out again, and in portrait it is anchored to the bottom. Each row binds an app's
 * icon and label through the package manager and, on click, delegates to
 * GalleryUtils.startAndSendVideo.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.host.user.tasks.utils.GalleryUtils
import com.dornezo.biz.ui.DSBaseActivity
import com.dornezo.kkk.ui.fagment.BaseDialogFragment

class VideoPublishDialogFragment : BaseDialogFragment() {

    companion object {
        private const val TAG = "VideoPublishDialogFragment"
        private const val KEY_VIDEOURI = "KEY_VIDEO_URI"
        private const val KEY_APPLIST = "KEY_PUBLISH_APPS"

        /**
         * Returns without showing anything when the context is not a FragmentActivity. A null Uri
         * is stored as a null string and read back as a null Uri in initView.
         */
        fun show(context: Context, packages: List<PackageInfo>, videoUri: Uri?) {
            if (context !is FragmentActivity) {
                return
            }

            val params = Bundle()
            params.putParcelableArrayList(KEY_APPLIST, ArrayList(packages))
            params.putString(KEY_VIDEOURI, videoUri?.toString())

            VideoPublishDialogFragment().let {
                it.arguments = params
                // Uses the activity's platform fragment manager and tags the dialog with TAG.
                it.show(context.fragmentManager, TAG)
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // Overridden methods of the parent class
    // -----------------------------------------------------------------------------------------
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismisses instead of rebuilding, so a rotation closes the dialog; the state-loss variant
        // avoids an exception when the activity state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val display = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(display)
        // The dialog theme is set in onCreate because setStyle must run before the dialog itself
        // is created.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Share_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_publish, container, false)
    }

    override fun onStart() {
        super.onStart()
        val activity = activity
        if (activity is DSBaseActivity) {
            // Window sizing and dimming apply only when the host is a DSBaseActivity that reports
            // immersion mode; other hosts keep the theme's defaults.
            if (!activity.useImmersionMode()) return

            val window = dialog?.window ?: return
            //统一设置一种模式
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Full width, content height, and the content behind is dimmed by half.
            val attributes = window.attributes
            attributes.dimAmount = 0.5f
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun setWindowGravity() {
        val windowSize = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(windowSize)
        // Portrait or square screens (width <= height) pin the dialog to the bottom centre; in
        // landscape the theme's gravity is left as is.
        if (windowSize.widthPixels <= windowSize.heightPixels) {
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun initView() {
        // The close button is looked up with a null-safe call, so a layout without it simply gets
        // no listener.
        findViewById<View>(R.id.ds_publish_close)?.setOnClickListener { dismissAllowingStateLoss() }

        setWindowGravity()

        (findViewById(R.id.ds_publish_recyclerview) as RecyclerView).let {
            // The span count equals the number of apps, so all apps share one row; for example, 3
            // apps give 3 columns. A missing list falls back to 1 span.
            it.layoutManager = GridLayoutManager(it.context, arguments.getParcelableArrayList<PackageInfo>(KEY_APPLIST)?.size ?: 1)
            // If parsing the stored string throws, the Uri becomes null and taps still open the
            // chosen app, just without a video stream.
            it.adapter = Adapter(
                arguments.getParcelableArrayList<PackageInfo>(KEY_APPLIST) ?: emptyList(),
                arguments.getString(KEY_VIDEOURI)?.let { str ->
                    runCatching {
                        Uri.parse(str)
                    }.getOrNull()
                }
            )
        }
    }

    // -----------------------------------------------------------------------------------------
    // Overridden methods of the parent class end
    // -----------------------------------------------------------------------------------------
    class Adapter(private val apps: List<PackageInfo>, private val videoUri: Uri? = null) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One grid cell per PackageInfo passed in from the dialog arguments.
         */
        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
            val info = apps[position]
            val context = viewholder.itemView.context
            // Icon and label are loaded from the package manager on every bind; nothing is cached
            // between binds.
            context.packageManager.let {
                viewholder.iconView.setImageDrawable(info.applicationInfo.loadIcon(it))
                viewholder.title.text = info.applicationInfo.loadLabel(it)
            }

            // Every item sends the same videoUri, and only the bound package decides which app
            // receives it.
            viewholder.itemView.setOnClickListener {
                GalleryUtils.startAndSendVideo(viewholder.itemView.context, info, videoUri)
            }
        }

        override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(container.context).inflate(R.layout.dialog_publish_item, container, false))
        }
    }

    /**
     * Looks up the icon and title views once for each inflated item layout, so binds do not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_publish_icon)
        val title: TextView = itemView.findViewById(R.id.tv_publish_title)
    }

}
