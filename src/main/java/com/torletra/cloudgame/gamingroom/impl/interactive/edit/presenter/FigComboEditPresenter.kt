/*
 * Holds the editable list of sub-controls for one combo control and keeps a horizontal
 * RecyclerView in step with it as the user selects, fills, deletes, drags, clears and saves
 * entries. Shared state sits in DependencyProperty fields (the list, the selected index, the
 * long-press index and the temporary move index), which views follow through the bind and unbind
 * methods. setComboData must run before any edit, and setAdapter must run before the view paths
 * can act. Edits change the list in place and then refresh rows through notify calls or by setting
 * holder state directly. During a drag, recyclerActionMove records the touch and restarts a
 * runnable that scrolls at the edges and swaps the held entry every animation frame until
 * endLongClick stops it; save checks that each press has a matching release and then writes the
 * non-empty entries back into the original control.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.FigComboEditPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.adapter.FigComboEditAdapter
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGClientGameControl
import com.dornezo.mtp.utils.FP
import androidx.core.view.children
import java.util.Collections
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

class FigComboEditPresenter {
    private val TAG: String = "FigComboEditPresenter"

    /**
     * 携带一整个Combo包含的所有SubCombo.
     */
    private val mComboData: DependencyProperty<ArrayList<CGClientGameControl>> =
        DependencyProperty(null)

    /**
     * 当前选择的控件的索引
     */
    private val mSelectedSubComboDataIndex: DependencyProperty<Int> = DependencyProperty(0)

    /**
     * 长按操作预备移动的指向，这个值和展示出来的View的位置对应
     */
    private var mTempMoveIndex: DependencyProperty<Int> = DependencyProperty(-1)


    /**
     * 进入长按状态，这个长按控件对应展开的子控件下标.
     */
    private var mStartLongClickSubComboIndex: DependencyProperty<Int> = DependencyProperty(-1)

    /**
     * 长按浮窗控件的x坐标，由[recyclerActionMove]设置.
     */
    private var mLongClickViewX: Float = 0.toFloat()

    /**
     * Latest horizontal touch position from recyclerActionMove. recyclerMove compares it with half
     * of GENERATE_LONG_CLICK_VIEW_WIDTH from each edge of the RecyclerView to choose the scroll
     * direction, and endLongClick sets it back to the full GENERATE_LONG_CLICK_VIEW_WIDTH.
     */
    private var mLastTouchX: Int = 0

    /**
     * The control passed to setComboData, or a new one when null was passed. Its vSubControls is
     * compared with the edit list in close and save, and save is the only place that replaces its
     * contents.
     */
    private var mOriginalData: CGClientGameControl? = null //原始Combo数据
    private var mAdapter: FigComboEditAdapter? = null//recyclerView 的adapter
    private var mRecyclerView: RecyclerView? = null//recyclerView 本体

    /**
     * Duration of the drag-scroll speed ramp. interpolateOutOfBoundsScroll raises the speed to the
     * fifth power of elapsed/800, capped at 1, so full speed is reached after 800 ms of continuous
     * edge scrolling.
     */
    private val DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS: Long = 800
    /**
     * Long.MIN_VALUE means no edge scroll is running. recyclerMove records the time of the first
     * frame that actually scrolls and restores the sentinel on the first frame that does not, so
     * every new edge contact starts the ramp again from zero.
     */
    private var mDragScrollStartTimeInMs = java.lang.Long.MIN_VALUE
    /**
     * Runs once per animation frame while a drag is active. If an edge scroll happened, the
     * floating view now covers different children, so the overlap check and swap run again.
     * Removing pending callbacks before posting keeps a single copy in the queue even when
     * recyclerActionMove also calls run() directly. It keeps reposting itself until endLongClick
     * removes it, and it needs mRecyclerView to be set.
     */
    private val mScrollRunnable = object : Runnable {
        override fun run() {
            if (recyclerMove()) {
                moveIfNecessary()
            }
            // Keep going
            mRecyclerView!!.removeCallbacks(this)
            ViewCompat.postOnAnimation(mRecyclerView!!, this)
        }
    }

    companion object {
        /**
         * Value of iControlType for an empty slot. The empty template used throughout this class
         * sets it, deleteControl blanks entries with it, and save drops every entry that still
         * carries it.
         */
        val UN_KNOWN_TYPE: Int = Int.MIN_VALUE
    }


    /**
     * 移除控制
     */
    private fun deleteControl(position: Int) {
        // Does anything only when the list exists and position is inside it. It changes the list
        // first, then moves the selection, then refreshes the RecyclerView. A holder that is not
        // bound reports RecyclerView.NO_POSITION (-1), which lands in the error branch at the end.
        val data = mComboData.get()
        if (data != null && position >= 0 && position < data.size) {
            val oldSelectedSubComboDataIndex = mSelectedSubComboDataIndex.get()

            //是否真正删除了控件
            var needChangeSelected = true
            // Removes the entry only while more than two remain. With one or two entries, an entry
            // that is already empty just shows a toast, and a filled one is reset to empty with
            // click mode 1. For example, deleting index 1 of three entries leaves two, while
            // deleting a filled entry out of two keeps two entries with that one blanked.
            // needChangeSelected is true only when an entry was really removed.
            when {
                data.size > 2 -> {
                    //当前控件大于2 直接删除
                    data.removeAt(position)
                }
                data[position].iControlType == UN_KNOWN_TYPE -> {
                    //只剩两个并且要删除的已经是空  提示
                    needChangeSelected = false
                    ToastUtil.showShort(FigLifecycleManager.mContext.getString(R.string.fig_delete_if_least_two_btn))
                }

                else -> {
                    //只剩两个并且要删除的不是空  置为空
                    data[position].iControlType = UN_KNOWN_TYPE
                    data[position].iComboClickMode = 1

                    needChangeSelected = false
                }
            }
            // If another entry was removed, entries after it shift left, so a selection after the
            // removed position moves back by one: selected 3, delete 1 gives selected 2. If the
            // selected entry itself was the target, the index stays where it was, clamped to the
            // new last index: three entries, delete selected 2, next = min(1, 2) = 1. When the
            // index does not change, notifyChanged still fires so bound views redraw the new
            // content at that slot.
            if (oldSelectedSubComboDataIndex == null || oldSelectedSubComboDataIndex != position) {
                //删除的位置在选中之前 选中下标前移
                if (needChangeSelected && oldSelectedSubComboDataIndex!! > position) {
                    mSelectedSubComboDataIndex.set(oldSelectedSubComboDataIndex - 1)
                    FigLogManager.debug(TAG, "mSelectedSubComboData改为$oldSelectedSubComboDataIndex")
                }
            } else {
                //正好被删
                val next = min(data.size - 1, position)
                if (next != oldSelectedSubComboDataIndex) {
                    mSelectedSubComboDataIndex.set(next)
                } else {
                    mSelectedSubComboDataIndex.notifyChanged()
                }
            }


            // Chooses how the rows are refreshed. The special path applies only when the first
            // visible row is position 0 and the last visible position, plus one when nothing was
            // removed, equals the adapter's item count. That path sums the widths of the attached
            // children and returns right away, so the generic notify further down is skipped.
            mRecyclerView?.let {
                //判断是否显示到了最右边
                val layoutManager = it.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (findFirstVisibleItemPosition == 0) {
                        val comboAdapter = mAdapter
                        if (comboAdapter != null && layoutManager.findLastVisibleItemPosition() + (if (needChangeSelected) 0 else 1) == comboAdapter.itemCount) {
                            val parent = it.parent
                            if (parent is ViewGroup) {
                                val childCount = it.childCount
                                var allItemViewWidth = 0
                                for (i in 0 until childCount) {
                                    val child = it.getChildAt(i)
                                    allItemViewWidth += child.width
                                }
                                // An animated removal is used only when the children are wider
                                // than the parent plus GENERATE_LONG_CLICK_VIEW_WIDTH and more
                                // than two entries remain after the removal. Going from four
                                // entries to three qualifies, but from three to two does not, and
                                // in every other case the whole adapter is refreshed.
                                if (allItemViewWidth > parent.width + FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH && data.size > 2) {
                                    mAdapter?.let { adapter ->
                                        FigLogManager.debug(TAG, "deleteControl notifyItemRemoved")

                                        adapter.notifyItemRemoved(position)


                                        if (adapter.itemCount - 2 >= 0) {
                                            //移除后变成倒数第一的，去掉它自己的延时显示
                                            mRecyclerView?.findViewHolderForAdapterPosition(adapter.itemCount - 2)?.let { holder ->
                                                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                                    holder.setDelay(false)
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    FigLogManager.debug(TAG, "deleteControl notifyDataSetChanged")
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                            return

                        }
                    }

                    // Generic path, used when the row layout is not in the special case checked
                    // above. The row that becomes second-to-last in the adapter then has its delay
                    // display turned off.
                    FigLogManager.debug(TAG, "deleteControl notifyItemRemoved")

                    // In the blanking cases no item is removed from data, so the row is only rebound.
                    if (needChangeSelected) mAdapter?.notifyItemRemoved(position) else mAdapter?.notifyItemChanged(position)


                    mAdapter?.let { adapter ->
                        if (adapter.itemCount - 2 >= 0) {
                            //移除后变成倒数第一的，去掉它自己的延时显示
                            mRecyclerView?.findViewHolderForAdapterPosition(adapter.itemCount - 2)?.let { holder ->
                                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                    holder.setDelay(false)
                                }
                            }
                        }
                    }
                }

            }

        } else {
            FigLogManager.error(TAG, "不应该呀")
        }
    }

    /**
     * 删除holder对应的控件并刷新选中态
     */
    fun deleteControl(holder: FigComboEditAdapter.FigComboEditHolder) {
        // Reads the holder's current adapter position before deleting. deleteControl can change
        // the selected index without touching any holder, so the holder now at that index is
        // marked as selected afterwards.
        deleteControl(holder.adapterPosition)
        mRecyclerView?.let {
            val viewHolder = it.findViewHolderForAdapterPosition(mSelectedSubComboDataIndex.get())
            if (viewHolder is FigComboEditAdapter.FigComboEditHolder) {
                viewHolder.setControlSelected()
            }
        }
    }


    /**
     * Each bind registers a view-side object with one DependencyProperty through DependencyUtil,
     * and the matching unbind method below removes it using the same object as the key. The list,
     * the selected index and the long-press index each have one bind and one unbind.
     */
    fun <T> bindComboData(viewRegister: T, viewBinder: ViewBinder<T, ArrayList<CGClientGameControl>>) {
        DependencyUtil.bind(viewRegister, mComboData, viewBinder)
    }

    fun <T> unBindComboData(viewRegister: T) {
        DependencyUtil.unbind(viewRegister, mComboData)
    }

    fun <T> bindSelectedComboData(viewRegister: T, viewBinder: ViewBinder<T, Int>) {
        DependencyUtil.bind(viewRegister, mSelectedSubComboDataIndex, viewBinder)
    }

    fun <T> bindLongClickSubComboData(viewRegister: T, viewBinder: ViewBinder<T, Int>) {
        DependencyUtil.bind(viewRegister, mStartLongClickSubComboIndex, viewBinder)
    }

    fun <T> unBindSelectedBindComboData(viewRegister: T) {
        DependencyUtil.unbind(viewRegister, mSelectedSubComboDataIndex)
    }

    fun <T> unLongClickSubComboData(viewRegister: T) {
        DependencyUtil.unbind(viewRegister, mStartLongClickSubComboIndex)
    }

    /**
     * Stores the adapter and view used by every view update. Calls guarded with ?. do no view work
     * while these are null, but the drag runnable, recyclerMove and setTempSubComboData need
     * mRecyclerView to be set.
     */
    fun setAdapter(adapter: FigComboEditAdapter?, recyclerView: RecyclerView?) {
        mAdapter = adapter
        mRecyclerView = recyclerView
    }

    /**
     * 设置要编辑的Combo，编辑的是子控件的拷贝，至少保留三个位置
     */
    fun setComboData(control: CGClientGameControl?) {
        // The control being edited always gets iControlType 5 and becomes mOriginalData, and it is
        // given an empty vSubControls list when it has none. The edit list holds clones of each
        // sub-control, so edits leave the original untouched until save copies entries back.
        val gameControl = control ?: CGClientGameControl()
        gameControl.iControlType = 5
        mOriginalData = gameControl
        if (gameControl.vSubControls == null) {
            gameControl.vSubControls = ArrayList()
        }
        val list = ArrayList<CGClientGameControl>()
        for (item in gameControl.vSubControls) {
            list.add(item.clone() as CGClientGameControl)
        }
        // Padding rules: an empty source gets three empty slots and a source of two gets one
        // extra, so two sub-controls become three entries with the last one empty. A source of one
        // entry, or of three or more, is left at its size.
        if (list.size == 0) {
            // Template for an empty slot: type UN_KNOWN_TYPE, click mode 1, iPreEventDelay 20,
            // fHeightPercent 0.2 and fAspectRatio 1. clear, onAddKey and onAddGamepadKey build the
            // same values.
            val control1 = CGClientGameControl().apply {
                this.iControlType = UN_KNOWN_TYPE
                this.iComboClickMode = 1
                this.iPreEventDelay = 20
                this.fHeightPercent = 0.2f
                this.fAspectRatio = 1f
            }
            val control2 = CGClientGameControl().apply {
                this.iControlType = UN_KNOWN_TYPE
                this.iComboClickMode = 1
                this.iPreEventDelay = 20
                this.fHeightPercent = 0.2f
                this.fAspectRatio = 1f
            }
            val control3 = CGClientGameControl().apply {
                this.iControlType = UN_KNOWN_TYPE
                this.iComboClickMode = 1
                this.iPreEventDelay = 20
                this.fHeightPercent = 0.2f
                this.fAspectRatio = 1f
            }
            list.add(control1)
            list.add(control2)
            list.add(control3)
        }
        if (list.size == 2) {
            val control1 = CGClientGameControl().apply {
                this.iControlType = UN_KNOWN_TYPE
                this.iComboClickMode = 1
                this.iPreEventDelay = 20
                this.fHeightPercent = 0.2f
                this.fAspectRatio = 1f
            }
            list.add(control1)
        }
        // The list is published before the indexes are reset and selection is set to 0 without
        // notifying the adapter. The adapter is then handed the same list instance, which is why
        // later in-place edits here line up with adapter positions.
        mComboData.set(list)
        mStartLongClickSubComboIndex.reset()
        mSelectedSubComboDataIndex.reset()
        setSelectedSubComboIndex(0, false)
        mAdapter?.setData(list)
    }

    /**
     * 设置选中态并滚动到选中的位置
     */
    fun setSelectedState() {
        // Marks the holder at the selected index, if it is currently laid out, and always asks the
        // RecyclerView to smooth-scroll to that index, even when the index is already on screen.
        val index = selectedSubComboIndex
        mRecyclerView?.let {

            it.findViewHolderForAdapterPosition(index)?.let { holder ->
                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                    holder.setControlSelected()
                }
            }

            it.smoothScrollToPosition(index)

        }

    }

    /**
     * 清空所有
     */
    fun clear() {

        // Asks for confirmation first. On the positive button, the list instance kept in
        // mComboData is emptied and refilled with three empty slots rather than replaced, so
        // anything holding that instance sees the new contents. All three index properties are
        // then reset and every row is refreshed.
        CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
            .setMessage2("确定要清空所有按键吗?")
            .setPositive3("确定")
            .setNegative3("取消")
            .setOnClickListener2 { dialog, which ->
                dialog.dismiss()
                if (which==DialogInterface.BUTTON_POSITIVE) {
                    mComboData.get()?.clear()
                    val control1 = CGClientGameControl().apply {
                        this.iControlType = UN_KNOWN_TYPE
                        this.iComboClickMode = 1
                        this.iPreEventDelay = 20
                        this.fHeightPercent = 0.2f
                        this.fAspectRatio = 1f
                    }
                    val control2 = CGClientGameControl().apply {
                        this.iControlType = UN_KNOWN_TYPE
                        this.iComboClickMode = 1
                        this.iPreEventDelay = 20
                        this.fHeightPercent = 0.2f
                        this.fAspectRatio = 1f
                    }
                    val control3 = CGClientGameControl().apply {
                        this.iControlType = UN_KNOWN_TYPE
                        this.iComboClickMode = 1
                        this.iPreEventDelay = 20
                        this.fHeightPercent = 0.2f
                        this.fAspectRatio = 1f
                    }
                    mComboData.get()?.add(control1)
                    mComboData.get()?.add(control2)
                    mComboData.get()?.add(control3)

                    mTempMoveIndex.reset()
                    mSelectedSubComboDataIndex.reset()
                    mStartLongClickSubComboIndex.reset()

                    mAdapter?.notifyDataSetChanged()
                    FigLogManager.info(TAG, "清空combo按键")

                }
            }.buildAndShow()
    }


    /**
     * 重置选择
     */
    fun clearAllSubCombo() {
        // Resets only the selection. The list and the long-press state are left unchanged.
        mSelectedSubComboDataIndex.reset()
    }

    /**
     * 隐藏键盘并关闭编辑面板
     */
    private fun closeUI() {
        val context: Context? = FigLifecycleManager.gStack.topActivity()
        if (context is Activity) {
            KeyBoardUtil.hideKeyboard(context)
        }
        FigConfigTransfer.onHideBoard(5)
    }

    /**
     * 点击关闭
     */
    fun close() {
        // == on two lists means List.equals: the same size and each pair of elements equal. Only
        // when they match does the panel close without asking. Otherwise the dialog offers saving,
        // which may keep the panel open when validation fails, or closing without saving.
        if (mOriginalData?.vSubControls == mComboData.get()) {
            closeUI()
            FigLogManager.info(TAG, "close 没有出现改动")
            return
        }
        if (mOriginalData?.vSubControls == mComboData.get()) {
            closeUI()
            return
        }
        CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
            .setTitle3(R.string.save_control_config_title)
            .setMessage3(R.string.save_control_config_prompt)
            .setPositive4(R.string.save_control_config_save_exit)
            .setNegative5(R.string.control_config_cancel)
            .setOnClickListener2 { dialog, which ->
                dialog.dismiss()
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    save()

                    FigLogManager.info(TAG, "close 用户确认保存")
                } else {
                    closeUI()

                    FigLogManager.info(TAG, "close 用户确认保存")
                }
            }
            .buildAndShow()

    }

    /**
     * 保存退出
     */
    fun save() {
        // Nothing is written back when the original had sub-controls and the edit list equals
        // them. Otherwise empty slots are removed and the rest must form at least two entries and
        // pass the press and release check before anything is stored.
        if (!FP.isEmptyCollection(mOriginalData?.vSubControls) && mOriginalData?.vSubControls == mComboData.get()) {
            closeUI()
            FigLogManager.info(TAG, "save 没有出现改动")
            return
        }
        mComboData.get()?.let {
            val filter = ArrayList<CGClientGameControl>()
            for (item in it) {
                if (item.iControlType != UN_KNOWN_TYPE) {//过滤掉空控件
                    filter.add(item)
                }
            }
            // With zero or one filled entry, the dialog's positive button leaves the panel open
            // with the edit list unchanged, and any other choice closes without saving.
            if (filter.size <= 1) {//组合至少需要两个按键
                FigLogManager.info(TAG, "save 没有按键")
                CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                    .setMessage2("未完成编辑，将退出并不保存组合按键")
                    .setPositive3("继续编辑")
                    .setNegative3("退出")
                    .setOnClickListener2 { dialog, which ->
                        dialog.dismiss()
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            FigLogManager.info(TAG, "save 继续编辑")
                        } else {
                            FigLogManager.info(TAG, "save 退出编辑")
                            closeUI()
                        }
                    }.buildAndShow()
                return
            }
            /**
             * 检测规则：按住(正值)之后必须有对应的弹起(负值)
             *
             * 按键 键码KeyCode作为KEY value为index
             * 键鼠 按键枚举(iMouseType)
             * 手柄 按键枚举(iGamepadType)
             */
            val keyIndexes = HashMap<Int, Int>()
            // Entry positions are indexed by a signed key: a press (click mode 1) uses +code and a
            // release (click mode 2) uses -code. Mouse and gamepad types are shifted by one so
            // that type 0 still gets distinct keys: press +1, release -1. A later entry with the
            // same key overwrites an earlier one, so only the last index of each press and each
            // release is checked. Other click modes and other control types are not recorded.
            val mouseIndexes = HashMap<Int, Int>()
            val gamepadIndexes = HashMap<Int, Int>()
            val illegalList = ArrayList<String>()

            // Example: keyboard code 65 pressed at filtered index 0 and released at index 2 gives
            // {65: 0, -65: 2}. A mouse type 0 press at index 1 gives {1: 1} in mouseIndexes.
            filter.forEachIndexed { i, cgClientGameControl ->
                when (cgClientGameControl.iControlType) {
                    0 -> {
                        when (cgClientGameControl.iComboClickMode) {
                            1 -> {
                                keyIndexes[cgClientGameControl.iKeyCode] = i
                            }
                            2 -> {
                                keyIndexes[-cgClientGameControl.iKeyCode] = i
                            }
                            else -> {
                            }
                        }
                    }
                    1 -> {
                        when (cgClientGameControl.iComboClickMode) {
                            1 -> {
                                mouseIndexes[cgClientGameControl.iMouseType+1] = i
                            }
                            2 -> {
                                mouseIndexes[-cgClientGameControl.iMouseType-1] = i
                            }
                            else -> {
                            }
                        }
                    }
                    3 -> {
                        when (cgClientGameControl.iComboClickMode) {
                            1 -> {
                                gamepadIndexes[cgClientGameControl.iGamepadType+1] = i
                            }
                            2 -> {
                                gamepadIndexes[-cgClientGameControl.iGamepadType-1] = i
                            }
                            else -> {
                            }
                        }
                    }
                }


            }
            // Each positive key is a press. It is flagged when no release with the negated key
            // exists, or when that release sits at a lower index than the press. {65: 3, -65: 1}
            // is flagged because the release at 1 comes before the press at 3, while {65: 0, -65:
            // 2} passes. A keyboard press with iKeyCode 0 is stored under key 0 and skipped here.
            for (key in keyIndexes.entries) {
                if (key.key <= 0) {
                    continue
                }

                val index = key.key.let { keyIndexes[-it] }
                if (index == null) {
                    illegalList.add(filter[key.value].sDefaultText)
                    continue
                }
                if (index < key.value) {
                    illegalList.add(filter[key.value].sDefaultText)
                }
            }
            // Same check as the keyboard loop, on the shifted mouse keys: {1: 0} with no -1 entry
            // flags the entry at filtered index 0.
            for (key in mouseIndexes.entries) {
                if (key.key <= 0) {
                    continue
                }

                val index = key.key.let { mouseIndexes[-it] }
                if (index == null) {
                    illegalList.add(filter[key.value].sDefaultText)
                    continue
                }
                if (index < key.value) {
                    illegalList.add(filter[key.value].sDefaultText)
                }
            }
            // Same check on the shifted gamepad keys, reporting the sDefaultText of the offending
            // press entry.
            for (key in gamepadIndexes.entries) {
                if (key.key <= 0) {
                    continue
                }
                val index = key.key.let { gamepadIndexes[-it] }
                if (index == null) {
                    illegalList.add(filter[key.value].sDefaultText)
                    continue
                }
                if (index < key.value) {
                    illegalList.add(filter[key.value].sDefaultText)
                }
            }
            // Names are joined with "、". illegalList is not empty at this point, so deleteCharAt
            // removes only the trailing separator before the explanation is appended, and save
            // returns without writing anything.
            if (!FP.isEmptyCollection(illegalList)) {
                FigLogManager.info(TAG, "数据不合法 mComboData:${mComboData.get()} \nillegalList:$illegalList")
                val builder = StringBuilder()
                illegalList.forEach { key_name ->
                    builder.append("$key_name、")
                }
                builder.deleteCharAt(builder.length - 1)
                CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                    .setPositive3("确认")
                    .setDimAmount2(0f)
                    .setMessage2(builder.append(" ").append("设置按住后未设置弹起，请添加弹起操作").toString())
                    .buildAndShow()
                return
            } else {
                // An original without sub-controls counts as a new combo. Its list is filled and,
                // after the panel closes, the control is handed to onAddComboControl. An existing
                // combo only has its vSubControls cleared and refilled in place. Both branches
                // need setComboData to have set mOriginalData.
                if (FP.isEmptyCollection(mOriginalData?.vSubControls)) {
                    FigLogManager.info(TAG, "save 需要添加组合键 $filter")
                    mOriginalData!!.vSubControls.clear()
                    mOriginalData!!.vSubControls.addAll(filter)
                    closeUI()
                    FigConfigTransfer.onAddComboControl(mOriginalData!!)
                } else {
                    FigLogManager.info(TAG, "save 只是改动按键宏 $filter")
                    mOriginalData!!.vSubControls.clear()
                    mOriginalData!!.vSubControls.addAll(filter)
                    closeUI()
                }
            }
        }
        // The returns inside the let block leave save entirely, so this log runs only after a
        // successful write-back or when there is no edit list. After a write-back, the first count
        // matches the filtered entries and the second still includes empty slots.
        FigLogManager.info(
            TAG,
            "save 改动前个数${mOriginalData?.vSubControls?.size} 改动后个数${mComboData.get()?.size}"
        )
    }

    /**
     * Bounds-checked lookup: the -1 starting value, or any index outside the list, gives null.
     */
    val longClickSubCombo: CGClientGameControl?
        get() {
            val index = mStartLongClickSubComboIndex.get()
            val data = mComboData.get()
            if (data != null && index < data.size && index >= 0) {
                return data[index]
            }
            return null
        }

    /**
     * Same bounds check as longClickSubCombo, applied to the selected index. The onAdd methods use
     * a null result here to choose between editing in place and appending.
     */
    val selectedSubCombo: CGClientGameControl?
        get() {
            val index = mSelectedSubComboDataIndex.get()
            val data = mComboData.get()
            if (data != null && index < data.size && index >= 0) {
                return data[index]
            }
            return null
        }

    /**
     * Raw index with no bounds check. Callers that index the list with it compare it with the list
     * size first.
     */
    val selectedSubComboIndex: Int
        get() = mSelectedSubComboDataIndex.get()

    val tempMoveIndex: Int
        get() = mTempMoveIndex.get()

    /**
     * 设置选中的子控件下标，notify为true时通知新旧两个位置更新
     */
    fun setSelectedSubComboIndex(position: Int, notify: Boolean = true) {
        // Stores any position without checking it. With notify, both the new row and the previous
        // row are refreshed, except when the previous index is negative. Callers that update
        // holders themselves pass false.
        val oldSelectedSubComboDataIndex = mSelectedSubComboDataIndex.get()
        mSelectedSubComboDataIndex.set(position)
        if (notify) {
            mAdapter?.notifyItemChanged(position)
            if (oldSelectedSubComboDataIndex!! >= 0) {
                mAdapter?.notifyItemChanged(oldSelectedSubComboDataIndex)
            }
        }
        FigLogManager.debug(TAG, "setSelectedSubComboData 位置为$position")
    }

    fun setSelectedSubComboIndex(holder: FigComboEditAdapter.FigComboEditHolder) {
        // Refreshes holders directly instead of notifying: the tapped holder becomes selected, and
        // the previously selected holder returns to its normal state only when it is a different
        // row.
        val oldSelectedSubComboDataIndex = mSelectedSubComboDataIndex.get()
        setSelectedSubComboIndex(holder.adapterPosition, false)
        holder.setControlSelected()
        if (oldSelectedSubComboDataIndex == null || oldSelectedSubComboDataIndex != holder.adapterPosition) {
            //与已选择的重合 不通知 index不一样才通知
            mRecyclerView?.let {
                val viewHolder =
                    it.findViewHolderForAdapterPosition(oldSelectedSubComboDataIndex!!)
                if (viewHolder is FigComboEditAdapter.FigComboEditHolder) {
                    viewHolder.setCommonState()
                }
            }
        }
    }


    /**
     * 添加键盘按键，editSelected为true时修改当前选中的控件
     */
    @SuppressLint("RestrictedApi")
    fun onAddKey(code: Int, text: String, editSelected: Boolean = true) {
        // In-place edit path. If no valid selection exists, index 0 is tried first. The selected
        // slot becomes a keyboard entry (type 0). Its click mode is set to 1 only if the slot was
        // empty before, so a filled entry keeps its press or release mode.
        if (editSelected) {
            val oldSelectedCgControl = selectedSubCombo
            if (oldSelectedCgControl == null) {
                //没有选中时选中第一个
                setSelectedSubComboIndex(0, false)
            }
            selectedSubCombo?.let {
                val flagIsEmpty = it.iControlType == UN_KNOWN_TYPE
                it.iKeyCode = code
                it.sDefaultText = text
                it.iControlType = 0
                if (flagIsEmpty) {
                    //之前是空
                    it.iComboClickMode = 1
                }
                // Selection moves to the next slot unless the filled slot was the last one, in
                // which case notifyChanged lets bound views redraw at the same index.
                // oldSelectedSubComboIndex keeps the slot that was just filled for the holder
                // updates below.
                mRecyclerView?.let { recyclerView ->
                    val oldSelectedSubComboIndex = selectedSubComboIndex
                    if (oldSelectedSubComboIndex < (mComboData.get()?.size?:0) - 1) {
                        //还没到尽头 选中后一个
                        setSelectedSubComboIndex(oldSelectedSubComboIndex + 1, false)
                        recyclerView.smoothScrollToPosition(oldSelectedSubComboIndex + 1)
                    } else {
                        mSelectedSubComboDataIndex.notifyChanged()
                    }

                    // The gap delay before an entry is stored on that entry, so the filled row
                    // shows the delay of the next entry. The delay is visible only when the row is
                    // not among the last two adapter rows. With four rows, filling index 1 shows
                    // entry 2's iPreEventDelay, and filling index 2 hides it.
                    recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex)
                        ?.let { adapterHolder ->
                            if (adapterHolder is FigComboEditAdapter.FigComboEditHolder) {
                                adapterHolder.setEmptyState(false)
                                adapterHolder.setDisplayName(text)
                                adapterHolder.setDelay(oldSelectedSubComboIndex < (mAdapter?.itemCount ?: 0) - 2)
                                if (oldSelectedSubComboIndex + 1 < (mAdapter?.itemCount
                                        ?: 0) - 1) {
                                    adapterHolder.setDelay(getGameControl(oldSelectedSubComboIndex + 1)?.iPreEventDelay.toString())
                                }

                                // The last slot keeps its selected look, because selection did not
                                // advance from it.
                                if (oldSelectedSubComboIndex < (mComboData.get()?.size ?: 0) - 1) {
                                    adapterHolder.setCommonState()//非空的设置普通态
                                }
                            }
                        }

                    //上一个取最新的延时
                    if (oldSelectedSubComboIndex > 0) {
                        // The gap between the previous slot and the filled one is stored on the
                        // filled entry, so the previous row's delay text is refreshed from it.
                        // This happens only when the previous slot is not empty.
                        val prewIsEmpty =
                            getGameControl(oldSelectedSubComboIndex - 1)?.iControlType == UN_KNOWN_TYPE
                        if (!prewIsEmpty) {
                            //如果上一个是空的 不用显示延时
                            recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex - 1)
                                ?.let { holder ->
                                    if (holder is FigComboEditAdapter.FigComboEditHolder) {

                                        holder.setDelay(getGameControl(oldSelectedSubComboIndex)?.iPreEventDelay.toString())
                                    }
                                }
                        }
                    }
                    recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex + 1)
                        ?.let { holder ->
                            if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                holder.setControlSelected()
                            }
                        }

                }
                // If the selected holder is laid out and its item view overlaps 0..width of the
                // RecyclerView horizontally, nothing scrolls. If it is off screen or not laid out,
                // the RecyclerView smooth-scrolls to it.
                var displayObj: Any? = null
                var holder1: RecyclerView.ViewHolder? = null
                mRecyclerView?.let { mRecyclerView ->
                    displayObj =
                        mRecyclerView.findViewHolderForAdapterPosition(mSelectedSubComboDataIndex.get())
                    holder1 = displayObj
                }

                if (displayObj != null && holder1!!.itemView.right >= 0 && holder1!!.itemView.left <= mRecyclerView!!.width) {

                    //选中的是可见的，不滚动
                } else {
                    //选中的不可见，滚动
                    mRecyclerView?.smoothScrollToPosition(mSelectedSubComboDataIndex.get())
                }
                return
            }


        }

        // Append path, taken when editSelected is false or when no selection can be found. The new
        // entry keeps the code and text, but its iControlType is UN_KNOWN_TYPE, so save drops it
        // like any empty slot. The new last index becomes selected without a notify.
        mComboData.get()?.run {
            val control = CGClientGameControl()
            control.iKeyCode = code
            control.sDefaultText = text
            control.iControlType = UN_KNOWN_TYPE
            control.iComboClickMode = 1
            control.iPreEventDelay = 20
            control.fHeightPercent = 0.2f
            control.fAspectRatio = 1f
            add(control)
            val oldIndex = mSelectedSubComboDataIndex.get()
            val findItemViewIndex = size - 1
            setSelectedSubComboIndex(findItemViewIndex, false)

            //如果rv的宽度 > 父布局的宽度 - 长按出现item的宽度 - 第一个item的宽度
            val recyclerView = mRecyclerView
            if (recyclerView != null && recyclerView.parent != null && recyclerView.parent is ViewGroup) {
                val parent = (recyclerView.parent as ViewGroup)
                val displaySelectedView = recyclerView.getChildAt(0)
                // With an example parent width of 1000, long-click width 100 and first child width
                // 150, the RecyclerView must be wider than 750 for the insert to be animated and
                // scrolled to the last row with offset 0. Below that, or when the parent is not a
                // ViewGroup, every row is refreshed instead.
                if (recyclerView.width > parent.width - FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH - displaySelectedView.width) {
                    mAdapter?.let {
                        FigLogManager.debug(TAG, "onAddKey notifyItemInserted")
                        it.notifyItemInserted(findItemViewIndex)
                        // The row that was last before the append now has a following entry, so
                        // its delay is shown with the new entry's iPreEventDelay.
                        if (size - 2 >= 0) {
                            //原来的最后一个显示到新控件的延时
                            mRecyclerView?.findViewHolderForAdapterPosition(size - 2)?.let { holder ->
                                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                    holder.setDelay(true)
                                    holder.setDelay(
                                        getGameControl(findItemViewIndex)?.iPreEventDelay.toString()
                                    )
                                }
                            }
                        }
                        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                            FigLogManager.debug(
                                TAG,
                                "onAddKey scrollToPositionWithOffset"
                            )
                            //滚到最后一个
                            scrollToPositionWithOffset(it.itemCount - 1, 0)
                        }
                    }
                } else {
                    FigLogManager.debug(
                        TAG,
                        "onAddKey notifyDataSetChanged"
                    )
                    mAdapter?.notifyDataSetChanged()
                }
            } else {
                mAdapter?.notifyDataSetChanged()
            }

            // The holder of the previous selection, if laid out and at a non-negative index,
            // returns to its normal state because selection moved to the appended entry.
            if (oldIndex == null || oldIndex != findItemViewIndex) {
                //与已选择的重合 不通知 index不一样才通知
                if (oldIndex!! >= 0) {
                    mRecyclerView?.findViewHolderForAdapterPosition(oldIndex)?.let {
                        if (it is FigComboEditAdapter.FigComboEditHolder) {
                            it.setCommonState()//非空的设置普通态
                        }
                    }
                }
            }




            return
        }
        FigLogManager.error(
            TAG,
            "onAddKey失败 $code $text ${mSelectedSubComboDataIndex.get()}"
        )

    }

    /**
     * 添加手柄按键，editSelected为true时修改当前选中的控件
     */
    fun onAddGamepadKey(code: Int, text: String, gamepadType: Int, editSelected: Boolean = true) {
        // Same flow as onAddKey, but the filled or appended entry also records gamepadType.
        // In-place edits mark the entry as gamepad type 3, and appended entries stay
        // UN_KNOWN_TYPE.
        if (editSelected) {
            val oldSelectedCgControl = selectedSubCombo
            if (oldSelectedCgControl == null) {
                //没有选中时选中第一个
                setSelectedSubComboIndex(0, false)
            }
            selectedSubCombo?.let {
                val flagIsEmpty = it.iControlType == UN_KNOWN_TYPE
                it.iKeyCode = code
                it.sDefaultText = text
                it.iGamepadType = gamepadType
                it.iControlType = 3
                if (flagIsEmpty) {
                    //之前是空
                    it.iComboClickMode = 1
                }
                // Same selection advance and holder refresh as onAddKey: the filled row's delay
                // follows the next entry, the previous row's delay follows the filled entry, and
                // the next row is marked selected.
                mRecyclerView?.let { recyclerView ->
                    val oldSelectedSubComboIndex = selectedSubComboIndex
                    if (oldSelectedSubComboIndex < (mComboData.get()?.size ?: 0) - 1) {
                        //还没到尽头 选中后一个
                        setSelectedSubComboIndex(oldSelectedSubComboIndex + 1, false)
                        recyclerView.smoothScrollToPosition(oldSelectedSubComboIndex + 1)
                    } else {
                        mSelectedSubComboDataIndex.notifyChanged()
                    }

                    recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex)
                        ?.let { adapterHolder ->
                            if (adapterHolder is FigComboEditAdapter.FigComboEditHolder) {
                                adapterHolder.setEmptyState(false)
                                adapterHolder.setDisplayName(text)
                                adapterHolder.setDelay(oldSelectedSubComboIndex < (mAdapter?.itemCount ?: 0) - 2)
                                if (oldSelectedSubComboIndex + 1 < (mAdapter?.itemCount
                                        ?: 0) - 1) {
                                    adapterHolder.setDelay(getGameControl(oldSelectedSubComboIndex + 1)?.iPreEventDelay.toString())
                                }

                                if (oldSelectedSubComboIndex < (mComboData.get()?.size ?: 0) - 1) {
                                    adapterHolder.setCommonState()//非空的设置普通态
                                }
                            }
                        }

                    //上一个取最新的延时
                    if (oldSelectedSubComboIndex > 0) {
                        val prewIsEmpty =
                            getGameControl(oldSelectedSubComboIndex - 1)?.iControlType == UN_KNOWN_TYPE
                        if (!prewIsEmpty) {
                            //如果上一个是空的 不用显示延时
                            recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex - 1)
                                ?.let { holder ->
                                    if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                        holder.setDelay(getGameControl(oldSelectedSubComboIndex)?.iPreEventDelay.toString())
                                    }
                                }
                        }
                    }
                    recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex + 1)
                        ?.let { holder ->
                            if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                holder.setControlSelected()
                            }
                        }

                }
                var displayObj: Any? = null
                var holder1: RecyclerView.ViewHolder? = null
                mRecyclerView?.let { mRecyclerView ->
                    displayObj =
                        mRecyclerView.findViewHolderForAdapterPosition(mSelectedSubComboDataIndex.get())
                    holder1 = displayObj
                }

                if (displayObj != null && holder1!!.itemView.right >= 0 && holder1!!.itemView.left <= mRecyclerView!!.width) {

                    //选中的是可见的，不滚动
                } else {
                    //选中的不可见，滚动
                    mRecyclerView?.smoothScrollToPosition(mSelectedSubComboDataIndex.get())
                }
                return
            }
        }

        // Append path identical to onAddKey's, including the width test that chooses between an
        // animated insert with a jump to the end and a full refresh.
        mComboData.get()?.run {
            val control = CGClientGameControl()
            control.iKeyCode = code
            control.sDefaultText = text
            control.iControlType = UN_KNOWN_TYPE
            control.iComboClickMode = 1
            control.iGamepadType = gamepadType
            control.iPreEventDelay = 20
            control.fHeightPercent = 0.2f
            control.fAspectRatio = 1f
            add(control)
            val oldIndex = mSelectedSubComboDataIndex.get()
            val findItemViewIndex = size - 1
            setSelectedSubComboIndex(findItemViewIndex, false)

            //如果rv的宽度 > 父布局的宽度 - 长按出现item的宽度 - 第一个item的宽度
            val recyclerView = mRecyclerView
            if (recyclerView != null && recyclerView.parent != null && recyclerView.parent is ViewGroup) {
                val parent = (recyclerView.parent as ViewGroup)
                val displaySelectedView = recyclerView.getChildAt(0)
                if (recyclerView.width > parent.width - FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH - displaySelectedView.width) {
                    mAdapter?.let {
                        FigLogManager.debug(TAG, "onAddKey notifyItemInserted")
                        it.notifyItemInserted(findItemViewIndex)
                        if (size - 2 >= 0) {
                            //原来的最后一个显示到新控件的延时
                            mRecyclerView?.findViewHolderForAdapterPosition(size - 2)?.let { holder ->
                                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                    holder.setDelay(true)
                                    holder.setDelay(
                                        getGameControl(findItemViewIndex)?.iPreEventDelay.toString()
                                    )
                                }
                            }
                        }
                        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                            FigLogManager.debug(
                                TAG,
                                "onAddKey scrollToPositionWithOffset"
                            )
                            //滚到最后一个
                            scrollToPositionWithOffset(it.itemCount - 1, 0)
                        }
                    }
                } else {
                    FigLogManager.debug(
                        TAG,
                        "onAddKey notifyDataSetChanged"
                    )
                    mAdapter?.notifyDataSetChanged()
                }
            } else {
                mAdapter?.notifyDataSetChanged()
            }

            if (oldIndex == null || oldIndex != findItemViewIndex) {
                //与已选择的重合 不通知 index不一样才通知
                if (oldIndex!! >= 0) {
                    mRecyclerView?.findViewHolderForAdapterPosition(oldIndex)?.let {
                        if (it is FigComboEditAdapter.FigComboEditHolder) {
                            it.setCommonState()//非空的设置普通态
                        }
                    }
                }
            }
            return
        }
        FigLogManager.error(
            TAG,
            "onAddKey失败 $code $text ${mSelectedSubComboDataIndex.get()}"
        )
    }

    /**
     * 添加鼠标按键，有选中的控件时修改选中的控件
     */
    fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String) {
        // Unlike the key variants, there is no editSelected flag and no fallback to index 0. A
        // valid selection is filled in place as mouse type 1, keeping a non-empty entry's click
        // mode.
        selectedSubCombo?.let {
            val flagIsEmpty = it.iControlType == UN_KNOWN_TYPE
            it.iMouseType = mouseType
            it.iPressedAction = pressedAction
            it.sDefaultText = defaultText
            it.iControlType = 1
            if (flagIsEmpty) {
                //之前是空
                it.iComboClickMode = 1
            }
            // Same advance and holder refresh as the key variants. The final visibility scroll of
            // those methods is not done here.
            mRecyclerView?.let { recyclerView ->
                val oldSelectedSubComboIndex = selectedSubComboIndex
                if (oldSelectedSubComboIndex < (mComboData.get()?.size ?: 0) - 1) {
                    //还没到尽头 选中后一个
                    setSelectedSubComboIndex(oldSelectedSubComboIndex + 1, false)
                    recyclerView.smoothScrollToPosition(oldSelectedSubComboIndex + 1)
                } else {
                    mSelectedSubComboDataIndex.notifyChanged()
                }

                recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex)
                    ?.let { adapterHolder ->
                        if (adapterHolder is FigComboEditAdapter.FigComboEditHolder) {
                            adapterHolder.setEmptyState(false)
                            adapterHolder.setDisplayName(defaultText)
                            adapterHolder.setDelay(oldSelectedSubComboIndex < (mAdapter?.itemCount ?: 0) - 2)
                            if (oldSelectedSubComboIndex + 1 < (mAdapter?.itemCount
                                    ?: 0) - 1) {
                                adapterHolder.setDelay(getGameControl(oldSelectedSubComboIndex + 1)?.iPreEventDelay.toString())
                            }

                            if (oldSelectedSubComboIndex < (mComboData.get()?.size ?: 0) - 1) {
                                adapterHolder.setCommonState()//非空的设置普通态
                            }
                        }
                    }

                //上一个取最新的延时
                if (oldSelectedSubComboIndex > 0) {
                    val prewIsEmpty =
                        getGameControl(oldSelectedSubComboIndex - 1)?.iControlType == UN_KNOWN_TYPE
                    if (!prewIsEmpty) {
                        //如果上一个是空的 不用显示延时
                        recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex - 1)
                            ?.let { holder ->
                                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                                    holder.setDelay(getGameControl(oldSelectedSubComboIndex)?.iPreEventDelay.toString())
                                }
                            }
                    }
                }
                recyclerView.findViewHolderForAdapterPosition(oldSelectedSubComboIndex + 1)
                    ?.let { holder ->
                        if (holder is FigComboEditAdapter.FigComboEditHolder) {
                            holder.setControlSelected()
                        }
                    }
            }
            return
        }

        // With no valid selection, a filled mouse entry (type 1, click mode 1) is appended and its
        // insert is animated. Selection and scroll position stay where they are.
        mComboData.get()?.run {
            val control = CGClientGameControl()
            control.iMouseType = mouseType
            control.iPressedAction = pressedAction
            control.sDefaultText = defaultText
            control.iControlType = 1
            control.iComboClickMode = 1
            control.iPreEventDelay = 20
            control.fHeightPercent = 0.2f
            control.fAspectRatio = 1f
            add(control)
            val findItemViewIndex = size - 1
            mAdapter?.notifyItemInserted(findItemViewIndex)
            if (size - 2 >= 0) {
                //原来的最后一个显示到新控件的延时
                mRecyclerView?.findViewHolderForAdapterPosition(size - 2)?.let { holder ->
                    if (holder is FigComboEditAdapter.FigComboEditHolder) {
                        holder.setDelay(true)
                        holder.setDelay(getGameControl(findItemViewIndex)?.iPreEventDelay.toString())
                    }
                }
            }
            return
        }
        FigLogManager.error(
            TAG,
            "onAddMouse失败 $mouseType $pressedAction $defaultText ${mSelectedSubComboDataIndex.get()}"
        )
    }

    /**
     * 修改选中控件的按键索引
     */
    fun modifyItemViewIndex(preChangeIndex: Int) {
        // Only logs the long-press index and the target index. No data or view changes happen
        // here.
        FigLogManager.debug(TAG, "${mStartLongClickSubComboIndex.get()} 换至 $preChangeIndex")
    }

    /**
     * 修改选中控件的点击方式
     */
    fun modifyItemViewClickMode(mode: Int) {
        // The mode is written only when the index is inside the list and a RecyclerView is set.
        // The bound holder shows it, and setSelectedState then re-marks and scrolls to the
        // selection.
        val index = mSelectedSubComboDataIndex.get()
        if (index >= 0 && index < (mComboData.get()?.size ?: 0)) {
            mRecyclerView?.let {
                getGameControl(index)?.iComboClickMode = mode
                val holder = it.findViewHolderForAdapterPosition(index)
                if (holder is FigComboEditAdapter.FigComboEditHolder) {
                    holder.setClickMode(mode)
                }
            }
            setSelectedState()
        }
    }

    /**
     * 修改选中控件与后一个控件之间的延时，并刷新选中控件显示的延时
     */
    fun modifyItemViewDelay(delay: String) {
        // The delay between the selected entry and the next one is stored on the next entry, so
        // the last entry cannot take one (the index must be below size - 1). Text that is not an
        // integer becomes 0: "150" stores 150, while "" or "abc" store 0. The selected row then
        // shows the stored value.
        val data = mComboData.get()
        val oldSelectedSubComboDataIndex = mSelectedSubComboDataIndex.get()
        if (data != null && oldSelectedSubComboDataIndex >= 0 && oldSelectedSubComboDataIndex < data.size - 1) {
            mRecyclerView?.let {
                var result = 0
                try {
                    result = delay.toInt()
                } catch (e: NumberFormatException) {
                }
                data[oldSelectedSubComboDataIndex + 1].iPreEventDelay = result

                it.findViewHolderForAdapterPosition(oldSelectedSubComboDataIndex)?.let { holder ->
                    if (holder is FigComboEditAdapter.FigComboEditHolder) {
                        holder.setDelay(result.toString())
                    }
                }
            }
        }
    }

    /**
     * 开始长按，选中该控件并设置为占位态
     */
    fun startLongClick(holder: FigComboEditAdapter.FigComboEditHolder) {
        // The pressed row becomes selected and the long-press and move indexes both point at it,
        // without a notify. The holder switches to its placeholder look, and the previously
        // selected row, if different and laid out, returns to its normal state.
        val oldSelectedIndex = mSelectedSubComboDataIndex.get()
        val position = holder.adapterPosition
        mSelectedSubComboDataIndex.set(position)
        startLongClick(position, false)
        holder.setPlaceHolderState()

        if (oldSelectedIndex == null || oldSelectedIndex != position) {
            mRecyclerView?.run {
                val oldViewHolder = findViewHolderForAdapterPosition(oldSelectedIndex!!)
                if (oldViewHolder is FigComboEditAdapter.FigComboEditHolder) {
                    oldViewHolder.setCommonState()
                }
            }
        }
    }

    /**
     * Both indexes start at the pressed slot. mTempMoveIndex then follows the held entry as it is
     * swapped, while mStartLongClickSubComboIndex stays at the original slot until endLongClick.
     */
    fun startLongClick(index: Int, notify: Boolean = true) {
        mStartLongClickSubComboIndex.set(index)
        mTempMoveIndex.set(index)
        if (notify) {
            mAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * 结束长按，停止滚动并恢复控件的选中态
     */
    fun endLongClick() {
        // The runnable is stopped first so no frame can scroll or swap after the indexes are
        // reset. The final slot is read before the reset, because that is where the held entry
        // ended up, and it is marked selected with its delay icon shown again.
        mRecyclerView?.removeCallbacks(mScrollRunnable)
        val lastPosition = mTempMoveIndex.get()
        mStartLongClickSubComboIndex.reset()
        mTempMoveIndex.reset()


        mRecyclerView?.let {
            val viewHolder = it.findViewHolderForAdapterPosition(lastPosition!!)
            if (viewHolder is FigComboEditAdapter.FigComboEditHolder) {
                viewHolder.setControlSelected()
                viewHolder.reShowDelayIcon()
            }
        }
        mLastTouchX=FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH//重置

    }

    /**
     * 长按时控件操作跟随
     * @param touchX 本次触摸的x坐标
     * @param x 长按浮窗的x坐标
     */
    fun recyclerActionMove(touchX: Int, x: Float) {
        // Order matters: the floating view's x is stored and checked for a swap before the touch
        // is recorded. The runnable is then restarted synchronously, and it reposts itself for the
        // following frames.
        mLongClickViewX = x
        moveIfNecessary()

        mLastTouchX = touchX
        mRecyclerView?.removeCallbacks(mScrollRunnable)
        mScrollRunnable.run()

    }

    /**
     * 拖到边缘时滚动RecyclerView，返回是否发生了滚动
     */
    fun recyclerMove(): Boolean {
        // Works only while the held entry's holder is laid out; otherwise it returns false and
        // leaves the timer as it is. It uses the last touch x from recyclerActionMove as the
        // horizontal position.
        val viewY = mLastTouchX


        var scrollX = 0
        if (mRecyclerView!=null) {
            mRecyclerView!!.findViewHolderForAdapterPosition(tempMoveIndex)?.let { heldItem ->
                val now = System.currentTimeMillis()
                val scrollDuration =
                    if ((mDragScrollStartTimeInMs == java.lang.Long.MIN_VALUE)) 0L else now - mDragScrollStartTimeInMs


                val layoutManager = mRecyclerView!!.layoutManager!!

                if (layoutManager.canScrollHorizontally()) {
                    // The distance is negative when the touch is within half of
                    // GENERATE_LONG_CLICK_VIEW_WIDTH of the left edge, and positive by the
                    // overflow on the right. With width 1000 and long-click width 200, touch 50
                    // gives -50, touch 950 gives 50, and touch 500 gives 0.
                    scrollX = viewY - FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH / 2
                    if (scrollX < 0) {
                        FigLogManager.debug(TAG,"leftDiff $scrollX")
                    } else {
                        val rightDiff = (viewY + FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH /2) - mRecyclerView!!.width
                        scrollX = if (rightDiff <= 0) {
                            0
                        } else {
                            FigLogManager.debug(TAG,"rightDiff $rightDiff")
                            rightDiff
                        }
                    }
                }

                // The raw distance only sets the direction and strength. The actual step comes
                // from the held item's width and how long scrolling has lasted.
                if (scrollX != 0) {
                    scrollX = interpolateOutOfBoundsScroll(heldItem.itemView.width,//Item的宽度
                        scrollX//滚动距离
                        , mRecyclerView!!.width
                        , scrollDuration)

                    FigLogManager.debug(TAG,"result scrollX $scrollX")
                }


                // The start time is set on the first frame that scrolls, so that frame's duration
                // is 0 and interpolateOutOfBoundsScroll returns a step of ±1. Returning true makes
                // the runnable re-check overlaps after the scroll.
                if (scrollX != 0) {
                    if (mDragScrollStartTimeInMs == java.lang.Long.MIN_VALUE) {
                        mDragScrollStartTimeInMs = now
                    }
                    mRecyclerView!!.scrollBy(scrollX, 0)
                    FigLogManager.debug(TAG,"recyclerMove $scrollX 0")
                    return true
                }
                FigLogManager.debug(TAG,"end recyclerMove $scrollX 0")
                mDragScrollStartTimeInMs = java.lang.Long.MIN_VALUE
            }
        }
        return false
    }

    /**
     * 长按浮窗落在某个子控件范围内时，把长按的控件移动到该位置
     */
    private fun moveIfNecessary() {
        // Walks the attached children in layout order and uses the first child whose horizontal
        // span, in the parent's coordinates, contains the whole floating view. The view's left
        // must be strictly inside. With the RecyclerView at 0, a child spanning 300..500 and a
        // long-click width of 150, x = 320 matches, because 470 <= 500, while x = 360 does not. A
        // child narrower than the floating view never matches.
        val recyclerView = mRecyclerView ?: return
        var index = 0
        for (child in recyclerView.children) {
            index++
            FigLogManager.debug(TAG,"index:${index-1} preX:${mLongClickViewX} child.left:${child.left} child.right:${child.left+child.width}")
            val result = recyclerView.left + child.left < mLongClickViewX && mLongClickViewX + FigComboEditPanel.GENERATE_LONG_CLICK_VIEW_WIDTH <= recyclerView.left + child.left + child.width
            if (result) {
                //x相交了
                val adapterPosition = recyclerView.getChildAdapterPosition(child)
                setTempSubComboData(adapterPosition)
                return
            }
        }
    }


    @SuppressLint("RestrictedApi")
    private fun setTempSubComboData(toPosition: Int) {
        // No swap happens while a layout is pending, so holder positions read below come from a
        // settled layout.
        if (mRecyclerView!!.isLayoutRequested) {
            return
        }
        // Targets beyond the list are ignored. When the list is null, the elvis yields toPosition
        // itself, so the check also returns.
        if (toPosition >= (mComboData.get()?.size?:toPosition)) {//未建立完成就向后了
            return
        }
        val oldPosition = mTempMoveIndex.get()
        if (oldPosition == null || oldPosition != toPosition) {
            FigLogManager.debug(TAG,"oldIndex:${oldPosition} newIndex:$toPosition")
            //会像滑块一样挪动，交换后相邻控件之间的延时保持不变
            mComboData.get()?.let {

                // After the swap, the lower slot keeps its old delay. If the higher slot is last,
                // it keeps its delay too. Otherwise the higher slot takes the delay from the slot
                // after it, and that slot takes the higher slot's old delay. With delays 10, 20,
                // 30, 40 on slots 0..3, swapping 1 and 2 leaves 10, 20, 40, 30, while swapping 2
                // and 3 leaves 10, 20, 30, 40.
                val minPosition = min(oldPosition!!, toPosition)
                val maxPosition = max(oldPosition, toPosition)

                val minPositionDelay = it[minPosition].iPreEventDelay
                val maxPositionDelay = it[maxPosition].iPreEventDelay
                val maxPositionAfterDelay =  if (maxPosition == it.size - 1) -1 else it[maxPosition + 1].iPreEventDelay

                Collections.swap(it, oldPosition, toPosition)

                it[minPosition].iPreEventDelay = minPositionDelay
                it[maxPosition].iPreEventDelay = (if (maxPosition == it.size - 1) maxPositionDelay else maxPositionAfterDelay)
                if (maxPosition != it.size - 1) {
                    it[maxPosition + 1].iPreEventDelay = maxPositionDelay
                }

                FigLogManager.debug(TAG + "Move", "${mComboData.get()}")
            }
            // The held entry's new slot becomes both the move index and the selection, while the
            // long-press index stays at the start slot.
            mTempMoveIndex.set(toPosition)
            mSelectedSubComboDataIndex.set(toPosition)

            mRecyclerView?.let {

                // Both bound holders are about to be moved by notifyItemMoved. Each one's delay
                // visibility is computed from the slot it is moving to, using the same
                // last-two-rows rule as the onAdd methods.
                it.findViewHolderForAdapterPosition(oldPosition!!)?.let { viewHolder ->
                    if (viewHolder is FigComboEditAdapter.FigComboEditHolder) {
                        viewHolder.setDelay(toPosition < (mAdapter?.itemCount ?: 0) - 2)
                        viewHolder.setDelay(getGameControl(oldPosition)?.iPreEventDelay.toString())
                    }
                }
                it.findViewHolderForAdapterPosition(toPosition)?.let { viewHolder ->
                    if (viewHolder is FigComboEditAdapter.FigComboEditHolder) {
                        viewHolder.setDelay(oldPosition!! < (mAdapter?.itemCount ?: 0) - 2)
                        viewHolder.setDelay(getGameControl(toPosition)?.iPreEventDelay.toString())
                    }
                }
            }

            // notifyItemMoved animates one move for this swap. When the slots are not neighbours, a
            // second move puts the other item back at the old slot so the items between stay put.
            mAdapter?.notifyItemMoved(oldPosition!!, toPosition)
            // Moving from 1 to 3 sends move(1, 3) and then move(2, 1). Moving from 3 to 1 sends
            // move(3, 1) and then move(2, 3).
            if (abs(oldPosition - toPosition) > 1) {
                mAdapter?.notifyItemMoved(if (oldPosition < toPosition) toPosition - 1 else toPosition + 1, oldPosition)
            }

            //保持移动的控件停留在原来的显示位置
            mRecyclerView?.let {
                // The slot's holder is read before the layout pass, so its left edge is still the
                // on-screen spot of the dragged row. Scrolling toPosition to that offset, minus
                // paddingLeft, keeps the dragged entry under the finger. This step requires a
                // holder to exist at oldPosition.
                val oldViewHolder = it.findViewHolderForAdapterPosition(oldPosition!!)
                val viewHolder = it.findViewHolderForAdapterPosition(toPosition)

                val layoutManager = it.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(
                        toPosition,
                        oldViewHolder!!.itemView.left - it.paddingLeft
                    )
                }
            }
        }
    }

    /**
     * No bounds check. Callers pass an index they have already checked against the list size, and
     * null comes back only when there is no list.
     */
    private fun getGameControl(position: Int): CGClientGameControl? {
        return mComboData.get()?.let {
            return it[position]
        }
    }


    private fun interpolateOutOfBoundsScroll(
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // The overflow is measured as a share of the item width, capped at 1. The per-frame cap is
        // 50 * ((ratio - 1)^5 + 1): with a 200 px item, 100 px out gives ratio 0.5 and a cap of
        // 48, 200 px or more out gives 50, and 10 px out gives 11. The result is kept at ±1 when
        // the computed speed is 0, so scrolling does not stall while the touch stays past an edge.
        val outOfBoundsRatio = min(
            1.0f, 1.0f * abs(viewSizeOutOfBounds) / viewSize)
        val ratioDiff = outOfBoundsRatio - 1.0f
        val cappedScrollSizePerFrame = (sign(viewSizeOutOfBounds.toFloat()) * 50 * (ratioDiff * ratioDiff * ratioDiff * ratioDiff * ratioDiff + 1.0f) ).toInt()
        // The time factor is min(1, elapsed/800) raised to the fifth power. With a cap of 48, 400
        // ms gives 48 * 0.03125, which truncates to 1, and 800 ms or more gives the full 48.
        val timeSinceStartScroll =
            min(1.0f, 1.0f * msSinceStartScroll / DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS)
        val scrollingSpeed = (cappedScrollSizePerFrame * timeSinceStartScroll * timeSinceStartScroll * timeSinceStartScroll * timeSinceStartScroll * timeSinceStartScroll).toInt()
        if (scrollingSpeed == 0) {
            return if (viewSizeOutOfBounds > 0) 1 else -1
        } else {
            return scrollingSpeed
        }
    }

}
