/*
 * Reads and writes typed values in a cache keyed by string, turning raw cached bytes into RspCache
 * values and back with a byte parser the caller supplies. Each public call builds CacheParams for
 * the key and passes them, with the parser and an optional validator, to getFunction, which makes
 * a DataEntity. A new CacheStrategy then runs a synchronous or listener-based read or write on
 * that entity. The shared static entry parser unwraps CacheResult into Cache.Entry, and
 * getCacheResultRspCacheParser chains it through transit with a conversion that maps the entry's
 * ttl and softTtl onto RspCache expiry fields.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.CacheStrategy;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.data.validator.Validator;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.v2.RspCache;
import com.dornezo.mtp.data.exception.ParseException;
import com.dornezo.mtp.data.exception.ValidationException;

public class CacheCenter {
    /**
     * Stateless adapter shared by every call: decode takes the entry held in the CacheResult, and
     * encode wraps an entry in a new CacheResult.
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

    /**
     * Raw-typed entry point used by getFunction; the parser passed in must map byte arrays to the
     * response type, because the result is built around Parser<byte[],Rsp>.
     */
    public static Parser wrapResponseParser( Parser parser ){
        return getCacheResultRspCacheParser(parser);
    }

    private static <Rsp> Parser<CacheResult,RspCache<Rsp>> getCacheResultRspCacheParser(
            final Parser<byte[],Rsp> parser) {
        return sCacheResultEntryParser.transit(new Parser<Cache.Entry, RspCache<Rsp>>() {
                @Override
                public RspCache<Rsp> decode( Cache.Entry entry ) throws ParseException {
                    // A missing entry yields RspCache.empty() before the byte parser is reached,
                    // so a cache miss never decodes null data.
                    if (entry == null){
                        return RspCache.empty();
                    }
                    // ttl becomes the expire time and softTtl the refresh time; encode below maps
                    // them back the same way, so a round trip keeps both values.
                    long expire = entry.ttl;
                    long refresh = entry.softTtl;
                    Rsp rsp = parser.decode(entry.data);
                    return new RspCache(rsp,expire,refresh);
                }

                @Override
                public Cache.Entry encode( RspCache<Rsp> rspCacheRspCache ) throws ParseException {
                    // The entry's ttl and softTtl are taken from the RspCache itself, not from the
                    // CacheParams.
                    Cache.Entry entry = new Cache.Entry();
                    entry.ttl = rspCacheRspCache.expireTime;
                    entry.softTtl = rspCacheRspCache.softExpireTime;
                    byte[] data = parser.encode((Rsp) rspCacheRspCache.data);
                    entry.data = data;
                    return entry;
                }
            });
    }

    /**
     * Bundles params, parser and validator into the DataEntity that a CacheStrategy works on; with
     * a null validator no check runs, so every decoded value is accepted.
     */
    private <Rsp> DataEntity<CacheParams,CacheResult,RspCache<Rsp>> getFunction(final CacheParams params,final Parser<byte[],Rsp> parser,
                                                                                final Validator<RspCache<Rsp>> validator){
        return new DataEntity<CacheParams, CacheResult, RspCache<Rsp>>(){
            @Override
            public Parser<CacheResult, RspCache<Rsp>> initResponseParser(){
                return CacheCenter.wrapResponseParser(parser);
            }

            @Override
            public void validateResponse( RspCache<Rsp> rspRspCache ) throws ValidationException {
                if (validator !=null)
                    validator.validate(rspRspCache);
            }

            @Override public CacheParams getRequestParams(){
                return params;
            }
        };
    }

    public <Rsp> RspCache<Rsp> readCache(String cacheKey, Parser<byte[],Rsp> parser ){
        return readCache(cacheKey,parser,null);
    }

    public <Rsp> void readCacheAsync(String cacheKey, Parser<byte[],Rsp> parser, DataListener<RspCache<Rsp>> listener){
        readCacheAsync(cacheKey,parser,null,listener);
    }

    /**
     * The expire and refresh arguments are reported by the params passed to the cache strategy.
     */
    public <Rsp> void write(final String cacheKey, final long cacheExpireTimeMillis, final long cacheRefreshTimeMillis, Rsp rsp, Parser<byte[],Rsp> parser){
        // Built from the value alone; the expiry arguments reach the strategy only through the
        // params object below.
        RspCache<Rsp> cache = new RspCache(rsp);
        CacheParams params = new CacheParams() {
            @Override public String getCacheKey(){
                return cacheKey;
            }

            @Override public String getCacheDir(){
                // No cache directory is given, here or on the read path.
                return null;
            }

            @Override public long getCacheExpireTimeMillis(){
                return cacheExpireTimeMillis;
            }

            @Override public long getCacheRefreshTimeMillis(){
                return cacheRefreshTimeMillis;
            }
        };
        new CacheStrategy<RspCache<Rsp>>().write(getFunction(params,parser,null),cache);
    }

    public <Rsp> void writeAsync(CacheParams params, Rsp rsp, Parser<byte[],Rsp> parser, UpdateListener listener ){
        RspCache<Rsp> cache = new RspCache(rsp);
        new CacheStrategy<RspCache<Rsp>>().write(getFunction(params,parser,null),cache, listener);
    }

    /**
     * Read-side params: only the key carries meaning, with expire and refresh times of zero and no
     * directory.
     */
    private <Rsp> DataEntity<CacheParams,CacheResult,RspCache<Rsp>> getFunction(final String cacheKey,Parser<byte[],Rsp> parser,Validator<RspCache<Rsp>> validator){
        return getFunction(new CacheParams() {
            @Override public String getCacheKey(){
                return cacheKey;
            }

            @Override public String getCacheDir(){
                return null;
            }

            @Override public long getCacheExpireTimeMillis(){
                return 0L;
            }

            @Override public long getCacheRefreshTimeMillis(){
                return 0L;
            }
        },parser,validator);
    }

    public <Rsp> RspCache<Rsp> readCache(String cacheKey,Parser<byte[],Rsp> parser,Validator<RspCache<Rsp>> validator ){
        // A new CacheStrategy is created for each call; the entity carries the key, parser and
        // validator.
        return new CacheStrategy<RspCache<Rsp>>().read(getFunction(cacheKey,parser,validator));
    }

    public <Rsp> void readCacheAsync(String cacheKey,Parser<byte[],Rsp> parser, Validator<RspCache<Rsp>> validator, DataListener<RspCache<Rsp>> listener){
       new CacheStrategy<RspCache<Rsp>>().read(getFunction(cacheKey,parser,validator),listener);
    }
}
