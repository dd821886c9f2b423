/*
 * Base for WUP requests. It fills the common request parameters, picks the URL and cache key, and
 * on each outcome sends statistics through ApiStatHelper and WupUrl. Both onResponse and onError
 * report only for HTTP transporters, and onError splits NS requests from normal ones. When a
 * subclass enables isStatEnabled, producer events collect in stat and are dumped once step 112
 * arrives. Static fields hold the shared TransporterHolder and the last dispatch time.
 */
package com.dornezo.biz.wup;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.monitor.Stat;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.exception.DataNetworkException;
import com.dornezo.mtp.data.exception.NoAvailableNetworkException;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DeviceUtils;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.mtp.utils.VersionUtil;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 基于wup的网络数据抽象类
 *
 */
public abstract class KiwiWupFunction<Req, Rsp> extends WupFunction<Req, Rsp> {
    /** 最新调度的时间 */
    public static long lastDispatchTime;

    /**
     * The shared holder stays null until initTransporterHolder is called.
     */
    public static TransporterHolder transporterHolder;

    public static long getLastDispatchTime() {
        return lastDispatchTime;
    }

    /**
     * This value is static and shared by every instance; LastDispatchTimeUpdater writes it through
     * this setter.
     */
    public static void setLastDispatchTime(long lastDispatchTime) {
        KiwiWupFunction.lastDispatchTime = lastDispatchTime;
    }

    /**
     * Request start in epoch milliseconds. Every elapsed time in the reports is the current time
     * minus this value.
     */
    public long startTime;

    /**
     * Filled by getUrl on first use, and passed to WupUrl when URL stats are reported.
     */
    public String url;

    /**
     * 是否走基于ns的http请求
     */
    public boolean nsRequest;
    /** 标记ns请求是否检测过。如果检测过，nsRequest才生效 **/
    public boolean nsChecked;

    /**
     * WupFunction的性能统计
     **/
    public Stat stat;

    public KiwiWupFunction(Req request) {
        super(request);
    }

    public static void initTransporterHolder() {
        transporterHolder = TransporterHolder.getInstance();
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    /**
     * 请求公共参数个性化请求参数的封装
     */
    @Override
    public Map getCommonParams() {
        Map requestMap = new HashMap();

        String uid = "";
        // Any Throwable from the login lookup is swallowed and uid stays empty, so the parameters
        // are still built.
        try {
            uid = String.valueOf(ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid());
        } catch (Throwable e) {

        }

        // uid is written only when needUserInfo returns true; the default of false leaves it out.
        putCommonParams(requestMap, needUserInfo(), uid);

        return requestMap;
    }

    @Override
    public boolean isNsRequest() {
        // The first call forces nsRequest to false and marks it as checked, so any value set
        // before then is discarded. Later calls return whatever nsRequest holds.
        if (!KiwiWupFunction.this.nsChecked) {
            KiwiWupFunction.this.nsRequest = false;
            KiwiWupFunction.this.nsChecked = true;
        }
        return KiwiWupFunction.this.nsRequest;
    }

    /**
     * 是否包含用户信息
     *
     * @return false 表示不需要， true:表示需要
     */
    public boolean needUserInfo() {
        return false;
    }

    /**
     * platform, version and channel are always added. With user info, the same uid goes under both
     * yyuid and uid, along with the device imei.
     */
    public final void putCommonParams(Map map, boolean withUserInfo, String uid) {
        MapEx.put(map, "platform", "android");
        MapEx.put(map, "version", VersionUtil.getLocalName(DSArkValue.application));
        MapEx.put(map, "channel", DSArkValue.getChannel());
        if (withUserInfo) {
            MapEx.put(map, "yyuid", uid);
            MapEx.put(map, "uid", uid);
            MapEx.put(map, "imei", DeviceUtils.getImei(DSArkValue.application));
        }
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    public void onResult(Object result, boolean isCache) {
        //it is empty intentionally
    }

    @Override
    public void onResponse(Object resp, Transporter transport) {
        super.onResponse(resp, transport);
        // Only while DSArkValue.isSnapshotActive() is true, logs whether the successful HTTP call
        // was NS or normal, with its function name and transport type.
        if (DSArkValue.isSnapshotActive()) {
            if (transport instanceof HttpTransporter) {
                //网络请求成功，打印对应NS请求还是normal请求
                if (KiwiWupFunction.this.isNsRequest()) {
                    KLog.infoFormatted("Test-NetService", "NS\u8bf7\u6c42\u6210\u529f:%s, TransportType:%d", this.getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transport));
                } else {
                    KLog.infoFormatted("Test-NetService", "\u666e\u901a\u8bf7\u6c42\u6210\u529f:%s, TransportType:%d ", this.getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transport));
                }
            }
        }

        if (transport instanceof HttpTransporter) {
            // Elapsed milliseconds are measured from startTime; a start of 10000 and an end of
            // 10250 give 250.
            long endTime = System.currentTimeMillis();
            long roundTripTime = ApiStatHelper.calcCostTime(startTime, endTime);
            ApiStatHelper.reportApiStat(getBusType(), getUrl(), this.getServantName(), this.getFuncName(), ApiStatHelper.getTransportType((HttpTransporter) transport), 0, 0, 0, null, (int) (endTime - startTime), true, roundTripTime);
            reportUrlStat(true, transport);
        }
    }

    @Override
    public String getCacheKey() {
        // Test environments get a debug_ prefix, so a base key of getUser becomes debug_getUser
        // and never matches a key built outside test.
        if (DSArkValue.isTestEnvironment()) {
            return String.format("%s%s", "debug_", super.getCacheKey());
        }
        return super.getCacheKey();
    }

    @Override
    public void onError(DataException error, Transporter transport) {
        // The NS flag decides which recorder runs. isNsRequest may set it to false here if no
        // earlier call did.
        super.onError(error, transport);
        // NS没有处理的时候走下原来的统计
        if (!isNsRequest()) {
            recordHttpError(error, transport);
        } else {
            // NS 请求失败
            recordNsHttpError(error, transport);
        }
    }

    /**
     * @param reportSucc false if report error;
     */
    public final void reportUrlStat(boolean reportSucc, Transporter transport) {
        // Only Volley transports count. Successes are always reported, but failures are reported
        // only while the network is connected, so offline failures never reach WupUrl.
        if (transport instanceof VolleyTransporter) {
            if (reportSucc || NetworkUtils.isNetworkConnected()) {
                WupUrl.getInstance().onUrlChanged(reportSucc, url);
            }
        }
    }

    public final void recordNsHttpError(DataException error, Transporter transport) {
        if (transport instanceof HttpTransporter) {
            // Reports only when the error has a cause that is not NoAvailableNetworkException, and
            // uses a fixed transport type of 3 instead of asking ApiStatHelper.
            if (error.getCause() != null && !(error.getCause() instanceof NoAvailableNetworkException)) {
                long endTime = System.currentTimeMillis();
                long roundTripTime = ApiStatHelper.calcCostTime(startTime, endTime);
                reportApiError(3, error, (int) (endTime - startTime), roundTripTime);
                onErrorReported(error);
            }
        }
    }

    public final void recordHttpError(DataException error, Transporter transport) {
        if (transport instanceof HttpTransporter) {
            // A network error other than NoAvailableNetworkException marks the URL as failed
            // before the API error is reported.
            if (error instanceof DataNetworkException) {
                if (!(error instanceof NoAvailableNetworkException)) {
                    reportUrlStat(false, transport);
                }
            }
            // 无可用网络时不统计
            if (error instanceof NoAvailableNetworkException) {
                return;
            }
            long endTime = System.currentTimeMillis();
            long roundTripTime = ApiStatHelper.calcCostTime(startTime, endTime);
            int transportType = ApiStatHelper.getTransportType((HttpTransporter) transport);
            // The transport type from ApiStatHelper goes in as the first argument, followed by the
            // error, the elapsed milliseconds and the round trip.
            reportApiError(transportType, error, (int) (endTime - startTime), roundTripTime);
            onErrorReported(error);
        }
    }

    /**
     * 网络错误上报
     */
    public final void reportApiError(int busType, DataException error, int consume, long roundTripTime) {

    }

    public final void onErrorReported(DataException error) {
    }

    @Override
    public String getUrl() {
        // An empty url is replaced by the WupUrl path prefix and kept, so later calls reuse it
        // without asking again.
        if (FP.isEmptyText(url)) {
            url = WupUrl.getInstance().getPathPrefix();
        }
        return url;
    }

    @Override
    public Map getHeaders() {
        return new HashMap();
    }

    /**
     * 默认返回false，关闭Function的性能统计
     */
    public boolean isStatEnabled() {
        // This flag also gates the debug size log in TransporterHolder.ProxyListener.
        return false;
    }

    /**
     * 记录调用栈埋点
     */
    @Override
    public final void onProducerEvent(int producerEvent) {
        super.onProducerEvent(producerEvent);
        // stat is dereferenced only when this returns true, so a subclass that enables statistics
        // must assign stat first.
        if (isStatEnabled()) {
            stat.recordStep(producerEvent);
            // Reporting waits until step 112, which reportProducerCost calls requestFinish, is
            // present in the time map.
            if (!FP.isEmptyMap(stat.getTimeMap()) && MapEx.containsKey(stat.getTimeMap(), 112, false)) {
                reportProducerCost();
            }
        }
    }

    // 上报客户端请求前的调用栈耗时
    public final void reportProducerCost() {
        // Matching the cache key text only decides whether the begin and end times are logged.
        boolean isHomePageData = this.getCacheKey().contains("getMobileHomePageData2_1");
        Integer requestFinish = 112;
        Integer begin = 100;
        // 测试
        if (isHomePageData) {
            KLog.debugFormatted("onProducerEvent", " begin:%s,end:%s", stat.getTimeMap().get(begin), stat.getTimeMap().get(requestFinish));
        }
        // 本地测试打印调用栈日志
        if (DSArkValue.isDebugMode()) {
            // Debug builds log each step's offset from step 100, then the total from step 100 to
            // step 112. With step 100 at 5000 and step 112 at 5240, the total cost is 240.
            StringBuffer sb = new StringBuffer(this.getCacheKey() + "\n");
            for (Integer key : (Set<Integer>) stat.getTimeMap().keySet()) {
                // Step 100 must be in the map, because its value is unboxed for every entry.
                sb.append("stepKey:" + stat.getStepName(key.intValue()) + ",time:" + (((Long) stat.getTimeMap().get(key)).longValue() - ((Long) stat.getTimeMap().get(begin)).longValue()) + "\n");
            }
            KLog.debug("onProducerEvent", sb.append("total cost :" + (((Long) stat.getTimeMap().get(requestFinish)).longValue() - ((Long) stat.getTimeMap().get(begin)).longValue())).toString());
        }

        // Builds a map from step name to offset from step 100, cast to int.
        Map timeMap = new TreeMap<>();
        for (Integer key : (Set<Integer>) stat.getTimeMap().keySet()) {
            timeMap.put(stat.getStepName(key), (int) ((Long) stat.getTimeMap().get(key) - (Long) stat.getTimeMap().get(begin)));
        }
        stat.getTimeMap().clear();
    }

    @Override
    public boolean testDataEnabled() {
        // True only in debug mode with the stored key_test_enabled flag set; a missing flag counts
        // as false.
        return DSArkValue.isDebugMode() && Config.getInstance(DSBaseApp.application).getBoolean("key_test_enabled", false);
    }

}
