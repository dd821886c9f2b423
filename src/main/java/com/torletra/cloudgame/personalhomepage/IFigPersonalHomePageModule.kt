/*
 * Declares the personal home page data contract: suspend fetches for a user's moment list and game
 * experience info, both nullable, plus bind, unbind and get access to the held experience info.
 */
package com.torletra.cloudgame.personalhomepage

import com.torletra.cloudgame.callback.FigGameBaseData
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameListContext
import com.dornezo.YYT.CloudGameUserGameExperienceInfo

interface IFigPersonalHomePageModule {
    suspend fun fetchCloudGameUserMomentList(lUid: Long, tContext: CloudGameListContext): FigGameBaseData?
    suspend fun fetchCGUserGameExperienceInfo(lUid: Long): CloudGameUserGameExperienceInfo?
    fun <V> bindFigUserGameExperienceInfo(view: V, viewBinder: ViewBinder<V, CloudGameUserGameExperienceInfo>)
    fun <V> unbindFigUserGameExperienceInfo(view: V)
    fun getFigUserGameExperienceInfo(): CloudGameUserGameExperienceInfo
}
