package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.hyns.wup.WupError;

import java.util.HashMap;
import java.util.Map;

/**
 * A WUP call: the request struct goes to servant.funcName under getRequestKey(), with the common
 * params as further named values; the answer struct is read from getResponseKey() into
 * createResponse(), and a negative return code fails the call with a WupError that carries it.
 */
public abstract class WupFunction<Req, Rsp> extends UniPacketFunction<Req, Rsp> implements JceRequestParams, JceResponseParams<Rsp> {
    private OnMethodIntercept<?> mMethodIntercept;
    private byte[] mEncodedParams;

    public WupFunction(Req request) {
        this.request = request;
    }

    /**
     * Supplies an already decoded answer in place of unpacking the packet.
     */
    public interface OnMethodIntercept<T> {
        T intercept();
    }

    public abstract Rsp createResponse();

    @Override
    public Req getRequest() {
        return (Req) request;
    }

    /**
     * Subclasses name their function here or in getFuncName().
     */
    public String getFunctionName() {
        return "";
    }

    @Override
    public String getFuncName() {
        return getFunctionName();
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public Rsp getProxy() {
        return createResponse();
    }

    @Override
    public Map getOtherParams() {
        return getCommonParams();
    }

    public Map getCommonParams() {
        return new HashMap();
    }

    public String getExtraInfo() {
        return "";
    }

    public boolean isNsRequest() {
        return false;
    }

    public int getBusType() {
        return 0;
    }

    public void setEncodedParams(byte[] encodedParams) {
        mEncodedParams = encodedParams;
    }

    public void setMethodIntercept(OnMethodIntercept<?> methodIntercept) {
        mMethodIntercept = methodIntercept;
    }

    @Override
    public Object packBody(Object request) {
        return WupUtil.createRequestPacket(getServantName(), getFuncName(), getRequestKey(), request, getOtherParams());
    }

    @Override
    public Object unpackResponse(Object rsp) throws WupError {
        if (mMethodIntercept != null) {
            return mMethodIntercept.intercept();
        }
        if (!(rsp instanceof UniPacket)) {
            throw new WupError(-1, null);
        }
        UniPacket packet = (UniPacket) rsp;
        Object response = WupUtil.getResponse(packet, getResponseKey(), getProxy());
        int code = WupUtil.getReturnCode(packet, getCodeKey());
        if (code < 0) {
            throw new WupError(code, (JceStruct) response);
        }
        return response;
    }

    /**
     * Takes the answer untyped, as the transport hands it over.
     */
    @Override
    public void onResponse(Object response, Transporter transporter) {
        super.onResponse((Rsp) response, transporter);
    }

    @Override
    public void onResponse(Rsp response, boolean fromCache) {
        onResult(response, fromCache);
    }

    public void onResult(Object result, boolean fromCache) {
    }
}
