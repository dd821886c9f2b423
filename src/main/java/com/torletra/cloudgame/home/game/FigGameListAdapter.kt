package com.torletra.cloudgame.home.game

import android.app.Activity
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter

/**
 * desc   : 列表adapter 封装增加通用header,Fotter功能
 */

class FigGameListAdapter(activity: Activity) : HeaderFooterListLineAdapter(activity)
