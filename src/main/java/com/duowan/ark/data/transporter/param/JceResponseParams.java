package com.duowan.ark.data.transporter.param;

/**
 * Names a JCE answer: the key of the response struct, a struct of its type to decode into, and
 * the key of the return code.
 */
public interface JceResponseParams<T> {
    String getServantName();

    String getFuncName();

    String getResponseKey();

    String getCodeKey();

    T getProxy();
}
