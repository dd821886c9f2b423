/*
 * Holds the string keys used to look up dynamic configuration values. The interface declares no
 * methods, so every member is an implicitly public static final constant, and callers refer to the
 * field while the lookup itself matches the string value.
 */
package com.torletra.cloudgame;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {


    /**
     * Keys in this group use slash-separated paths, unlike the underscore-style keys further down.
     */
    String SWITCH_LOG = "switch/log";
    String SWITCH_BUGLY2 = "switch/bugly2";
    String SWITCH_OPEN_LOG_WHEN_STARTUP = "switch/openLogWhenStartup";
    /**
     * The stored key text does not repeat the field name, so searching stored config for the field
     * name finds nothing; use the value.
     */
    String FORCE_IPV6_PULL_STREAM = "force_use_ipv6_to_pull_stream";
    String IP_DUAL_STACK_FORCE_USE_FLV = "force_use_flv_for_ipstack_dual";
    String PARAMS_NATIVE_REPORT_RATE = "params/nativeReportRate";


    /**
     * From here, each field name is an upper-case copy of its value, except for the key noted
     * below.
     */
    String KEY_ALIVE_THREAD_INFO = "key_alive_thread_info";

    String KEY_CHECKTHREAD_PERIOD = "key_checkthread_period";

    String KEY_NEED_START_PROPHET = "key_need_start_prophet";

    String KEY_THREAD_THRESHOLD = "key_thread_threshold";


    String KEY_EXCEPTION_THRESHOLD = "key_exception_threshold";


    String KEY_CPU_THRESHOLD = "key_cpu_threshold";


    String KEY_CORE_POOL_SIZE = "key_core_pool_size";


    String KEY_MAXIMUM_POOL_SIZE = "key_maximum_pool_size";


    String KEY_KEEP_ALIVE_TIME = "key_keep_alive_time";


    String KEY_CPU_TOP = "key_cpu_top";


    /**
     * The field name and its value are spelled differently; lookups must use the value
     * "key_enable_print_stack".
     */
    String KEY_ENABLE_RPIGNT_STACK = "key_enable_print_stack";


    String KEY_KHANDLERTHREAD_DISABLE = "key_kHandlerThread_disable";


    String KEY_PULL_ALIVE_START_MAIN_PROCESS = "key_pull_alive_start_main_process";


    /**
     * didi-route 动态配置
     */
    String KEY_ROUTER_BLACK_TOAST_MAP = "key_router_black_toast_map";

    /**
     * Volley网络请求线程数
     */
    String KEY_VOLLEY_THREADPOOL_SIZE = "hyadr_volley_threadpoll_size";

    /**
     * 是否打开电信隧道、网络质量拨测等功能
     */
    String OPEN_NET_TRAFFIC_TEST = "hyadr_open_net_traffic_test";

    /**
     * 是否打开日志
     */
    String KEY_LOGCAT_ENABLE = "hyadr_logcat_enable";

    /**
     * 打印Log最低等级
     */

    String KEY_LOG_LEVEL = "hyadr_log_level";

    /**
     * 打印Log是否带行号
     */
    String KEY_LOG_LINENUM_ENABLED = "hyadr_log_linenum_enabled";

    /**
     * Like the other logging keys nearby, these carry the "hyadr_" prefix, which is part of the
     * key text that lookups match.
     */
    String KEY_LOG_SYSLOG_ENABLED = "hyadr_log_syslog_enabled";

    String KEY_LOG_STARTUPLOG_ENABLED = "hyadr_log_startuplog_enabled";

    /**
     * This value has no "key_" or "hyadr_" prefix, so it does not follow either naming pattern
     * used in this interface.
     */
    String KEY_BACKPRESSED_MOVE2BACK = "backpressed_move2back";

    /**
     * APP 进入后台延迟统计
     */

    String KEY_DELAY_BACKGROUND = "key_delay_background";

    /**
     * APP 进入前台延迟统计
     */

    String KEY_DELAY_FORGROUNG = "key_delay_forground";

    String KEY_FORCE_FINISH_PAGE_ON_WXPAY = "hyadr_force_finish_page_on_wxpay";

    String KEY_PUSH_KEEP_ALIVE_SERVICE = "huya_push_keep_alive_service";


    /**
     * Values are matched exactly, so the mixed-case key below must keep its casing.
     */
    String KEY_OPEN_FIX_INPUTMANAGER_LEAK_UTIL = "open_fix_inputmanager_leak_util";

    /**
     *  MediaConfigIPv6
     *  支持使用ipv6地址
     */
    String KEY_MEDIA_CONFIG_IPV6 = "MediaConfigIPv6";

    /**
     * alpha mediaplayer
     */
    String ALPHA_VIDEO_MEDIAPLAYER_ENABLE = "ALPHA_VIDEO_MEDIAPLAYER_ENABLE";


    /**
     * 是否强制使用第三方页面弹窗
     */
    String OPEN_THIRD_APP_DIALOG = "hyadr_need_open_third_dialog";
}
