/*
 * Loads the list of URL-installed games from the server, turns each record into a row for
 * InstallGameListComponent, and hands the rows to the fragment. fetchList issues the request. On
 * success, getListItem maps each record through initListComponent, which sets the title, size,
 * status text and action button from InstallGameHelper.getCurrentStatus and attaches a click
 * handler from setComponentEvent. The status is computed again when the action is tapped, so the
 * handler acts on the current install state rather than the one shown when the row was built. An
 * InstallGameFinishEvent triggers a fresh fetch.
 */
package com.torletra.cloudgame.home.installgame

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.QueryInstalledURLGameEntity
import com.torletra.applibrary.http.entity.QueryInstalledURLGameListRsp
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.installgame.view.InstallGameProgressDialog
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.raldavex.collections.ListEx
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstallGameListPresenter(view: IInstallGameListFragment) :
    BaseListPresenter<IInstallGameListFragment>(view), IInstallGameListPresenter {
    companion object {
        const val TAG = "InstallGameListPresenter"
    }

    /**
     * Only defers to the base presenter; it does not start a fetch.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?, tag: String?) {
        super.onViewCreated(view, savedInstanceState, tag)
    }

    /**
     * A null input yields an empty list; records keep their server order and any null row is
     * skipped.
     */
    private fun getListItem(msgList: ArrayList<QueryInstalledURLGameEntity>?): ArrayList<LineItem<*, *>> {
        val lifeMsgList: ArrayList<LineItem<*, *>> = arrayListOf<LineItem<*, *>>()
        msgList?.forEach {
            initListComponent(entity = it)?.let { item ->
                ListEx.add(
                    lifeMsgList,
                    item
                )
            }
        }
        return lifeMsgList;
    }

    private fun initListComponent(entity: QueryInstalledURLGameEntity): LineItem<*, *>? {
        val vMillUnread = InstallGameListComponent.ViewObject()
        vMillUnread.titleParams.setText(entity.url);
        // Sizes below 1024 are shown as given with an M suffix, and larger ones are divided by
        // 1024 and shown with G; for example, 512 gives 512M.
        var size = entity.res_size
        if (size / 1024 >= 1) {
            vMillUnread.sizeParams.setText("安装包大小：" + size / 1024 + "G");
        } else {
            vMillUnread.sizeParams.setText("安装包大小：" + size + "M");
        }

        // Hidden by default; only LOAD_FINISH (install) and INSTALL_FINISH (launch) make the
        // action button visible, so failed or downloading rows offer no action.
        vMillUnread.actionParams.setVisibility(View.GONE);

        val currentStatus = InstallGameHelper.getCurrentStatus(entity)
        when (currentStatus) {
            InstallGameHelper.InstallGameStatus.RESOVLE_FAIL -> {
                vMillUnread.statusParams.setText("解析失败");
            }

            InstallGameHelper.InstallGameStatus.LOADING -> {
                vMillUnread.statusParams.setText("下载中");
            }

            InstallGameHelper.InstallGameStatus.LOAD_FINISH -> {
                vMillUnread.statusParams.setText("下载完成");
                vMillUnread.actionParams.setText("安装");
                vMillUnread.actionParams.setVisibility(View.VISIBLE);
            }

            InstallGameHelper.InstallGameStatus.INSTALL_FINISH -> {
                vMillUnread.statusParams.setText("安装成功");
                vMillUnread.actionParams.setText("启动");
                vMillUnread.actionParams.setVisibility(View.VISIBLE);
            }

            else -> {}
        }
        vMillUnread.actionParams.setClickable(true);

        val msgBuilder = LineItemBuilder<InstallGameListComponent.ViewObject, InstallGameListComponent.Event>()
        // The event captures entity so that a tap can recompute the status from the live install
        // state.
        val event: InstallGameListComponent.Event = setComponentEvent(entity, vMillUnread);
        val msgItem = msgBuilder.setViewType(InstallGameListComponent::class.java)
            .setViewObject(vMillUnread)
            .setLineEvent(event)
            .build()
        return msgItem
    }

    private fun setComponentEvent(
        entity: QueryInstalledURLGameEntity,
        vMillUnread: InstallGameListComponent.ViewObject
    ): InstallGameListComponent.Event {
        val event: InstallGameListComponent.Event =
            object : InstallGameListComponent.Event() {
                override fun clickCallback(
                    activity: Activity?, view: View?, clickViewId: String?, data: Bundle,
                    index: Int
                ): Boolean {
                    // The activity argument only gates the handler; the dialog and the detail page
                    // use the activity on top of DSBaseApp.activityStack instead.
                    if (activity != null) {
                        when (clickViewId) {

                            "InstallGameListComponent-INSTALL_GAME_ACTION" -> {
                                val activity =
                                    DSBaseApp.activityStack.currentContext()
                                // Skips the action when the current context is not an Activity or
                                // is finishing, since both the dialog and the detail screen need a
                                // live Activity.
                                if (activity is Activity && !activity.isFinishing){

                                    val currentStatus =
                                        InstallGameHelper.getCurrentStatus(entity)

                                    // Installed games open the game detail page by gid; any other
                                    // state, such as a downloaded package awaiting install, shows
                                    // the progress dialog.
                                    if (currentStatus == InstallGameHelper.InstallGameStatus.INSTALL_FINISH) {
                                        ServiceCenter.getService(IFigGameDetailComponent::class.java).
                                        startGameDetail(activity, entity.gid.toString(), "", "");
                                    }else{
                                        val progressDialog =
                                            InstallGameProgressDialog(activity, 0, entity.url)
                                        // The window is styled before show(): it is anchored at
                                        // the bottom, full width and content height, with the
                                        // CustomDialog animation.
                                        val window = progressDialog.window
                                        window?.setGravity(Gravity.BOTTOM)
                                        window?.setWindowAnimations(R.style.CustomDialog)
                                        window?.setLayout(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT
                                        )
                                        progressDialog.show()
                                    }

                                }

                            }
                        }
                    }
                    // Returns true for every click, whether or not any branch acted on it.
                    return true
                }
            }
        return event
    }

    override fun fetchList() {
        ServiceCenter.getService(IHttpRequest::class.java).queryInstalledURLGameList(object :
            Callback<QueryInstalledURLGameListRsp>{
            override fun onFailure(call: Call<QueryInstalledURLGameListRsp>?, t: Throwable?) {
                // Failures are only logged; the view is not updated.
                FigLogManager.error(TAG, "queryInstalledURLGameList failure")
            }

            override fun onResponse(call: Call<QueryInstalledURLGameListRsp>?, response: Response<QueryInstalledURLGameListRsp>?) {
                var rsp =response?.body();
                // A null body, as Retrofit returns for an HTTP error response, is ignored without
                // any message.
                if (rsp != null){
                    FigLogManager.info(TAG, "queryInstalledURLGameList success errcode:" + rsp.errcode + " data_size:" + rsp.data.size)
                    // Only errcode 0 counts as success; refresh is passed as true, and the last
                    // argument is true only when the server returned no records.
                    if (rsp.errcode!= null && rsp.errcode == 0){
                        var datas = getListItem(rsp.data)
                        (mIBaseListView  as IInstallGameListFragment).onDataArrived(datas, true, rsp.data.size == 0);
                    }else{
                        // A nonzero or null errcode shows a short retry toast and leaves the list
                        // untouched.
                        ToastUtil.showShort("出现异常，请重试");
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread and re-fetches the whole list whenever an InstallGameFinishEvent is
     * received.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onInstallGameFinishEvent(event: InstallGameFinishEvent) {
        fetchList();
    }


}
