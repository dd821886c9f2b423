/*
 * JSON envelope built with Gson: a fixed outer cmd, a seq from creation time, and a DataObj under
 * the data key holding the inner cmd and sdkMsg.
 */
package com.selranor.transfer.api.bean;

import com.google.gson.annotations.SerializedName;

public class SendMsgObj {

    /**
     * Set from the clock in milliseconds at construction, so two objects made in the same
     * millisecond share a seq.
     */
    @SerializedName("seq")
    public String seq = "" + System.currentTimeMillis();

    @SerializedName("cmd")
    private String cmd = "UniRelaySdKMsg";

    @SerializedName("data")
    private DataObj data;


    public SendMsgObj(DataObj dataObj) {
        this.data = dataObj;
    }

    public static class DataObj {
        @SerializedName("cmd")
        private String cmd;

        @SerializedName("sdkMsg")
        private String sdkMsg;

        public String getCmd() {
            return cmd;
        }

        public String getSdkMsg() {
            return sdkMsg;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setSdkMsg(String sdkMsg) {
            this.sdkMsg = sdkMsg;
        }
    }
}
