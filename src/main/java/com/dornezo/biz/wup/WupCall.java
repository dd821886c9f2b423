package com.dornezo.biz.wup;

import com.torletra.applibrary.http.HttpRequestImpl;
import com.dornezo.mtp.data.exception.DataException;

/**
 * One WUP call to a servant and function of the backend; the answer, or null when the call fails,
 * goes to onAnswer.
 */
public class WupCall<Req, Rsp> extends KiwiWupFunction<Req, Rsp> {

    public interface OnAnswer<Rsp> {
        void onAnswer(Rsp answer);
    }

    private final String servant;
    private final String function;
    private final Rsp response;
    private final OnAnswer<Rsp> onAnswer;

    public WupCall(Req request, String servant, String function, Rsp response, OnAnswer<Rsp> onAnswer) {
        super(request);
        this.servant = servant;
        this.function = function;
        this.response = response;
        this.onAnswer = onAnswer;
    }

    @Override
    public String getUrl() {
        return HttpRequestImpl.getBaseUrl();
    }

    @Override
    public String getServantName() {
        return servant;
    }

    @Override
    public String getFunctionName() {
        return function;
    }

    @Override
    public Rsp createResponse() {
        return response;
    }

    @Override
    public void onResult(Object result, boolean isCache) {
        onAnswer.onAnswer((Rsp) result);
    }

    @Override
    public void onError(DataException error) {
        onAnswer.onAnswer(null);
    }
}
