/*
 * Maps each long-link kind to a lowercase name and a numeric id, and converts both back to the
 * constant through the two getType overloads. Ids in use: request 2, quic 4, push 5, iagame 6,
 * cloud game 7, unknown -1. Any name or id that is not listed resolves to UNKNOWN_LINK, so callers
 * never get null.
 */
package com.dornezo.mtp.hyns;

public enum LinkType {

    // 长连接类型

    DEF_REQUEST_LONG_LINK("websocket", LinkTypeId.DEF_REQUEST_LONG_LINK),
    // 长连接类型
    DEF_QUIC_LINK("quic", LinkTypeId.DEF_QUIC_LINK),


    // 主动的推送服务
    DEF_PUSH_LONG_LINK("push", LinkTypeId.DEF_PUSH_LONG_LINK),

    IA_GAME_LONG_LINK("iagame", LinkTypeId.IA_GAME_LONG_LINK),

    /**
     * The id 7 is a literal here rather than a LinkTypeId constant, so getType(int) repeats 7 in
     * its own case. Change both together.
     */
    CLOUD_GAME_LONG_LINK("cloudgame", 7),

    // 未知长连接
    UNKNOWN_LINK("unknown", -1),;

    private final int typeId;
    private final String name;

    LinkType(String name, int typeId) {
        this.name = name;
        this.typeId = typeId;
    }

    /**
     * Matching is exact and case-sensitive. For example, "quic" returns DEF_QUIC_LINK, while
     * "QUIC", null or "" return UNKNOWN_LINK.
     */
    public static LinkType getType(String name) {
        if (name == null || name.isEmpty()) {
            return UNKNOWN_LINK;
        }
        switch (name) {
            case "cloudgame":
                return CLOUD_GAME_LONG_LINK;
            case "websocket":
                return DEF_REQUEST_LONG_LINK;
            case "push":
                return DEF_PUSH_LONG_LINK;
            case "quic":
                return DEF_QUIC_LINK;
            case "iagame":
                return IA_GAME_LONG_LINK;
            default:
                return UNKNOWN_LINK;
        }
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The default branch covers -1 and every unlisted id. For example, getType(3) returns
     * UNKNOWN_LINK.
     */
    public static LinkType getType(int typeId) {
        switch (typeId) {
            case LinkTypeId.DEF_REQUEST_LONG_LINK:
                return DEF_REQUEST_LONG_LINK;
            case LinkTypeId.DEF_QUIC_LINK:
                return DEF_QUIC_LINK;
            case LinkTypeId.DEF_PUSH_LONG_LINK:
                return DEF_PUSH_LONG_LINK;
            case LinkTypeId.IA_GAME_LONG_LINK:
                return IA_GAME_LONG_LINK;
            case 7:
                return CLOUD_GAME_LONG_LINK;
            default:
                return UNKNOWN_LINK;
        }
    }

    /**
     * 长连接类型
     */
    public static class LongLinkGroup {
    }

    /**
     * 长连接名称
     */
    public static class LongLinkName {
    }

    /**
     * 长连接类型id
     */
    public static class LinkTypeId {

        /**
         * These are compile-time constants, which is what lets getType(int) use them as case
         * labels.
         */
        public static final int DEF_REQUEST_LONG_LINK = 2;
        public static final int DEF_PUSH_LONG_LINK = 5;
        public static final int DEF_QUIC_LINK = 4;
        public static final int IA_GAME_LONG_LINK = 6;
    }
}
