/*
 * Declares the app's network API as asynchronous calls. Every method except logoutCallback returns
 * nothing and delivers its result later through a retrofit2 Callback, whose onResponse or
 * onFailure receives the outcome. Replies are typed as BaseRsp, BaseDataRsp<T>, ProxyListRsp or an
 * entity class. The exceptions are getHomeList and getGameDetailInfo, which yield the raw OkHttp
 * ResponseBody. The calls cover login and account, game installs and lists, payments, tasks and
 * rewards, messages, archives, control configs, FAQs and Together rooms.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.AccountSimpleRsp;
import com.torletra.applibrary.http.entity.AliPayRsp;
import com.torletra.applibrary.http.entity.AndroidFeatureRsp;
import com.torletra.applibrary.http.entity.ArchiveAliPayEntity;
import com.torletra.applibrary.http.entity.ArchiveWxPayEntity;
import com.torletra.applibrary.http.entity.BestProxyListRsp;
import com.torletra.applibrary.http.entity.CanRealNameRsp;
import com.torletra.applibrary.http.entity.CategoryGameListModel;
import com.torletra.applibrary.http.entity.CommitTaskReq;
import com.torletra.applibrary.http.entity.CommitTaskRsp;
import com.torletra.applibrary.http.entity.ConfigCommonRsp;
import com.torletra.applibrary.http.entity.DSUserClientControlConfigRsp;
import com.torletra.applibrary.http.entity.DailyCheckInRsp;
import com.torletra.applibrary.http.entity.DeleteArchiveRsp;
import com.torletra.applibrary.http.entity.DoCheckInRsp;
import com.torletra.applibrary.http.entity.EveryonePlayingRsp;
import com.torletra.applibrary.http.entity.FeedbackReportReq;
import com.torletra.applibrary.http.entity.GameArchiveListRsp;
import com.torletra.applibrary.http.entity.GameCategoryModel;
import com.torletra.applibrary.http.entity.GamePadAdapterRsp;
import com.torletra.applibrary.http.entity.GamePanelRsp;
import com.torletra.applibrary.http.entity.GameRankListRsp;
import com.torletra.applibrary.http.entity.GameTimeRsp;
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp;
import com.torletra.applibrary.http.entity.GetAVParamsRsp;
import com.torletra.applibrary.http.entity.GetArchiveListRsp;
import com.torletra.applibrary.http.entity.GetGameRecordRsp;
import com.torletra.applibrary.http.entity.GetInstallGameListRsp;
import com.torletra.applibrary.http.entity.GetInviteCodeRes;
import com.torletra.applibrary.http.entity.GetTrailGameTimeRsp;
import com.torletra.applibrary.http.entity.GoodListRsp;
import com.torletra.applibrary.http.entity.HoldGameRsp;
import com.torletra.applibrary.http.entity.HomeTabsRsp;
import com.torletra.applibrary.http.entity.InstallGameByUrlRsp;
import com.torletra.applibrary.http.entity.InviteRewardRsp;
import com.torletra.applibrary.http.entity.InviteV2BindRsp;
import com.torletra.applibrary.http.entity.InviteV2ClaimRsp;
import com.torletra.applibrary.http.entity.InviteV2HomeRsp;
import com.torletra.applibrary.http.entity.IsNewUserRsp;
import com.torletra.applibrary.http.entity.IsPayedUserRsp;
import com.torletra.applibrary.http.entity.LoginTaskRsp;
import com.torletra.applibrary.http.entity.MessageSwitchData;
import com.torletra.applibrary.http.entity.NewUserRewardRsp;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.applibrary.http.entity.PublishArchiveRsp;
import com.torletra.applibrary.http.entity.QueryAdCountRsp;
import com.torletra.applibrary.http.entity.QueryAdInfoRsp;
import com.torletra.applibrary.http.entity.QueryFeedbackRsp;
import com.torletra.applibrary.http.entity.QueryGameQueueStatusRsp;
import com.torletra.applibrary.http.entity.QueryGameSavedRsp;
import com.torletra.applibrary.http.entity.QueryInstalledGameByUrlRsp;
import com.torletra.applibrary.http.entity.QueryInstalledURLGameListRsp;
import com.torletra.applibrary.http.entity.QueryInviteRewardRsp;
import com.torletra.applibrary.http.entity.RealNameRsp;
import com.torletra.applibrary.http.entity.ResetArchiveRsp;
import com.torletra.applibrary.http.entity.RewardListRsp;
import com.torletra.applibrary.http.entity.SearchGameRsp;
import com.torletra.applibrary.http.entity.SearchPageRsp;
import com.torletra.applibrary.http.entity.SwitchArchiveRsp;
import com.torletra.applibrary.http.entity.TaskListRsp;
import com.torletra.applibrary.http.entity.TryArchiveEntity;
import com.torletra.applibrary.http.entity.UnpublishArchiveRsp;
import com.torletra.applibrary.http.entity.UpdateProfileReq;
import com.torletra.applibrary.http.entity.UserMessageRsp;
import com.torletra.applibrary.http.entity.UserProfileRsp;
import com.torletra.applibrary.http.entity.UserRecommendRsp;
import com.torletra.applibrary.http.entity.VipFreeGameListRsp;
import com.torletra.applibrary.http.entity.VipStatusRsp;
import com.torletra.applibrary.http.entity.WechatPayRsp;
import com.torletra.applibrary.http.entity.WxLoginRsp;
import com.torletra.applibrary.http.entity.faq.FaqDetail;
import com.torletra.applibrary.http.entity.faq.FaqListData;
import com.torletra.applibrary.http.entity.faq.FaqPageData;
import com.torletra.applibrary.http.entity.faq.FaqSearchData;
import com.torletra.applibrary.http.entity.together.TogetherActivityCardListRsp;
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp;
import com.torletra.applibrary.http.entity.together.TogetherInviteParseRsp;
import com.torletra.applibrary.http.entity.together.TogetherInviteTokenRsp;
import com.torletra.applibrary.http.entity.together.TogetherLaunchRsp;
import com.torletra.applibrary.http.entity.together.TogetherMatchRsp;
import com.torletra.applibrary.http.entity.together.TogetherRoomListRsp;
import com.torletra.applibrary.http.entity.together.TogetherRoomRsp;
import com.torletra.applibrary.http.entity.together.TogetherSessionRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public interface IHttpRequest {

    /**
     * Like phoneLogin, passwordLogin and bindPhone, this resolves to a LoginRsp, whose uid and
     * token fields carry the login result.
     */
    void oneKeyLogin(String token, Callback<LoginRsp> callback);

    /**
     * LoginService.getSmsCode also sends ts and signature query values, which this signature does
     * not take, so an implementation has to produce them itself.
     */
    void getSmsCode(String mobilePhone, Callback<BaseRsp> callback);

    void phoneLogin(String phoneNumber, String smsCode, Callback<LoginRsp> callback);

    void passwordLogin(String phone, String password, Callback<LoginRsp> callback);

    /**
     * LoginService.logout needs the auth token in an X-Auth-Token header, yet this method takes no
     * token, so the implementation has to supply it.
     */
    void logout(Callback<BaseRsp> callback);

    /**
     * Registers a listener instead of issuing a request; the Boolean handed to
     * LogoutCallback.logout is boxed, so a receiver has to allow for null.
     */
    void logoutCallback(LogoutCallback logoutCallback);

    /**
     * authToken travels as an explicit argument here and in verifyRealName, while the other calls
     * take no token parameter.
     */
    void setPassword(String phone, String password, String authToken, Callback<BaseRsp> callback);

    /**
     * Takes both a phoneToken and a wxToken and answers with a LoginRsp, so it ends in a login
     * reply rather than a plain BaseRsp.
     */
    void bindPhone(String phoneNumber, String phoneToken, String wxToken, Callback<LoginRsp> callback);

    void changePhone(String phoneNumber, String smsCode, Callback<BaseRsp> callback);

    void wxLogin(String wxToken, Callback<WxLoginRsp> callback);

    void getRealNameInfo(String uid, Callback<RealNameRsp> callback);

    /**
     * LoginService.verifyRealName puts a uid into the request path, which this method does not
     * receive, so the implementer has to supply it.
     */
    void verifyRealName(String name, String idCard, String authToken, Callback<BaseRsp> callback);

    void getSimpleAccount(String uid, Callback<AccountSimpleRsp> callback);

    void unpublishArchive(int archiveId, Callback<BaseDataRsp<UnpublishArchiveRsp>> callback);

    void finishDownloadTask(String taskId, Callback<BaseRsp> callback);

    void getRecommendForUser(Callback<UserRecommendRsp> callback);

    /**
     * Each IPInfo in the reply's data list pairs an ip with a port; getBestProxyList answers with
     * a different type, BestProxyListRsp.
     */
    void getProxyList(Callback<ProxyListRsp<IPInfo>> callback);

    void getAvParams(Callback<GetAVParamsRsp> callback);

    void installGame(String gameId, Callback<BaseRsp> callback);

    void queryInstalledURLGameList(Callback<QueryInstalledURLGameListRsp> callback);

    void installGameByURL(String url, Callback<InstallGameByUrlRsp> callback);

    void getInstallGameList(Callback<GetInstallGameListRsp> callback);

    void queryInstallGameByUrl(String url, Callback<QueryInstalledGameByUrlRsp> callback);

    void querySavedGame(String gameId, Callback<QueryGameSavedRsp> callback);

    void getLoginTask(Callback<LoginTaskRsp> callback);

    void commitTask(CommitTaskReq req, Callback<CommitTaskRsp> callback);

    /**
     * page and size are boxed Integers, as in getMyInstalledGameList, getGameRecordList and
     * getGameListByCategoryId, so null compiles for them; getInviteV2Home takes primitive ints,
     * where null does not.
     */
    void getMyGameList(Integer page, Integer size, Callback<CategoryGameListModel> callback);

    void getMyInstalledGameList(Integer page, Integer size, Callback<CategoryGameListModel> callback);

    void getGoodsList(Callback<GoodListRsp> callback);

    /**
     * PayService.alipay also sends a platform query value that this signature does not take, so
     * the implementation fills it in.
     */
    void alipay(Integer goods_id, Integer quantity, Callback<AliPayRsp> callback);

    /**
     * Unlike alipay, this passes uid, which PayService.wechatPay sends as a query parameter next
     * to platform.
     */
    void wechatPay(Integer goods_id, Integer quantity, String uid, Callback<WechatPayRsp> callback);

    void getOrderStatus(String transactionId, Callback<OrderStatusRsp> callback);

    void getTaskList(Callback<TaskListRsp> callback);

    /**
     * dailyCheckIn and doCheckIn are separate requests with distinct replies, DailyCheckInRsp and
     * DoCheckInRsp, and neither takes any argument.
     */
    void dailyCheckIn(Callback<DailyCheckInRsp> callback);

    void doCheckIn(Callback<DoCheckInRsp> callback);

    void receiveReward(String id, Callback<InviteRewardRsp> callback);

    void getGameRecordList(Integer page, Integer size, Callback<GetGameRecordRsp> callback);

    void searchGame(String keyword, Callback<SearchGameRsp> callback);

    void getUserProfile(String uid, Callback<UserProfileRsp> callback);

    /**
     * All profile fields travel inside UpdateProfileReq; unlike getUserProfile, the update takes
     * no uid parameter.
     */
    void updateUserProfile(UpdateProfileReq req, Callback<BaseRsp> callback);

    /**
     * LoginService has bindWx with a code path segment and unBindWx with no parameters, matching
     * the argument counts of BindWx and unBindWx here.
     */
    void BindWx(String code, Callback<BaseRsp> callback);

    void unBindWx(Callback<BaseRsp> callback);

    /**
     * enable, disable and query all answer with BaseDataRsp<MessageSwitchData>, so one handler
     * type serves all three.
     */
    void enableMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback);

    void disableMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback);

    void queryMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback);

    void unregisterAccount(String phone, String code, Callback<BaseRsp> callback);

    /**
     * The reply is a raw ResponseBody, not a parsed entity, so the caller must parse it and, as
     * OkHttp requires, close it.
     */
    void getHomeList(Callback<ResponseBody> callback);

    void getVipStatus(String uid, Callback<VipStatusRsp> callback);

    /**
     * Messages are requested relative to lastMessageId, a String, rather than by page number.
     */
    void queryNewMessage(String lastMessageId, Callback<UserMessageRsp> callback);

    void queryFeedbackType(Callback<QueryFeedbackRsp> callback);

    void feedbackReport(FeedbackReportReq req, Callback<BaseRsp> callback);

    void getVipFreeGameList(Callback<VipFreeGameListRsp> callback);

    void readAllMsg(Callback<BaseRsp> callback);

    void readMsg(String stringMessageId, Callback<BaseRsp> callback);

    void getTrailGameTime(String gameId, Callback<GetTrailGameTimeRsp> callback);

    void getGameTime(String uid, Callback<GameTimeRsp> callback);

    void queryAdInfo(String ad, Callback<QueryAdInfoRsp> callback);

    void queryAdCount(Callback<QueryAdCountRsp> callback);

    void queryInviteReward(Callback<QueryInviteRewardRsp> callback);

    /**
     * Answers with the same InviteRewardRsp as receiveReward; bindInviteV2 is a separate call with
     * its own InviteV2BindRsp.
     */
    void joinInvited(String code, Callback<InviteRewardRsp> callback);

    void confirmAdClick(String ad, String type, Callback<BaseRsp> callback);

    void newUserReward(Callback<NewUserRewardRsp> callback);

    /**
     * Both upload-URL calls return GenUploadUrlsRsp but take ArrayList, not List, so a plain List
     * has to be copied into an ArrayList before the call.
     */
    void genUploadUrls(ArrayList<String> fileNames, Callback<GenUploadUrlsRsp> callback);

    void getInviteCode(Callback<GetInviteCodeRes> callback);

    void queryCanModifyRealName(Callback<CanRealNameRsp> callback);

    void genArchiveUploadUrls(ArrayList<String> coverSigUrls, Callback<GenUploadUrlsRsp> callback);

    void publishArchive(int id, int externalID, String title, String description, String url, Callback<BaseDataRsp<PublishArchiveRsp>> callback);

    /**
     * tryArchive, switchArchive and resetArchive each take the archive id first and the game id
     * second, both ints, so swapped arguments still compile and must be checked by eye.
     */
    void tryArchive(int id, int gameId, Callback<BaseDataRsp<TryArchiveEntity>> callback);

    void switchArchive(int id, int gameID, Callback<BaseDataRsp<SwitchArchiveRsp>> callback);

    /**
     * getArchiveList is overloaded, and the argument type picks the overload. getArchiveList(5,
     * cb) needs a Callback<BaseDataRsp<GameArchiveListRsp>>, while getArchiveList("5", cb) needs a
     * Callback<GetArchiveListRsp>. An Integer argument unboxes to this int version, and a null
     * literal can match only the String one.
     */
    void getArchiveList(int gameId, Callback<BaseDataRsp<GameArchiveListRsp>> callback);

    void getArchiveList(String gameId, Callback<GetArchiveListRsp> callback);

    /**
     * Every id to delete goes into one list, and the whole batch is answered by a single
     * BaseDataRsp<DeleteArchiveRsp>.
     */
    void deleteArchive(List<Integer> archiveIds, Callback<BaseDataRsp<DeleteArchiveRsp>> callback);

    /**
     * The two prepay calls take the same archiveId and differ in the reply entity,
     * ArchiveAliPayEntity here and ArchiveWxPayEntity in prepayArchiveWithWx.
     */
    void prepayArchiveWithAli(int archiveId, Callback<BaseDataRsp<ArchiveAliPayEntity>> callback);

    void prepayArchiveWithWx(int archiveId, Callback<BaseDataRsp<ArchiveWxPayEntity>> callback);

    void getRewardList(Callback<RewardListRsp> callback);

    void getHoldGameInfo(String id, Callback<HoldGameRsp> callback);

    void getIsNewUser(String uid, Callback<IsNewUserRsp> callback);

    void getIsPayedUser(String uid, Callback<IsPayedUserRsp> callback);

    void resetArchive(int id, int gameID, Callback<BaseDataRsp<ResetArchiveRsp>> callback);

    void queryGameQueueStatus(Callback<QueryGameQueueStatusRsp> callback);

    void getEveryonePlaying(Callback<EveryonePlayingRsp> callback);

    void getSearchPage(Callback<SearchPageRsp> callback);

    void getInviteV2Home(int page, int pageSize, Callback<InviteV2HomeRsp> callback);

    void bindInviteV2(String inviteCode, Callback<InviteV2BindRsp> callback);

    /**
     * Shares InviteV2ClaimRsp with claimInviteMilestone but is keyed differently: here by a long
     * record id, there by an int level.
     */
    void claimInviteRecord(long id, Callback<InviteV2ClaimRsp> callback);

    void claimInviteMilestone(int level, Callback<InviteV2ClaimRsp> callback);

    /**
     * The configs of uid for the game, with the official ones.
     */
    void getControlConfig(long uid, long gameId, Callback<DSUserClientControlConfigRsp> callback);

    /**
     * configId becomes the config uid last chose for the game.
     */
    void updateSelectedControlConfig(long uid, long gameId, long configId, Callback<BaseRsp> callback);

    /**
     * Unlike getControlConfig and updateSelectedControlConfig, update and delete name the config
     * by configId with no gameId.
     */
    void updateControlConfig(long uid, long configId, String configName, String configContent, Callback<BaseRsp> callback);

    /**
     * Ids arrive here as String, while the sibling config methods take long, so callers convert
     * per method.
     */
    void addControlConfig(String uid, String gameId, String configName, int configType, int adminConfig, int defaultConfig, int editorVersion, String configContent, Callback<ConfigCommonRsp> callback);

    void deleteControlConfig(long uid, long configId, Callback<BaseRsp> callback);

    /**
     * The panel is read by the uid and gameId pair and written back under the same pair by
     * updateGamePanelInfo as a panelConfig String.
     */
    void getGamePanelInfo(String uid, String gameId, Callback<GamePanelRsp> callback);

    void getCategoryList(Callback<GameCategoryModel> callback);

    void getGameListByCategoryId(Integer categoryId, Integer page, Integer size, Callback<CategoryGameListModel> callback);

    void getGamePadKeyMapping(String deviceName, String connectType, Callback<GamePadAdapterRsp> callback);

    void getHomeTabs(Callback<HomeTabsRsp> callback);

    /**
     * The final modifiers only stop reassignment inside an implementation and do not affect
     * callers.
     */
    void updateGamePanelInfo(final String uid, final String gameId, final String panelConfig, Callback<BaseRsp> callback);

    /**
     * category is a boxed Integer, so null compiles here.
     */
    void getGameRankList(final Integer category, Callback<GameRankListRsp> callback);

    /**
     * As with getHomeList, the caller receives a raw ResponseBody that it must parse and close.
     */
    void getGameDetailInfo(String gameId, Callback<ResponseBody> callback);

    void getBestProxyList(Callback<BestProxyListRsp> callback);

    /**
     * getFaqPage takes an Integer id that can be null, while getFaqDetail and getFaqList require
     * int ids; all four FAQ calls wrap their results in BaseDataRsp.
     */
    void getFaqPage(Integer id, Callback<BaseDataRsp<FaqPageData>> callback);

    void getFaqDetail(int id, Callback<BaseDataRsp<FaqDetail>> callback);

    void getFaqList(int id, Callback<BaseDataRsp<FaqListData>> callback);

    void searchFaq(String q, Callback<BaseDataRsp<FaqSearchData>> callback);

    void getAndroidFeature(Callback<AndroidFeatureRsp> callback);

    /**
     * Takes no room id, unlike most Together calls.
     */
    void getTogetherCurrentSession(Callback<TogetherSessionRsp> callback);

    void getTogetherGames(Callback<TogetherGameListRsp> callback);

    void searchTogetherGames(String query, Callback<TogetherGameListRsp> callback);

    /**
     * Activity cards page by a String cursor plus pageSize, whereas getTogetherRooms pages by page
     * number.
     */
    void getTogetherActivityCards(String cursor, Integer pageSize, Callback<TogetherActivityCardListRsp> callback);

    /**
     * Most Together calls carry their request body as a Map<String, Object>, so field names and
     * value types are not checked at compile time and a misspelt key still compiles.
     */
    void publishTogetherActivityCard(String roomId, Map<String, Object> data, Callback<BaseRsp> callback);

    void matchTogetherRoom(Map<String, Object> data, Callback<TogetherMatchRsp> callback);

    /**
     * A null argument leaves its filter out; roomPhase picks rooms in that phase.
     */
    void getTogetherRooms(Integer page, Integer pageSize, Integer gameId, String keyword, Integer roomPhase, Callback<TogetherRoomListRsp> callback);

    void getTogetherRoomDetail(String roomId, Callback<TogetherRoomRsp> callback);

    void createTogetherRoom(Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    /**
     * join, ready, reconnect, leave, restart, end, kick and patch all answer with TogetherRoomRsp,
     * so one handler type serves them; relay, cancel-launch, card publishing and reporting return
     * only BaseRsp.
     */
    void joinTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void readyTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void reconnectTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void relayTogetherRoom(String roomId, Map<String, Object> data, Callback<BaseRsp> callback);

    /**
     * Keyed by messageId, not roomId, unlike the calls around it.
     */
    void reportTogetherMessage(String messageId, Map<String, Object> data, Callback<BaseRsp> callback);

    void leaveTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    /**
     * The only call yielding TogetherLaunchRsp; cancelLaunchTogetherRoom takes the same roomId and
     * map but returns only BaseRsp.
     */
    void launchTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherLaunchRsp> callback);

    void cancelLaunchTogetherRoom(String roomId, Map<String, Object> data, Callback<BaseRsp> callback);

    void restartTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void endTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    /**
     * targetUid names the member as a long, separate from the data map.
     */
    void kickTogetherMember(String roomId, long targetUid, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void patchTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback);

    void createTogetherInviteToken(Map<String, Object> data, Callback<TogetherInviteTokenRsp> callback);

    /**
     * Takes the token as a String and yields TogetherInviteParseRsp, while
     * createTogetherInviteToken yields TogetherInviteTokenRsp.
     */
    void parseTogetherInviteToken(String token, Callback<TogetherInviteParseRsp> callback);

    /**
     * Nested interfaces are implicitly public and static, so LogoutCallback can be implemented
     * without any IHttpRequest instance.
     */
    interface LogoutCallback {
        void logout(Boolean aBoolean);
    }

}
