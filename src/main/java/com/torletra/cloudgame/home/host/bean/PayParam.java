/*
 * Plain holder for the JSON that DSTaskCenter.pay parses: channel, URL fragment and order id.
 */
package com.torletra.cloudgame.home.host.bean;

public class PayParam {

    public int payChannel;
    public String payUrl;
    public String orderId;

}
