/*
 * Empty interface that only carries the NSApi and WupServant annotations.
 */
package com.torletra.cloudgame.payorder;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

@NSApi
@WupServant
public interface CloudGameUI {

}
