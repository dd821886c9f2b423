/*
 * Shows a panel of game save archives in two lists, automatic saves and user saves, and lets the
 * user load, delete or create saves through confirm dialogs. When attached, it binds four
 * ViewBinder callbacks to FigGameArchiveManager (auto list, user list, current archive id, saving
 * state) and removes them when detached. Each list callback rebuilds its container, and every row
 * is tagged with its archive id. The current-id callback uses those tags to mark the row in use.
 * The fold flag limits the auto list to its first entry until the user expands it.
 */
package com.torletra.cloudgame.gamingroom.impl.archive

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigBasePanel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.CloudGame.GameArchiveInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FigGameArchiveListView : FigBasePanel {
    /**
     * Holds the automatic-save rows, or a single placeholder view tagged EMPTY_TAG when that list
     * is empty.
     */
    private lateinit var mArchiveContainer: LinearLayout
    private lateinit var mUserSavingArchiveContainer: LinearLayout
    /**
     * Toggle that expands or collapses the automatic list; it is hidden when that list has at most
     * one entry.
     */
    private lateinit var mFoldTextView: TextView
    /**
     * True means only the first automatic archive is shown; it is reset to true on detach, so a
     * reattached panel starts collapsed.
     */
    private var mFold: Boolean = true
    /**
     * Last archive id received from the manager; null until the first id callback, and reapplied
     * after each list rebuild.
     */
    private var mArchiveId: Long? = null
    private lateinit var mUserSavingTv: TextView
    private lateinit var mUserSavingAction: TextView

    /**
     * Every constructor calls initView, which is where all lateinit views are assigned, so no
     * binder may run before construction finishes.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    /**
     * Reports the click, then asks for confirmation; only the positive button deletes, and nothing
     * is deleted when GameConnectManager has no startup args, because the game id comes from them.
     */
    private fun deleteArchiveConfirm(archiveId: Long) {
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.DELETE_ARCHIVE_CLICK, null)
        CustomAlertView.Builder(context)
                .setTitle3(R.string.fig_game_archive_delete_title)
                .setMessage3(R.string.fig_game_archive_delete_msg)
                .setPositive4(R.string.input_confirm)
                .setNegative5(R.string.queue_timeout_cancel)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        GameConnectManager.mStartUpArgs?.let {
                            FigGameArchiveManager.deleteArchive(it.mGameId, archiveId)
                        }
                    }
                    // Any non-positive outcome, including a dismissal reported through this
                    // listener, is logged as "cancel".
                    var map = HashMap<String, String>()
                    map.put("button_name", if (which == DialogInterface.BUTTON_POSITIVE) "confirm" else "cancel")
                    FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.DELETE_ARCHIVE_DIALOG_CLICK, map)

                }
                .buildAndShow()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_game_archive_list_view, this)
        // An empty listener makes the panel root clickable so it consumes taps that would
        // otherwise reach the views beneath it.
        findViewById<View>(R.id.fig_archive_layout).setOnClickListener {}
        mUserSavingAction = findViewById(R.id.fig_user_saving_archive)
        mUserSavingAction.setOnClickListener {
            FigGameArchiveManager.saveArchiveByUser()
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.SAVE_ARCHIVE_CLICK, null)
        }
        mArchiveContainer = findViewById(R.id.archive_container)
        mUserSavingArchiveContainer = findViewById(R.id.archive_user_saving_container)
        findViewById<View>(R.id.back_btn).setOnClickListener {
            FigConfigTransfer.hideArchivePanel()
        }
        mFoldTextView = findViewById(R.id.fig_switch_fold)
        mFoldTextView.setOnClickListener {
            switchFoldState(!mFold)
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.MORE_AUTO_ARCHIVE_CLICK, null)
        }
        mUserSavingTv = findViewById(R.id.fig_user_saving_archive_tv)

    }

    /**
     * The click event and the dialog-result event are both chosen by isAutoArchive, so auto and
     * user loads are reported separately.
     */
    private fun loadArchiveConfirm(archiveId: Long, isAutoArchive: Boolean) {
        if (isAutoArchive) {
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.LOAD_AUTO_ARCHIVE_CLICK, null)
        } else {
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.LOAD_USER_ARCHIVE_CLICK, null)
        }
        CustomAlertView.Builder(context).setTitle3(R.string.fig_game_archive_load_title)
                .setMessage3(R.string.fig_game_archive_load_msg)
                .setPositive4(R.string.input_confirm)
                .setNegative5(R.string.queue_timeout_cancel)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The manager switches the archive first, then FigConfigTransfer is told
                        // about the switch.
                        FigGameArchiveManager.switchArchive(archiveId)
                        FigConfigTransfer.switchArchive()
                    }

                    var map = HashMap<String, String>()
                    map.put("button_name", if (which == DialogInterface.BUTTON_POSITIVE) "confirm" else "cancel")
                    if (isAutoArchive) {
                        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.LOAD_AUTO_ARCHIVE_DIALOG_CLICK, map)
                    } else {
                        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.LOAD_USER_ARCHIVE_DIALOG_CLICK, map)
                    }

                }
                .buildAndShow()
    }

    private fun onArchiveIdChanged(archiveId: Long) {
        mArchiveId = archiveId
        onArchiveIdChangedInner(mArchiveContainer, archiveId)
        onArchiveIdChangedInner(mUserSavingArchiveContainer, archiveId)
    }

    /**
     * Skips the placeholder row; for each other row, compares its Long tag with archiveId, marks
     * the status selected with the "using" text, and makes delete INVISIBLE (space kept) so the
     * archive in use cannot be deleted.
     */
    private fun onArchiveIdChangedInner(view: LinearLayout, archiveId: Long) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childView = view.getChildAt(i)
            if (EMPTY_TAG != childView.tag) {
                val isUsing = childView.tag == archiveId
                val archiveStatus = childView.findViewById<TextView>(R.id.archive_status)
                archiveStatus.isSelected = isUsing
                archiveStatus.setText(
                    if (isUsing) R.string.fig_game_archive_status_using
                    else R.string.fig_game_archive_status_load
                )

                val archiveDel = childView.findViewById<View>(R.id.archive_delete)
                archiveDel.visibility = if (isUsing) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Reconciles the container's rows with the list instead of recreating them, keyed by the
     * archive id stored in each row's tag.
     */
    private fun onArchiveListChanged(list: ArrayList<GameArchiveInfo>?, archiveContainer: LinearLayout, isAutoArchive: Boolean) {
        // For a null or empty list, every row except an existing placeholder is removed, then the
        // placeholder is created once and its text is set for the list kind.
        if (list.isNullOrEmpty()) {
            for (i in archiveContainer.childCount - 1 downTo 0) {
                val childView = archiveContainer.getChildAt(i)
                if (childView.tag != null) {
                    if (EMPTY_TAG != childView.tag) {
                        archiveContainer.removeViewAt(i)
                    }
                } else {
                    archiveContainer.removeViewAt(i)
                }
            }
            var emptyView = archiveContainer.findViewWithTag<TextView>(EMPTY_TAG)
            if (emptyView == null) {
                emptyView = TextView(context)
                emptyView.tag = EMPTY_TAG
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp12).toInt()
                layoutParams.bottomMargin = FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp12).toInt()
                archiveContainer.addView(emptyView, layoutParams)
            }
            emptyView.text = if (isAutoArchive) {
                FigLifecycleManager.mContext.resources.getString(R.string.fig_auto_archive_empty)
            } else {
                FigLifecycleManager.mContext.resources.getString(R.string.fig_user_archive_empty)
            }
            return
        }
        // The ids are collected as boxed values so contains() can compare them with the Long tags;
        // the placeholder's String tag never matches, so it is dropped here.
        val childCount = archiveContainer.childCount
        val archiveIdList = ArrayList<Any>(list.size)
        for (i in list) {
            archiveIdList.add(i.lArchiveId)
        }
        // Removal walks backwards so indexes of unvisited children stay valid after removeViewAt.
        for (i in childCount - 1 downTo 0) {
            val childView = archiveContainer.getChildAt(i)
            val tag = childView.tag
            if (tag != null) {
                if (!archiveIdList.contains(tag)) {
                    archiveContainer.removeViewAt(i)
                }
            } else {
                archiveContainer.removeViewAt(i)
            }

        }
        // Reuses the row at the current index when its tag matches, otherwise inflates and inserts
        // at that index. Example: rows tagged [5,3,9] and ids [3,7,9]: 5 is removed, leaving
        // [3,9]; 3 is reused; a new row is inserted for 7 at index 1, giving [3,7,9]; 9 is reused.
        var index = 0
        list.forEach { info ->
            val archiveItem: View
            if (index < archiveContainer.childCount && archiveContainer.getChildAt(index).tag == info.lArchiveId) {
                archiveItem = archiveContainer.getChildAt(index)
            } else {
                archiveItem = View.inflate(context, R.layout.fig_game_archive_list_item, null)
                archiveContainer.addView(archiveItem, index, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            }

            // lCreationTime is treated as seconds and multiplied by 1000 to get the milliseconds
            // Date expects.
            val format = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            val dateStr = format.format(Date(info.lCreationTime * 1000))
            val archiveName = archiveItem.findViewById<TextView>(R.id.archive_name)
            // Rows are numbered by position (index + 1), so numbers shift when entries are removed
            // or reordered.
            archiveName.text = FigLifecycleManager.mContext.resources.getString(
                if (isAutoArchive) {
                    R.string.fig_game_archive_name_format
                } else {
                    R.string.fig_game_archive_name_format_user_saving
                },
                index + 1,
                dateStr
            )
            val archiveSize = archiveItem.findViewById<TextView>(R.id.archive_size)
            archiveSize.text = FigLifecycleManager.mContext.resources.getString(R.string.fig_game_archive_size_format, info.iArchiveSize)
            val archiveStatus = archiveItem.findViewById<View>(R.id.archive_status)
            // Listeners are reassigned on every pass, so reused rows always act on the current
            // info.
            archiveStatus.setOnClickListener {
                loadArchiveConfirm(info.lArchiveId, isAutoArchive)
            }
            archiveItem.findViewById<View>(R.id.archive_delete).setOnClickListener {
                deleteArchiveConfirm(info.lArchiveId)
            }
            // The tag is written last; later rebuilds and the id-status pass depend on it.
            archiveItem.tag = info.lArchiveId

            index++
        }
        // Rows inserted just now have default status views, so the last known id is applied again
        // here.
        mArchiveId?.let { onArchiveIdChangedInner(archiveContainer, it) }
    }

    /**
     * Only a real change updates the flag; the list itself is redrawn only through the
     * archive-list binder, which notifyArchiveList is called to trigger.
     */
    private fun switchFoldState(isFold: Boolean) {
        if (isFold != mFold) {
            mFold = isFold
            FigGameArchiveManager.notifyArchiveList()
        }

    }

    /**
     * Each dimension is rounded to pixels separately before the two are added.
     */
    override fun getHorizontalChildWidth(): Int {
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp350) + FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp40)
    }

    override fun getVerticalChildHeight(): Int {
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp289)
    }

    /**
     * Registers this panel with FigConfigTransfer and attaches the four binders;
     * onDetachedFromWindow undoes each step, so the two methods must stay paired.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigGameArchiveTransfer(this)
        FigGameArchiveManager.bindArchiveList(this, object : ViewBinder<FigGameArchiveListView, java.util.ArrayList<GameArchiveInfo>?>() {
            override fun bindView(view: FigGameArchiveListView, vo: java.util.ArrayList<GameArchiveInfo>?): Boolean {
                // When folded, a non-empty list is cut to its first element, and a null or empty
                // one becomes null so the placeholder is shown.
                val list = if (mFold) {
                    if (vo.isNullOrEmpty()) {
                        null
                    } else {
                        arrayListOf(vo.first())
                    }
                } else {
                    vo
                }
                onArchiveListChanged(list, mArchiveContainer, true)

                // The toggle is judged on the full list vo, not on the folded list, so it stays
                // visible after collapsing to one row.
                if (vo.isNullOrEmpty() || vo.size <= 1) {
                    mFoldTextView.visibility = View.GONE
                } else {
                    mFoldTextView.visibility = View.VISIBLE
                }
                mFoldTextView.text = if (mFold) {
                    FigLifecycleManager.mContext.resources.getString(R.string.fig_more_archive)
                } else {
                    FigLifecycleManager.mContext.resources.getString(R.string.fig_less_archive)
                }
                val drawable =
                    FigLifecycleManager.mContext.resources.getDrawable(if (mFold) R.drawable.fig_archive_more else R.drawable.fig_archive_more_up)
                // Bounds must be set explicitly because setCompoundDrawables, unlike its
                // intrinsic-bounds variant, draws nothing without them.
                drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.intrinsicHeight))
                mFoldTextView.setCompoundDrawables(null, null, drawable, null)
                return true
            }

        })
        FigGameArchiveManager.bindUserSavingArchiveList(this, object : ViewBinder<FigGameArchiveListView, java.util.ArrayList<GameArchiveInfo>?>() {

            override fun bindView(view: FigGameArchiveListView, vo: java.util.ArrayList<GameArchiveInfo>?): Boolean {
                onArchiveListChanged(vo, mUserSavingArchiveContainer, false)
                // The count shown is the size of the user list, or 0 when the list is null.
                mUserSavingTv.setText(
                    String.format(
                        FigLifecycleManager.mContext.resources.getString(R.string.fig_user_saving_archive_count),
                        vo?.size ?: 0
                    )
                )
                return true
            }

        })
        FigGameArchiveManager.bindArchiveId(this, object : ViewBinder<FigGameArchiveListView, Long>() {
            override fun bindView(view: FigGameArchiveListView, vo: Long): Boolean {
                onArchiveIdChanged(vo)
                return true
            }
        })
        FigGameArchiveManager.bindUserSavingState(this, object : ViewBinder<FigGameArchiveListView, Boolean>() {
            override fun bindView(view: FigGameArchiveListView, vo: Boolean): Boolean {
                // The fixed label and the selected state both follow the saving flag from the
                // manager.
                mUserSavingAction.setText(if (vo) "保存中..." else "立即保存")
                mUserSavingAction.isSelected = vo
                return true
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null unregisters the panel, and the fold flag is reset after all binders are
        // removed, so no callback sees the reset.
        FigConfigTransfer.registerFigGameArchiveTransfer(null)
        FigGameArchiveManager.unbindArchiveList(this)
        FigGameArchiveManager.unbindUserSavingArchiveList(this)
        FigGameArchiveManager.unbindArchiveId(this)
        FigGameArchiveManager.unbindUserSavingState(this)
        mFold = true
    }

    companion object {
        /**
         * A String tag, so it can never equal an archive row's Long id tag.
         */
        val EMPTY_TAG = "empty_tag"
    }
}
