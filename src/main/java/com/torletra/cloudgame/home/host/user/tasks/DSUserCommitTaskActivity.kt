/*
 * Lets the user submit proof for one task. Launch extras supply the task text, screenshot
 * captions, demo image URLs, whether a link is needed and the task type, and initView shapes the
 * screen from them. Picked images come back through onActivityResult, which hands the chosen local
 * path to both DsUserTaskUploadImageView widgets. On submit, submitTaskToServer checks that each
 * visible input is filled, builds a CommitTaskReq from the widgets' urlEntity file keys, the link
 * and task_id, and sends it through IHttpRequest.commitTask. The screen closes only when the
 * server answers errcode 0.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CommitTaskReq
import com.torletra.applibrary.http.entity.CommitTaskRsp
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.dornezo.biz.util.ToastUtil
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/ds_tasks/commit_task")
class DSUserCommitTaskActivity : FigBaseActivity() {

    /**
     * View references are filled once in initView, and every later use is null-safe.
     */
    private var mScollView: ScrollView? = null
    private var mImageKey1: DsUserTaskUploadImageView? = null
    private var mImageKey2: DsUserTaskUploadImageView? = null
    private var mImageKeyDesc1: TextView? = null
    private var mImageKeyDesc2: TextView? = null
    private var mImageKeyDesc1Demo: TextView? = null
    private var mImageKeyDesc2Demo: TextView? = null
    private var mImageKeyDemo1: SimpleDraweeView? = null
    private var mImageKeyDemo2: SimpleDraweeView? = null
    private var mTaskUrlEt: EditText? = null
    private var mTaskUrlContainer: View? = null
    private var mSubmitBtn: View? = null

    private val TAG = DSUserCommitTaskActivity::class.java.simpleName

    private var mBackView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_my_task_commit_activity)
        setTranslucentStatus()
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes submitTaskToServer read task_id and image_key2_desc
        // from the newest launch. initView is not run again, so the views keep what the first
        // intent set.
        setIntent(intent)
    }

    override fun useImmersionMode(): Boolean {
        return false
    }

    private fun exit() {
        finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        exit()
    }

    private fun initView() {
        mBackView = findViewById(R.id.back_btn)
        mSubmitBtn = findViewById(R.id.ds_submit_action)

        mBackView?.setOnClickListener {
            exit()
        }

        // 用户任务
        val taskContent = intent.getStringExtra("task_content")
        val taskContentTV = findViewById<TextView?>(R.id.task_content)
        taskContentTV?.text = taskContent
        // Defaults to 0 when absent. Only 0 hides the link input, and any other value keeps it
        // shown.
        val needTaskUrl = intent.getIntExtra("need_task_url", 0)

        // 任务链接输入框
        mTaskUrlEt = findViewById(R.id.ds_task_url_et)
        mTaskUrlContainer = findViewById(R.id.ds_task_url_et_container)
        // The container's visibility is the only record of this choice; submitTaskToServer checks
        // it to decide whether a link is required.
        if (needTaskUrl == 0) {
            mTaskUrlContainer?.visibility = View.GONE
        }

        // 用户上传的第一张图片
        val imageKeyDesc1 = intent.getStringExtra("image_key1_desc") ?: ""
        mImageKey1 = findViewById(R.id.ds_upload_image_key1)
        mImageKeyDesc1 = findViewById(R.id.task_img_key1_desc_tv)
        mImageKeyDesc1?.text = imageKeyDesc1
        mScollView = findViewById(R.id.ds_task_detail_container)

        // 用户上传的第二张图片
        val imageKeyDesc2 = intent.getStringExtra("image_key2_desc") ?: ""
        mImageKey2 = findViewById(R.id.ds_upload_image_key2)
        mImageKeyDesc2 = findViewById(R.id.task_img_key2_desc_tv)
        mImageKeyDemo1 = findViewById(R.id.ds_upload_image_key1_desc)
        mImageKeyDemo2 = findViewById(R.id.ds_upload_image_key2_desc)

        mImageKeyDesc1Demo = findViewById(R.id.task_img_key1_desc_demo)
        // The demo label appends 示例 to the caption, so caption X gives X示例; with no caption it is
        // just 示例.
        mImageKeyDesc1Demo?.text = "${imageKeyDesc1}示例"
        mImageKeyDesc2Demo = findViewById(R.id.task_img_key2_desc_demo)

        mImageKeyDesc2?.text = imageKeyDesc2
        mImageKeyDesc2Demo?.text = "${imageKeyDesc2}示例"

        // An empty second caption means the task needs one screenshot, so all four second-image
        // views are hidden. submitTaskToServer tests the same extra to skip the second image.
        if (imageKeyDesc2.isEmpty()) {
            mImageKey2?.visibility = View.GONE
            mImageKeyDesc2?.visibility = View.GONE
            mImageKeyDemo2?.visibility = View.GONE
            mImageKeyDesc2Demo?.visibility = View.GONE
        }

        val imageKeyDemoUrl1 = intent.getStringExtra("img_demo_url1") ?: ""
        mImageKeyDemo1?.setImageURI(imageKeyDemoUrl1)

        val imageKeyDemoUrl2 = intent.getStringExtra("img_demo_url2") ?: ""
        mImageKeyDemo2?.setImageURI(imageKeyDemoUrl2)

        // 点击图片示例可以查看大图
        mImageKeyDemo1?.setOnClickListener {
            val imageMaskDialog = Dialog(this)
            val view = layoutInflater.inflate(R.layout.dialog_image_preview, null)
            val image = view.findViewById<SimpleDraweeView>(R.id.image_preview)
            val hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build()
            image.hierarchy = hierarchy
            image.setImageURI(imageKeyDemoUrl1)
            imageMaskDialog.setContentView(view)
            imageMaskDialog.show()
        }

        // 点击图片示例可以查看大图
        mImageKeyDemo2?.setOnClickListener {
            val imageMaskDialog = Dialog(this)
            val view = layoutInflater.inflate(R.layout.dialog_image_preview, null)
            val image = view.findViewById<SimpleDraweeView>(R.id.image_preview)
            val hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build()
            image.hierarchy = hierarchy
            image.setImageURI(imageKeyDemoUrl2)
            imageMaskDialog.setContentView(view)
            imageMaskDialog.show()
        }

        // Only task type 2 (default 0) reveals the download section and passes it
        // task_download_url, which may be null. Other types leave the layout's visibility
        // unchanged.
        if (intent.getIntExtra("task_type", 0) == 2) {
            findViewById<View>(R.id.ds_task_download_container).visibility = View.VISIBLE
            val downloadUrl = intent.getStringExtra("task_download_url")
            findViewById<DsUserTaskDownloadView>(R.id.ds_task_download).setResUrl(downloadUrl)
        }

        mSubmitBtn?.setOnClickListener {
            submitTaskToServer()
        }
    }

    /**
     * 点击提交
     */
    private fun submitTaskToServer() {
        // A null urlEntity on the first widget means no usable screenshot, so nothing is sent.
        val image1Url = mImageKey1?.urlEntity
        if (image1Url == null) {
            ToastUtil.showToast("请选择截图，当前没有选择截图")
            return
        }
        val req = CommitTaskReq().apply {
            task_id = intent.getLongExtra("task_id", 0)
            task_img_key1 = image1Url.file_key
            task_url = ""
        }

        // A hidden container means no link is needed, and an empty task_url is sent. A visible one
        // makes an empty input abort with a toast.
        if (mTaskUrlContainer?.visibility == View.GONE) {
            req.task_url = ""
        } else {
            val taskUrl = mTaskUrlEt?.text.toString()
            if (taskUrl.isEmpty()) {
                ToastUtil.showToast("视频链接为空，请输入视频链接")
                return
            }
            req.task_url = taskUrl
        }

        // Read again from the intent rather than from view visibility. TextUtils.isEmpty treats
        // null and empty alike, matching the empty test that hid the second-image views.
        val image2Desc = intent.getStringExtra("image_key2_desc")
        if (!TextUtils.isEmpty(image2Desc)) {
            val image2Url = mImageKey2?.urlEntity
            if (image2Url == null) {
                ToastUtil.showToast("请选择第二个截图，当前没有选择截图")
                return
            }
            req.task_img_key2 = image2Url.file_key
        } else {
            req.task_img_key2 = ""
        }

        // ServiceCenter.getService gives the HTTP service, and commitTask runs the request with a callback.
        val request = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        // Retrofit calls onFailure when the request cannot complete and onResponse for any HTTP
        // reply. On Android both callbacks run on the main thread, so the toasts and finish are
        // called directly.
        request.commitTask(req, object : Callback<CommitTaskRsp> {
            override fun onFailure(call: Call<CommitTaskRsp>, t: Throwable) {
                FigLogManager.error(TAG, "commit my task error$t")
                ToastUtil.showToast("提交任务失败，稍后再试")
            }

            override fun onResponse(
                call: Call<CommitTaskRsp>, response: Response<CommitTaskRsp>?
            ) {
                // Retrofit gives a null body for non-2xx replies, so those return here with no
                // toast or log.
                val body = response?.body() ?: return
                FigLogManager.info(
                    TAG,
                    "submit task :${body.errcode} \" +\n                            \"errmsg:${body.errmsg} "
                )
                // errcode 0 shows the success toast and closes the screen. Any other code keeps
                // the screen open so the user can submit again.
                if (body.errcode == 0) {
                    ToastUtil.showToast("提交任务成功，管理员审核通过后，便可领取奖励！")
                    finish()
                } else {
                    ToastUtil.showToast("提交任务失败,出现异常，请重试")
                }
            }
        })
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FigLogManager.info(TAG, "onActivityResult $data")
        val localImagePath = getChosenImagePath(requestCode, resultCode, data)
        mImageKey1?.onActivityResult(localImagePath)
        mImageKey2?.onActivityResult(localImagePath)
    }

    /**
     * Returns null when the picker did not return OK, returned no intent or lacks PHOENIX_RESULT.
     * Otherwise it returns the first MediaEntity's localPath, or null for an empty list.
     */
    private fun getChosenImagePath(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (resultCode != RESULT_OK || data == null) {
            return null
        }
        val obj = data.getSerializableExtra("PHOENIX_RESULT") ?: return null
        val r = obj as MutableList<MediaEntity>?
        return r?.firstOrNull()?.localPath
    }

}
