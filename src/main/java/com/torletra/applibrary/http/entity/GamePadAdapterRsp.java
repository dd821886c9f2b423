/*
 * Response holding a gamepad adapter mapping for a named device.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.io.Serializable;

public class GamePadAdapterRsp extends BaseRsp {

    public GamePadAdapterData data;

    /**
     * Static and Serializable, so the data can be carried on its own apart from the response.
     */
    public static class GamePadAdapterData implements Serializable {
        public String device_name;
        public String adapter_map;
    }
}
