/*
 * Ready-to-use data function that reads a value kept in memory under a key given at construction.
 * It serves as its own MemoryParams, pairs a MemoryStrategy with a MemoryParser, and leaves every
 * callback empty for subclasses to override.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.parser.MemoryParser;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.MemoryStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.dornezo.mtp.data.exception.DataException;

public  class MemoryFunction<Rsp> extends DataFunction<MemoryParams, MemoryResult,Rsp> implements MemoryParams {
    /**
     * Set once in the constructor and returned as the cache key on every request.
     */
    private String mCacheKey;

    public MemoryFunction(String cacheKey){
        mCacheKey = cacheKey;
    }

    @Override
    public String getCacheKey(){
        return mCacheKey;
    }

    @Override
    public Strategy<MemoryParams,MemoryResult,Rsp> getDefaultStrategy(){
        return new MemoryStrategy<>();
    }

    @Override
    public MemoryParams getRequestParams(){
        return this;
    }

    @Override
    public Parser<MemoryResult, Rsp> initResponseParser(){
        return new MemoryParser<>();
    }

    @Override
    public void onError( DataException e, Transporter<?, ?> transporter ){

    }

    @Override
    public void onProducerEvent( int event ){

    }

    @Override
    public void onRequestCancelled(){

    }

    @Override
    public void onResponse( Rsp rsp, Transporter<?, ?> transporter ){

    }

    @Override
    public void onUpdateCancelled(){

    }

    @Override
    public void onUpdateError( DataException e ){

    }

    @Override
    public void onUpdateSucceed(){

    }

    //测试代码
    public static void main( String[] args ){
        // Uses an empty key and calls the synchronous read; the onResponse override only forwards
        // to the empty base method.
        MemoryFunction<String> function = new MemoryFunction<String>("") {
            @Override
            public void onResponse( String s, Transporter<?, ?> transporter ){
                super.onResponse(s,transporter);
            }
        };
        function.read();
    }
}
