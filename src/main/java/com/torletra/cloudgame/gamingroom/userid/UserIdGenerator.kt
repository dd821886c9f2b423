package com.torletra.cloudgame.gamingroom.userid

import com.dornezo.YYT.UserId
import com.duowan.taf.jce.JceInputStream
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent

/**
 * The user as the gaming room sends him: the JCE UserId the host app hands over as bytes
 * (IFigGamingRoomCallback.getUserId), with the uid of the last login change put over its lUid.
 * The fields keep the last values read, for callers that read them directly.
 */
object UserIdGenerator {

    /** Set by updateUid on each login change; 0 until then, when the host app's uid is used. */
    @JvmField
    var uid: Long = 0L

    @JvmField
    var guid: String? = null

    @JvmField
    var userId: UserId? = null

    /**
     * Read again on each call, so a new login in the host app is seen at once; null before the
     * gaming room is initialised.
     */
    @JvmStatic
    fun getUserId(): UserId? {
        val bytes = FigGamingRoomComponent.mCallback?.getUserId() ?: return userId
        val id = UserId()
        id.readFrom(JceInputStream(bytes))
        if (uid != 0L) id.lUid = uid
        guid = id.sGuid
        userId = id
        return id
    }

    @JvmStatic
    fun getUid(): Long = getUserId()?.lUid ?: uid

    @JvmStatic
    fun getGuid(): String? = getUserId()?.sGuid ?: guid

    @JvmStatic
    fun getUA(): String = getUserId()?.sHuYaUA ?: ""

    @JvmStatic
    fun updateUid(uid: Long) {
        this.uid = uid
        getUserId()
    }
}
