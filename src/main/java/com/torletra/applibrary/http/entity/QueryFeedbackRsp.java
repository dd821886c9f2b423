/*
 * Carries a list of FeedbackType entries under data on top of BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class QueryFeedbackRsp extends BaseRsp {

    public ArrayList<FeedbackType> data;
}
