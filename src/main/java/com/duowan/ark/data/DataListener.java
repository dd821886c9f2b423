/*
 * Defines the callbacks a data request reports to its caller: a response or DataException together
 * with the transporter that produced it, a cancellation, or an integer event code for failures
 * outside DataException.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.transporter.Transporter;
import com.dornezo.mtp.data.exception.DataException;

public interface DataListener<Rsp> {
    /**
     * 收到返回数据的回调
     * @param rsp
     */
    public void onResponse(Rsp rsp, Transporter<?, ?> transporter);

    /**
     * 发生异常的回调
     * @param e
     */
    public void onError(DataException e, Transporter<?, ?> transporter);

    /**
     * 请求失败，底层返回请求不生效
     */
    public void onRequestCancelled();

    /**
     * 数据处理过程中或外层对数据请求库进行了某些操作发生异常，DataException之外的异常、非正常的非法操作，均通过之类方法告知外层
     * 例如底层返回了数据，但没有data字段导致NPE等
     * @param eventId 异常状态码
     */
    public void onProducerEvent(final int eventId);
}
