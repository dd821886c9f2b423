/*
 * Response holding a game panel as a string, together with its game, id and owner uid.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class GamePanelRsp extends BaseRsp {
    public PanelInfo data;

    public class PanelInfo {
        public int game_id;
        public String panel;
        public int id;
        public long uid;
    }
}
