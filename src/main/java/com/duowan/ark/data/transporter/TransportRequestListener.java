/*
 * Transport-level counterpart of DataListener; onResponse may throw DataException, which the file
 * and memory transporters catch and pass to the same listener's onError.
 */
package com.duowan.ark.data.transporter;

import com.dornezo.mtp.data.exception.DataException;

public interface TransportRequestListener<Rsp> {
    /**
     * 收到返回数据的回调
     * @param rsp
     */
    public void onResponse(Rsp rsp, Transporter<?, ?> transporter) throws DataException;

    /**
     * 发生异常的回调
     * @param e
     */
    public void onError(DataException e, Transporter<?, ?> transporter);

    /**
     * 请求失败，底层返回请求不生效
     */
    public void onCancelled();

    /**
     * 数据处理过程中或外层对数据请求库进行了某些操作发生异常，DataException之外的异常、非正常的非法操作，均通过之类方法告知外层
     * @param eventId 异常code
     */
    public void onProducerEvent(final int eventId);
}
