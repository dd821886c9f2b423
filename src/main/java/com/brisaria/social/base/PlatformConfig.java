package com.brisaria.social.base;

/**
 * The platforms' app keys and share settings, set by SocialSdkHelper.configure before init.
 */
public class PlatformConfig {
    public static String qqAppId;
    public static String qqAppKey;
    public static String wxAppId;
    public static String wxAppSecret;
    public static String weiboAppKey;
    public static String weiboAppSecret;
    public static String weiboRedirectUrl;
    public static String weiboScope;
    /**
     * Mini program type shared to WeChat and QQ: 0 release, 1 test, 2 preview.
     */
    public static int miniProgramType = 0;
    /**
     * Folder under the external files dir where shared images are saved, and the FileProvider
     * authority that hands them to WeChat; sharing by file uri needs both.
     */
    public static String shareImageDir;
    public static String fileProviderAuthority;
}
