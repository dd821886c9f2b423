/*
 * Describes one outgoing request by command number, cgi path, payload and delivery flags. Callers
 * fill a Builder, whose fields start at the defaults shown there, and call build(). build()
 * derives a cgi when none was given, then hands the builder to the constructor, which copies every
 * field. All fields but channel are final once built, so a finished Request can only have its
 * channel changed.
 */
package com.dornezo.mtp.hyns.api;

public class Request {
    public final int cmdId;
    public final String traceId;
    public final String cgi;
    public final  byte[] data;
    public final  String shortHost;

    /**
     * 总的重试次数<br/>
     */
    public final  int retryCount;

    /**
     * 通道<br/>
     */
    public int channel;

    /**
     * 是否需要限流<br/>
     */
    public final boolean limitFlow;

    /**
     * 是否需要限频<br/>
     */
    public final  boolean limitFrequency;

    /**
     * 请求是否受网络的状态影响<br/>
     */
    public final  boolean networkStatusSensitive;

    /**
     * 请求的优先级<br/>
     */
    public final  int priority;

    /**
     * 请求的超时时间<br/>
     */
    public final  int totalTimeout;
    public final  boolean forceSend;
    public final  boolean verifyCgi;
    public final  boolean isSendOnly;
    public final  boolean isStartNoNetFastFail;

    /**
     * Copies each builder field as is; the data array is stored by reference, so later writes to
     * that array show through both objects.
     */
    public Request(Builder builder) {
        this.cmdId = builder.cmdId;
        this.cgi = builder.cgi;
        this.traceId = builder.traceId;
        this.retryCount = builder.retryCount;
        this.channel = builder.channel;
        this.limitFlow = builder.limitFlow;
        this.limitFrequency = builder.limitFrequency;
        this.networkStatusSensitive = builder.networkStatusSensitive;
        this.priority = builder.priority;
        this.totalTimeout = builder.totalTimeout;
        this.data = builder.data;
        this.shortHost = builder.shortHost;
        this.forceSend = builder.forceSend;
        this.isSendOnly = builder.isSendOnly;
        this.verifyCgi = builder.verifyCgi;
        this.isStartNoNetFastFail = builder.isStartNoNetFastFail;
    }

    /**
     * Leaves out data, forceSend and verifyCgi, so the payload bytes never appear in this text.
     */
    @Override
    public String toString() {
        return "Request{" +
                "cmdId=" + cmdId +
                ", cgi=" + cgi +
                ", retryCount=" + retryCount +
                ", channel=" + channel +
                ", limitFlow=" + limitFlow +
                ", limitFrequency=" + limitFrequency +
                ", networkStatusSensitive=" + networkStatusSensitive +
                ", priority=" + priority +
                ", totalTimeout=" + totalTimeout +
                ", traceId=" + traceId +
                ", shortHost=" + shortHost +
                ", isSendOnly=" + isSendOnly +
                ", isStartNoNetFastFail=" + isStartNoNetFastFail +
                '}';
    }

    public static class EasyBuilder{

    }

    /**
     * Its public fields may be set directly as well as through the chained setters, each of which
     * returns this same builder.
     */
    public static class Builder {
        public int cmdId = -1;
        public String cgi = "";
        public String traceId = "none";
        public String shortHost = "";

        /**
         * 总的重试次数<br/>
         * */
       public  int retryCount = -1;

        /**
         * 通道<br/>
         */
        public int channel = 3;

        /**
         * 是否需要限流<br/>
         */
        public boolean limitFlow = false;

        /**
         * 是否需要限频<br/>
         */
        public boolean limitFrequency = false;

        /**
         * 请求是否受网络的状态影响<br/>
         */
        public boolean networkStatusSensitive = false;

        /**
         * 请求的优先级<br/>
         */
        public int priority = 3;

        /**
         * 请求的超时时间<br/>
         */
        public int totalTimeout = 0;

        /**
         * data has no default and stays null until setData or a direct assignment sets it.
         */
        public byte[] data;

        public boolean forceSend = false;
        public boolean verifyCgi = true;
        public boolean isSendOnly = false;
        public boolean isStartNoNetFastFail = true;

        public Builder() {
        }

        public Builder setData(byte[] data){
            this.data = data;
            return this;
        }

        /**
         * Rewrites this builder's own cgi and verifyCgi. A second build after setCmdId therefore
         * keeps the first derived path: building with cmdId 1, then setting 2 and building again,
         * yields "/indie/3/1" both times.
         */
        public  Request build(){

            // 未指定cgi时按通道和命令号生成
            if (null == cgi || (cgi.equals(""))){
                // With the default channel 3 and cmdId 42 this gives "/indie/3/42"; with no cmdId
                // set it gives "/indie/3/-1".
                cgi = "/indie/"+channel +"/"+cmdId;
            }

            // Any cgi containing "/indie/", whether derived or passed in, turns verifyCgi off;
            // other paths keep whatever value the builder already holds.
            if (cgi.contains("/indie/")){
                verifyCgi = false;
            }

            return new Request(this);
        }

        public Builder  setChannel(int channel) {
            this.channel = channel;
            return this;
        }


        public Builder  setCmdId(int cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public Builder  setSendOnly(boolean sendOnly) {
            isSendOnly = sendOnly;
            return this;
        }

        public Builder  setNetworkStatusSensitive(boolean networkStatusSensitive) {
            this.networkStatusSensitive = networkStatusSensitive;
            return this;
        }
    }



}
