/*
 * Declares nested types under the NSApi annotation; only the enum has content, naming eight
 * sources with no values or methods attached.
 */
package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSDnsApi {

    class NSHttpDnsHostsWithSource {
    }

    interface NSHttpDnsHostsChangeListener {
    }

    enum NSHttpDnsSource {
        Cache,
        Net,
        Timeout,
        Backup,
        Domain,
        NullDomain,
        Uninited,
        None
    }
}
