/*
 * HTTP protocol that turns each proxied API call into a KiwiWupMethod. The method takes its
 * servant and function names from a WupFunction passed as the first argument, and its response
 * listener from the shared config. Calls are keyed by "servant#func", and responses are wrapped
 * without decoded data.
 */
package com.duowan.ark.http.v2.wup;

import com.dornezo.mtp.data.DataListener;
import com.dornezo.mtp.http.NetworkResponse;
import com.dornezo.mtp.hyns.NSHttpProtocol;
import com.dornezo.mtp.hyns.NSMethod;
import com.dornezo.mtp.hyns.NSResponse;
import com.dornezo.mtp.hyns.NSResult;
import com.dornezo.mtp.hyns.wup.WupFuncApi;

import java.lang.reflect.Method;

public class KiwiWupProtocol extends NSHttpProtocol {

    public static class WupProtocolConfig{
        public OnRspListener listener;

        public static OnRspListener getListener(WupProtocolConfig c) {return c.listener;}
    }

    /**
     * Must be assigned before buildMethod runs, because the method constructor reads the listener
     * through it.
     */
    public WupProtocolConfig config;

    @Override
    public NSMethod buildMethod(Class funcApi, Object proxy, Method method, Object[] args) {
        return new KiwiWupMethod(config, funcApi, proxy, method, args);
    }

    public static class KiwiWupMethod extends NSMethod implements WupFuncApi {
        public WupFunction function;
        public String servantName = "";
        public String funcName = "";
        public OnRspListener listener;

        public KiwiWupMethod(WupProtocolConfig config, Class funcApi, Object proxy, Method method, Object[] args) {
            super(funcApi, proxy, method, args);
            // Requires at least one argument; if the first argument is not a WupFunction, both
            // names stay empty and the key becomes "#".
            Object arg0 = args[0];
            if(arg0 instanceof WupFunction) {
                function = (WupFunction) arg0;
                servantName = function.getServantName();
                funcName = function.getFuncName();
            }
            listener = WupProtocolConfig.getListener(config);
        }

        @Override
        public Object getMethodKey() {
            // For example, servant "user" and function "getInfo" give "user#getInfo".
            return String.format("%s#%s", servantName, funcName);
        }

        @Override
        public NSResponse buildResponse(NSResult result, final DataListener listener) {
            NetworkResponse netRsp = result.mRsp;
            return new NSResponse<>(null, netRsp, 0, 0);
        }
    }

    public static interface OnRspListener {

    }

}
