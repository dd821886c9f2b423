/*
 * Builds the two mobileui calls used by the upgrade flow, on top of KiwiWupFunction: one asks for
 * update info and one reports an update's result. Each nested class fills its Jce request in its
 * constructor, so user and device fields are captured when the object is created. The update-info
 * call keeps its response in a custom cache that never expires by age and is delivered from cache.
 * The md5 of that cached response is sent back with the next request.
 */
package com.dornezo.biz.upgrade.api;

import android.os.Build;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceStruct;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.utils.DeviceUtils;
import com.raldavex.collections.MapEx;
import com.dornezo.YYT.GetMobileUpdateInfoReq;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;
import com.dornezo.YYT.ReportMobileUpdateResultReq;
import com.dornezo.YYT.UserId;
import com.dornezo.biz.wup.KiwiWupFunction;
import com.dornezo.biz.wup.WupConstants;
import com.dornezo.biz.wup.WupHelper;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.utils.AbiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * mobileui功能列表
 */
 abstract public class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {



    /**
     * Takes the empty request struct, which the subclass constructor then fills through
     * getRequest().
     */
    public MobileUiWupFunction(Req request) {
        super(request);
    }

    /**
     * Both nested calls share this servant and differ only by function name.
     */
    @Override
    public String getServantName() {
        return "mobileui";
    }
    public static class getMobileUpdateInfo extends MobileUiWupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {
         public getMobileUpdateInfo() {
            super(new GetMobileUpdateInfoReq());
            final GetMobileUpdateInfoReq req = getRequest();
            UserId userId = WupHelper.getUserId();
            // The logged-in uid replaces the one in the helper's UserId only when it is non-zero,
            // so a uid of 0 leaves that UserId as given.
            long uid = ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid();
            if (uid != 0) {
                userId.setLUid(uid);
            }
            req.setTId(userId);

            // Joins model, OS release and device uuid with '&'. For example, model X, release 13
            // and uuid u1 give X&13&u1.
            String osVersion = String.format("%s&%s&%s", new Object[]{Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getUuid(DSBaseApp.application)});
            req.setSSystemMobileInfo(osVersion);
             // Sends the device map together with a type map whose keys match it one for one.
             req.mpDynamicScript = getDeviceInfo();
             req.mpVariableType = getVariableTypes();
             // Logs the whole device map, but only in debug mode.
             if (DSArkValue.isDebugMode()) {
                 KLog.info("getMobileUpdateInfo", "mpDynamicScript:" + req.mpDynamicScript.toString());
             }
             // 带上上次缓存的更新信息的md5
             GetMobileUpdateInfoRsp reqData = (GetMobileUpdateInfoRsp) getCachedResult().data;
             // When nothing is cached yet, no md5 is set on the request.
             if (reqData != null){
                 req.setSMd5(reqData.getMd5());
             }
        }

       @Override
       public GetMobileUpdateInfoRsp createResponse() {
        return new GetMobileUpdateInfoRsp();
        }

       @Override
       public String getFunctionName() {
        return "getMobileUpdateInfo";
        }

        /**
         * A cached result is never dropped for being too old.
         */
        @Override
        public long getCacheExpireTimeMillis() {
            return Long.MAX_VALUE;
        }

        @Override
        public boolean shouldDeliverCache() {
            return true;
        }

        @Override
        public boolean shouldUseCustomCache() {
           return true;
        }
        /**
         * Every value is stored as text, so numbers such as SDK level, version code and hotfix
         * version are converted first. Each call reads the build and app values again.
         */
        public static Map<String, String> getDeviceInfo() {
            Map<String, String> deviceInfo = new HashMap();
            MapEx.put(deviceInfo, "platform", "adr");
            MapEx.put(deviceInfo, "android_version", Integer.toString(Build.VERSION.SDK_INT));
            MapEx.put(deviceInfo, "android_product", Build.PRODUCT);
            MapEx.put(deviceInfo, "android_brand", Build.BRAND);
            MapEx.put(deviceInfo, "android_manu", Build.MANUFACTURER);
            MapEx.put(deviceInfo, "android_model", Build.MODEL);
            MapEx.put(deviceInfo, "android_release", Build.VERSION.RELEASE);
            MapEx.put(deviceInfo, "adr_dsp", Build.DISPLAY);
            MapEx.put(deviceInfo, "deviceId", DeviceUtils.getUuid(DSBaseApp.application));
            MapEx.put(deviceInfo, "android_app_version_code", String.valueOf(DSArkValue.getVersionCode()));
            MapEx.put(deviceInfo, "android_app_version_name", DSArkValue.getVersionName() + "");
            MapEx.put(deviceInfo, "android_app_abi_type", AbiUtils.getAbiType(DSBaseApp.application)+"");
            MapEx.put(deviceInfo, "android_hotfix_ver", Integer.toString(MTPApi.envVarApi.getHotFixVersionCode()));
            return deviceInfo;
        }

         /**
          * Pairs each of the 13 keys of getDeviceInfo with a numeric type code, so the two maps
          * must be kept in step when a key is added.
          */
         public static Map<String, Integer> getVariableTypes() {
             Map<String, Integer> variableTypes = new HashMap();
             MapEx.put(variableTypes, "platform", 2);
             MapEx.put(variableTypes, "android_version", 0);
             MapEx.put(variableTypes, "android_product", 2);
             MapEx.put(variableTypes, "android_brand", 2);
             MapEx.put(variableTypes, "android_manu", 2);
             MapEx.put(variableTypes, "android_model", 2);
             MapEx.put(variableTypes, "android_release", 0);
             MapEx.put(variableTypes, "adr_dsp", 2);
             MapEx.put(variableTypes, "deviceId", 2);
             MapEx.put(variableTypes, "android_app_version_code", 0);
             MapEx.put(variableTypes, "android_app_version_name", 4);
             MapEx.put(variableTypes, "android_app_abi_type", 0);
             MapEx.put(variableTypes, "android_hotfix_ver", 0);
             return variableTypes;
         }
    }
    /**
     * Reports the outcome of an update, passing the result and type codes through unchanged.
     */
    public static class reportMobileUpdateResult extends MobileUiWupFunction<ReportMobileUpdateResultReq, JceStruct> {
        public reportMobileUpdateResult(int updateResult, int updateType) {
            super(new ReportMobileUpdateResultReq());
            final ReportMobileUpdateResultReq req = getRequest();
            req.setUserId(WupHelper.getUserId());
            req.setUpdateResult(updateResult);
            req.setUpdateType(updateType);
            // Uses the same MODEL&RELEASE&uuid string as getMobileUpdateInfo.
            String osVersion = String.format("%s&%s&%s", new Object[]{Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getUuid(DSBaseApp.application)});
            req.setOsVersion(osVersion);
        }

        /**
         * No response struct is supplied for this report.
         */
        @Override
        public JceStruct createResponse() {
            return null;
        }

        @Override
        public String getFunctionName() {
            return "reportMobileUpdateResult";
        }

    }


}
