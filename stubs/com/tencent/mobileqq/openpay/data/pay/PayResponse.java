package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet open SDK (not served here): the answer to a pay request.
 */
public class PayResponse extends BaseResponse {
    public String serialNumber;
}
