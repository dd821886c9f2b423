/*
 * Empty remote service interface whose annotations bind it to the "mobileui" servant over
 * WupProtocol.
 */
package com.torletra.cloudgame.figbusiness.impl;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupServant;

@NSApi(WupProtocol.class)
@WupServant("mobileui")
public interface CloudGameAdUI {
}
