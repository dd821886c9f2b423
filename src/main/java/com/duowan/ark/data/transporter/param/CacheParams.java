package com.duowan.ark.data.transporter.param;

/**
 * Params that both the memory and the file layer can serve.
 */
public interface CacheParams extends FileParams, MemoryParams {
}
