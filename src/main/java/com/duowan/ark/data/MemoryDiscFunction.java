/*
 * Base for data functions that read through a cache strategy, where a subclass supplies the key,
 * directory and response parser and this object serves as its own CacheParams. Default expiry is
 * one day and default refresh one minute, and both can be overridden. Every result and update
 * callback is left empty, so subclasses override only the ones they need. main shows the smallest
 * anonymous subclass and starts an asynchronous read.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.CacheStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.http.Cache;
import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.exception.ParseException;

public abstract class MemoryDiscFunction<Rsp> extends DataFunction<CacheParams, CacheResult, Rsp> implements CacheParams {
    @Override
    public Strategy<CacheParams,CacheResult,Rsp> getDefaultStrategy(){
        return new CacheStrategy<>();
    }

    @Override
    public CacheParams getRequestParams(){
        // Returning this means the strategy sees the key, directory and times from the subclass's
        // own overrides.
        return this;
    }

    @Override
    public long getCacheExpireTimeMillis(){
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, while the refresh default below is 60,000 ms, so
        // refresh is far shorter than expiry.
        return 1000L * 60 * 60 * 24;  //default a day ,cache expire time
    }

    @Override
    public long getCacheRefreshTimeMillis(){
        return 1000L * 60;            //default a minute , cache refresh time
    }

    /**
     * Unwraps the Cache.Entry held by a CacheResult, and wraps an entry back into a new
     * CacheResult.
     */
    private static Parser<CacheResult,Cache.Entry> sCacheResultEntryParser = new Parser<CacheResult, Cache.Entry>() {
        @Override
        public Cache.Entry decode( CacheResult cacheResult ) throws ParseException {
            return cacheResult.mRsp;
        }

        @Override
        public CacheResult encode( Cache.Entry entry ) throws ParseException {
            return  new CacheResult(entry);
        }
    };

    @Override
    public void onRequestCancelled(){

    }

    @Override
    public void onError( DataException e, Transporter<?, ?> transporter ){

    }

    @Override
    public void onUpdateSucceed(){

    }

    @Override
    public void onUpdateError( DataException e ){

    }

    @Override
    public void onUpdateCancelled(){

    }

    public static void main( String[] args ){
        // The null directory, key and parser are passed unchanged to readAsync.
        MemoryDiscFunction function = new MemoryDiscFunction<String>() {
            @Override public String getCacheDir(){
                return null;
            }

            @Override public String getCacheKey(){
                return null;
            }

            @Override
            public Parser<CacheResult, String> initResponseParser(){
                return null;
            }

            @Override
            public void onResponse( String s, Transporter<?, ?> transporter ){

            }

            @Override
            public void onProducerEvent( int event ){

            }
        };
        function.readAsync();
    }
}
