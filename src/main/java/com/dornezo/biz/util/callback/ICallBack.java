/*
 * Abstract network-request callback: subclasses get either a success with its data or a failure
 * with a message and code, both tagged by the request's sequence id.
 */
package com.dornezo.biz.util.callback;

import com.duowan.ark.NoProguard;

/**
 * 用于网络请求回调 接口
 */
public interface ICallBack {

    /*
    *   网络请求回调
    * */
   abstract public static class ImgMonitorCallBack implements ICallBack, NoProguard {

        public abstract void onReqSuccess(long seqID, String strData);

        public abstract void onReqFail(long seqID, String errMsg, int errCode);
    }
}
