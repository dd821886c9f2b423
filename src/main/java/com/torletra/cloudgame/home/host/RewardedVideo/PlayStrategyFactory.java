/*
 * Keeps a static registry of rewarded video providers keyed by platform name, filled by
 * registerStrategy and read by getStrategy.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

import java.util.HashMap;
import java.util.Map;

public class PlayStrategyFactory {

    /**
     * Raw, static map shared by all callers; registering a name again replaces the earlier
     * provider.
     */
    public static Map strategies = new HashMap();

    /**
     * Returns null when no provider was registered under the name.
     */
    public static IRewardVideo getStrategy(String name) {
        return (IRewardVideo)strategies.get(name);
    }

    public static void registerStrategy(String platformName, IRewardVideo strategy) {
        // Null or empty names are silently skipped, so they can never be looked up.
        if (platformName != null && !"".equals(platformName)) {
            strategies.put(platformName, strategy);
        }
    }

}
