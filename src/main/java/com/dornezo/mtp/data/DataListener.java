/*
 * Callback for a data request: a response or a DataException with the Transporter used, plus
 * cancellation and producer-event notices.
 */
package com.dornezo.mtp.data;

import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.transporter.Transporter;

/**
 * 数据接口监听.
 */
public interface DataListener<Rsp> {

  void onResponse(Rsp rsp, Transporter<?, ?> tran);

  void onError(DataException e, Transporter<?, ?> tran);

  void onRequestCancelled();

  void onProducerEvent(int eventId);
}
