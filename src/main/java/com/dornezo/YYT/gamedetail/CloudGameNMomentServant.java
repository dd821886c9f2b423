/*
 * A marker interface with no methods, carrying the NSApi and WupServant annotations.
 */
package com.dornezo.YYT.gamedetail;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

@NSApi
@WupServant
public interface CloudGameNMomentServant {
}
