/*
 * Response that carries a list of user message entities as its data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class UserMessageRsp extends BaseRsp {

    public ArrayList<UserMessageEntity> data;
}
