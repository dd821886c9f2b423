/*
 * Request that adds a control string to the fields of its base request.
 */
package com.torletra.applibrary.http.entity;

public class UpdateControlConfigReq extends ControlConfigBaseReq {
    public String control;

}
