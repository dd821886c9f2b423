/*
 * Holds two AVParamsEntity parameter sets, av_soft and av_hardware, plus two boolean flags that
 * start as false.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class GetAVParamsRsp extends BaseRsp {

    public AVParamsEntity av_soft;
    public AVParamsEntity av_hardware;
    public boolean hard_decode = false;
    public boolean low_delay = false;

}
