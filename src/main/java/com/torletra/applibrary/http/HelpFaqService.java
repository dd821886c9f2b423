/*
 * Declares Retrofit GETs for help FAQs: a page, a list by category, one entry's detail and a
 * keyword search, each wrapped in BaseDataRsp.
 */
package com.torletra.applibrary.http;

import com.torletra.applibrary.http.entity.faq.FaqDetail;
import com.torletra.applibrary.http.entity.faq.FaqListData;
import com.torletra.applibrary.http.entity.faq.FaqPageData;
import com.torletra.applibrary.http.entity.faq.FaqSearchData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HelpFaqService {

    /**
     * categoryId is boxed, so null omits category_id from the query; getFaqList takes a primitive
     * and always sends it.
     */
    @GET("help/faq/page")
    Call<BaseDataRsp<FaqPageData>> getFaqPage(@Query("category_id") Integer categoryId);

    @GET("help/faq/list")
    Call<BaseDataRsp<FaqListData>> getFaqList(@Query("category_id") int categoryId);

    @GET("help/faq/detail")
    Call<BaseDataRsp<FaqDetail>> getFaqDetail(@Query("id") int faqId);

    @GET("help/faq/search")
    Call<BaseDataRsp<FaqSearchData>> searchFaq(@Query("keyword") String keyword);
}
