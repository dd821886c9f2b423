/*
 * Extends BaseRsp with a list of ArchiveEntity items under archive_list.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class GetArchiveListRsp extends BaseRsp {
    public ArrayList<ArchiveEntity> archive_list;
}
