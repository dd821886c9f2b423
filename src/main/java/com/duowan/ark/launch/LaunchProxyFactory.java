package com.duowan.ark.launch;

/**
 * Hands out the one LaunchProxy of the process.
 */
public class LaunchProxyFactory {
    private static final LaunchProxy PROXY = new LaunchProxy();

    public static LaunchProxy create() {
        return PROXY;
    }

    public static LaunchProxy getInstance() {
        return PROXY;
    }

    public static LaunchProxy getLaunchProxy() {
        return PROXY;
    }
}
