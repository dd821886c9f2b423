/*
 * Carries QueryInviteRewardEntity rows under data on top of BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class QueryInviteRewardRsp extends BaseRsp {
     public ArrayList<QueryInviteRewardEntity> data;
}
