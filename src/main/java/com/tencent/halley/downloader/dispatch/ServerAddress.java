/*
 * Describes one candidate download address: its URL, an integer type, a sequence number set by its
 * creator, and used and disabled flags. The static helpers classify types and step through two
 * fixed rotations of the nine types other than LOCAL, which ResourceScheduler.selectAddress uses
 * to choose the next kind of address to try.
 */
package com.tencent.halley.downloader.dispatch;

import com.tencent.halley.common.utils.CommonUtils;

public final class ServerAddress {
    public static final class AddressType {
        public static final int CARRIER = 10;
        public static final int DEFAULT = 4;
        public static final int DIRECT = 5;
        public static final int FALLBACK = 7;
        public static final int IPV6 = 8;
        public static final int BACKUP = 9;
        public static final int LOCAL = 1;
        public static final int PRIMARY = 2;
        public static final int PROXY = 6;
        public static final int SECONDARY = 3;
        /**
         * values() returns a copy, so callers cannot change this array.
         */
        private static final int[] constants = new int[]{LOCAL, PRIMARY, SECONDARY, DEFAULT, DIRECT, PROXY, FALLBACK, IPV6, BACKUP, CARRIER };

        public static int[] values() {
            return (int[])constants.clone();
        }

        protected AddressType() {
        }
    }

    public String ip = "";
    public boolean disabled = false;
    public int sequence = 0;
    public int type;
    public String url;
    public boolean used = false;

    private static int[] cycleOrder;
    private static int[] fallbackCycle;

    static {
        // Normal rotation, starting at SECONDARY; both rotations end with IPV6, BACKUP, FALLBACK.
        int[] rrarr = new int[9];
        rrarr[0] = AddressType.SECONDARY;
        rrarr[1] = AddressType.PRIMARY;
        rrarr[2] = AddressType.PROXY;
        rrarr[3] = AddressType.DIRECT;
        rrarr[4] = AddressType.CARRIER;
        rrarr[5] = AddressType.DEFAULT;
        rrarr[6] = AddressType.IPV6;
        rrarr[7] = AddressType.BACKUP;
        rrarr[8] = AddressType.FALLBACK;
        cycleOrder = rrarr;
        // Alternate rotation, starting at PROXY and placing PRIMARY later.
        int[] rrarr2 = new int[9];
        rrarr2[0] = AddressType.PROXY;
        rrarr2[1] = AddressType.SECONDARY;
        rrarr2[2] = AddressType.DIRECT;
        rrarr2[3] = AddressType.DEFAULT;
        rrarr2[4] = AddressType.CARRIER;
        rrarr2[5] = AddressType.PRIMARY;
        rrarr2[6] = AddressType.IPV6;
        rrarr2[7] = AddressType.BACKUP;
        rrarr2[8] = AddressType.FALLBACK;
        fallbackCycle = rrarr2;
    }

    /**
     * The five types kept in per-host lists rather than as single addresses.
     */
    public static boolean isSecondaryType(int type) {
        return type == AddressType.SECONDARY ||
               type == AddressType.DIRECT ||
               type == AddressType.PROXY ||
               type == AddressType.IPV6 ||
               type == AddressType.CARRIER;
    }

    /**
     * Renders "sequence:type-1:url" and asks formatAddress to mask the url only for the five list
     * types. Example: sequence 3 with type DIRECT (5) gives "3:4:" plus the formatted url.
     */
    @Override
    public final String toString() {
        int i = type;
        boolean masked = true;
        if (i != ServerAddress.AddressType.DIRECT &&
                i != ServerAddress.AddressType.PROXY &&
                i != ServerAddress.AddressType.CARRIER &&
                i != ServerAddress.AddressType.SECONDARY &&
                i != ServerAddress.AddressType.IPV6) {
            masked = false;
        }
        return sequence + ":" + (type - 1) + ":" + CommonUtils.formatAddress(url, masked);
    }

	public ServerAddress(String url, int type) {
		super();
		this.url = url;
		this.type = type;
	}

    /**
     * Returns the type after the given one in the chosen rotation, wrapping from FALLBACK to the
     * first entry. 0, or a type not in the rotation such as LOCAL, also gives the first entry.
     * Example: in the normal rotation, DIRECT gives CARRIER.
     */
    public static int nextType(int type, boolean normalCycle) {
        int[] rr = normalCycle ? ServerAddress.cycleOrder: ServerAddress.fallbackCycle;
        int def = rr[0];
        if (type != 0) {
            for (int i = 0; i < rr.length; i++) {
                if (type == rr[i]) {
                    if (i == rr.length - 1) {
                        return def;
                    }
                    return rr[i + 1];
                }
            }
        }
        return def;
    }

    /**
     * The seven types a HostEntry can return; PRIMARY, FALLBACK and LOCAL are not among them.
     */
    public static boolean isKnownType(int type) {
        return type == ServerAddress.AddressType.SECONDARY ||
               type == ServerAddress.AddressType.DEFAULT ||
               type == ServerAddress.AddressType.DIRECT ||
               type == ServerAddress.AddressType.PROXY ||
               type == ServerAddress.AddressType.IPV6 ||
               type == ServerAddress.AddressType.BACKUP ||
               type == ServerAddress.AddressType.CARRIER;
    }
}
