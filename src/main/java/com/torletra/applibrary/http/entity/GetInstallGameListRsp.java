/*
 * Lists InstallGameEntity items, each holding a nullable Integer gid; the entity is a non-static
 * inner class, so creating one needs an outer instance.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class GetInstallGameListRsp extends BaseRsp{
    public class InstallGameEntity {
        public Integer gid;//	游戏id
    }
    public ArrayList<InstallGameEntity> data;
}
