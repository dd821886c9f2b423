package com.duowan.ark.data.transporter.param;

import java.util.Map;

/**
 * Names a JCE request: the servant and function it goes to, the key the request struct is put
 * under, and other named values sent with it.
 */
public interface JceRequestParams {
    String getServantName();

    String getFuncName();

    String getRequestKey();

    Map getOtherParams();
}
