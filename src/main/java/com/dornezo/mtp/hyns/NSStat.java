/*
 * Receives per-function events: a response or an error, each together with the transporter
 * involved, plus integer progress updates.
 */
package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.transporter.Transporter;

public interface NSStat {
    void onResponse(NSFunction function, NSResponse response, Transporter transporter);

    void onProgress(NSFunction function, int progress);

    void onError(NSFunction function, DataException error, Transporter transporter);
}
