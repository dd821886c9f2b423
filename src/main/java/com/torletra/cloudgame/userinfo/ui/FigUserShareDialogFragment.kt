/*
 * Shows a user's profile card and cloud-game experience in a full-screen, bottom-aligned dialog
 * and lets the user share a snapshot of that card. On view creation it asks for storage
 * permission, then registers two view binders that fill the card from user info and from game
 * experience data, and wires a share board. A share click draws the card into a bitmap. For Save
 * it writes the bitmap as a PNG to public DCIM, for QQ it writes the file and passes it with the
 * bitmap to the share listener, and for other targets it passes only the bitmap. The uid is kept
 * in the companion object, so setUid must run before the view is created, and onDismiss releases
 * both bindings.
 */
package com.torletra.cloudgame.userinfo.ui

import android.Manifest
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.span.CustomAbsoluteSizeColorSpan
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.adapter.FigUserShareDialogAdapter
import com.torletra.cloudgame.userinfo.impl.FigPersonalHomePageModule
import com.torletra.cloudgame.userinfo.impl.FigUserShareComponent
import com.torletra.cloudgame.userinfo.utils.TimeUtils
import com.torletra.cloudgame.utils.Constellations
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.duowan.kkk.ui.widget.CircleImageView
import com.welvolia.userinfo.impl.R
import com.raldavex.collections.ListEx
import com.dornezo.PermissionDialogFragment
import com.dornezo.YYT.CloudGameUserGameExperienceInfo
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.kkk.base.share.api2.KiwiShareType
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2
import com.dornezo.kkk.base.share.api2.listener.OnUserShareListener
import com.dornezo.kkk.base.share.impl2.view.KiwiShareView
import com.dornezo.kkk.ui.fagment.BaseDialogFragment
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Callers create the fragment, call setUid and setShareBoardListener, then show it with
 * show(manager); the listener receives both share clicks and dismissal.
 */
class FigUserShareDialogFragment : BaseDialogFragment() {


    /**
     * Used both as the log tag and as the fragment tag passed to super.show.
     */
    private val TAG = FigUserShareDialogFragment::class.java.simpleName
    private val SEX_WOMAN = 2
    /**
     * Only this value is compared in bindView; any other gender value, including SEX_WOMAN and
     * unknown codes, gets the girl icon.
     */
    internal val SEX_MAN = 1;
    /**
     * Set before super.show and cleared in onDismiss, so a second show call made before the
     * fragment reports isAdded is ignored.
     */
    private var mShown = false
    private var onUserShareListener: OnUserShareListener? = null
    private val IMPORTANT_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Request code sent with the storage permission request in onViewCreated.
     */
    private val RC_REQUIRED_PERMISSIONS = 178

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(0, com.dornezo.kkk.base.share.impl2.R.style.Pub_Widget_Share_Dialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params are not applied against a
        // container; the window size comes from setWindows instead.
        return inflater?.inflate(R.layout.fig_user_share_dialog, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either storage permission is missing, the system request and the explanation dialog
        // are shown together; initView still runs whatever the user later answers.
        if (PermissionChecker.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED||PermissionChecker.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)  {
            ActivityCompat.requestPermissions(
                activity,
                IMPORTANT_PERMISSIONS, RC_REQUIRED_PERMISSIONS
            )
            val title = activity.resources.getString(
                R.string.storage_permission
            )
            val message = activity.resources.getString(
                R.string.storage_permission_illustrate
            )
            PermissionDialogFragment.showPermissionDialog(title,message)
        }
        initView()
    }


    /**
     * Looks up every view once; the two binder callbacks and the click listeners capture these
     * locals, so later updates reach the same views.
     */
    private fun initView() {
        val iv_avatar = findViewById<CircleImageView>(R.id.iv_avatar)
        val tv_name = findViewById<TextView>(R.id.tv_name)
        val iv_sex = findViewById<ImageView>(R.id.iv_sex)
        val iv_vip = findViewById<ImageView>(R.id.iv_vip)
        val tv_id = findViewById<TextView>(R.id.tv_id)
        val tv_introduce = findViewById<TextView>(R.id.tv_introduce)
        val tv_status = findViewById<TextView>(R.id.tv_status)
        val tv_address = findViewById<TextView>(R.id.tv_address)
        val tv_constellation = findViewById<TextView>(R.id.tv_constellation)
        val tv_game_count = findViewById<TextView>(R.id.tv_game_count)
        val tv_game_time = findViewById<TextView>(R.id.tv_game_time)
        val rv_game = findViewById<RecyclerView>(R.id.rv_game)
        val kiwiShareView = findViewById<KiwiShareView>(R.id.kiwi_share_view)
        val btn_cancel = findViewById<Button>(R.id.btn_cancel)
        val cl_dialog = findViewById<ConstraintLayout>(R.id.cl_dialog)
        val cl_parent = findViewById<ConstraintLayout>(R.id.cl_parent)
        val tv_game_null_tip = findViewById<TextView>(R.id.tv_game_null_tip)
        // Binds by the companion uid; a null FigUserInfo leaves the card unchanged, and returning
        // true keeps the binding active.
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.bindUserOrVisitorInfo(this, uid, object :
            ViewBinder<FigUserShareDialogFragment, FigUserInfo>() {
            override fun bindView(view: FigUserShareDialogFragment, vo: FigUserInfo?): Boolean {
                vo?.let {
                    ImageLoader.getInstance().displayImage(it.avatar, iv_avatar)
                    tv_name.text = it.nickName
                    iv_sex.setImageResource(if (it.gender==SEX_MAN) R.drawable.fig_personal_homepage_gender_boy else R.drawable.fig_personal_homepage_gender_girl)
                    if (it.isVip) iv_vip.setImageResource(R.drawable.fig_personal_homepage_vip) else iv_vip.setImageResource(
                        R.drawable.fig_personal_homepage_not_vip
                    )
                    tv_id.text = "ID："+it.passport
                    tv_introduce.text =
                        DSBaseApp.application.resources.getString(
                            R.string.fig_user_share_introduce,
                            it.sign
                        )
                    // Status 1 hides the label; otherwise the status text is shown with a
                    // drawable: 2 gets the gaming one, while 0 and unknown codes get the offline
                    // one.
                    if (it.status == 1) tv_status.visibility = View.GONE else {
                        tv_status.text = it.userStatus
                        when (it.status) {
                            0 -> tv_status.setCompoundDrawablesWithIntrinsicBounds(
                                DSBaseApp.application.getDrawable(R.drawable.fig_personal_homepage_userstatus_offline_bg),
                                null,
                                null,
                                null
                            )
                            1 -> tv_status.setCompoundDrawablesWithIntrinsicBounds(
                                DSBaseApp.application.getDrawable(R.drawable.fig_personal_homepage_userstatus_online_bg),
                                null,
                                null,
                                null
                            )
                            2 -> tv_status.setCompoundDrawablesWithIntrinsicBounds(
                                DSBaseApp.application.getDrawable(R.drawable.fig_personal_homepage_userstatus_gaming_bg),
                                null,
                                null,
                                null
                            )
                            else -> tv_status.setCompoundDrawablesWithIntrinsicBounds(
                                DSBaseApp.application.getDrawable(R.drawable.fig_personal_homepage_userstatus_offline_bg),
                                null,
                                null,
                                null
                            )
                        }
                    }
                    // The label is hidden only when the joined area and location are empty;
                    // otherwise they are shown with a middle dot, for example area "A" and
                    // location "B" give "A·B".
                    if (TextUtils.isEmpty(it.area + it.location)) tv_address.visibility = View.GONE
                    else tv_address.text = it.area + "·" + it.location
                    // Birthday is an int in yyyyMMdd form; 0 hides the constellation, and any
                    // other value is turned into a string and parsed. SimpleDateFormat.parse
                    // throws ParseException on text it cannot read, and nothing here catches it.
                    if (it.birthday == 0) tv_constellation.visibility = View.GONE
                    else {
                        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        val birthday = it.birthday
                        val date = dateFormat.parse(birthday.toString())
                        date?.let {  date ->
                            tv_constellation.text =Constellations.get(date)
                        }
                    }
                }
                return true
            }
        })
        // The play count and total time strings have their numeric part enlarged and recoloured
        // through getSpannableStringBuilder.
        FigPersonalHomePageModule.bindFigUserGameExperienceInfo(this, object :
            ViewBinder<FigUserShareDialogFragment, CloudGameUserGameExperienceInfo>() {
            override fun bindView(view: FigUserShareDialogFragment, vo: CloudGameUserGameExperienceInfo?): Boolean {
                vo?.let {
                    val strGameCount = DSBaseApp.application.getString(
                        R.string.fig_user_experience_play_game_count,
                        vo.iPlayGameCount
                    )
                    tv_game_count.text =
                        getSpannableStringBuilder(strGameCount, vo.iPlayGameCount.toString())
                    // The array from TimeUtils.getTime is read at indexes 0 and 1: both are joined
                    // with a space for display, and only index 0 is highlighted.
                    val splitTime: Array<String> = TimeUtils.getTime(vo.lTotalGameTime)
                    val strGameTime = DSBaseApp.application.getString(
                        R.string.fig_user_experience_play_game_time,
                        splitTime[0] + " " + splitTime[1]
                    )
                    tv_game_time.text = getSpannableStringBuilder(strGameTime, splitTime[0])
                    // A null or empty play list shows the empty tip and hides the grid; otherwise
                    // the games are laid out four per row.
                    if (ListEx.isNullOrEmpty(vo.vPlayInfo)) {
                            tv_game_null_tip.visibility = View.VISIBLE
                            rv_game.visibility = View.GONE

                    } else {
                        rv_game.adapter = FigUserShareDialogAdapter(vo.vPlayInfo)
                        rv_game.layoutManager = GridLayoutManager(rv_game.context, 4)
                    }
                }
                return true
            }
        })
        // The share view keeps its own configuration when no user share config is available.
        val shareConfig = FigUserShareComponent.getUserShareConfig()
        if (shareConfig != null) {
            kiwiShareView.setShareConfig(shareConfig, false)
        }
        kiwiShareView.setOnShareBoardListener(object : OnShareBoardListener2 {
            override fun onDismiss() {

                onUserShareListener?.onDismiss()
            }

            // Only exceptions thrown while doShare schedules its work are caught here; the work
            // posted to cl_dialog runs later, outside this try.
            override fun onClick(type: KiwiShareType) {
                KLog.infoFormatted(TAG, "onClick, type=%s", type)
                try {
                    doShare(cl_dialog, type)
                    reportEvent(type);
                } catch (e: Exception) {
                    KLog.error(TAG, "doShare exception:" + e)
                    ToastUtil.showToast(R.string.fig_user_share_error)
                }
            }
        })
        btn_cancel.setOnClickListener {
            dismissShareDialog()
        }
        // The parent fills the whole window, so a tap anywhere outside the card also dismisses.
        cl_parent.setOnClickListener {
            dismissShareDialog()
        }

    }

    override fun onStart() {
        // The window is sized before super.onStart shows the dialog.
        setWindows()
        super.onStart()
    }

    private fun setWindows() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // A full-size window with no dimming means the transparent area around the card belongs to
        // the dialog, which is what makes the cl_parent tap reach this fragment.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutParams = window.attributes
        layoutParams.dimAmount = 0.0f
        window.attributes = layoutParams
        setWindowGravity()
    }

    /**
     * Anchors the window to the bottom centre. It uses activity!! and dialog!!, so it expects both
     * to be attached, as they are when onStart calls it.
     */
    private fun setWindowGravity() {
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val window = dialog!!.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun dismiss() {

        // Routing every dismiss through dismissAllowingStateLoss avoids an IllegalStateException
        // when dismissal happens after the activity saved its state.
        super.dismissAllowingStateLoss()
    }

    /**
     * mShown is reset so show works again. Unbinding uses the companion uid, so it must still hold
     * the value used when binding.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        KLog.info(TAG, "onDismiss")
        mShown = false
        onUserShareListener?.onDismiss()
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.unbindUserOrVisitorInfo(this, uid)
        FigPersonalHomePageModule.unbindFigUserGameExperienceInfo(this)
    }

    fun setUid(uid: Long) {
        // Stored in the companion object, so the value is shared by every instance and the last
        // call wins.
        FigUserShareDialogFragment.uid = uid
    }

    // Save writes the snapshot to the gallery, QQ shares it as a saved file, other targets get the bitmap only
    private fun doShare(cl_dialog: ConstraintLayout?, type: KiwiShareType) {
        // Posting to the view defers capture until after layout, when measuredWidth and
        // measuredHeight are set; the activity is checked again because the post may run after it
        // closes.
        cl_dialog?.post {
            if (isActivityFinish()) {
                return@post
            }
            val bitmap = view2Bitmap(cl_dialog)
            // Save writes the file and sends the scanner broadcast on a background thread, then
            // shows the toast on the main thread. The bitmap is recycled there because no listener
            // receives it.
            if (type === KiwiShareType.Save) {
                KHandlerThread.executeOnBackground {
                    val pictureFile = createPictureFile()
                    val result = savePicture(bitmap, pictureFile)
                    sendRefreshPicture(DSBaseApp.application, pictureFile)
                    KHandlerThread.postToMainLooper {
                        if (result) {
                            ToastUtil.showToast(R.string.fig_user_share_save_bitmap_success)
                        } else {
                            ToastUtil.showToast(R.string.fig_user_share_save_bitmap_error)
                        }
                        bitmap.recycle()
                    }
                }
            } else if (type === KiwiShareType.QQ) {
                KHandlerThread.executeOnBackground {
                    val file = createPictureFile()
                    val result = savePicture(bitmap, file)
                    KHandlerThread.postToMainLooper {
                        if (isActivityFinish()) {
                            bitmap.recycle()
                        } else {
                            if (result){
                                onUserShareListener?.onClick(type, bitmap, file)
                                dismissShareDialog()
                            }else{
                                onUserShareListener?.onClick(type, bitmap, null)
                                dismissShareDialog()
                            }
                        }
                    }
                }
        } else {
            // The remaining share types get only the bitmap, delivered on the main looper, and the
            // bitmap is recycled instead if the activity has gone.
            KHandlerThread.postToMainLooper {
            if (isActivityFinish()) {
                bitmap.recycle()
            } else {
                onUserShareListener?.onClick(type, bitmap, null)
                dismissShareDialog()
            }
        }
        }
    }
    }

    private fun reportEvent(type: KiwiShareType) {
    }

    /**
     * The activity counts as gone when it is detached, finishing or destroyed.
     */
    private fun isActivityFinish(): Boolean {
        return (activity == null || activity!!.isFinishing || activity!!.isDestroyed)
    }

    /**
     * RGB_565 drops alpha and uses 2 bytes per pixel, so a 1080×1500 card takes 1080×1500×2 =
     * 3,240,000 bytes. Bitmap.createBitmap throws IllegalArgumentException when the view has zero
     * width or height.
     */
    private fun view2Bitmap(view: ConstraintLayout?): Bitmap {
        val listBitmap: Bitmap = Bitmap.createBitmap(
            view!!.measuredWidth, view.measuredHeight, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(listBitmap)
        view.draw(canvas)
        return listBitmap
    }

    /**
     * Enlarges and recolours only the first occurrence of strColorSpan. For example, "Played 12
     * games" with "12" gives the range 7 to 9. If the substring is absent, indexOf returns -1 and
     * setSpan rejects the negative range.
     */
    fun getSpannableStringBuilder(strSave: String, strColorSpan: String): SpannableStringBuilder? {
        val spannableStringBuilder = SpannableStringBuilder(strSave)
        val absoluteSizeSpan = CustomAbsoluteSizeColorSpan(16, true)
        // The current activity is used when there is one, so its theme resolves the colour; the
        // application context is the fallback.
        val context = DSBaseApp.activityStack.currentActivity() ?: DSBaseApp.application
        val foregroundColorSpan =
            CustomForegroundColorSpan(ContextCompat.getColor(context, R.color.text_black1_color))
        val firstPosition = strSave.indexOf(strColorSpan)
        val lastPosition = firstPosition + strColorSpan.length
        spannableStringBuilder.setSpan(
            absoluteSizeSpan,
            firstPosition,
            lastPosition,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            firstPosition,
            lastPosition,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Files go straight into the public DCIM root. If the folder is missing and cannot be created,
     * null is returned, which savePicture reports as failure.
     */
    fun createPictureFile(): File? {
        val file = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        if (!file.exists()) {
            val res = file.mkdirs()
            return if (!res) {
                null
            } else manageFileName(file)
        }
        return manageFileName(file)
    }


    /**
     * Returns false only for a null file or an IOException. PNG is lossless, so the quality
     * argument of 100 has no effect.
     */
    fun savePicture(bitmap: Bitmap, mediaFile: File?): Boolean {
        if (mediaFile == null) {
            return false
        }
        var fileOutputStream: FileOutputStream? = null
        return try {
            fileOutputStream = FileOutputStream(mediaFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.close()
            KLog.info(TAG, "save bitmap success" + mediaFile.path)
            true
        } catch (e: IOException) {
            KLog.error(TAG, "save bitmap exception:" + e)
            fileOutputStream?.close()
            false
        }
    }

    private fun sendRefreshPicture(context: Context, mediaFile: File?) {
        if (mediaFile != null) {
            // The scan broadcast makes the media scanner index the new file so it shows up in the
            // gallery.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(mediaFile)
            intent.data = contentUri
            context.sendBroadcast(intent)
        }

    }


    private fun manageFileName(file: File): File {
        // The name is IMG_ followed by the yyyyMMdd_HHmmss timestamp with the epoch milliseconds
        // appended, then .png; the milliseconds keep two saves within the same second from sharing
        // a name.
        val formatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
        val caTime = Date()
        val timeStamp: String = formatter.format(caTime) + System.currentTimeMillis()
        val imageFileName = "IMG_$timeStamp.png"
        val filePath = file.path + File.separator + imageFileName
        return File(filePath)
    }

    fun setShareBoardListener(onUserShareListener: OnUserShareListener) {
        this.onUserShareListener = onUserShareListener
    }


    /**
     * Any exception from FragmentManager during show is logged rather than passed to the caller.
     */
    fun show(manager: FragmentManager?) {
        try {
            if (!isAdded && !mShown) {
                mShown = true
                super.show(manager, TAG)
            } else {
                KLog.debug(TAG, "show failed, cause: isAdded() || mShown")
            }
        } catch (e: Exception) {
            KLog.errorFormatted(TAG, "show failed", e)
        }
    }

    fun dismissShareDialog() {
        // Skips dismissal when the fragment is not added or is hidden, or when the activity is
        // both finishing and destroyed.
        if (!isAdded || isHidden || (activity!!.isFinishing && activity!!.isDestroyed)) {
            return
        }
        dismiss()
    }

    companion object {
        /**
         * Defaults to 0 until setUid is called.
         */
        private var uid: Long = 0
    }

}
