/*
 * A priority-0 interceptor that repairs route URIs containing the HTML entity &amp;. It passes the
 * string through UriHelper.unescapeAmpersand and sets the reparsed Uri back on the postcard. It
 * returns false on every path.
 */
package com.torletra.cloudgame.router;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.torletra.cloudgame.utils.UriHelper;
import com.fendarel.BaseRouteInterceptor;

@Interceptor(priority = 0, name = "html编码修正")
public class HtmlStringDecodeInterceptor extends BaseRouteInterceptor implements IInterceptor {

    @Override
    public boolean onIntercept(Postcard postcard) {
        // A null URI becomes the string of Uri.EMPTY, so the contains check needs no separate null
        // test.
        String uriString = postcard.getUri() != null ? postcard.getUri().toString() : Uri.EMPTY.toString();
        if (uriString.contains("&amp;")) {
            uriString = UriHelper.unescapeAmpersand(uriString);
            postcard.setUri(Uri.parse(uriString));
        }
        return false;
    }
}
