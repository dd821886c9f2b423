/*
 * Lets the user pick up to MAX_REFERENCE_COUNT game controls and merge them into one group
 * control, or split an existing group. FigConfigTransfer reaches the panel while it is attached,
 * calling show to start grouping and onAddReferenceControl for each tapped control. When show gets
 * an existing group, its sub controls are re-added as separate, preselected controls and the group
 * itself is deleted. After that, back rebuilds the group from the current selection, create builds
 * a new one, and divide simply leaves the controls separate. Every exit goes through hide, which
 * clears the selection.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGroupControl
import com.dornezo.YYT.CGClientGameControl

import java.util.LinkedList

class FigGroupEditPanel : LinearLayout, FigConfigTransfer.FigGroupEditPanelTransfer, View.OnClickListener {

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }


    private var mDivideView: View? = null
    private var mGroupCreateView: View? = null

    // 这个群组对应的虚拟控件对应的引用
    private var mGameControl: CGClientGameControl? = null
    /**
     * Tag of the group being edited; show uses it to delete that group's own control once its sub
     * controls exist separately.
     */
    private var mControlTag: Long = 0L

    /**
     * Selected controls in pick order; each one gets its 1-based position through
     * onReferenceAdded, and -1 when it leaves the list.
     */
    private var mReferenceControls: LinkedList<FigGameControl>? = null

    private fun initView() {
        visibility = View.GONE
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.fig_group_edit_panel, this, true)
        findViewById<View>(R.id.iv_fig_back).setOnClickListener(this)
        mGroupCreateView = findViewById(R.id.tv_fig_group_create)
        mGroupCreateView?.setOnClickListener(this)
        mDivideView = findViewById(R.id.tv_fig_group_divide)
        mDivideView?.setOnClickListener(this)
        mReferenceControls = LinkedList<FigGameControl>()
    }

    private fun onCreateGroupControl(gameControl: CGClientGameControl? = null) {
        val references = mReferenceControls
        // Merging needs at least two selected controls; with fewer, nothing is merged and the
        // panel stays open.
        if (null != references && references.size > 1) {
            val gameControls = ArrayList<CGClientGameControl>()
            for (reference in references) {
                val mControl = reference.mControl
                if (null != mControl) {
                    gameControls.add(mControl)
                }
                // Every selected control is deleted, even one with no mControl, which is then left
                // out of the group. The tag must hold a Long.
                FigConfigTransfer.onControlDelete(reference.tag as Long, true)
            }
            // Back on an existing group keeps its own name, place and size, with the controls
            // selected now.
            val newGroup =
                if (gameControl == null) FigConfigTransfer.onAddGroupControl(gameControls)
                else FigConfigTransfer.onAddGameControlFromGroupControl(gameControl.apply { vSubControls = gameControls })
            // The new control enters edit mode, and a group control also enters its own edit
            // state.
            newGroup?.startEdit()
            if (newGroup is FigGroupControl) {
                newGroup.enterEdit()
            }
            // hide clears the selection and tells FigConfigTransfer that grouping has ended.
            hide()
            // Only a new merge is reported; rebuilding an existing group is not.
            if (gameControl == null) {
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.MERGE_ROULETTE,
                    "",
                )
            }
        }
    }

    /**
     * show has already turned the group's sub controls into separate controls and deleted the
     * group, so splitting only drops the selection and forgets mGameControl, which keeps back from
     * rebuilding it.
     */
    private fun onDivideGroupControl() {
        val references = mReferenceControls
        if (null != references && !references.isEmpty()) {
            for (reference in references) {
                reference.onReferenceAdded(-1)
            }
            references.clear()
        }
        mGameControl = null
        hide()
        FigEditConfigReportManger.reportGameCustomOptionEvent(
            FigEditConfigReportManger.CustomOption.SPLIT_ROULETTE,
            "",
        )
    }

    private fun onReferencesSizeChanged() {
        mGroupCreateView?.apply {
            // Create is enabled only with two or more selected, matching the check in
            // onCreateGroupControl.
            this.isEnabled = (mReferenceControls?.size ?: 0) > 1
        }
    }

    /**
     * Resets each selected control with -1 and disables create; this view's own visibility is not
     * changed here.
     */
    override fun hide() {
        val references = mReferenceControls
        if (null != references) {
            for (reference in references) {
                reference.onReferenceAdded(-1)
            }
            references.clear()
        }
        mGroupCreateView?.apply {
            this.isEnabled = false
        }
        FigConfigTransfer.onGroupControl(false)
    }

    override fun onAddReferenceControl(control: FigGameControl) {
        if (!control.canBeGrouped()) {
            return
        }
        val references = mReferenceControls
        if (null != references) {
            // Tapping a selected control again removes it; tapping an unselected one appends it.
            val index = references.indexOf(control)
            if (index >= 0) {
                if (references.remove(control)) {
                    control.onReferenceAdded(-1)
                    val size = references.size
                    control.let {
                        var i = index
                        // Later controls shift down one place and are renumbered from the removed
                        // index: with A, B, C picked, removing B at index 1 renumbers C from 3 to
                        // 2, while A keeps 1.
                        while (i < size) {
                            references[i].onReferenceAdded(i + 1)
                            i++
                        }
                    }
                }
            } else {
                // Once MAX_REFERENCE_COUNT controls are selected, further new controls are
                // ignored.
                if (references.size < MAX_REFERENCE_COUNT) {
                    references.addLast(control)
                    control.onReferenceAdded(references.size)
                }
            }
        }
        onReferencesSizeChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers while attached so FigConfigTransfer can reach this panel; detaching
        // unregisters by passing null.
        FigConfigTransfer.registerFigAddGroupControlTransfer(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_fig_back -> {
                // Back while editing an existing group rebuilds it from the current selection
                // before hiding; with fewer than two selected, nothing is rebuilt.
                if (null != mGameControl) {
                    onCreateGroupControl(mGameControl)
                }
                hide()
            }
            R.id.tv_fig_group_create -> onCreateGroupControl()
            R.id.tv_fig_group_divide -> onDivideGroupControl()
            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigAddGroupControlTransfer(null)
    }

    override fun show(gameControl: CGClientGameControl?, controlTag: Long) {
        mGameControl = gameControl
        mControlTag = controlTag
        // With no group given, the panel starts a new merge and the divide button is hidden.
        if (null == mGameControl) {
            mDivideView?.visibility = View.GONE
        } else {
            mDivideView?.visibility = View.VISIBLE
            // Each sub control becomes a standalone edited control and is preselected in order,
            // subject to canBeGrouped and the limit of MAX_REFERENCE_COUNT.
            gameControl?.vSubControls?.forEach { control ->
                val newControl = FigConfigTransfer.onAddByGameControl(control)
                newControl?.startEdit()
                newControl?.startReferenced()
                newControl?.let { it1 -> onAddReferenceControl(it1) }
            }
            // The group's own control is deleted only after its sub controls exist separately.
            FigConfigTransfer.onControlDelete(mControlTag, true)
        }
        // Tells FigConfigTransfer that grouping mode has started.
        FigConfigTransfer.onGroupControl(true)
    }

    companion object {
        const val MAX_REFERENCE_COUNT = 8
    }
}
