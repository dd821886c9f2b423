package com.duowan.ark.data.transporter.param;

public interface MemoryParams extends Params {
}
