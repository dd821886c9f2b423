/*
 * Typed data response whose payload is the invite token data.
 */
package com.torletra.applibrary.http.entity.together;

import com.torletra.applibrary.http.BaseDataRsp;

public class TogetherInviteTokenRsp extends BaseDataRsp<TogetherInviteTokenData> {
}
