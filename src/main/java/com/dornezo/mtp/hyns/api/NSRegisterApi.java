/*
 * Groups three empty listener interfaces with one result holder. That holder has a public groupId
 * and an int status, and prints both in toString with groupId in single quotes.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSRegisterApi {

    interface JoinChannelListener {
    }

    public interface RegisterPushMsgListener {
    }

    public interface UnRegisterPushMsgListener {
    }


    class RegistResultInfo{

        public String groupId;
        public int status;

        @Override
        public String toString() {
            return "RegistResultInfo{" +
                    "groupId='" + groupId + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
