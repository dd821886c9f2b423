/*
 * An empty interface that carries the NSApi and WupServant annotations and declares no members.
 */
package com.torletra.cloudgame.home;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

@NSApi
@WupServant
public interface CloudGameUI {

}
