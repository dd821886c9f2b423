/*
 * Fills a title bar with a game's icon, name and score from CloudGameBaseInfo. The constructor
 * finds the three views inside the given layout. bindViewHolder chooses the picture, image config
 * and icon aspect ratio by game type, then formats the score. setAlpha fades only those three
 * views, and setViewOnClick forwards taps on the root layout to a listener.
 */
package com.torletra.cloudgame.gamedetail.component

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailPresenter
import com.duowan.ark.util.KLog
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.biz.util.image.ImageLoader

import java.text.DecimalFormat

class FigGameDetailTitleComponent(view: ConstraintLayout?) {
    private var mGameIcon: SimpleDraweeView? = null
    private var mGameName: TextView? = null
    private var mGameScore: TextView? = null
    private var mRootView: ConstraintLayout? = null

    init {
        findViewHolderInner(view)
    }

    private fun findViewHolderInner(view: ConstraintLayout?){
        mGameIcon = view?.findViewById(R.id.game_icon_bar)
        mGameName = view?.findViewById(R.id.game_name_bar)
        mGameScore = view?.findViewById(R.id.game_score_bar)
        mRootView = view
    }

    /**
     * 评分格式化：10 分及以上取整，否则截断保留一位小数
     */
    private fun getFinalScore(score: Double): String {
        KLog.debugFormatted("FigGameDetailPresenter", "FigGameDetailPresenter getFinalScore %s", score)
        return if (score >= 10) {
            DecimalFormat("0").format(score)
        } else {
            // For example, 8.76 becomes 87.6, is truncated to 87, then becomes 8.7 and shows as
            // "8.7". Scores of 10 or more keep no decimal, so 10.4 shows "10".
            DecimalFormat("0.0").format((score * 10).toInt() / 10.0)
        }
    }

    fun bindViewHolder(baseInfo: CloudGameBaseInfo){
        mGameName?.text = baseInfo.sGameName

        //按游戏类型加载图标并设置宽高比
        if (baseInfo.iGameType == 2){
            ImageLoader.getInstance().displayImageWithConfig(baseInfo.sMobilePic,mGameIcon, FigGameDetailPresenter.RECTANGLE_IMAGE_NO_PLACE_CONFIG)
            mGameIcon?.setAspectRatio(1f)
        }else{
            ImageLoader.getInstance().displayImageWithConfig(baseInfo.sWebPic,mGameIcon, FigGameDetailPresenter.IMAGE_NO_PLACE_CONFIG)
            mGameIcon?.setAspectRatio(0.75f)
        }
        mGameScore?.text = getFinalScore(baseInfo.dIGNScore)
    }

    /**
     * The root layout keeps its own alpha.
     */
    fun setAlpha(alpha : Float){
        mGameIcon?.alpha = alpha
        mGameName?.alpha = alpha
        mGameScore?.alpha = alpha
    }

    /**
     * Each call replaces the root's previous listener. With a null layout, nothing is attached.
     */
    fun setViewOnClick(iFigGameDetailToolBarListener: IFigGameDetailToolBarListener){
        mRootView?.setOnClickListener {
            iFigGameDetailToolBarListener.onClick(it)
        }
    }

    /**
     * 标题栏点击事件
     */
    interface IFigGameDetailToolBarListener{
        fun onClick(view: View)
    }
}
