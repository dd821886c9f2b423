/*
 * Empty remote service interface whose annotations bind it to the "cloudgameui" servant over
 * WupProtocol.
 */
package com.torletra.cloudgame;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupServant;

@NSApi(WupProtocol.class)
@WupServant("cloudgameui")
public interface CloudGameUI {
}
