/*
 * Carries the RewardEntity list under data on top of BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class RewardListRsp extends BaseRsp {
    public ArrayList<RewardEntity> data;
}
