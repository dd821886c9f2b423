/*
 * Composes a text post of up to three pictures as a dialog, backed by a draft kept by
 * FigPublisherDraftManager and keyed by the parent id. newInstance packs the reply target, tags
 * and initial text into arguments, and onViewCreated reads them to pick the title and hint and to
 * resume or create the draft. Picked images return through onActivityResult, are numbered,
 * compressed, then posted through a main-looper Handler to the adapter. Every media change sets a
 * flag, rewrites the draft's picture list and toggles the pick button. Closing with edits asks
 * before saving, while publishing sends the current draft with the edited text and dismisses.
 */
package com.torletra.cloudgame.publisher

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.duowan.ark.util.KLog
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.core.model.MimeType

class FigPublisherFragment : FigGamingRoomDialogFragment() {

    private var mTitleView: TextView? = null
    private var mPublishView: View? = null
    private var mCloseVIew: View? = null
    private var mPickPicView: View? = null
    private var mContentView: EditText? = null
    private var mContentLengthView: TextView? = null
    private var mTagView: TextView? = null
    private var mPicLayout: RecyclerView? = null
    /**
     * Created once in initMediaRecyclerViewStyle, and stays null until onViewCreated reaches that
     * call, so the media helpers return early while it is null.
     */
    private var mMediaAdapter: FigMediaAdapter? = null

    /**
     * Set by every media change and by user text edits, and read only by the close button to
     * decide whether to show the quit warning.
     */
    private var mIsMediaChanged = false
    private var mIsContentChanged = false

    /**
     * Only fills the free slots up to MAX_IMAGE_CNT, and numbers entities after the existing ones.
     * Example: one picture held and four picked gives remain 2, so only the first two are kept and
     * numbered 2 and 3.
     */
    private fun appendPickedMedias(list: List<MediaEntity>, shouldCompress: Boolean = true) {
        // Returns when the adapter does not exist yet, dropping the list.
        val count = mMediaAdapter?.mediaCount ?: return
        val remain = MAX_IMAGE_CNT - count
        if (remain > 0) {
            val size = minOf(remain, list.size)
            val newList = list.subList(0, size)
            newList.forEachIndexed { index, media -> media.number = index + count + 1 }
            // Restored entities pass false and go straight to the handler, while picker results
            // are compressed first.
            if (shouldCompress) {
                compress(newList, true)
            } else {
                mUIHandler.sendMessage(mUIHandler.obtainMessage(MSG_ID_APPEND_MEDIA, newList))
            }
        }
    }

    /**
     * Each entity's localPath is replaced by the compressed path looked up under its original
     * path, then the same entity list is posted as an append or a reset message.
     */
    private fun compress(list: List<MediaEntity>, isAppend: Boolean) {
        val origList = ArrayList<String>(list.size).also {
            for (item in list) {
                it.add(item.localPath)
            }
        }
        KLog.info(TAG, "compress start:$origList")
        FigPublisherCompressor(origList, object : FigPublisherCompressor.ImageCompressListener {
            override fun onTaskFinish(pathMap: Map<String, String>, success: Boolean) {
                KLog.info(TAG, "compress finish, success:$success, pathMap:$pathMap")
                for (media in list) {
                    val path = pathMap[media.localPath]
                    media.localPath = path
                }
                if (isAppend) {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(MSG_ID_APPEND_MEDIA, list))
                } else {
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(MSG_ID_RESET_MEDIA, list))
                }
            }
        }).execute()
    }

    private fun updatePickedMedias(list: List<MediaEntity>) {
        mUIHandler.sendMessage(mUIHandler.obtainMessage(MSG_ID_RESET_MEDIA, list))
    }

    /**
     * Whatever thread delivers a message, adapter changes run on the main looper. Every message id
     * returns true, so each message counts as handled.
     */
    private val mUIHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MSG_ID_APPEND_MEDIA -> {
                val any = it.obj
                if (any is List<*>) {
                    val list = any as List<MediaEntity>
                    onAppendMedias(list)
                }
                true
            }
            MSG_ID_RESET_MEDIA -> {
                val any = it.obj
                // A null payload is accepted here so a reset can clear the adapter.
                if (any == null || any is List<*>) {
                    val list = any as List<MediaEntity>?
                    onResetMedias(list)
                }
                true
            }
            else -> true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        KLog.info(TAG, "onActivityResult $data")
        // A cancelled picker or a missing intent leaves the pictures untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("unchecked_cast")
            val list: MutableList<MediaEntity> = data.getSerializableExtra("PHOENIX_RESULT") as MutableList<MediaEntity>
            appendPickedMedias(list)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fig_publisher_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTitleView = view.findViewById(R.id.action_title)
        mPublishView = view.findViewById(R.id.publish)
        // Publish stays disabled until the content has at least one character, as the watcher
        // below enforces.
        mPublishView?.isEnabled = false
        mCloseVIew = view.findViewById(R.id.close_btn)
        mPickPicView = view.findViewById(R.id.pick_pic)
        mContentView = view.findViewById(R.id.content)
        mContentLengthView = view.findViewById(R.id.content_length)
        mTagView = view.findViewById(R.id.tag)
        mPicLayout = view.findViewById(R.id.pictures)

        mContentView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                KLog.info(TAG, "doAfterTextChanged $editable")
                // Shows the raw character count. With a null editable the template prints the text
                // null, while the enable check treats it as zero.
                mContentLengthView?.text = "${editable?.length}"
                val length = editable?.length ?: 0
                mPublishView?.isEnabled = length > 0
            }
        })
        view.findViewById<View>(R.id.publisher_container).setOnClickListener {
            //隔离点击事件
        }
        // A tap on the root view outside the container runs the same close logic as the close
        // button.
        view.setOnClickListener {
            mCloseVIew?.performClick()
        }
        // With empty text and no pictures, the draft is deleted and the dialog exits without
        // asking. Otherwise the warning appears only when text or media changed since opening.
        mCloseVIew?.setOnClickListener {
            val length = mContentView?.text?.length ?: 0
            val isMediaEmpty = mMediaAdapter?.mediaList.isNullOrEmpty()
            if (length == 0 && isMediaEmpty) {
                FigPublisherDraftManager.deleteDraft()
                exit()
                return@setOnClickListener
            }
            if (mIsContentChanged || mIsMediaChanged) {
                showQuitWarning()
            } else {
                exit()
            }
        }
        mPickPicView?.setOnClickListener {
            // A null adapter counts as zero, so the picker opens without a limit. Example: with
            // one picture held, the limit passed is 3 - 1 = 2.
            val mediaCount = mMediaAdapter?.mediaCount ?: 0
            if (mediaCount == 0) {
                FigPublisherPickManager.pickMediaAction(this@FigPublisherFragment)
            } else {
                FigPublisherPickManager.pickMediaAction(this@FigPublisherFragment, MAX_IMAGE_CNT - mediaCount)
            }
        }
        mPublishView?.setOnClickListener {
            publish()
        }
        // Must run before tryResumeDraft, because initView fills the adapter through initMedias,
        // which returns early while the adapter is null.
        initMediaRecyclerViewStyle()

        val args = arguments
        args?.let {
            val tagList = it.getStringArrayList(ARG_TAGS)
            mTagView?.text = tagList?.firstOrNull()

            val page = it.getInt(ARG_PAGE)
            val parentId = it.getString(ARG_ID)
            val replyId = it.getString(ARG_REPLY_ID)
            val replyUid = it.getLong(ARG_REPLY_UID)
            val replyNickname = it.getString(ARG_REPLY_NICKNAME)

            // Without a parent id no draft is resumed or created, so publish and saveDraft later
            // see whatever getDraft() returns.
            parentId?.let { id ->
                tryResumeDraft(id, replyId, replyUid, replyNickname, tagList)
            }
            //进入弹窗标题逻辑3种
            if (parentId == replyId) {
                mTitleView?.text = context?.resources?.getString(R.string.fig_publisher_action_reply_poster)
                mContentView?.hint = context?.resources?.getString(R.string.fig_publisher_reply_hint)
            } else if (replyUid > 0 && !replyNickname.isNullOrEmpty()) {
                mTitleView?.text = context?.resources?.getString(R.string.fig_publisher_action_reply_comment, replyNickname)
                mContentView?.hint = context?.resources?.getString(R.string.fig_publisher_reply_hint)
            } else {
                mTitleView?.text = context?.resources?.getString(R.string.fig_publisher_action_comment)
                mContentView?.hint = context?.resources?.getString(R.string.fig_publisher_comment_hint)
            }

            // Applied after tryResumeDraft, so passed-in content overrides the text restored from
            // the draft.
            val content = it.getString(ARG_CONTENT)
            content?.let { text ->
                mContentView?.setText(text)
                mContentView?.setSelection(text.length)
                Unit
            }
        }
        // Registered only after the draft and argument text are set, so those programmatic setText
        // calls do not count as user edits.
        mContentView?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mIsContentChanged = true
                KLog.info(TAG, "doOnTextChanged $s, $start, $before, $count")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Only entries that carry a MediaEntity are saved. Entries built without one are lost across
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMediaAdapter?.mediaList?.let {
            val list = ArrayList<MediaEntity>()
            for (info in it) {
                info.mediaEntity?.let { mediaEntity ->
                    list.add(mediaEntity)
                }
            }
            outState.putParcelableArrayList("_mediaInfos", list)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The restored list is appended without compression, after whatever the adapter already
        // holds.
        savedInstanceState?.let {
            val list = it.getParcelableArrayList<MediaEntity>("_mediaInfos") as ArrayList<MediaEntity>
            appendPickedMedias(list, false)
        }
    }

    private fun initMediaRecyclerViewStyle() {
        // The guard keeps a second call from attaching a second adapter, decoration or touch
        // helper to the same RecyclerView.
        if (mMediaAdapter == null) {
            val ctx = activity
            val adapter = FigMediaAdapter(ctx)
            mMediaAdapter = adapter
            mPicLayout?.adapter = adapter
            mPicLayout?.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            val itemDecoration = mMediaAdapter?.itemDecoration
            itemDecoration?.let {
                mPicLayout?.addItemDecoration(it)
            }

            mMediaAdapter?.itemTouchHelper?.attachToRecyclerView(mPicLayout)
            // Runs on adapter-driven changes such as removals or drags. It hides the strip when
            // empty, then follows the common media-changed path.
            adapter.setMediaChangedListener {
                val list: List<FigMediaInfo>? = mMediaAdapter?.mediaList
                val isEmpty = list.isNullOrEmpty()
                mPicLayout?.visibility = if (isEmpty) View.GONE else View.VISIBLE
                onPublisherMediaChanged()
            }
        }
    }

    /**
     * Marks the media as edited and syncs the draft's pictures. The pick button is disabled once
     * three or more pictures are held: a size of 3 gives false.
     */
    private fun onPublisherMediaChanged() {
        mIsMediaChanged = true
        updateDraft()
        val list = mMediaAdapter?.mediaList
        mPickPicView?.isEnabled = !(!list.isNullOrEmpty() && list.size >= MAX_IMAGE_CNT)
    }

    /**
     * Shows the strip before adding, because an append always leaves at least the new items.
     */
    private fun onAppendMedias(list: List<MediaEntity>) {
        val adapter = mMediaAdapter ?: return
        KLog.info(TAG, "onAppendMedias ${list.size}")
        mPicLayout?.visibility = View.VISIBLE
        adapter.addMediaEntities(list)
        onPublisherMediaChanged()
    }

    private fun onResetMedias(list: List<MediaEntity>?) {
        val adapter = mMediaAdapter ?: return
        KLog.info(TAG, "onResetMedias")
        initMedias(list)
        onPublisherMediaChanged()
    }

    /**
     * Replaces the adapter's contents wholesale, hiding the strip for a null or empty list.
     */
    private fun initMedias(list: List<MediaEntity>?) {
        val adapter = mMediaAdapter ?: return
        KLog.info(TAG, "initMedias ${list?.size}")
        mPicLayout?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        adapter.replaceMedia(list)
    }

    /**
     * Locks every input so publish cannot be triggered twice while the draft is sent.
     */
    private fun disableUI() {
        mPublishView?.isEnabled = false
        mPickPicView?.isEnabled = false
        mPicLayout?.isEnabled = false
        mContentView?.isEnabled = false
    }

    private fun publish() {
        // The UI stays disabled even when no draft exists, and only the error log records that
        // case.
        disableUI()
        val draft = FigPublisherDraftManager.getDraft()
        draft?.let { face ->
            face.content = mContentView?.text.toString()
            FigPublisherSender.publish(face)
            exit()
            return
        }
        KLog.error(TAG, "publish error draft is null")
    }

    /**
     * Rebuilds the draft's picture list from adapter entries that have a non-null path, dropping
     * the rest, and returns the draft or null.
     */
    private fun updateDraft(): FigPublisherDraft? {
        val draft = FigPublisherDraftManager.getDraft()
        draft?.let { face ->
            val pics = ArrayList<FigPublisherDraft.FigPublisherPicDraft>()
            mMediaAdapter?.mediaList?.forEach { info ->
                info.path?.let {
                    pics.add(FigPublisherDraft.FigPublisherPicDraft(it))
                }
            }
            face.pictures = pics
        }
        KLog.info(TAG, "updateDraft $draft")
        return draft
    }

    /**
     * Fills the editor from a draft and puts the cursor at the end of its text. Pictures are
     * rebuilt as entities numbered from 1 in stored order.
     */
    private fun initView(draft: FigPublisherDraft) {
        mContentView?.setText(draft.content)
        mContentView?.setSelection(draft.content.length)
        mTagView?.text = draft.tags?.firstOrNull()
        val pics: List<FigPublisherDraft.FigPublisherPicDraft>? = draft.pictures
        pics?.let {
            val medias = ArrayList<MediaEntity>()
            for ((index, pic) in it.withIndex()) {
                medias.add(MediaEntity(pic.url, 0, MimeType.f(), "").apply {
                    number = index + 1
                })
            }
            initMedias(medias)
            // Sets the same limit as onPublisherMediaChanged, which this path does not call, so
            // mIsMediaChanged stays false after a resume.
            mPickPicView?.isEnabled = !(medias.isNotEmpty() && medias.size >= MAX_IMAGE_CNT)
            Unit
        }
    }

    private fun tryResumeDraft(parentId: String, replyId: String?, replyUid: Long, replyNickname: String?, tagList: ArrayList<String>?) {
        // A stored draft for the same parent keeps its content and pictures. Only the reply target
        // is replaced when the reply id or uid differs.
        var draft = FigPublisherDraftManager.getDraft(parentId)
        if (draft != null) {
            KLog.info(TAG, "tryResumeDraft $draft")
            //draft中有可能是原本的内容，但替换成新的回复信息
            var needUpdate = false
            //默认认为回复同一个对象
            if (draft.replyUid != replyUid || draft.replyId != replyId) {
                needUpdate = true
            }
            if (needUpdate) {
                KLog.info(TAG, "updateDraft $draft")
                // A copy, as the stored draft's reply id is read-only.
                draft = draft.copy(mReplyId = replyId, mReplyUid = replyUid, mNickname = replyNickname)
                FigPublisherDraftManager.setDraft(draft)
            }
        } else {
            // A new draft starts with the current time in milliseconds as a string for its second
            // argument, empty content and no pictures. It is registered at once so getDraft() can
            // find it later.
            draft = FigPublisherDraft(parentId, System.currentTimeMillis().toString(), "", tagList, null, replyId, replyUid, replyNickname)
            FigPublisherDraftManager.setDraft(draft)
            KLog.info(TAG, "initDraft $draft")
        }
        // Both branches end here, so the editor always reflects the draft that was just stored.
        initView(draft)
    }

    private fun showQuitWarning() {
        // Only the positive button saves and exits. Any other button closes the alert and leaves
        // the editor open.
        CustomAlertView.Builder(activity)
            .setTitle2("内容还未发布，确定退出吗？")
            .setMessage2("未发布的内容会自动保存在当前页面")
            .setPositive3("退出")
            .setNegative3("取消")
            .setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    saveDraft()
                    exit()
                }
            }
            .buildAndShow()
    }

    /**
     * Persists the current draft with the editor's text, while its pictures were already synced by
     * updateDraft on each media change.
     */
    private fun saveDraft() {
        val draft = FigPublisherDraftManager.getDraft()
        draft?.let {
            it.content = mContentView?.text.toString()
            FigPublisherDraftManager.saveDraft(it)
        }
    }


    override fun onResume() {
        super.onResume()
        // Forces the keyboard open and resizes the window so the inputs stay visible above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back goes through the close button, so it gets the same empty-draft and quit-warning
        // handling.
        mCloseVIew?.performClick()
    }

    private fun exit() {
        mContentView?.let { eText -> context?.let { ctx -> KeyBoardUtil.hideKeyboard(eText, ctx) } }
        // Allows dismissal after the state is saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "FigPublisherFragment"
        const val ARG_PAGE = "page"
        const val ARG_ID = "id"
        const val ARG_REPLY_ID = "reply_id"
        const val ARG_REPLY_UID = "reply_uid"
        const val ARG_REPLY_NICKNAME = "reply_nickname"
        private const val ARG_TAGS = "gameTags"
        private const val ARG_CONTENT = "content"
        /**
         * The shared limit for appends, the picker's remaining count and the pick button state.
         */
        private const val MAX_IMAGE_CNT = 3
        /**
         * Message ids for mUIHandler: append adds to the current pictures, reset replaces them.
         */
        private const val MSG_ID_APPEND_MEDIA = 3
        private const val MSG_ID_RESET_MEDIA = 4

        /**
         * A null replyId, tags or content is stored as-is, and onViewCreated treats each of them
         * as absent.
         */
        fun newInstance(
            page: Int,
            parentId: String,
            replyId: String?,
            uid: Long,
            replyNickname: String?,
            tags: ArrayList<String>?,
            content: String?
        ): DialogFragment {
            return FigPublisherFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE, page)
                    putString(ARG_ID, parentId)
                    putString(ARG_REPLY_ID, replyId)
                    putLong(ARG_REPLY_UID, uid)
                    putString(ARG_REPLY_NICKNAME, replyNickname)
                    putStringArrayList(ARG_TAGS, tags)
                    putString(ARG_CONTENT, content)
                }
            }
        }
    }
}
