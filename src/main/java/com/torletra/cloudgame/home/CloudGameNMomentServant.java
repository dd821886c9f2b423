package com.torletra.cloudgame.home;

import com.dornezo.mtp.hyns.NSApi;
import com.dornezo.mtp.hyns.wup.WupServant;

/**
 * Marker interface for the WUP/NS service framework; it declares no calls.
 */
@WupServant
@NSApi
public interface CloudGameNMomentServant {
    /** The servant's name in a WUP call. */
    String NAME = "cloudgamenmoment";

}
