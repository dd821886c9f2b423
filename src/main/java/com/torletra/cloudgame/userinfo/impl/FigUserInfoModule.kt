/*
 * Keeps the logged-in user's profile, a viewed user's profile, a dialog user's profile and a
 * recently-played list in bindable properties, plus in-memory installed and VIP-free game ids.
 * Profile reads and edits go through WupCall to the servant below. Each edit that succeeds ends in
 * fetchUserInfo or fetchBackgroundUrl, which write into the held FigUserInfo and call
 * notifyChanged so bound views refresh. Other users' cards and both game id lists come from the
 * IHttpRequest service over Retrofit callbacks. Login success, logout and login-failure events
 * reach this object once its component registers it on the event bus, and each one triggers a
 * profile refetch.
 */
package com.torletra.cloudgame.userinfo.impl

import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GetInstallGameListRsp
import com.torletra.applibrary.http.entity.VipFreeGameListRsp
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoModule
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGamePlayTimeRank
import com.dornezo.YYT.GetCloudGameUserBackgroundPictureReq
import com.dornezo.YYT.GetCloudGameUserBackgroundPictureRsp
import com.dornezo.YYT.GetCloudGameUserProfileReq
import com.dornezo.YYT.GetCloudGameUserProfileRsp
import com.dornezo.YYT.ModifyCloudGameUserNickReq
import com.dornezo.YYT.ModifyCloudGameUserNickRsp
import com.dornezo.YYT.SetCloudGameUserAvatarReq
import com.dornezo.YYT.SetCloudGameUserAvatarRsp
import com.dornezo.YYT.SetCloudGameUserBackgroundPictureReq
import com.dornezo.YYT.SetCloudGameUserBackgroundPictureRsp
import com.dornezo.YYT.SetCloudGameUserProfileReq
import com.dornezo.YYT.SetCloudGameUserProfileRsp
import com.dornezo.biz.wup.WupCall
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.wup.WupHelper
import com.dornezo.YYT.CloudGameUserViewCardInfo
import com.dornezo.YYT.GetCloudGameUserViewCardRsp
import com.torletra.applibrary.http.entity.UserProfileRsp
import kotlin.coroutines.resume
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class FigUserInfoModule:IFigUserInfoModule {

    private val TAG: String = "FigUserInfoModule"

    // 用户资料的 WUP 服务 (CloudGameUserProfileUI)
    private val SERVANT = "cloudgameui"

    // 保存用户自身的信息
    private val mFigUserInfo: DependencyProperty<FigUserInfo> =
        DependencyProperty(FigUserInfo())

    // 保存被查看着用户的信息
    private val mFigVisitorInfo: DependencyProperty<FigUserInfo> = DependencyProperty<FigUserInfo>(FigUserInfo())

    // 保存 展示在弹出框用户的信息
    private val mFigDialogUserInfo: DependencyProperty<FigUserInfo> = DependencyProperty<FigUserInfo>(null)

    // 保存最近游玩的游戏数据
    private val mRecentlyData: DependencyProperty<ArrayList<CloudGamePlayTimeRank>> =
        DependencyProperty(ArrayList<CloudGamePlayTimeRank>())
    /**
     * A list, so updateInstallGame can add an id the fetch already added; isInstalledGame only
     * tests membership, so duplicates do not change its answer.
     */
    private var mInstallGames= ArrayList<Int>()
    /**
     * Replaced only by a response with errcode 0; a failed call, a non-zero errcode or a
     * logged-out user leaves the previous ids in place.
     */
    private val mVipFreeGameIds = HashSet<Long>()

    private fun handleThirdLogin() {
        (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.openLoginPage(DSBaseApp.activityStack.currentActivity())
    }

    override fun fetchUserInfo(tryAgain: Boolean) {
        KLog.info(TAG, "请求用户个人信息")
        // When logged out, no request is sent; the held profile gets a null response instead,
        // which sets isNew to false and notifies binders.
        if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()) {
            reNotifyUserInfo(null)
            return
        }
        // Both arguments come from the current user's id, so this always fetches the caller's own
        // profile.
        val req = GetCloudGameUserProfileReq(WupHelper.getUserId(), WupHelper.getUserId().lUid)
        // A null response retries once when tryAgain is set; the retry passes false, so there are
        // at most two attempts.
        WupCall(req, SERVANT, "getCloudGameUserProfile", GetCloudGameUserProfileRsp()) { rsp ->
            if (rsp != null) reNotifyUserInfo(rsp) else if (tryAgain) fetchUserInfo(false)
        }.execute()
    }

    override fun fetchBackgroundUrl() {
        KLog.info(TAG, "请求用户背景信息")
        // Logged out is handled the same way as in fetchUserInfo: the whole profile, not just the
        // background, is renotified with null.
        if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()) {
            reNotifyUserInfo(null)
            return
        }
        val req = GetCloudGameUserBackgroundPictureReq(WupHelper.getUserId(), WupHelper.getUserId().lUid)
        WupCall(req, SERVANT, "getCloudGameUserBackgroundPicture", GetCloudGameUserBackgroundPictureRsp()) { rsp ->
            rsp?.let {
                // The held FigUserInfo is changed in place, so notifyChanged is what makes binders
                // see the new URL; a null response changes nothing.
                mFigUserInfo.get().backgroundPictureUrl = it.sBackgroundPictureUrl
                mFigUserInfo.notifyChanged()
            }
        }.execute()
    }

    /** Sends a profile change (the fields the request leaves at their defaults stay as they are); a saved one is fetched again. */
    private fun setProfile(req: SetCloudGameUserProfileReq) {
        // The caller id is set here, so each modifyX fills only the fields it changes.
        req.tId = WupHelper.getUserId()
        // Success means a response with iCode 0 and is followed by a full refetch; otherwise the
        // server's sMsg is shown, or the default text when there is no response.
        WupCall(req, SERVANT, "setCloudGameUserProfile", SetCloudGameUserProfileRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) fetchUserInfo() else ToastUtil.showToast(rsp?.sMsg ?: "修改失败")
        }.execute()
    }

    override val userInfo: FigUserInfo
        get() = mFigUserInfo.get()

    override fun modifySign(sign: String) {
        setProfile(SetCloudGameUserProfileReq().apply { sSign = sign })
    }

    override fun modifyNickname(nickname: String) {
        KLog.info(TAG, "修改用户昵称")
        // Goes through its own call instead of setProfile, but has the same success and failure
        // handling.
        WupCall(ModifyCloudGameUserNickReq(WupHelper.getUserId(), nickname), SERVANT, "modifyCloudGameUserNick", ModifyCloudGameUserNickRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) fetchUserInfo() else ToastUtil.showToast(rsp?.sMsg ?: "修改失败")
        }.execute()
    }

    override fun modifyLocation(area: String, location: String) {
        setProfile(SetCloudGameUserProfileReq().apply { sArea = area; sLocation = location })
    }

    override fun modifyGender(gender: Int) {
        setProfile(SetCloudGameUserProfileReq().apply { iGender = gender })
    }

    override fun modifyBirthday(birthday: Int) {
        setProfile(SetCloudGameUserProfileReq().apply { iBirthday = birthday })
    }

    /**
     * Reads the whole file into memory and delegates to the byte-array overload; a missing file
     * shows a toast and sends nothing.
     */
    override fun modifyAvatar(imgFilePath: String) {
        val file: File = File(imgFilePath)
        if (file.exists()) {
            modifyAvatar(file.readBytes())
        } else {
            ToastUtil.showToast("头像文件不存在")
        }
    }

    override fun modifyAvatar(data: ByteArray) {
        KLog.info(TAG, "上传用户头像")
        WupCall(SetCloudGameUserAvatarReq(WupHelper.getUserId(), data), SERVANT, "setCloudGameUserAvatar", SetCloudGameUserAvatarRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) fetchUserInfo() else ToastUtil.showToast(rsp?.sMsg ?: "上传失败")
        }.execute()
    }

    override fun modifyBackgroundImg(imgFilePath: String) {
        val file: File = File(imgFilePath)
        if (file.exists()) {
            modifyBackgroundImg(file.readBytes())
        } else {
            ToastUtil.showToast("背景资源不存在")
        }
    }

    override fun modifyBackgroundImg(data: ByteArray) {
        KLog.info(TAG, "上传用户背景")
        // Success is judged by a non-empty returned URL rather than a code, and it leads to
        // fetchBackgroundUrl rather than using that URL directly. The toast uses sMessage only
        // when it is non-empty.
        WupCall(SetCloudGameUserBackgroundPictureReq(WupHelper.getUserId(), data), SERVANT, "setCloudGameUserBackgroundPicture", SetCloudGameUserBackgroundPictureRsp()) { rsp ->
            if (!rsp?.sBackgroundPictureUrl.isNullOrEmpty()) fetchBackgroundUrl() else ToastUtil.showToast(rsp?.sMessage.takeUnless { it.isNullOrEmpty() } ?: "上传失败")
        }.execute()
    }

    override fun <V> bindUserOrVisitorInfo(
        view: V,
        uid: Long,
        viewBinder: ViewBinder<V, FigUserInfo>
    ) {
        // Only the logged-in uid binds to the own profile; every other uid shares the single
        // visitor property, which fetchCloudGameUserViewCardInfo fills.
        if (uid == WupHelper.getUserId().lUid) {
            BindUtil.bind(view, mFigUserInfo, viewBinder)
        } else {
            BindUtil.bind(view, mFigVisitorInfo, viewBinder)
        }
    }

    override fun <V> unbindUserOrVisitorInfo(view: V, uid: Long) {
        // Must get the same uid as the matching bind so the same property is chosen; if the
        // logged-in user changes in between, the other property is picked.
        if (uid == WupHelper.getUserId().lUid) {
            BindUtil.unbind(view, mFigUserInfo)
        } else {
            BindUtil.unbind(view, mFigVisitorInfo)
        }
    }

    override fun <V> bindUserInfo(view: V, viewBinder: ViewBinder<V, FigUserInfo>) {
        BindUtil.bind(view, mFigUserInfo, viewBinder)
    }

    override fun <V> unbindUserInfo(view: V) {
        BindUtil.unbind(view, mFigUserInfo)
    }

    override fun <V> fetchAndBindRecentlyGame(
        view: V,
        viewBinder: ViewBinder<V, ArrayList<CloudGamePlayTimeRank>?>
    ) {
        // This only binds; the list is filled and notified by reNotifyRecentlyGame.
        BindUtil.bind(view, mRecentlyData, viewBinder)
    }

    override fun <V> clearAndUnbindRecentlyGame(view: V) {
        BindUtil.unbind(view, mRecentlyData)
        // The list is emptied in place without notifyChanged, so a view that is still bound is not
        // told of the clear.
        mRecentlyData.get().clear()
    }

    override fun <V> fetchAndBindDialogUserInfo(
        uid: Long,
        originalName: String?,
        originalAvatar: String?,
        view: V,
        viewBinder: ViewBinder<V, FigUserInfo>
    ) {
        // A fresh object is seeded from the caller's name and avatar, and the same avatar is used
        // for both avatar and hdavatar. It is set before binding.
        val figUserInfo: FigUserInfo = FigUserInfo()
        figUserInfo.nickName = originalName
        figUserInfo.avatar = originalAvatar
        figUserInfo.hdavatar = originalAvatar
        mFigDialogUserInfo.set(figUserInfo)
        BindUtil.bind(view, mFigDialogUserInfo, viewBinder)
    }

    override fun <V> clearAndUnBindDialogUserInfo(view: V) {
        BindUtil.unbind(view, mFigDialogUserInfo)
        mFigDialogUserInfo.reset()
    }

    /**
     * The card is the user's profile as the backend's REST profile answers it (the view-card
     * structs are not WUP structs); null when the call fails.
     */
    override suspend fun fetchCloudGameUserViewCardInfo(uid: Long): FigUserInfo? =
        suspendCancellableCoroutine { cont ->
            KLog.info(TAG, "请求用户资料卡信息")
            (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getUserProfile(uid.toString(), object :
                Callback<UserProfileRsp?> {
                override fun onResponse(call: Call<UserProfileRsp?>, response: Response<UserProfileRsp?>) {
                    // Data is used only when the body exists and errcode is 0; any other code, or
                    // a missing body or data, gives null.
                    val data = response.body()?.takeIf { it.errcode == 0 }?.data
                    val info = data?.let {
                        val card = CloudGameUserViewCardInfo()
                        card.lUid = uid
                        card.sPassport = it.id.toString()
                        card.sNickName = it.nameValue()
                        card.sAvatar = it.avatarValue()
                        card.sSign = it.signatureValue()
                        // A missing gender becomes 0.
                        card.iGender = it.gender ?: 0
                        // The dashes are dropped before parsing, so "1995-07-21" becomes 19950721;
                        // text that does not parse as an Int gives 0.
                        card.iBirthday = it.birthdayValue().replace("-", "").toIntOrNull() ?: 0
                        // The card is wrapped in a GetCloudGameUserViewCardRsp and fed to setRsp
                        // on a new FigUserInfo, so the shared profiles are not touched here.
                        FigUserInfo().apply { setRsp(GetCloudGameUserViewCardRsp(card)) }
                    }
                    // Another user's card is what the visitor views (the share dialog) bind to.
                    if (info != null && uid != WupHelper.getUserId().lUid) mFigVisitorInfo.set(info)
                    // Resumes only while the coroutine is still waiting, so a cancelled caller
                    // gets no result.
                    if (cont.isActive) cont.resume(info)
                }

                override fun onFailure(call: Call<UserProfileRsp?>, t: Throwable) {
                    KLog.error(TAG, "fetchCloudGameUserViewCardInfo onFailure")
                    if (cont.isActive) cont.resume(null)
                }
            })
        }

    override fun getInstallGameList() {
        // Cleared before the request, so until a successful response arrives, or for good if the
        // call fails, only ids added by updateInstallGame count as installed.
        mInstallGames.clear()
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getInstallGameList(object :
            Callback<GetInstallGameListRsp?> {
            override fun onResponse(call: Call<GetInstallGameListRsp?>, response: Response<GetInstallGameListRsp?>) {
                val rsp = if (response != null) response.body() else null
                KLog.info(
                    TAG,
                    "getInstallGameList" + " errcode:" + (if (rsp != null) rsp.errcode else null) + " errmsg:" + (if (rsp != null) rsp.errmsg else null) + " data_size:" + (if (rsp != null && null != rsp.data) rsp.data.size else null)
                )
                // A null body or a non-zero errcode leaves the list as cleared above.
                if (rsp == null || rsp.errcode != 0) {
                    return
                }
                val iterator: Iterator<*> = rsp.data.iterator()
                while (iterator.hasNext()) {
                    // Each element is cast, and null entries are skipped.
                    val entity: GetInstallGameListRsp.InstallGameEntity? = iterator.next() as GetInstallGameListRsp.InstallGameEntity?
                    if (entity != null) {
                        mInstallGames.add(entity.gid)
                    }
                }
            }

            override fun onFailure(call: Call<GetInstallGameListRsp?>, t: Throwable) {
                KLog.error(TAG, "getInstallGameList onFailure")
            }
        })
    }
    override fun isInstalledGame(gameId: Int): Boolean {
        return mInstallGames.contains(gameId)
    }

    override fun isVipFreeGame(gameId: Long): Boolean {
        return mVipFreeGameIds.contains(gameId)
    }

    override fun fetchVipFreeGameList() {
        // Logged out returns without touching the set, so ids from an earlier session remain.
        if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()) return
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getVipFreeGameList(object :
            Callback<VipFreeGameListRsp?> {
            override fun onResponse(
                call: Call<VipFreeGameListRsp?>,
                response: Response<VipFreeGameListRsp?>
            ) {
                val rsp = if (response != null) response.body() else null
                KLog.info(
                    TAG,
                    "fetchVipFreeGameList" + " errcode:" + (if (rsp != null) rsp.errcode else null) + " errmsg:" + if (rsp != null) rsp.errmsg else null
                )
                if (rsp == null || rsp.errcode != 0) {
                    return
                }
                // Cleared only after a successful response, so a success without game_ids leaves
                // the set empty.
                mVipFreeGameIds.clear()

                if (rsp.data?.game_ids == null) {
                    return
                }

                for (id in rsp.data.game_ids) {
                    mVipFreeGameIds.add(id)
                }
            }

            override fun onFailure(
                call: Call<VipFreeGameListRsp?>,
                t: Throwable
            ) {
                KLog.error(TAG, "fetchVipFreeGameList onFailure")
            }
        })
    }

    override fun updateInstallGame(gameId: Int) {
        // Marks a game as installed locally without asking the server; the next getInstallGameList
        // clears it again.
        mInstallGames.add(gameId)
    }

    override fun setIsNew(isNew: Boolean) {
        // An unchanged flag returns early, so binders are not notified for nothing.
        if (mFigUserInfo.get().isNew == isNew) return
        mFigUserInfo.get().isNew = isNew
        mFigUserInfo.notifyChanged()
    }

    /**
     * 重新主动去通知用户信息变更
     * */
    private fun reNotifyUserInfo(rsp: GetCloudGameUserProfileRsp?) {
        // A null response and a response without tProfile both pass null to setRsp.
        mFigUserInfo.get().setRsp(rsp?.tProfile)
        // With no profile, isNew is forced to false; notifyChanged below runs in every case.
        if (rsp?.tProfile == null) {
            mFigUserInfo.get().isNew = false
        }
        mFigUserInfo.notifyChanged()
    }

    /**
     * 重新主动去通知用户信息变更
     * */
    private fun reNotifyDialogUserInfo(rsp: GetCloudGameUserProfileRsp?) {
        mFigDialogUserInfo.get()?.setRsp(rsp?.tProfile)
        mFigDialogUserInfo.notifyChanged()
    }

     fun reNotifyRecentlyGame(list: ArrayList<CloudGamePlayTimeRank>) {
        mRecentlyData.get().clear()
        // The held list is refilled in place and then notified once, after the whole list has been
        // replaced.
        mRecentlyData.get().addAll(list)
        mRecentlyData.notifyChanged()
    }

    /**
     * All three handlers run on the main thread and refetch. After logout or a failed login,
     * isLogin() normally reports false, so fetchUserInfo takes its logged-out branch and
     * renotifies null.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(loginSuccess: EventLogin.LoginSuccess) {
        fetchUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogOut(loginOut: EventLogin.LoginOut) {
        fetchUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogOut(loginFail: EventLogin.LoginFail) {
        fetchUserInfo()
    }
}
