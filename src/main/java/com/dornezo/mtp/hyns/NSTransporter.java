/*
 * Abstract HttpTransporter subtype. NS.LazyTransporter produces one for each NSHttpProtocol.
 */
package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.transporter.http.HttpTransporter;

public abstract class NSTransporter extends HttpTransporter {

}
