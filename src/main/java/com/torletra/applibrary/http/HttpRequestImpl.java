package com.torletra.applibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;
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
import com.torletra.applibrary.http.entity.ControlConfigBaseReq;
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
import com.torletra.applibrary.http.entity.GenUploadUrlsReq;
import com.torletra.applibrary.http.entity.GenUploadUrlsRsp;
import com.torletra.applibrary.http.entity.GetAVParamsRsp;
import com.torletra.applibrary.http.entity.GetArchiveListRsp;
import com.torletra.applibrary.http.entity.GetControlConfigReq;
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
import com.torletra.applibrary.http.entity.UpdateControlConfigReq;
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

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * IHttpRequest on Retrofit and OkHttp: each method builds its service call and enqueues it with the
 * caller's callback, which runs on the main thread. Every request carries the logged-in uid and
 * token as the login module keeps them (X-Auth-Uid, X-Auth-Token), and the oppo oaid once known;
 * an answer of HTTP 401 tells the logout listeners that the login is gone.
 * <p>
 * The server is BASE_URL, or the URL in the system property named by BASE_URL_PROPERTY (for
 * example http://127.0.0.1:8080/ for the stand-in server).
 */
public class HttpRequestImpl extends AbsXService implements IHttpRequest {
    private static final String TAG = "HttpRequestImpl";
    public static final String BASE_URL = "https://api.cloudgame.example/";
    public static final String BASE_URL_PROPERTY = "cloudgame.baseUrl";
    private static final String PLATFORM = "android";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static volatile String sOppoOaid = "";

    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<LogoutCallback> mLogoutCallbacks = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private Retrofit mRetrofit;

    /**
     * Sent with every later request, so the server can attribute this install.
     */
    public static void cacheOppoOaid(String oaid) {
        sOppoOaid = oaid == null ? "" : oaid;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, BASE_URL);
    }

    /**
     * The service for the current base URL; Retrofit is built again when the setting changed.
     */
    private synchronized <T> T api(Class<T> service) {
        String baseUrl = getBaseUrl();
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(this::intercept).build();
            Executor mainThread = mMainHandler::post;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .build();
            mServices.clear();
        }
        Object instance = mServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mServices.put(service, instance);
        }
        return (T) instance;
    }

    private Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder request = chain.request().newBuilder();
        long uid = getLoginUid();
        String token = getLoginToken();
        if (uid != 0) {
            request.header("X-Auth-Uid", String.valueOf(uid));
        }
        if (!token.isEmpty() && chain.request().header("X-Auth-Token") == null) {
            request.header("X-Auth-Token", token);
        }
        if (!sOppoOaid.isEmpty()) {
            request.header("X-Oaid", sOppoOaid);
        }
        Response response = chain.proceed(request.build());
        if (response.code() == 401 && !token.isEmpty()) {
            KLog.info(TAG, "login expired: " + chain.request().url().encodedPath());
            mMainHandler.post(() -> {
                for (LogoutCallback callback : mLogoutCallbacks) {
                    callback.logout(true);
                }
            });
        }
        return response;
    }

    private static long getLoginUid() {
        return ServiceCenter.getService(ILoginModule.class).getUid();
    }

    private static String getLoginToken() {
        String token = ServiceCenter.getService(ILoginModule.class).getToken();
        return token == null ? "" : token;
    }

    /**
     * A JSON object body from name/value pairs.
     */
    private RequestBody json(Object... nameValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            object.add((String) nameValues[i], mGson.toJsonTree(nameValues[i + 1]));
        }
        return RequestBody.create(object.toString(), JSON);
    }

    private RequestBody jsonOf(Object bean) {
        return RequestBody.create(mGson.toJson(bean == null ? new HashMap<>() : bean), JSON);
    }

    private static String sign(String... parts) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.join("&", parts).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ========== login ==========

    @Override
    public void oneKeyLogin(String token, Callback<LoginRsp> callback) {
        api(LoginService.class).oneKeyLogin(json("token", token)).enqueue(callback);
    }

    /**
     * The signature is the MD5 of "phone&ts".
     */
    @Override
    public void getSmsCode(String mobilePhone, Callback<BaseRsp> callback) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        api(LoginService.class).getSmsCode(mobilePhone, ts, sign(mobilePhone, ts)).enqueue(callback);
    }

    @Override
    public void phoneLogin(String phoneNumber, String smsCode, Callback<LoginRsp> callback) {
        api(LoginService.class).phoneLogin(json("mobile_phone", phoneNumber, "sms_code", smsCode)).enqueue(callback);
    }

    @Override
    public void passwordLogin(String phone, String password, Callback<LoginRsp> callback) {
        api(LoginService.class).passwordLogin(json("mobile_phone", phone, "password", password)).enqueue(callback);
    }

    @Override
    public void logout(Callback<BaseRsp> callback) {
        api(LoginService.class).logout(getLoginToken(), json("uid", getLoginUid())).enqueue(callback);
    }

    @Override
    public void logoutCallback(LogoutCallback logoutCallback) {
        mLogoutCallbacks.add(logoutCallback);
    }

    @Override
    public void setPassword(String phone, String smsCode, String password, Callback<BaseRsp> callback) {
        api(LoginService.class).setPassword(json("mobile_phone", phone, "sms_code", smsCode, "password", password)).enqueue(callback);
    }

    @Override
    public void bindPhone(String phoneNumber, String phoneToken, String wxToken, Callback<LoginRsp> callback) {
        api(LoginService.class).bindPhone(json("mobile_phone", phoneNumber, "sms_code", phoneToken, "wx_token", wxToken)).enqueue(callback);
    }

    @Override
    public void changePhone(String phoneNumber, String smsCode, Callback<BaseRsp> callback) {
        api(LoginService.class).changePhone(json("mobile_phone", phoneNumber, "sms_code", smsCode)).enqueue(callback);
    }

    @Override
    public void wxLogin(String wxToken, Callback<WxLoginRsp> callback) {
        api(LoginService.class).wxlogin(wxToken, json("platform", PLATFORM)).enqueue(callback);
    }

    @Override
    public void getRealNameInfo(String uid, Callback<RealNameRsp> callback) {
        api(LoginService.class).getRealNameInfo(uid).enqueue(callback);
    }

    @Override
    public void verifyRealName(String name, String idCard, String authToken, Callback<BaseRsp> callback) {
        api(LoginService.class).verifyRealName(String.valueOf(getLoginUid()), json("name", name, "id_card", idCard, "token", authToken)).enqueue(callback);
    }

    @Override
    public void getSimpleAccount(String uid, Callback<AccountSimpleRsp> callback) {
        api(UserInfoService.class).getSimpleAccount(uid).enqueue(callback);
    }

    @Override
    public void unregisterAccount(String phone, String code, Callback<BaseRsp> callback) {
        api(LoginService.class).unregisterAccount(json("mobile_phone", phone, "sms_code", code)).enqueue(callback);
    }

    @Override
    public void BindWx(String code, Callback<BaseRsp> callback) {
        api(LoginService.class).bindWx(code, json("platform", PLATFORM)).enqueue(callback);
    }

    @Override
    public void unBindWx(Callback<BaseRsp> callback) {
        api(LoginService.class).unBindWx().enqueue(callback);
    }

    @Override
    public void queryCanModifyRealName(Callback<CanRealNameRsp> callback) {
        api(LoginService.class).queryCanModifyRealName().enqueue(callback);
    }

    // ========== user ==========

    @Override
    public void getUserProfile(String uid, Callback<UserProfileRsp> callback) {
        api(UserInfoService.class).getProfile(uid).enqueue(callback);
    }

    @Override
    public void updateUserProfile(UpdateProfileReq req, Callback<BaseRsp> callback) {
        api(UserInfoService.class).updateProfile(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void getVipStatus(String uid, Callback<VipStatusRsp> callback) {
        api(UserInfoService.class).getVipStatus(uid).enqueue(callback);
    }

    @Override
    public void getTrailGameTime(String gameId, Callback<GetTrailGameTimeRsp> callback) {
        api(UserInfoService.class).getTrailGameTime(gameId).enqueue(callback);
    }

    @Override
    public void getGameTime(String uid, Callback<GameTimeRsp> callback) {
        api(UserInfoService.class).getGameTime(uid).enqueue(callback);
    }

    @Override
    public void getIsNewUser(String uid, Callback<IsNewUserRsp> callback) {
        api(UserInfoService.class).getIsNewUser(uid).enqueue(callback);
    }

    @Override
    public void getIsPayedUser(String uid, Callback<IsPayedUserRsp> callback) {
        api(UserInfoService.class).getIsPayedUser(uid).enqueue(callback);
    }

    @Override
    public void enableMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback) {
        api(UserMessageService.class).enableMessageSwitch().enqueue(callback);
    }

    @Override
    public void disableMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback) {
        api(UserMessageService.class).disableMessageSwitch().enqueue(callback);
    }

    @Override
    public void queryMessageSwitch(Callback<BaseDataRsp<MessageSwitchData>> callback) {
        api(UserMessageService.class).queryMessageSwitch().enqueue(callback);
    }

    @Override
    public void queryNewMessage(String lastMessageId, Callback<UserMessageRsp> callback) {
        api(UserMessageService.class).queryNewMessage(lastMessageId).enqueue(callback);
    }

    @Override
    public void readAllMsg(Callback<BaseRsp> callback) {
        api(UserMessageService.class).readAll().enqueue(callback);
    }

    @Override
    public void readMsg(String stringMessageId, Callback<BaseRsp> callback) {
        api(UserMessageService.class).readMessage(stringMessageId).enqueue(callback);
    }

    @Override
    public void queryFeedbackType(Callback<QueryFeedbackRsp> callback) {
        api(FeedbackService.class).queryFeedbackType().enqueue(callback);
    }

    @Override
    public void feedbackReport(FeedbackReportReq req, Callback<BaseRsp> callback) {
        api(FeedbackService.class).report(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void genUploadUrls(ArrayList<String> fileNames, Callback<GenUploadUrlsRsp> callback) {
        GenUploadUrlsReq req = new GenUploadUrlsReq();
        req.files = fileNames;
        api(FeedbackService.class).genUploadUrls(jsonOf(req)).enqueue(callback);
    }

    // ========== home, games and tasks ==========

    @Override
    public void getHomeList(Callback<ResponseBody> callback) {
        api(HomeService.class).getHomeList().enqueue(callback);
    }

    @Override
    public void getHomeTabs(Callback<HomeTabsRsp> callback) {
        api(HomeService.class).getHomeTabs().enqueue(callback);
    }

    @Override
    public void getRecommendForUser(Callback<UserRecommendRsp> callback) {
        api(HomeService.class).getRecommendForUser().enqueue(callback);
    }

    @Override
    public void getEveryonePlaying(Callback<EveryonePlayingRsp> callback) {
        api(HomeService.class).getEveryonePlaying().enqueue(callback);
    }

    @Override
    public void getCategoryList(Callback<GameCategoryModel> callback) {
        api(HomeService.class).getCategoryList().enqueue(callback);
    }

    @Override
    public void getGameListByCategoryId(Integer categoryId, Integer page, Integer size, Callback<CategoryGameListModel> callback) {
        api(HomeService.class).getGameListByCategoryId(categoryId, page, size).enqueue(callback);
    }

    @Override
    public void getGameRankList(Integer category, Callback<GameRankListRsp> callback) {
        api(HomeService.class).getGameRankList(category).enqueue(callback);
    }

    @Override
    public void getSearchPage(Callback<SearchPageRsp> callback) {
        api(HomeService.class).getSearchPage().enqueue(callback);
    }

    @Override
    public void searchGame(String keyword, Callback<SearchGameRsp> callback) {
        api(HomeService.class).searchGame(json("keyword", keyword)).enqueue(callback);
    }

    @Override
    public void getGameDetailInfo(String gameId, Callback<ResponseBody> callback) {
        api(HomeService.class).getGameDetailInfo(gameId).enqueue(callback);
    }

    @Override
    public void getMyGameList(Integer page, Integer size, Callback<CategoryGameListModel> callback) {
        api(HomeService.class).getMyGameList(page, size).enqueue(callback);
    }

    @Override
    public void getMyInstalledGameList(Integer page, Integer size, Callback<CategoryGameListModel> callback) {
        api(HomeService.class).getMyInstalledGameList(page, size).enqueue(callback);
    }

    @Override
    public void getGameRecordList(Integer page, Integer size, Callback<GetGameRecordRsp> callback) {
        api(HomeService.class).getGameRecordList(page, size).enqueue(callback);
    }

    @Override
    public void getVipFreeGameList(Callback<VipFreeGameListRsp> callback) {
        api(HomeService.class).getVipFreeGameList().enqueue(callback);
    }

    @Override
    public void getProxyList(Callback<ProxyListRsp<IPInfo>> callback) {
        api(HomeService.class).getProxyList().enqueue(callback);
    }

    @Override
    public void getBestProxyList(Callback<BestProxyListRsp> callback) {
        api(HomeService.class).getBestProxyList().enqueue(callback);
    }

    @Override
    public void getAvParams(Callback<GetAVParamsRsp> callback) {
        api(HomeService.class).getAvParams().enqueue(callback);
    }

    @Override
    public void getAndroidFeature(Callback<AndroidFeatureRsp> callback) {
        api(HomeService.class).getAndroidConfig().enqueue(callback);
    }

    @Override
    public void getLoginTask(Callback<LoginTaskRsp> callback) {
        api(HomeService.class).getLoginTask().enqueue(callback);
    }

    @Override
    public void getTaskList(Callback<TaskListRsp> callback) {
        api(HomeService.class).getTaskList().enqueue(callback);
    }

    @Override
    public void commitTask(CommitTaskReq req, Callback<CommitTaskRsp> callback) {
        api(HomeService.class).commitTask(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void finishDownloadTask(String taskId, Callback<BaseRsp> callback) {
        api(HomeService.class).finishDownloadTask(taskId).enqueue(callback);
    }

    @Override
    public void dailyCheckIn(Callback<DailyCheckInRsp> callback) {
        api(HomeService.class).dailyCheckIn().enqueue(callback);
    }

    @Override
    public void doCheckIn(Callback<DoCheckInRsp> callback) {
        api(HomeService.class).doCheckIn().enqueue(callback);
    }

    @Override
    public void getRewardList(Callback<RewardListRsp> callback) {
        api(HomeService.class).getRewardList().enqueue(callback);
    }

    @Override
    public void newUserReward(Callback<NewUserRewardRsp> callback) {
        api(HomeService.class).newUserReward().enqueue(callback);
    }

    @Override
    public void queryAdInfo(String ad, Callback<QueryAdInfoRsp> callback) {
        api(HomeService.class).queryAdInfo(ad).enqueue(callback);
    }

    @Override
    public void queryAdCount(Callback<QueryAdCountRsp> callback) {
        api(HomeService.class).queryAdCount().enqueue(callback);
    }

    @Override
    public void confirmAdClick(String ad, String type, Callback<BaseRsp> callback) {
        api(HomeService.class).confirmAdClick(json("ad", ad, "type", type)).enqueue(callback);
    }

    @Override
    public void getInviteCode(Callback<GetInviteCodeRes> callback) {
        api(HomeService.class).getInviteCode().enqueue(callback);
    }

    @Override
    public void queryInviteReward(Callback<QueryInviteRewardRsp> callback) {
        api(HomeService.class).queryInviteReward().enqueue(callback);
    }

    @Override
    public void joinInvited(String code, Callback<InviteRewardRsp> callback) {
        api(HomeService.class).joinInvited(code).enqueue(callback);
    }

    @Override
    public void receiveReward(String id, Callback<InviteRewardRsp> callback) {
        api(HomeService.class).receiveReward(id).enqueue(callback);
    }

    @Override
    public void getInviteV2Home(int page, int pageSize, Callback<InviteV2HomeRsp> callback) {
        api(HomeService.class).getInviteV2Home(page, pageSize).enqueue(callback);
    }

    @Override
    public void bindInviteV2(String inviteCode, Callback<InviteV2BindRsp> callback) {
        api(HomeService.class).bindInviteV2(json("invite_code", inviteCode)).enqueue(callback);
    }

    @Override
    public void claimInviteRecord(long id, Callback<InviteV2ClaimRsp> callback) {
        api(HomeService.class).claimInviteRecord(json("id", id)).enqueue(callback);
    }

    @Override
    public void claimInviteMilestone(int level, Callback<InviteV2ClaimRsp> callback) {
        api(HomeService.class).claimInviteMilestone(json("level", level)).enqueue(callback);
    }

    @Override
    public void getOrderStatus(String transactionId, Callback<OrderStatusRsp> callback) {
        api(HomeService.class).getOrderStatus(transactionId).enqueue(callback);
    }

    // ========== pay ==========

    @Override
    public void getGoodsList(Callback<GoodListRsp> callback) {
        api(PayService.class).getGoodsList().enqueue(callback);
    }

    @Override
    public void alipay(Integer goods_id, Integer quantity, Callback<AliPayRsp> callback) {
        api(PayService.class).alipay(goods_id, quantity, PLATFORM).enqueue(callback);
    }

    @Override
    public void wechatPay(Integer goods_id, Integer quantity, String uid, Callback<WechatPayRsp> callback) {
        api(PayService.class).wechatPay(goods_id, quantity, PLATFORM, uid).enqueue(callback);
    }

    // ========== play ==========

    @Override
    public void installGame(String gameId, Callback<BaseRsp> callback) {
        api(GameService.class).installGame(gameId).enqueue(callback);
    }

    @Override
    public void installGameByURL(String url, Callback<InstallGameByUrlRsp> callback) {
        api(GameService.class).installGameByURL(json("url", url)).enqueue(callback);
    }

    @Override
    public void queryInstalledURLGameList(Callback<QueryInstalledURLGameListRsp> callback) {
        api(GameService.class).queryInstalledURLGameList().enqueue(callback);
    }

    @Override
    public void getInstallGameList(Callback<GetInstallGameListRsp> callback) {
        api(GameService.class).getInstallGameList().enqueue(callback);
    }

    @Override
    public void queryInstallGameByUrl(String url, Callback<QueryInstalledGameByUrlRsp> callback) {
        api(GameService.class).queryInstallGameByURL(json("url", url)).enqueue(callback);
    }

    @Override
    public void querySavedGame(String gameId, Callback<QueryGameSavedRsp> callback) {
        api(GameService.class).querySavedGame(gameId).enqueue(callback);
    }

    @Override
    public void getHoldGameInfo(String id, Callback<HoldGameRsp> callback) {
        api(GameService.class).getHoldGameInfo(id).enqueue(callback);
    }

    @Override
    public void queryGameQueueStatus(Callback<QueryGameQueueStatusRsp> callback) {
        api(GameService.class).queryGameQueueStatus().enqueue(callback);
    }

    @Override
    public void getArchiveList(String gameId, Callback<GetArchiveListRsp> callback) {
        api(GameService.class).getArchiveList(gameId).enqueue(callback);
    }

    @Override
    public void getControlConfig(long uid, long gameId, Callback<DSUserClientControlConfigRsp> callback) {
        GetControlConfigReq req = new GetControlConfigReq();
        req.uid = uid;
        req.game_id_int = gameId;
        api(GameService.class).getControlConfig(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void updateSelectedControlConfig(long uid, long gameId, long configId, Callback<BaseRsp> callback) {
        ControlConfigBaseReq req = new ControlConfigBaseReq();
        req.uid = uid;
        req.game_id = gameId;
        req.config_id = configId;
        api(GameService.class).updateSelectedControlConfig(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void updateControlConfig(long uid, long configId, String configName, String configContent, Callback<BaseRsp> callback) {
        UpdateControlConfigReq req = new UpdateControlConfigReq();
        req.uid = uid;
        req.config_id = configId;
        req.config_name = configName;
        req.control = configContent;
        api(GameService.class).updateControlConfig(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void addControlConfig(String uid, String gameId, String configName, int configType, int adminConfig, int defaultConfig, int editorVersion, String configContent, Callback<ConfigCommonRsp> callback) {
        api(GameService.class).addControlConfig(json("uid", uid, "game_id", gameId, "config_name", configName, "type", configType,
                "is_offical", adminConfig, "is_default", defaultConfig, "version", editorVersion, "content", configContent)).enqueue(callback);
    }

    @Override
    public void deleteControlConfig(long uid, long configId, Callback<BaseRsp> callback) {
        ControlConfigBaseReq req = new ControlConfigBaseReq();
        req.uid = uid;
        req.config_id = configId;
        api(GameService.class).deleteControlConfig(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void getGamePanelInfo(String uid, String gameId, Callback<GamePanelRsp> callback) {
        api(GameService.class).getGamePanelInfo(uid, gameId).enqueue(callback);
    }

    @Override
    public void updateGamePanelInfo(String uid, String gameId, String panelConfig, Callback<BaseRsp> callback) {
        api(GameService.class).updateGamePanelInfo(json("uid", uid, "game_id", gameId, "panel", panelConfig)).enqueue(callback);
    }

    @Override
    public void getGamePadKeyMapping(String deviceName, String connectType, Callback<GamePadAdapterRsp> callback) {
        api(GameService.class).queryGamePadAdapterMap(deviceName, connectType).enqueue(callback);
    }

    // ========== archives ==========

    @Override
    public void getArchiveList(int gameId, Callback<BaseDataRsp<GameArchiveListRsp>> callback) {
        api(GameArchiveService.class).getArchiveList(gameId).enqueue(callback);
    }

    @Override
    public void genArchiveUploadUrls(ArrayList<String> coverSigUrls, Callback<GenUploadUrlsRsp> callback) {
        GenUploadUrlsReq req = new GenUploadUrlsReq();
        req.files = coverSigUrls;
        api(GameArchiveService.class).genUploadUrls(jsonOf(req)).enqueue(callback);
    }

    @Override
    public void publishArchive(int id, int externalID, String title, String description, String url, Callback<BaseDataRsp<PublishArchiveRsp>> callback) {
        api(GameArchiveService.class).publishArchive(json("archive_id", id, "game_id", externalID, "title", title, "desc", description, "img_url", url)).enqueue(callback);
    }

    @Override
    public void unpublishArchive(int archiveId, Callback<BaseDataRsp<UnpublishArchiveRsp>> callback) {
        api(GameArchiveService.class).unpublishArchive(json("archive_id", archiveId)).enqueue(callback);
    }

    @Override
    public void tryArchive(int id, int gameId, Callback<BaseDataRsp<TryArchiveEntity>> callback) {
        api(GameArchiveService.class).tryArchive(json("archive_id", id, "game_id", gameId)).enqueue(callback);
    }

    @Override
    public void switchArchive(int id, int gameID, Callback<BaseDataRsp<SwitchArchiveRsp>> callback) {
        api(GameArchiveService.class).switchArchive(json("archive_id", id, "game_id", gameID)).enqueue(callback);
    }

    @Override
    public void resetArchive(int id, int gameID, Callback<BaseDataRsp<ResetArchiveRsp>> callback) {
        api(GameArchiveService.class).resetArchive(json("archive_id", id, "game_id", gameID)).enqueue(callback);
    }

    @Override
    public void deleteArchive(List<Integer> archiveIds, Callback<BaseDataRsp<DeleteArchiveRsp>> callback) {
        api(GameArchiveService.class).deleteArchive(json("archive_ids", archiveIds)).enqueue(callback);
    }

    @Override
    public void prepayArchiveWithAli(int archiveId, Callback<BaseDataRsp<ArchiveAliPayEntity>> callback) {
        api(GameArchiveService.class).aliArchivePrePay(archiveId, PLATFORM).enqueue(callback);
    }

    @Override
    public void prepayArchiveWithWx(int archiveId, Callback<BaseDataRsp<ArchiveWxPayEntity>> callback) {
        api(GameArchiveService.class).wxArchivePrePay(archiveId, PLATFORM).enqueue(callback);
    }

    // ========== help ==========

    @Override
    public void getFaqPage(Integer id, Callback<BaseDataRsp<FaqPageData>> callback) {
        api(HelpFaqService.class).getFaqPage(id).enqueue(callback);
    }

    @Override
    public void getFaqDetail(int id, Callback<BaseDataRsp<FaqDetail>> callback) {
        api(HelpFaqService.class).getFaqDetail(id).enqueue(callback);
    }

    @Override
    public void getFaqList(int id, Callback<BaseDataRsp<FaqListData>> callback) {
        api(HelpFaqService.class).getFaqList(id).enqueue(callback);
    }

    @Override
    public void searchFaq(String q, Callback<BaseDataRsp<FaqSearchData>> callback) {
        api(HelpFaqService.class).searchFaq(q).enqueue(callback);
    }

    // ========== together ==========

    @Override
    public void getTogetherCurrentSession(Callback<TogetherSessionRsp> callback) {
        api(TogetherService.class).getTogetherCurrentSession().enqueue(callback);
    }

    @Override
    public void getTogetherGames(Callback<TogetherGameListRsp> callback) {
        api(TogetherService.class).getTogetherGames(null).enqueue(callback);
    }

    @Override
    public void searchTogetherGames(String query, Callback<TogetherGameListRsp> callback) {
        api(TogetherService.class).getTogetherGames(query).enqueue(callback);
    }

    @Override
    public void getTogetherActivityCards(String cursor, Integer pageSize, Callback<TogetherActivityCardListRsp> callback) {
        api(TogetherService.class).getTogetherActivityCards(cursor, pageSize).enqueue(callback);
    }

    @Override
    public void publishTogetherActivityCard(String roomId, Map<String, Object> data, Callback<BaseRsp> callback) {
        api(TogetherService.class).publishTogetherActivityCard(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void matchTogetherRoom(Map<String, Object> data, Callback<TogetherMatchRsp> callback) {
        api(TogetherService.class).matchTogetherRoom(jsonOf(data)).enqueue(callback);
    }

    @Override
    public void getTogetherRooms(Integer page, Integer pageSize, Integer gameId, String keyword, Integer roomPhase, Callback<TogetherRoomListRsp> callback) {
        api(TogetherService.class).getTogetherRooms(page, pageSize, gameId, keyword, roomPhase).enqueue(callback);
    }

    @Override
    public void getTogetherRoomDetail(String roomId, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).getTogetherRoomDetail(roomId).enqueue(callback);
    }

    @Override
    public void createTogetherRoom(Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).createTogetherRoom(jsonOf(data)).enqueue(callback);
    }

    @Override
    public void joinTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).joinTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void readyTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).readyTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void reconnectTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).reconnectTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void relayTogetherRoom(String roomId, Map<String, Object> data, Callback<BaseRsp> callback) {
        api(TogetherService.class).relayTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void reportTogetherMessage(String messageId, Map<String, Object> data, Callback<BaseRsp> callback) {
        api(TogetherService.class).reportTogetherMessage(messageId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void leaveTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).leaveTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void launchTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherLaunchRsp> callback) {
        api(TogetherService.class).launchTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void cancelLaunchTogetherRoom(String roomId, Map<String, Object> data, Callback<BaseRsp> callback) {
        api(TogetherService.class).cancelLaunchTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void restartTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).restartTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void endTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).endTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void kickTogetherMember(String roomId, long targetUid, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).kickTogetherMember(roomId, targetUid, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void patchTogetherRoom(String roomId, Map<String, Object> data, Callback<TogetherRoomRsp> callback) {
        api(TogetherService.class).patchTogetherRoom(roomId, jsonOf(data)).enqueue(callback);
    }

    @Override
    public void createTogetherInviteToken(Map<String, Object> data, Callback<TogetherInviteTokenRsp> callback) {
        api(TogetherService.class).createTogetherInviteToken(jsonOf(data)).enqueue(callback);
    }

    @Override
    public void parseTogetherInviteToken(String token, Callback<TogetherInviteParseRsp> callback) {
        api(TogetherService.class).parseTogetherInviteToken(token).enqueue(callback);
    }
}
