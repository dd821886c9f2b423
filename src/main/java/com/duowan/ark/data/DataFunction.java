package com.duowan.ark.data;

import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;

/**
 * A data entity that is its own listener and reads itself through its default strategy.
 */
public abstract class DataFunction<Param extends Params, RESULT extends Result<?>, Rsp> extends DataEntity<Param, RESULT, Rsp>
        implements DataListener<Rsp>, UpdateListener {

    public abstract Strategy<Param, RESULT, Rsp> getDefaultStrategy();

    public Rsp read() {
        return getDefaultStrategy().read(this);
    }

    public void readAsync() {
        getDefaultStrategy().read(this, this);
    }
}
