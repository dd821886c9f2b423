/*
 * Response listing candidate proxy IPs together with the user's area and the machine's area.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;
import com.torletra.applibrary.http.IPInfo;

import java.util.List;

public class BestProxyListRsp extends BaseRsp {

    public List<IPInfo> data;
    public String user_area;
    public String machine_area;
    /**
     * Boxed, so it stays null when the server omits it.
     */
    public Boolean is_optimal;
    /**预约排队时显示此消息*/
    public String message;
}
