/*
 * Runs a feedback screen where the user picks a feedback type from a grid, writes 5 to 200
 * characters of text with an optional contact, and may attach up to five images. The type grid is
 * filled first from a cached JSON list, or three built-in entries, and a server query for types is
 * also started in onCreate. Picked images return through onActivityResult, are compressed with
 * FigPublisherCompressor, and are shown and uploaded through displayResult and doImageUpload. On
 * submit, the input is validated and the tap is throttled. Then, on a background thread, the log
 * files are zipped and upload URLs are requested for the zip.
 */
package com.torletra.cloudgame.figsetting.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.FeedbackReportEntity
import com.torletra.applibrary.http.entity.FeedbackType
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.torletra.cloudgame.figsetting.adapter.FigFeedbackTypeAdapter
import com.torletra.cloudgame.figsetting.adapter.GridImageAdapter
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.publisher.FigPublisherCompressor
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.FigPublisherPickManager
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.util.KLog
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.ui.fagment.ProgressDialogFragment
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.DensityUtil
import com.dornezo.mtp.utils.FP
import com.dornezo.mtp.utils.ThreadUtils
import com.dornezo.mtp.utils.ZipUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.io.File

@Route(path = "/figsetting/feedback")
class NewFigFeedBackActivity : FigGamingBaseActivity() {

    /**
     * Resolved once from the application context when the activity is constructed, and used for
     * the typed-count part of the counter.
     */
    private val TEXT_GREEN_COLOR = ContextCompat.getColor(DSBaseApp.application, R.color.color_008fff)
    private var mTextCount: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    lateinit var mAdapter: FigFeedbackTypeAdapter
    /**
     * Checked with isDue on each submit that passes validation, so repeated taps inside the
     * interval are dropped silently.
     */
    private val mInterval = Interval(1000, 257)

    private var mMediaRecyclerView: RecyclerView? = null
    /**
     * Handed to GridImageAdapter as its initial data; displayResult's parameter of the same name
     * shadows this field.
     */
    private val selectList = ArrayList<MediaEntity>()
    private var mImageAdapter: GridImageAdapter? = null

    companion object {
        internal val TAG = NewFigFeedBackActivity::class.java.simpleName
        private const val MAX_COUNT = 5 //图片上传数量
        private const val MAX_CONTENT_LENGTH = 200//反馈内容长度
        private const val MIN_CONTENT_LENGTH = 5//反馈内容长度
        private const val DS_FEEDBACK_TYPE_LIST = "DS_FEEDBACK_TYPE_LIST"

        /**
         * Converted from the dp8 dimension on first companion access, truncating any fraction to
         * an int.
         */
        internal val CONST_PADDING = DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_feedback_layout)
        setTranslucentStatus()
        getQaType()
        init()
        initWidget()
    }

    /**
     * requestCode is not checked, so any result returning RESULT_OK is treated as an image pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FigLogManager.info(TAG, "onActivityResult $data")
        if (resultCode == Activity.RESULT_OK) {
            processChooseImage(data)
        }
    }

    private fun processChooseImage(data: Intent?) {
        if (null == data) {
            return
        }
        // A missing PHOENIX_RESULT extra ends processing; otherwise the extra is treated as a list
        // of MediaEntity.
        val result = data.getSerializableExtra("PHOENIX_RESULT") ?: return
        val list = result as MutableList<MediaEntity>
        // An empty pick does nothing; otherwise every local path goes to the compressor, whose
        // callback receives the same path list and this activity.
        if (list.size > 0) {
            val needZipPics = ArrayList<String>()
            for (entity in list) {
                needZipPics.add(entity.localPath)
            }
            FigPublisherCompressor(needZipPics, CompressCallback(needZipPics, this))
                    .execute()
        }

    }

    /**
     * Spreads spacing so every column keeps equal total width. With spanCount 4, spacing 8 and no
     * edge: column 0 gets left 0, right 6; column 1 gets 2/4; column 2 gets 4/2; column 3 gets
     * 6/0. Adjacent gaps then add to 8, for example 6 + 2. With includeEdge, column 0 gets left 8,
     * right 2, and column 3 gets left 2, right 8. Integer division can shift a pixel when spacing
     * does not divide evenly.
     */
    class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
            }
            // Only items in the first row get top spacing; every item gets bottom spacing, so rows
            // are separated by a single gap.
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        }
    }

    /**
     * Sets up the attachment grid with four columns and 8dp inner gaps. Nested scrolling is turned
     * off so the grid scrolls with the page.
     */
    private fun initWidget() {
        mMediaRecyclerView = findViewById(R.id.feedback_media_type_rv)
        val manager = FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false)
        mMediaRecyclerView!!.layoutManager = manager
        mMediaRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8f), false))
        mMediaRecyclerView!!.setHasFixedSize(true)
        mMediaRecyclerView!!.isNestedScrollingEnabled = false
        mImageAdapter = GridImageAdapter(this, selectList)
        mMediaRecyclerView!!.adapter = mImageAdapter
        mImageAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                openActivity()
            }

            // Tapping an existing image does nothing; only the add action opens the picker.
            override fun onItemClick(v: View?, position: Int) {
            }
        })
    }

    /**
     * Asks the picker for only the remaining slots: with 2 images attached it may return at most 5
     * - 2 = 3. A null adapter or null data counts as 0.
     */
    fun openActivity() {
        val count = mImageAdapter?.data?.size ?: 0
        FigPublisherPickManager.pickMediaAction(this, MAX_COUNT - count)
    }

    /**
     * Null means no type is selected yet, which the submit handler rejects. Calling this before
     * init assigns mAdapter would throw.
     */
    private fun getType(): String? {
        return mAdapter.selectedType
    }

    /**
     * Both text fields are cleared through their own window tokens, so the keyboard hides
     * whichever field holds focus.
     */
    private fun hideSoft() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.fig_feedback_content).windowToken, 0) //隐藏键盘
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.fig_feedback_contact).windowToken, 0)
    }

    /**
     * Collects only regular files directly inside the folder whose names end in .xlog or .mmap2,
     * with no recursion. A missing folder or a null listFiles result yields an empty list.
     */
    private fun getAllDataFile(folderPath: String): ArrayList<File> {
        val list = ArrayList<File>()
        val f = File(folderPath)
        if (f.exists()) {
            val files = f.listFiles()
            if (null != files) {
                for (file in files) {
                    if (file.isFile) {
                        val fileName = file.name
                        if (fileName.endsWith(".xlog") || fileName.endsWith(".mmap2")) {
                            list.add(file)
                        }
                    }
                }
            }
        }

        return list
    }

    /**
     * Works because MAX_CONTENT_LENGTH has three digits: for "12/200", the last three characters
     * "200" are grey and "12/" takes the highlight color.
     */
    internal fun setCountText(count: Int) {
        val content = "$count/${MAX_CONTENT_LENGTH}"
        val builder = SpannableStringBuilder(content)
        builder.setSpan(ForegroundColorSpan(TEXT_GREEN_COLOR), 0, content.length - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_999999)),
                content.length - 3, content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTextCount!!.text = builder
    }

    /**
     * A non-empty "qa_type_name" extra selects the first type whose fb_type equals it. Otherwise
     * the int extra "qa_type" is used as the index, defaulting to 0.
     */
    private fun resolveSelectedIndex(feedbackTypes: ArrayList<FeedbackType>): Int {
        val serverQaType = intent.getStringExtra("qa_type_name")
        if (!serverQaType.isNullOrEmpty()) {
            feedbackTypes.forEachIndexed { index, feedbackType ->
                if (feedbackType.fb_type == serverQaType) {
                    return index
                }
            }
        }

        val mainIndex = intent.getIntExtra("qa_type", 0)
        return mainIndex
    }

    /**
     * Requests the feedback type list from the server; the reply is handled by QaTypeCallback.
     */
    private fun getQaType() {
        ServiceCenter.getService(IHttpRequest::class.java).queryFeedbackType(QaTypeCallback())
    }

    internal val mFeedbackFiles = ArrayList<FeedbackReportEntity>()
    fun init() {
        findViewById<View>(R.id.hide_soft_layout).setOnClickListener { hideSoft() }

        findViewById<View>(R.id.fig_feedback_layout).setOnClickListener { hideSoft() }

        val type = findViewById<TextView>(R.id.qa_type)
        // The two spans cover indexes 0 to 7 and 7 to 8, so the fig_feedback_select_type string
        // must be at least 8 characters or setSpan throws.
        val textBuilder = SpannableStringBuilder(DSBaseApp.application.getString(R.string.fig_feedback_select_type))
        textBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_181818)), 0, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textBuilder.setSpan(ForegroundColorSpan(baseContext.resources.getColor(R.color.auxiliary_red2_color)),
                7,
                8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        type.text = textBuilder

        mRecyclerView = findViewById(R.id.qa_type_rv)
        mRecyclerView!!.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView!!.isNestedScrollingEnabled = false
        mRecyclerView!!.addItemDecoration(QaTypeItemDecoration())
        val defaultJsonValue =
                "[{\"fb_type\":\"其他问题\",\"id\":1},{\"fb_type\":\"充值问题\",\"id\":2},{\"fb_type\":\"游戏体验\",\"id\":3}]"
        // Reads the list cached under DS_FEEDBACK_TYPE_LIST, falling back to three built-in types
        // with ids 1 to 3.
        val json = Config.getInstance(DSBaseApp.application).getString(DS_FEEDBACK_TYPE_LIST, defaultJsonValue)
        val datas = JSON.parseArray(json, FeedbackType::class.java) as ArrayList<FeedbackType>
        mAdapter = FigFeedbackTypeAdapter()
        mAdapter.setItems(datas)
        mRecyclerView!!.adapter = mAdapter
        // Set after setItems so the resolved index refers to the loaded list.
        mAdapter.selectedIndex = resolveSelectedIndex(datas)

        mTextCount = findViewById(R.id.qa_text_count)
        setCountText(0)//默认

        findViewById<View>(R.id.fig_feedback_back).setOnClickListener {
            hideSoft()
            finish()
        }

        val qaText = findViewById<EditText>(R.id.fig_feedback_content)
        qaText.addTextChangedListener(ContentTextWatcher(qaText, this))

        val actionText = findViewById<View>(R.id.fig_feedback_action)
        // Checks run in order: type, minimum length, maximum length, then the throttle. Invalid
        // taps therefore always show their toast, and only valid ones are throttled.
        actionText.setOnClickListener {
            val contact = (findViewById<View>(R.id.fig_feedback_contact) as EditText).text.toString()
            val content = (findViewById<View>(R.id.fig_feedback_content) as EditText).text.toString()
            if (getType() == null) {
                ToastUtil.show(DSBaseApp.application.resources.getString(R.string.fig_empty_feedback_type))
                return@setOnClickListener
            }

            if (FP.isEmptyText(content) || content.length < MIN_CONTENT_LENGTH) {
                ToastUtil.show(DSBaseApp.application.resources.getString(R.string.fig_feedback_content_to_less))
                return@setOnClickListener
            }

            // The literal 200 matches MAX_CONTENT_LENGTH.
            if (content.length > 200) {
                ToastUtil.show(DSBaseApp.application.resources.getString(R.string.fig_feedback_content_to_match))
                return@setOnClickListener
            }

            if (!mInterval.isDue) {
                return@setOnClickListener
            }

            // Each attached path is followed by a comma, for example "a.jpg,b.jpg,".
            val paths = StringBuffer()
            if (mImageAdapter != null) {
                mImageAdapter?.data?.forEach { entity ->
                    paths.append("${entity.localPath},")
                }
            }

            // Produces "nickname&content&contact" followed by a space and the path list, for
            // example "Tom&slow game&123 a.jpg,".
            val callInfo = String.format("%s%s"
                    , ServiceCenter.getService(IFigUserInfoComponent::class.java).module.userInfo.nickName + "&" + content + "&" + contact
                    , " " + paths)
            val showDiagId = TAG
            ProgressDialogFragment.showProgress(showDiagId, this, "正在上传", true, null)

            // Read on the calling thread before switching to the background, so the worker and the
            // zip path use the same directory.
            val logDirectory = com.dornezo.mtp.logwrapper.KLog.getLogDir()
            KLog.info(showDiagId, "logDirectory:$logDirectory")
            ThreadUtils.runAsync {
                // Named as uid, underscore, current millis and ".zip", and written into the log
                // directory itself. Because getAllDataFile only picks .xlog and .mmap2 files,
                // earlier zips there are not packed again.
                val zipFile = ServiceCenter.getService(ILoginComponent::class.java).loginModule.uid
                        .toString() + "_" +
                        System.currentTimeMillis() +
                        ".zip"
                val zipFilePath = logDirectory + File.separator + zipFile
                ZipUtils.zipFiles(getAllDataFile(logDirectory), zipFilePath)
                ArrayList<String>().let {
                    it.add(zipFile)
                    // Only the zip's file name is sent when requesting an upload URL.
                    // UploadCallback receives the full local path plus the content and contact,
                    // for use after the URL arrives.
                    ServiceCenter.getService(IHttpRequest::class.java).genUploadUrls(it, UploadCallback(this, zipFilePath, content,
                            contact))
                }
            }
        }
    }


    /**
     * Appends the picked images after the current ones. From 2 images plus 1 more, item 2 is
     * inserted with count 1. From 3 plus 2, the total reaches MAX_COUNT, so the whole grid is
     * refreshed instead.
     */
    internal fun displayResult(selectList: ArrayList<MediaEntity>) {
        mImageAdapter?.apply {
            data?.run {
                KLog.info(TAG, "displayResult")
                val positionStart = size
                addAll(selectList)
                if (size >= MAX_COUNT) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeInserted(positionStart, selectList.size)
                }
            }
        }
    }

    /**
     * Upload URLs are requested by bare file name, taken from the last path segment of each
     * draft's URL. ImageUploadCallback keeps the full drafts and this activity to act on the
     * reply.
     */
    internal fun doImageUpload(needUploadPics: ArrayList<FigPublisherDraft.FigPublisherPicDraft>) {
        val imageNames = ArrayList<String>()
        needUploadPics.forEach {
            val file = File(it.getUrl())
            imageNames.add(file.name)
        }

        ServiceCenter.getService(IHttpRequest::class.java)
                .genUploadUrls(imageNames, ImageUploadCallback(needUploadPics,
                        this))
    }
}
