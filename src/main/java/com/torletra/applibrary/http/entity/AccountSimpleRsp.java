/*
 * Response for the simple account query, with the account fields nested under data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class AccountSimpleRsp extends BaseRsp {
    public AccountSimpleRspData data;

    public class AccountSimpleRspData {
        /**
         * 未加密手机号
         */
        public String phone_number;

        /**
         * 真机号
         */
        public String real_phone_number;

        /**
         * Gson fills this field from the JSON key of the same name.
         */
        public String wx_openid;

        /**
         * 账号昵称
         */
        public String name;
    }
}
