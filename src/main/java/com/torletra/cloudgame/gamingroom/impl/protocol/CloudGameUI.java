/*
 * Declares an empty interface tagged with the NSApi and WupServant annotations.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

@NSApi
@WupServant
public interface CloudGameUI {
}
