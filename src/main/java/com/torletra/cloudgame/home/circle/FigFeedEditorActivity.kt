/*
 * Provides a screen for writing and posting a feed entry: a chosen game, a title and a rich-text
 * body held as HTML in a RichEditor. onCreate loads the game first from the launching intent and
 * then from any saved draft, after which the draft is cleared. Picked images are compressed, given
 * upload addresses by the server, uploaded and inserted into the editor as linked image HTML. On
 * posting, the game is required, the length of the body text and any plain links in it are
 * checked, and the cleaned HTML is sent with its image and shared-game lists. Leaving with any
 * input offers to save a draft.
 */
package com.torletra.cloudgame.home.circle

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.circle.editor.RichEditor
import com.torletra.cloudgame.home.circle.editor.Utils
import com.torletra.cloudgame.publisher.FigPublisherCompressor
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.FigPublisherPickManager
import com.torletra.cloudgame.publisher.FigPublisherUploader
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.dornezo.YYT.CGMomImageInfo
import com.dornezo.YYT.CGMomShareGameInfo
import com.dornezo.YYT.CGPostMomentReq
import com.dornezo.YYT.CGPostMomentRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.WupCall
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.dornezo.mtp.utils.FP
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.regex.Pattern

@Route(path = "/feed/feed_editor_url")
class FigFeedEditorActivity : FigGamingBaseActivity(), View.OnClickListener {

    private var mIvBack: ImageView? = null
    private var mTvPost: TextView? = null
    private var mLLChooseGame: LinearLayout? = null
    private var mTvGame: TextView? = null
    private var mEtTitle: EditText? = null
    private var mEditor: RichEditor? = null
    private var mEditorMiscContainer: HorizontalScrollView? = null
    private var mFLPickPic: FrameLayout? = null
    /**
     * Stays null or empty until a game comes from the intent, a draft or the choose-game result,
     * and posting is refused while it is empty.
     */
    private var mSelectGameId: String? = null
    private var mSelectGameName: String? = null
    /**
     * Is only filled from a draft and is copied into the title field by initView; later edits are
     * read straight from the field.
     */
    private var mTitle: String? = null

    companion object {
        private const val TAG = "FeedEditorActivity"

        /**
         * Serves as the extra key both when this screen is launched and in the result returned by
         * the choose-game page.
         */
        const val CHOOSE_GAME_ID = "choose_game_id"
        const val CHOOSE_GAME_NAME = "choose_game_name"

        /**
         * Caps the images counted by getEditorImageList, which only includes http and https
         * sources.
         */
        private const val MAX_IMAGE_COUNT = 15

        /**
         * Both text limits compare against the trimmed length of the editor's whole text, so
         * markup and images do not count.
         */
        private const val MIN_TEXT_COUNT = 5
        private const val MAX_TEXT_COUNT = 3000

        const val CHOOSE_GAME_REQUEST_CODE = 0x01
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_feed_editor)

        mIvBack = findViewById(R.id.iv_back)
        mTvPost = findViewById(R.id.tv_post)
        mLLChooseGame = findViewById(R.id.ll_choose_game)
        mTvGame = findViewById(R.id.tv_game)
        mEtTitle = findViewById(R.id.et_feed_title)
        mEditor = findViewById(R.id.editor)
        mEditorMiscContainer = findViewById(R.id.hsv_container)
        mFLPickPic = findViewById(R.id.fl_pick_pic)

        mIvBack?.setOnClickListener(this)
        mTvPost?.setOnClickListener(this)
        mLLChooseGame?.setOnClickListener(this)
        mFLPickPic?.setOnClickListener(this)

        // Order matters: the draft is read after the intent, so a saved draft game replaces one
        // passed in, and everything is loaded before initView copies it into the views and before
        // the draft is cleared.
        initIntentParam()
        initEditor()
        initDraftContent()
        initView()
        // The draft is consumed once loaded, so leaving without saving drops it for good.
        FigFeedDraftManager.clearDraftContent()
        FeedReportManager.pageViewPageFeedEditor()
    }

    private fun initIntentParam() {
        val gameId: String? = intent.getStringExtra(CHOOSE_GAME_ID)
        val gameName: String? = intent.getStringExtra(CHOOSE_GAME_NAME)
        // Both values must be non-empty; a lone id or name is ignored.
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameName)) {
            mSelectGameId = gameId
            mSelectGameName = gameName
        }
    }

    private fun initEditor() {
        val color = resources.getColor(R.color.page_bg_grey_color)
        mEditor?.setEditorFontSize(16)
        mEditor?.setEditorFontColor(Color.WHITE)
        mEditor?.setBackgroundColor(color)
        mEditor?.setPlaceholder(resources.getString(R.string.fig_feed_editor_prompt))
        // Any change in text decoration reveals the formatting bar, and nothing shown here hides
        // it again.
        mEditor?.setOnDecorationChangeListener { text, types ->
            FigLogManager.debug("FeedEditorActivity", "initEditor.setOnDecorationChangeListener text: $text, types: $types")
            if (mEditorMiscContainer?.visibility != View.VISIBLE) {
                mEditorMiscContainer?.visibility = View.VISIBLE
            }
        }
        mEditor?.setOnTextChangeListener {
            FigLogManager.debug("FeedEditorActivity", "initEditor.onTextChange: $it")

            filterGameShareUrlList(getEditorText())
        }
    }

    private fun initDraftContent() {
        val draftGameId = FigFeedDraftManager.getDraftGameId()
        val draftGameName = FigFeedDraftManager.getDraftGameName()
        if (!TextUtils.isEmpty(draftGameId) && !TextUtils.isEmpty(draftGameName)) {
            mSelectGameId = draftGameId
            mSelectGameName = draftGameName
        }

        val draftTitle = FigFeedDraftManager.getDraftTitle()
        if (!TextUtils.isEmpty(draftTitle)) {
            mTitle = draftTitle
        }

        val draftContentHtml = FigFeedDraftManager.getDraftHtml()
        if (!TextUtils.isEmpty(draftContentHtml)) {
            setEditorHtml(draftContentHtml)
        }
    }

    private fun initView() {
        if (!TextUtils.isEmpty(mSelectGameName)) {
            mTvGame?.text = mSelectGameName
        }

        val editTitle = mTitle
        // Putting the cursor at the end lets typing continue after the restored title.
        if (editTitle != null && !TextUtils.isEmpty(editTitle)) {
            mEtTitle?.setText(editTitle)
            mEtTitle?.setSelection(editTitle.length)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FigLogManager.info(TAG, "onActivityResult $data")
        when (resultCode) {
            RESULT_OK -> processChooseImage(data)
            CHOOSE_GAME_REQUEST_CODE -> processChooseGame(data)
        }
    }

    private fun processChooseGame(data: Intent?) {
        data?.let {
            mSelectGameId = data.getStringExtra(CHOOSE_GAME_ID)
            mSelectGameName = data.getStringExtra(CHOOSE_GAME_NAME)
            runOnUiThread {
                mTvGame?.text = mSelectGameName
            }
        }
    }

    /**
     * The result list is read from the "PHOENIX_RESULT" extra, and only the local path of each
     * picked item is used.
     */
    private fun processChooseImage(data: Intent?) {
        var imageList: MutableList<MediaEntity>?
        var pathList = arrayListOf<String>()
        data?.let {
            imageList = it.getSerializableExtra("PHOENIX_RESULT") as MutableList<MediaEntity>?
            if (imageList != null && imageList!!.size > 0) {
                imageList!!.forEach {
                    pathList.add(it.localPath)
                }

                // Compression runs over every picked path, and a single failure reported by the
                // listener aborts the whole batch with one toast.
                FigPublisherCompressor(pathList, object : FigPublisherCompressor.ImageCompressListener {
                    override fun onTaskFinish(pathMap: Map<String, String>, success: Boolean) {
                        if (!success) {
                            ToastUtil.showToast(R.string.fig_feed_upload_failed_prompt)
                        } else {
                            FigLogManager.info(TAG, "FigPublisherCompressor.onTaskFinish: $pathMap")
                            val needUploadImages: ArrayList<FigPublisherDraft.FigPublisherPicDraft> =  arrayListOf()
                            // Walking pathList instead of the map keeps the upload order equal to
                            // the pick order, and a path with no compressed result is skipped.
                            for (origin in pathList) {
                                val compressPath = pathMap[origin]
                                if (compressPath != null) {
                                    needUploadImages.add(FigPublisherDraft.FigPublisherPicDraft(compressPath))
                                }
                            }
                            doImageUpload(needUploadImages)
                        }
                    }
                }).execute()
            }
        }
    }

    /**
     * Upload runs in two stages: first the server returns a put address for each file name, and
     * only then does the uploader start.
     */
    private fun doImageUpload(needUploadPics: ArrayList<FigPublisherDraft.FigPublisherPicDraft>) {
        val uploader = FigPublisherUploader(needUploadPics)
        uploader.setListener(object : FigPublisherUploader.OnUploadStatusListener {
            override fun onStart() {
                FigLogManager.info(TAG, "开始上传 $needUploadPics")
            }

            override fun onEnd(success: Boolean) {
                FigLogManager.info(TAG, "上传完成 $success")
                runOnUiThread {
                    if (!success) {
                        ToastUtil.showToast(R.string.fig_feed_upload_failed_prompt)
                    } else {
                        // Pictures are inserted in the order the uploader returns them, each
                        // wrapped in its own div with a line break on both sides.
                        uploader.getData()?.forEach { pic ->
                            if (mEditor != null) {
                                val imageUrl = pic.getUrl()
                                // The image is wrapped in a link whose href carries the URL passed
                                // through Utils.getImageKey, under the "#/editor/click_images/" prefix.
                                val encodeUrl = "#/editor/click_images/${Utils.getImageKey(imageUrl)}"
                                mEditor!!.insertHtml("<br><div class=\"image_style\"><a href=\"$encodeUrl\"><img class=\"image_style_img\" src=\"$imageUrl\"></a></div><br>")
                            }
                        }
                    }
                }
            }

            override fun onItemStart(itemId: String) {
                FigLogManager.info(TAG, "单个文件开始上传 $itemId")
            }

            override fun onItemEnd(itemId: String, remoteUrl: String?) {
                FigLogManager.info(TAG, "单个文件上传完成 $itemId, $remoteUrl" )
                // An uploaded picture stands in the editor under its remote address.
                if (remoteUrl != null) {
                    // Each item is matched by its current local path, so its address must still be
                    // local when this callback arrives.
                    needUploadPics.firstOrNull { it.getUrl() == itemId }?.setUrl(remoteUrl)
                }
            }

            override fun onItemProgress(itemId: String, progress: Int) {
                FigLogManager.info(TAG, "上传进度： $itemId, $progress" )
            }
        })
        // Each picture is put at the address the server hands out for its file name.
        val names = ArrayList(needUploadPics.map { File(it.getUrl()).name })
        // Retrofit also calls onResponse for error statuses, where body() is null. In that case no
        // put address is set, but the uploader still starts.
        ServiceCenter.getService(IHttpRequest::class.java).genUploadUrls(names, object : Callback<GenUploadUrlsRsp> {
            override fun onResponse(call: Call<GenUploadUrlsRsp>, response: Response<GenUploadUrlsRsp>) {
                val urls = response.body()?.data
                needUploadPics.forEach { pic ->
                    urls?.firstOrNull { it.origin_file == File(pic.getUrl()).name }?.let { pic.setPutUrl(it.put_url) }
                }
                uploader.start()
            }

            override fun onFailure(call: Call<GenUploadUrlsRsp>, t: Throwable) {
                runOnUiThread { ToastUtil.showToast(R.string.fig_feed_upload_failed_prompt) }
            }
        })
    }

    override fun onClick(v: View) {
        if (v == mIvBack) {
            processBackClick()
        } else if (v == mTvPost) {
            processPostClick()
        } else if (v == mLLChooseGame) {
            // The current activity from the app's stack hosts the navigation, so the chosen game
            // returns through onActivityResult.
            val context = DSBaseApp.activityStack.currentActivity()
            ARouter.getInstance().build("/feed/feed_choose_game_url")
                .navigation(context, CHOOSE_GAME_REQUEST_CODE)
        } else if (v == mFLPickPic) {
            val editorImageList = getEditorImageList()
            // Only the remaining room is offered to the picker. For example, 12 images already in
            // the body allow 3 more.
            if (editorImageList.size < MAX_IMAGE_COUNT) {
                FigPublisherPickManager.pickMediaAction(this, MAX_IMAGE_COUNT - editorImageList.size)
            } else {
                ToastUtil.showToast(R.string.fig_feed_max_image_prompt)
            }
        }
    }

    private fun processBackClick() {
        // A selected game alone counts as input, so leaving after only choosing a game still asks
        // about the draft.
        val hasUserInputContent = hasUserInputContent()
        if (!hasUserInputContent) {
            hideInputMethod()
            finish()
            return
        }
        CustomAlertView.Builder(this)
            .setMessage3(R.string.fig_feed_save_content_prompt)
            .setPositive4(R.string.fig_feed_save)
            .setNegative5(R.string.fig_feed_not_save)
            .setOnClickListener2 { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        val imageSet = getEditorImageList()
                        // The image set saved with the draft holds only the http and https sources
                        // found in the current HTML.
                        FigFeedDraftManager.saveDraftContent(mSelectGameId, mSelectGameName, mEtTitle?.text.toString(), mEditor?.getHtml(), HashSet(imageSet))
                        FeedReportManager.clickPostDraftPopup(true)
                        finish()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        FigFeedDraftManager.clearDraftContent()
                        FeedReportManager.clickPostDraftPopup(false)
                        finish()
                    }
                }
            }
            .buildAndShow()
        FeedReportManager.showPostDraftPopup()
    }

    /**
     * Routes the system back key through the same draft prompt as the back icon.
     */
    override fun onBackPressed() {
        processBackClick()
    }

    /**
     * Checks run in order (game, minimum length, maximum length, plain links), and the first one
     * that fails shows its toast and stops the post.
     */
    private fun processPostClick() {
        if (TextUtils.isEmpty(mSelectGameId)) {
            ToastUtil.showToast(R.string.fig_feed_choose_game_prompt)
            return
        }
        val wordCount = getEditorTextCount()
        if (wordCount < MIN_TEXT_COUNT) {
            ToastUtil.showToast(R.string.fig_feed_min_word_prompt)
            return
        }
        if (wordCount > MAX_TEXT_COUNT) {
            ToastUtil.showToast(R.string.fig_feed_max_word_prompt)
            return
        }

        // 动态内容外链检查
        val shareUrlList = filterGameShareUrlList(getEditorText())
        // The links come from the plain text and not from hrefs, so link targets hidden under
        // image or shared-game markup are not checked here.
        for (urlItem in shareUrlList) {
            val url = Uri.parse(urlItem)
            val host = url.host
            // Only links whose host is known are checked; a match with no parseable host passes,
            // and any host not ending in "yowa.dallevex.com" blocks posting.
            if (host != null && !host.endsWith("yowa.dallevex.com")) {
                ToastUtil.showToast(R.string.fig_feed_content_outlink)
                return
            }
        }

        doPostMoment()
    }

    private fun doPostMoment() {
        // Both lists are read from the same HTML that is sent, so they match the content at the
        // moment of posting.
        val shareGameList = getEditorShareGameUrlList()
        val imageList = getEditorImageList()
        FeedReportManager.clickPostPublish(shareGameList.size, mSelectGameName)

        val req = CGPostMomentReq()
        req.tId = WupHelper.getUserId()
        req.sGameId = mSelectGameId ?: ""
        req.sTitle = mEtTitle?.text?.toString() ?: ""
        // Leading and trailing empty lines and blocks are trimmed first, and then script elements
        // are removed before the HTML is sent.
        req.sContent = remoteHtmlScriptTag(removeNeedlessTag(mEditor?.getHtml() ?: ""))
        req.sUserInputContent = getEditorText()
        req.vImageUrl = ArrayList(imageList.map { url -> CGMomImageInfo().also { it.sImageUrl = url } })
        req.vShareGameInfo = shareGameList
        WupCall(req, CloudGameNMomentServant.NAME, "postCGMoment", CGPostMomentRsp()) { rsp ->
            runOnUiThread {
                // Only an iCode of 0 counts as success, which clears the draft and closes the
                // screen. Anything else keeps the editor open and shows the server message or a
                // fixed fallback.
                if (rsp != null && rsp.iCode == 0) {
                    FigFeedDraftManager.clearDraftContent()
                    hideInputMethod()
                    finish()
                } else {
                    ToastUtil.showShort(if (rsp == null || TextUtils.isEmpty(rsp.sMsg)) "服务器开小差啦，请稍后再试" else rsp.sMsg)
                }
            }
        }.execute()
    }

    private fun hasUserInputContent(): Boolean {
        if (!TextUtils.isEmpty(mSelectGameId)) {
            return true
        }

        if (!TextUtils.isEmpty(mEtTitle?.text)) {
            return true
        }

        // A body made only of images counts as content even with no text, while whitespace-only
        // text does not.
        return mEditor?.let {
            if (TextUtils.isEmpty(it.getHtml())) {
                false
            } else {
                val document = Jsoup.parse(it.getHtml())
                val imgElements = document.select("img")
                if (imgElements.size > 0) {
                    true
                } else {
                    val wholeText = document.wholeText()
                    !TextUtils.isEmpty(wholeText.trim())
                }
            }
        } ?: false
    }

    /**
     * Counts characters of the trimmed text rather than words. For example, "<div> abc </div>"
     * gives "abc", a count of 3, which falls below MIN_TEXT_COUNT.
     */
    private fun getEditorTextCount(): Int {
        return mEditor?.let {
            if (TextUtils.isEmpty(it.getHtml())) {
                0
            } else {
                val document = Jsoup.parse(it.getHtml())
                val wholeText = document.wholeText()
                wholeText.trim().length
            }
        } ?: 0
    }

    private fun getEditorText(): String {
        return mEditor?.let {
            if (TextUtils.isEmpty(it.getHtml())) {
                ""
            } else {
                val document = Jsoup.parse(it.getHtml())
                document.wholeText().trim()
            }
        } ?: ""
    }

    /**
     * Image sources that are not http or https, such as local paths, are left out of the count,
     * the draft and the post.
     */
    private fun getEditorImageList(): List<String> {
        return mEditor?.let {
            if (TextUtils.isEmpty(it.getHtml())) {
                arrayListOf()
            } else {
                val document = Jsoup.parse(it.getHtml())
                val imgElements = document.select("img")
                val imgArray = mutableListOf<String>()
                for (imgElement in imgElements) {
                    val imgSrc = imgElement.attr("src")
                    if (imgSrc.startsWith("https://") || imgSrc.startsWith("http://")) {
                        imgArray.add(imgSrc)
                    }
                }
                imgArray
            }
        } ?: arrayListOf()
    }

    /**
     * Only anchors whose href starts with the shared-games prefix are collected, with the prefix
     * removed, so "#/editor/shared_games/X" yields "X" and the anchor's visible text becomes the
     * description.
     */
    private fun getEditorShareGameUrlList(): ArrayList<CGMomShareGameInfo> {
        return mEditor?.let {
            if (TextUtils.isEmpty(it.getHtml())) {
                arrayListOf()
            } else {
                val document = Jsoup.parse(it.getHtml())
                val linkElements = document.select("a")
                val shareGameArray = ArrayList<CGMomShareGameInfo>()
                for (linkElement in linkElements) {
                    val href = linkElement.attr("href")
                    if (href.startsWith("#/editor/shared_games/")) {
                        val gameInfo = CGMomShareGameInfo()
                        gameInfo.sShareUrl = href.replace("#/editor/shared_games/", "")
                        gameInfo.sDesc = getElementPaintText(linkElement)
                        shareGameArray.add(gameInfo)
                    }
                }
                shareGameArray
            }
        } ?: arrayListOf()
    }

    /**
     * Finds each http or https run of at least 3 characters in plain text, ending at whitespace, a
     * line break, a closing bracket or a character in the excluded code-point range.
     */
    private fun filterGameShareUrlList(content: String): ArrayList<String> {
        val shareUrlList = ArrayList<String>()

        val linkHrefRegex = "https{0,1}://[^\\x{4e00}-\\x{9fa5}\\n\\r\\s\\]]{3,}"
        val linkHrefPattern = Pattern.compile(linkHrefRegex)
        val matcher = linkHrefPattern.matcher(content)

        while (matcher.find()) {
            val result = matcher.group()
            if (!FP.isEmptyText(result)) {
                shareUrlList.add(result)
            }
        }

        return shareUrlList
    }

    /**
     * Parsing the element's inner HTML again and taking its whole text drops nested tags, so only
     * the visible text remains.
     */
    private fun getElementPaintText(element: Element): String {
        val parseDocument = Jsoup.parse(element.html())
        val wholeText = parseDocument.wholeText()
        return wholeText.trim()
    }

    private fun setEditorHtml(text: String) {
        mEditor?.let {
            it.setHtml(text)
            // Clearing focus before focusing again makes the editor take focus anew after its
            // content is replaced.
            it.clearFocusEditor()
            it.focusEditor()
        }
    }

    /**
     * The order matters: trimHtml strips each entry in a single pass through this list.
     */
    private val mTrimStrList = listOf<String>("<br>", "<div></div>", "<div><br></div>",
        "<div style=\"text-align: center;\"><br></div>",
        "<div style=\"text-align: left;\"><br></div>",
        "<div style=\"text-align: right;\"><br></div>")

    private fun removeNeedlessTag(html: String): String {
        var resultHtml = html
        resultHtml = trimHtml(resultHtml)

        return resultHtml
    }

    /**
     * Each entry is stripped from the start and then from the end, so "<br><br>hi<br>" becomes
     * "hi". Because it is a single pass, an earlier entry that a later removal uncovers is left in
     * place.
     */
    private fun trimHtml(originHtml: String?): String {
        var processedHtml = originHtml ?: ""

        mTrimStrList.forEach {
            processedHtml = recursionRemoveFirst(processedHtml, it)
            processedHtml = recursionRemoveLast(processedHtml, it)
        }
        return processedHtml
    }

    /**
     * Repeated copies are removed in a loop. The value must be non-empty, and every entry in
     * mTrimStrList is.
     */
    private fun recursionRemoveFirst(originStr: String, value: String): String {
        var processedStr = originStr
        while (processedStr.startsWith(value)) {
            processedStr = processedStr.substring(value.length)
        }
        return processedStr
    }

    private fun recursionRemoveLast(originStr: String, value: String): String {
        var processedStr = originStr
        while (processedStr.endsWith(value)) {
            processedStr = processedStr.substring(0, processedStr.length - value.length)
        }
        return processedStr
    }

    /**
     * Pretty printing is turned off so the HTML keeps its own whitespace, and only the body's
     * inner HTML is returned, so the parser's html and head wrapper is dropped.
     */
    private fun remoteHtmlScriptTag(html: String?): String {
        return html?.let {
            val parseDocument = Jsoup.parse(it)
            parseDocument.outputSettings().prettyPrint(false)
            val scriptElements = parseDocument.select("script")
            scriptElements.remove()
            return parseDocument.body().html()
        } ?: ""
    }

    /**
     * The soft keyboard is hidden only when some view holds focus, because its window token is
     * needed.
     */
    private fun hideInputMethod() {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

}
