package com.dornezo.mtp.data.transporter.http;

import com.dornezo.mtp.data.transporter.Transporter;
import com.dornezo.mtp.data.transporter.param.HttpResult;
import com.dornezo.mtp.hyns.NSRequest;

/**
 * Sends an NSRequest over HTTP and answers with the raw response.
 */
public abstract class HttpTransporter extends Transporter<NSRequest, HttpResult> {
}
