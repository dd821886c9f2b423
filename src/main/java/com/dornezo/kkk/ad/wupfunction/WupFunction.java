/*
 * Declares remote functions for the mobileui servant. MobileUiWupFunction fixes the servant name
 * and passes null to the KiwiWupFunction constructor. queryAd names the queryAd function, takes a
 * GetAdReq and builds a GetAdRsp for the reply.
 */
package com.dornezo.kkk.ad.wupfunction;

import com.duowan.taf.jce.JceStruct;
import com.dornezo.YYT.GetAdReq;
import com.dornezo.YYT.GetAdRsp;
import com.dornezo.biz.wup.KiwiWupFunction;
import com.dornezo.biz.wup.WupConstants;

public class WupFunction {

    public static abstract class MobileUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
            extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {

        protected MobileUiWupFunction() {
            super(null);
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        public static class queryAd extends MobileUiWupFunction<GetAdReq, GetAdRsp> {

            @Override
            public String getFuncName() {
                return "queryAd";
            }

            @Override
            public GetAdRsp createResponse() {
                // A new GetAdRsp is made on each call.
                return new GetAdRsp();
            }
        }
    }
}
