/*
 * Typed data response whose payload is the match data.
 */
package com.torletra.applibrary.http.entity.together;

import com.torletra.applibrary.http.BaseDataRsp;

public class TogetherMatchRsp extends BaseDataRsp<TogetherMatchData> {
}
