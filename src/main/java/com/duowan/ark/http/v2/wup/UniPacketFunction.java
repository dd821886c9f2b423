/*
 * Base for requests whose payload travels as a UniPacket rather than as a byte body. Subclasses
 * name the servant and function, pack the request object, and unpack the response packet.
 * getUniPacketBody hands the packed request to the transport. decodeResponse pulls the packet out
 * of the network result, passes it to unpackResponse, and reports producer events around each
 * step.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.ark.http.Request;
import com.duowan.ark.http.v2.HttpFunction;
import com.dornezo.mtp.hyns.wup.WupError;

import java.util.HashMap;
import java.util.Map;

/**
 * Base http function for wup UniPacket requests.
 */
public abstract class UniPacketFunction<Req,Rsp> extends HttpFunction<Rsp> implements ServiceParams {

    public Object request;

    public abstract String getServantName();

    public abstract String getFuncName();

    public abstract Object packBody(Object request);

    public abstract Object unpackResponse(Object rsp) throws WupError;

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public Object getUniPacketBody() {
        return packBody(getRequest());
    }

    @Override
    public byte[] getBody()
    {
        // The raw body stays empty; the payload is supplied through getUniPacketBody instead.
        return new byte[0];
    }

    @Override
    public Map getHeaders()
    {
        // A fresh map is built on each call, so callers may modify the result without affecting
        // other requests.
        Map headers = new HashMap(){{
            put("Accept-Encoding", "gzip");
            put("Content-Encoding", "gzip");
        }};
        return headers;
    }

    @Override
    public String getBodyContentType()
    {
        return "application/multipart-formdata";
    }

    @Override
    public final Map getParams() {
        return super.getParams();
    }

    @Override
    public String getCacheKey() {
        // The key is the function name only, so two servants that expose the same function name
        // share a cache key.
        return getFuncName();
    }

    @Override
    public Object decodeResponse(NetworkResult networkResult) throws WupError {
        onProducerEvent(106);
        NetworkResponse rsp = networkResult.mRsp;
        Object body = null;
        // A response that is not a ServiceResponse leaves body null, and unpackResponse then
        // receives null.
        if(rsp instanceof ServiceResponse) {
            body  = ((ServiceResponse) rsp).mUniPacket;
        }
        onProducerEvent(107);
        Object package1 = unpackResponse(body);
        onProducerEvent(108);
        return package1;
    }

    public String stringOf(Object obj) {
        return String.valueOf(obj);
    }

    public Object getRequest() {
        return request;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url = ");
        sb.append(getUrl());
        sb.append(", servantName = ");
        sb.append(getServantName());
        sb.append(", funcName = ");
        sb.append(getFuncName());
        Object req = getRequest();
        if(req != null) {
            sb.append("\nrequest --- ");
            sb.append(stringOf(req));
        }

        sb.append("\n[addr:").append(super.toString()).append("]");
        return sb.toString();
    }
}
