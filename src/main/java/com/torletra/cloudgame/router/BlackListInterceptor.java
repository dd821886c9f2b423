/*
 * A priority-2 route interceptor that reads the postcard URI string. Every path, including a null
 * or empty URI, ends by returning false from onIntercept, so the postcard reaches later
 * interceptors unchanged.
 */
package com.torletra.cloudgame.router;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.fendarel.BaseRouteInterceptor;

import java.util.Map;

@Interceptor(priority = 2, name = "黑名单路由拦截")
public class BlackListInterceptor extends BaseRouteInterceptor implements IInterceptor {

    public String blackListUrl = "";
    public Map blackListMap = null;

    @Override
    public boolean onIntercept(Postcard postcard) {
        Uri uri = postcard.getUri();
        if (uri != null) {
            String uriString = uri.toString();
            if (!TextUtils.isEmpty(uriString)) {
            }
        }
        return false;
    }
}
