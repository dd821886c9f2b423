/*
 * Holds the arguments of one stored ad request so HyAdHelper.requestPostedHuyaAd can replay them;
 * screen direction defaults to 0.
 */
package com.dornezo.kkk.ad

import com.dornezo.YYT.ADImp
import com.dornezo.YYT.Content
import com.dornezo.YYT.Presenter

data class PostRequestAdBean(
    val mAdImpl: ArrayList<ADImp>,
    val mIsReplaceAll: Boolean,
    val mScreenDirection: Int = 0,
    val mContent: Content,
    val mPresenter: Presenter,
)
