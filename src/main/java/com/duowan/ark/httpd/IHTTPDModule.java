package com.duowan.ark.httpd;

/**
 * Service of the on-device debug HTTP servers.
 */
public interface IHTTPDModule {
}
