/*
 * Empty interface that only carries the NSApi and WupServant annotations.
 */
package com.torletra.cloudgame.userinfo.protocol;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

@NSApi
@WupServant
public interface CloudGamePersonalHomePageUI {


}
