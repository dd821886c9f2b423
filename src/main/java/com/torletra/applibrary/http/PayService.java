/*
 * Declares the Retrofit GET endpoints for the goods list and for starting Alipay or WeChat
 * payments, every path starting at the host root.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.AliPayRsp;
import com.torletra.applibrary.http.entity.GoodListRsp;
import com.torletra.applibrary.http.entity.WechatPayRsp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null goods_id drops from the
     * URL.
     */
    @GET("/pay/ali_wap_pay")
    Call<AliPayRsp> alipay(@Query("goods_id") Integer id, @Query("quantity") Integer quantity, @Query("platform") String platform);

    @GET("/goods/list")
    Call<GoodListRsp> getGoodsList();

    @GET("/pay/wx_app")
    Call<WechatPayRsp> wechatPay(@Query("goods_id") Integer goodsId, @Query("quantity") Integer quantity, @Query("platform") String platform, @Query("uid") String uid);
}
