/*
 * Fetches the task list through the IHttpRequest service, turns each task entity into a
 * DSUserTaskListComponent row, and hands the rows to the fragment through onDataArrived.
 * getMyTaskListItem splits the tasks into two groups, with non-limited tasks first and limited
 * ones (task_time_type 1) after. initTaskListComponent styles each row by its place in its group:
 * the group label on the first row, and the corner background and extra bottom padding on the
 * last. Every response path, whether success, bad code, empty body or failure, ends in
 * onDataArrived with refresh true, so the fragment always leaves the loading state.
 */
package com.torletra.cloudgame.home.host.user.tasks

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.MyTaskEntity
import com.torletra.applibrary.http.entity.TaskListRsp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.DensityUtil
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view handed to the base class is later read back as mIBaseListView and cast to
 * IUserTaskListFragment.
 */
class DSUserTaskListPresenter(view: IUserTaskListFragment) : BaseListPresenter<IUserTaskListFragment?>(view),
    IUserTaskListPresenter {
    private val horizontalPadding: Int
    /**
     * 16 dp is converted to pixels once and used as the left and right padding of every row.
     */
    init {
        horizontalPadding =
            DensityUtil.dip2px(DSBaseApp.application, 16f)
    }
    /**
     * A null list gives no rows. Two passes keep each group's original order. For example, A(type
     * 1), B(0), C(1), D(0) come out as B, D, A, C.
     */
    private fun getMyTaskListItem(msgList: ArrayList<MyTaskEntity>?): List<LineItem<*, *>> {
        val retList: MutableList<LineItem<*, *>> = ArrayList()
        if (msgList == null) {
            return retList
        }
        // 非限时任务
        val itemList = ArrayList<MyTaskEntity>()
        for (taskEntity in msgList) {
            if (taskEntity.task_time_type != 1) {
                itemList.add(taskEntity)
            }
        }
        // The first row of a group gets the label and the last gets the bottom styling; a group of
        // one gets both, and an empty group adds no rows.
        for ((i, taskEntity) in itemList.withIndex()) {
            val item = initTaskListComponent(
                taskEntity,
                i == 0,
                i == itemList.size - 1
            )
            if (item != null) {
                retList.add(item)
            }
        }
        // 限时任务
        val limitItemList = ArrayList<MyTaskEntity>()
        for (taskEntity in msgList) {
            if (taskEntity.task_time_type == 1) {
                limitItemList.add(taskEntity)
            }
        }
        for ((i, taskEntity) in limitItemList.withIndex()) {
            val item = initTaskListComponent(
                taskEntity,
                i == 0,
                i == limitItemList.size - 1
            )
            if (item != null) {
                retList.add(item)
            }
        }
        return retList
    }

    /**
     * showType marks the first row of its group, and showBottom marks the last.
     */
    private fun initTaskListComponent(
        task: MyTaskEntity,
        showType: Boolean,
        showBottom: Boolean
    ): LineItem<*, *> {
        // task_time_type 为1是限时任务，其它为基础任务
        val viewObject = DSUserTaskListComponent.ViewObject()
        if (showType) {
            viewObject.taskTypeParams.setVisibility(View.VISIBLE)
            if (task.task_time_type == 1) {
                viewObject.taskTypeParams.setText("限时任务")
                viewObject.taskTypeParams.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ds_invite_task_ico_limit, 0, 0, 0)
            } else {
                viewObject.taskTypeParams.setText("基础任务")
                viewObject.taskTypeParams.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ds_invite_task_ico_common, 0, 0, 0)
            }
        } else {
            viewObject.taskTypeParams.setVisibility(View.GONE)
        }
        // There are four backgrounds: single (both first and last), top, bottom, and plain white
        // for middle rows.
        if (showType && showBottom) {
            viewObject.taskContainerParams.setBackgroundResource(
                R.drawable.ds_task_component_item_single_bg)
        } else if (showType) {
            viewObject.taskContainerParams.setBackgroundResource(
                R.drawable.ds_task_component_item_top_bg)
        } else if (showBottom) {
            viewObject.taskContainerParams.setBackgroundResource(
                R.drawable.ds_task_component_item_bottom_bg)
        } else {
            viewObject.taskContainerParams.setBackgroundResource(R.color.white)
        }
        // Only the last row of a group gets a 12 dp bottom padding, which sets the two groups
        // apart.
        if (showBottom) {
            viewObject.taskContainerParams.setPadding(
                horizontalPadding,
                0,
                horizontalPadding,
                DensityUtil.dip2px(DSBaseApp.application, 12f)
            )
        } else {
            viewObject.taskContainerParams.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
        // A null or empty subtitle hides the description line.
        if (TextUtils.isEmpty(task.subtitle)) {
            viewObject.taskDescParams.setVisibility(View.GONE)
        } else {
            viewObject.taskDescParams.setText(task.subtitle)
            viewObject.taskDescParams.setVisibility(View.VISIBLE)
        }

        /*
         * 0:未完成  1:审核中  2:已完成
         */
        when (task.task_status) {
            // Only status 0 leaves the button clickable. Statuses 1 and 2, and any other value,
            // disable it and use the gray text color.
            0 -> {
                viewObject.taskBtnParams.setText("去完成")
                viewObject.taskBtnParams.setClickable(true)
            }

            1 -> {
                viewObject.taskBtnParams.setText("审核中")
                viewObject.taskBtnParams.setClickable(false)
                viewObject.taskBtnParams.textColor = R.color.color_value_999999
            }

            2 -> {
                viewObject.taskBtnParams.setText("已完成")
                viewObject.taskBtnParams.setClickable(false)
                viewObject.taskBtnParams.textColor = R.color.color_value_999999
            }

            else -> {
                viewObject.taskBtnParams.setText("异常，请联系客服")
                viewObject.taskBtnParams.setClickable(false)
                viewObject.taskBtnParams.textColor = R.color.color_value_999999
            }
        }
        viewObject.taskTitleParams.setText(task.title)
        // 转换时长标识
        val minute = task.reward / 60
        // reward is divided by 60 with integer division to get minutes, and only more than 60
        // minutes switches to hours. For example, 5400 gives 90 minutes, shown as "+1.5" hours;
        // 7200 gives "+2" hours; 3600 gives "+60" minutes; 150 gives "+2" minutes, with the extra
        // seconds dropped.
        if (minute > 60) {
            // The selected state is true for the hour display and false for the minute display, so
            // any state-dependent styling differs between the two.
            viewObject.expiryContainerParams.setSelected(true)
            viewObject.expiryTimeParams.setSelected(true)
            viewObject.expiryUnitParams.setSelected(true)
            viewObject.expiryUnitParams.setText("小时")
            val remainder = minute % 60
            val hour = minute / 60
            if (remainder <= 0) {
                viewObject.expiryTimeParams.setText("+$hour")
            } else {
                viewObject.expiryTimeParams.setText(String.format("+%.1f", minute / 60f))
            }
        } else {
            viewObject.expiryContainerParams.setSelected(false)
            viewObject.expiryTimeParams.setSelected(false)
            viewObject.expiryUnitParams.setSelected(false)
            viewObject.expiryUnitParams.setText("分钟")
            viewObject.expiryTimeParams.setText("+$minute")
        }
        val event: DSUserTaskListComponent.Event =
            object : DSUserTaskListComponent.Event() {
                // Only the task-button key with a non-null activity opens the commit route,
                // carrying fields captured from this row's task. Every click returns true,
                // whatever the key.
                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    if ("DSTaskListComponent-TASK_BTN" == viewKey) {
                        if (activity != null) {
                            ARouter.getInstance().build("/ds_tasks/commit_task")
                                .withLong("task_id", task.id)
                                .withInt("task_type", task.task_type)
                                .withString("task_download_url", task.download_url)
                                .withString("img_demo_url1", task.task1_demo_img_url)
                                .withString("img_demo_url2", task.task2_demo_img_url)
                                .withString("image_key1_desc", task.task1_demo_desc)
                                .withString("image_key2_desc", task.task2_demo_desc)
                                .withInt("need_task_url", task.need_task_url)
                                .withInt("task_reward", task.reward)
                                .withString("task_title", task.title)
                                .withString("task_desc_img_url", task.task_desc_img_url)
                                .withString("task_content", task.content)
                                .navigation(activity)
                        }
                    }
                    return true
                }

                // Long clicks do nothing else and return true.
                override fun longClickCallback(
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }
            }
        // The component class is the view type, so all task rows share one layout.
        return LineItemBuilder<DSUserTaskListComponent.ViewObject, DSUserTaskListComponent.Event>()
            .setViewType(DSUserTaskListComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(event)
            .build()
    }


    /**
     * Each call sends a new request; no earlier request is cancelled here.
     */
    override fun fetchRewardList() {
        val request =
            ServiceCenter.getService<IHttpRequest>(IHttpRequest::class.java)
        request.getTaskList(object : Callback<TaskListRsp?> {
            override fun onResponse(call: Call<TaskListRsp?>, response: Response<TaskListRsp?>?) {
                val rsp = response?.body()
                // A null body, or a null or non-zero errcode, ends the loading as a failure does.
                if (rsp != null) {
                    FigLogManager.info(
                        TAG,
                        "get task List success errcode:" + rsp.errcode + " errmsg:" + rsp.errmsg + " "
                    )
                    // When data has entries, the third argument is false, so load-more is turned
                    // off after the rows show. A null or empty list takes the fragment's empty
                    // branch, which turns hasMore off itself.
                    if (rsp.errcode != null && rsp.errcode == 0) {
                        val list = getMyTaskListItem(rsp.data)
                        (mIBaseListView as IUserTaskListFragment).onDataArrived(
                            list,
                            true,
                            if (rsp.data != null) rsp.data!!.size == 0 else true
                        )
                    } else {
                        // A non-zero or null errcode shows a toast and then ends the refresh with
                        // no data, which brings up the fragment's empty or error state.
                        ToastUtil.showShort("出现异常，请重试")
                        (mIBaseListView as IUserTaskListFragment).onDataArrived(null, true, false)
                    }
                } else {
                    (mIBaseListView as IUserTaskListFragment).onDataArrived(null, true, false)
                }
            }

            // A transport failure is logged and ends the refresh the same way as an empty
            // response.
            override fun onFailure(call: Call<TaskListRsp?>, t: Throwable) {
                FigLogManager.error(TAG, "getRewardList error")
                (mIBaseListView as IUserTaskListFragment).onDataArrived(null, true, false)
            }
        })
    }

    /**
     * This only delegates to the base presenter.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?, key: String?) {
        super.onViewCreated(view, savedInstanceState, key)
    }

    companion object {
        const val TAG = "DSTaskRewardListPresenter"
    }
}
