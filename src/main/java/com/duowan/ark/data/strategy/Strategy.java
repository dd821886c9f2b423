package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

/**
 * Decides which transporters serve an entity's reads and writes.
 */
public abstract class Strategy<Param extends Params, RESULT extends Result<?>, Rsp> {

    public abstract Rsp read(DataEntity<? extends Param, RESULT, Rsp> entity);

    public abstract void read(DataEntity<? extends Param, RESULT, Rsp> entity, DataListener<Rsp> listener);

    public abstract void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp);

    public abstract void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp, UpdateListener listener);

    public abstract void cancel(DataEntity<? extends Param, RESULT, Rsp> entity);
}
