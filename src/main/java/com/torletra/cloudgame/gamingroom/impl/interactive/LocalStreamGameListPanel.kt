/*
 * Shows a panel of locally streamable games whose items launch a game when tapped. The list is
 * read from FigGamingRoomComponent's message listener each time show runs. Later pushes through
 * onGameListChanged are applied only after show has looked up the container. Every rebuild clears
 * the container first, so the same list sent twice replaces the items rather than doubling them.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class LocalStreamGameListPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FigBasePanel(context, attrs, defStyleAttr),
    FigConfigTransfer.FigGameListPanelTransfer {

    private lateinit var mGameViewGroup : ViewGroup

    /**
     * Each item's tag holds its GameStartArgs, so one listener serves all items and passes the id
     * and source to launchGame.
     */
    private val mGameClickListener = View.OnClickListener {
            v -> (v.tag as GameStartArgs).let {
        FigGamingRoomComponent.mMessageListener?.launchGame(it.mGameId, it.mSource)
    }
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.fig_game_list_panel, this, true)
    }

    private fun addGameItem(data:GameStartArgs) {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.fig_game_list_item_view, null).apply {
                tag = data
                setOnClickListener(mGameClickListener)
            }

        itemView.findViewById<TextView>(R.id.game_name).text = data.mGameName

        mGameViewGroup.addView(itemView)
    }

    private fun initGameList() {
        // show can run many times, but the container is looked up only once.
        if (!this::mGameViewGroup.isInitialized) {
            mGameViewGroup = findViewById(R.id.game_list_layout)
        }
        onLocalStreamGameListChange(FigGamingRoomComponent.mMessageListener?.getGameList())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun show() {
        initGameList()
        super.show()
    }

    private fun onLocalStreamGameListChange(gameLists: List<GameStartArgs>?) {
        mGameViewGroup.removeAllViews()
        // A null list (no listener or no list) and an empty list both show the single empty-state
        // view.
        if (gameLists.isNullOrEmpty()) {
            val emptyView =
                LayoutInflater.from(context).inflate(R.layout.fig_game_list_item_empty_view, null)
            mGameViewGroup.addView(emptyView)
        } else {
            for (gameList in gameLists) {
                addGameItem(gameList)
            }
        }
    }

    override fun onGameListChanged(list: List<GameStartArgs>) {
        // Before the first show there is no container, so updates are dropped; show fetches the
        // full list itself.
        if (this::mGameViewGroup.isInitialized) {
            onLocalStreamGameListChange(list)
        }
    }

    override fun getHorizontalChildWidth(): Int {
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp358)
    }

    override fun getVerticalChildHeight(): Int {
        return FrameLayout.LayoutParams.WRAP_CONTENT
    }
}
