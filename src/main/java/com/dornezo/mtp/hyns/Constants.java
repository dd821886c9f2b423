/*
 * Fixed link-type arrays. linkTypes holds four types, including push. longLinkTypes holds three
 * and leaves out push. Neither array contains cloud game or unknown.
 */
package com.dornezo.mtp.hyns;

public class Constants {
    public static final LinkType[] linkTypes = {LinkType.DEF_PUSH_LONG_LINK, LinkType.DEF_REQUEST_LONG_LINK, LinkType.DEF_QUIC_LINK, LinkType.IA_GAME_LONG_LINK};
    public static final LinkType[] longLinkTypes = {LinkType.DEF_REQUEST_LONG_LINK, LinkType.DEF_QUIC_LINK, LinkType.IA_GAME_LONG_LINK};


    public static class HySignalWsStatus {
    }

    public static class HySignalQuicStatus {
    }
}
