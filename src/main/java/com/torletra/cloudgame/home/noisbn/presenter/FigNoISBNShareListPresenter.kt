/*
 * Turns games shared through a URL into list rows and relays share and save requests to the view.
 * getShareCloudGameListFromUrl fetches through FigNoISBNModule, passes the sharer's nickname and
 * share code to the view, then hands the data to adapterData. adapterData builds one row per game
 * with initNoISBNShareGameItem and delivers the list with the server code. Row clicks either
 * request installing that single game or toggle its checkbox and report the selection.
 * getSelectShareCloudGameUrl and setupShareCloudGame forward their remote results to matching view
 * callbacks.
 */
package com.torletra.cloudgame.home.noisbn.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.game.presenter.IFigGameListPresenter
import com.torletra.cloudgame.home.noisbn.module.FigGetShareGameUrlCallback
import com.torletra.cloudgame.home.noisbn.module.FigNoISBNModule
import com.torletra.cloudgame.home.noisbn.module.FigSetupShareGameCallback
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListFragment
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.UserShareCloudGameFromUrlRsp
import com.dornezo.YYT.UserShareCloudGameInfo
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.FP

class FigNoISBNShareListPresenter(iBaseListView: IFigNoISBNShareListPresenter) :
        BaseListPresenter<IFigNoISBNShareListPresenter>(iBaseListView) {

    /**
     * Keys under which each row's extras bundle records the game package name and whether the game
     * can be installed.
     */
    companion object{
        const val GAME_PACKAGE_KEY = "sGamePackage"
        const val GAME_CAN_INSTALL = "GameCanInstall"
    }

    /**
     * A null response reaches the view as a null list with code 0. Otherwise rows are built in the
     * order the server sent them, and the response's iCode is forwarded so the view can tell how
     * the server answered.
     */
    private fun adapterData(
        figGameListData: FigGameListData,
        onListItemAction: IFigGameListPresenter.OnListItemAction? = null,
    ) {
        val vData = figGameListData.data
        if (vData == null) {
            mIBaseListView.onDataArrived(null, 0)
            return
        }
        val list = ArrayList<LineItem<*, *>>()
        if (vData !is UserShareCloudGameFromUrlRsp) {
            return
        }

        //1.展示无ISBN游戏
        adapterNoISBNGames(vData.vGameInfo, list)

        mIBaseListView.onDataArrived(list, vData.iCode)
    }

    /**
     * A null game list adds no rows; each entry contributes its base info together with its own
     * install status.
     */
    private fun adapterNoISBNGames(vGameInfo: ArrayList<UserShareCloudGameInfo>?, list: MutableList<LineItem<*, *>>) {
        if (vGameInfo == null) {
            return
        }
        for (game in vGameInfo) {
            list.add(initNoISBNShareGameItem(game.tInfo, game.iStatus))
        }
    }

    /**
     * Builds one row. The row body is made non-clickable and the checkbox starts unchecked and
     * hidden, so selection state lives only in this view object.
     */
    private fun initNoISBNShareGameItem(game: CloudGameBaseInfo, status: Int): LineItem<*, *> {
        val viewObject: FigLibraryGameComponent.ViewObject = FigLibraryGameComponent.ViewObject()
        //不允许点击
        viewObject.libraryGame.setClickable(false)
        // The dp8 dimension is read in pixels as a float and truncated to an int before being
        // applied to all four sides.
        val padding: Int = DSBaseApp.application.getResources()
            .getDimension(R.dimen.dp8).toInt()
        viewObject.libraryGame.setPadding(padding, padding, padding, padding)
        //游戏信息
        viewObject.checkGame.setChecked(false)
        viewObject.checkGame.setVisibility(View.GONE)
        viewObject.checkGame.setClickable(false)
        viewObject.gameIcon.setMargins(0, 0, 0, 0)
        viewObject.gameIcon.setImageUrl(
            game?.sMobilePic,
            FigGameListPresenter.IMAGE_CONFIG_NO_SIZE_INFO
        )
        viewObject.gameName.setText(game?.sGameName)
        if (game != null) {
            // An empty evaluation uses INVISIBLE rather than GONE, so the text keeps its space and
            // rows stay aligned.
            if (FP.isEmptyText(game.sEvaluation)) {
                viewObject.gameEvaluation.setVisibility(View.INVISIBLE)
            } else {
                viewObject.gameEvaluation.setVisibility(View.VISIBLE)
                viewObject.gameEvaluation.setText(game.sEvaluation)
            }
        }
        // At most the first three labels are shown, and each tag view carries its label ID as its
        // tag. Example: two labels show tag1 and tag2 and hide tag3; a fifth label is never shown.
        val vLabel = game.vLabel
        if (vLabel.isNullOrEmpty()) {
            viewObject.gameTag1.setVisibility(View.GONE)
            viewObject.gameTag2.setVisibility(View.GONE)
            viewObject.gameTag3.setVisibility(View.GONE)
        } else {
            viewObject.gameTag1.setVisibility(View.VISIBLE)
            viewObject.gameTag1.setText(vLabel[0].sLabelName)
            viewObject.gameTag1.tag = vLabel[0].iLabelId
            if (vLabel.size > 1) {
                viewObject.gameTag2.setVisibility(View.VISIBLE)
                viewObject.gameTag2.setText(vLabel[1].sLabelName)
                viewObject.gameTag2.tag = vLabel[1].iLabelId
                if (vLabel.size > 2) {
                    viewObject.gameTag3.setVisibility(View.VISIBLE)
                    viewObject.gameTag3.setText(vLabel[2].sLabelName)
                    viewObject.gameTag3.tag = vLabel[2].iLabelId
                    viewObject.gameTag3.setClickable(true)
                } else {
                    viewObject.gameTag3.setVisibility(View.GONE)
                }
            } else {
                viewObject.gameTag2.setVisibility(View.GONE)
                viewObject.gameTag3.setVisibility(View.GONE)
            }
        }
        // The trial hint appears only when FigGamingParamsUtil classifies iTrialType as a trial
        // game.
        viewObject.gameTrialTips.setVisibility(if (FigGamingParamsUtil.isTrialGame(game.iTrialType)) View.VISIBLE else View.GONE)
        viewObject.startGame.setVisibility(View.VISIBLE)
        // Status 0 gives an active, clickable install button and marks the game installable.
        // Statuses 1 and 2 use the disabled style with different texts and mark it not
        // installable. Any other value leaves the button visible in its default state with no
        // GAME_CAN_INSTALL entry.
        when(status){
            0 ->{   //可安装
                viewObject.startGame.setClickable(true)
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
                viewObject.startGame.textColorResId = R.color.text_white_or_black_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_install))
                viewObject.extras.putBoolean(GAME_CAN_INSTALL, true)
            }
            1 ->{   //已安装
                viewObject.startGame.setClickable(false)
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                viewObject.startGame.textColorResId = R.color.text_white_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_installed))
                viewObject.extras.putBoolean(GAME_CAN_INSTALL, false)
            }
            2 ->{   //暂不可安装
                viewObject.startGame.setClickable(false)
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                viewObject.startGame.textColorResId = R.color.text_white_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_maintain))
                viewObject.extras.putBoolean(GAME_CAN_INSTALL, false)
            }
        }
        //将游戏包名放入扩展里
        viewObject.extras.putString(GAME_PACKAGE_KEY, game.sGamePackage)
        //点击事件
        val event: FigLibraryGameComponent.Event = object : FigLibraryGameComponent.Event() {
            // Nothing is done at bind time; all row state is set once above when the item is
            // built.
            override fun onBindViewHolder(componentPosition: Int) = Unit

            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // Without an activity the click is consumed with no action.
                if (activity == null) {
                    return true
                }
                // The view key names the clicked part. The start button sends a one-element list
                // holding this row's package, so installing uses the same list-based path as batch
                // requests.
                if (viewKey == "FigLibraryGameComponent-START_GAME") {
                    val list = ArrayList<String>()
                    list.add(game.sGamePackage)
                    mIBaseListView.onClickInstallGame(list)
                } else if (viewKey == "FigLibraryGameComponent-LIBRARY_GAME") {
                    // The checkbox in the captured view object is flipped first, then the new
                    // state and row position are reported. The fragment redraws that position so
                    // the change appears. The cast requires the view to be a
                    // FigNoISBNShareListFragment, or it throws ClassCastException.
                    viewObject.checkGame.setChecked(!viewObject.checkGame.isChecked())
                    mIBaseListView.onItemSelected(viewObject.checkGame.isChecked(), componentPosition)
                    (mIBaseListView as FigNoISBNShareListFragment).notifyItemChanged(componentPosition)
                }
                return true
            }

            override fun longClickCallback(
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // Long presses are consumed without any action.
                return true
            }
        }
        // Ties the component class, the populated view object and the click handlers into one list
        // entry.
        val lineItem: LineItem<*, *> = LineItemBuilder<FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event>()
            .setViewType(FigLibraryGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(event)
            .build()
        return lineItem
    }

    /**
     * 分享游戏
     */
    fun getSelectShareCloudGameUrl(nickName: String, vGamePackage: ArrayList<String>) {
        // A transport failure and a non-zero or missing code both reach the view as a failure with
        // null values. Example: code 5 with a URL still gives false and a null URL.
        FigNoISBNModule.getSelectShareCloudGameUrl(nickName, vGamePackage, object :
            FigGetShareGameUrlCallback {
            override fun onGetUrlFailed(error: Exception?) {
                mIBaseListView.onGameShared(false, null, null, null)
            }

            override fun onGetUrlFinished(
                iCode: Int?,
                shareCode: String?,
                shareUrl: String?,
                shareContent: String?,
            ) {
                if (iCode == null || iCode != 0) {
                    mIBaseListView.onGameShared(
                        false,
                        null,
                        null,
                        null
                    )
                    return
                }
                mIBaseListView.onGameShared(true, shareCode, shareUrl, shareContent)
            }
        })
    }

    /**
     * 通过url获取好友分享的游戏
     */
    fun getShareCloudGameListFromUrl(url: String) {
        FigNoISBNModule.getShareCloudGameListFromUrl(url, object : FigGameListCallback {
            override fun onDataArrived(data: FigGameListData) {
                val vData = data.data
                // Share info is sent before the rows, and only when the response has the expected
                // type; a null response skips it and adapterData then reports a null list.
                if (vData is UserShareCloudGameFromUrlRsp) {
                    //取分享码与分享好友信息
                    mIBaseListView.onShareInfoArrived(vData.sNickName, vData.sShareCode)
                }
                adapterData(data)
            }
        })
    }

    /**
     * 转存至游戏库
     */
    fun setupShareCloudGame(vGamePackage: ArrayList<String>, sShareCode: String?) {
        // The view receives true only when the server answered with code 0, and a null response
        // arrives as a failure with no exception.
        FigNoISBNModule.setupShareCloudGame(vGamePackage, sShareCode, object : FigSetupShareGameCallback{
            override fun onSetupFinished(result: Boolean) {
                mIBaseListView.onSetupGameFinished(result)
            }

            override fun onSetupFailed(error: Exception?) {
                mIBaseListView.onSetupGameFailed(error)
            }
        })
    }
}
