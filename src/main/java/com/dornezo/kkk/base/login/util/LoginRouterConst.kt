/*
 * Holds the route paths, extra keys and code values shared by the login module, grouped by feature
 * into nested objects. LoginRouter reads the Login paths and keys and the WebParams keys when it
 * builds its routes. The same key strings must be used by any screen that reads these extras back.
 */
package com.dornezo.kkk.base.login.util

/**
 * <PRE>
 * 路由配置
 * </PRE>
 */
object LoginRouterConst {
    /**
     * Prefix for BIND_PHONE_URL, ANONYMOUS_LOGIN_VERIFY_URL and VERIFICATION_URL. For example,
     * LOGIN_HOST + "bindPhone" gives "/login/bindPhone".
     */
    const val LOGIN_HOST = "/login/"

    /**
     * 登录
     */
    object Login {

        const val LOGIN_VERIFY = "/login/verify"

        const val LOGIN_NEW_URL = "/login/newLoginPage"

        const val LOGIN_TRANSFER = "/login/transfer"

        /**
         * Alias, so LOGIN_URL and LOGIN_NEW_URL both resolve to "/login/newLoginPage".
         */
        const val LOGIN_URL = LOGIN_NEW_URL

        /**
         * Names of the extras attached to login routes, plus the page-number values that can be
         * passed under PAGE_NUM.
         */
        object Params {
            const val KEY_POST_INTENT = "key_post_intent"

            const val REPORT_TYPE = "reportType"

            const val USER_NAME = "userName"

            /**
             * toLoginPage sends its pageNum under this key. The PAGE_NUM_* constants below are
             * values that can be passed with it.
             */
            const val PAGE_NUM = "intent_key_page_num"

            const val UID = "uid"

            const val PASSWORD = "password"

            const val PAGE_NUM_MOBILE_INPUT = 1

            const val PAGE_NUM_ACCOUNT_INPUT = 2

            const val PAGE_NUM_BIND_PHONE = 3
        }
    }

    /**
     * 选择地区
     */
    object AREA_PICK {
        const val AREA_PICK_URL = "/login/area_pick"

        /**
         * Has the same number, 1001, as WebParams.FROM_CHANNEL_PAGE. The two sit in separate
         * groups and are used in different ways.
         */
        const val REQUEST_CODE = 1001

        const val INTENT_KEY_AREA_CODE = "intent_key_area_code"

        const val INTENT_KEY_AREA_NAME = "intent_key_area_text"
    }

    /**
     * 绑定手机
     */
    object BindPhone {

        const val BIND_PHONE_URL = LOGIN_HOST + "bindPhone"

        object WebUrl {

            /**
             * Full web addresses, not router paths, so they are not built from LOGIN_HOST.
             */
            const val BIND_PHONE_WEB_URL = "https://account.example/p/mb/mob/mnew/index.do"

            const val BIND_PHONE_SUCCESS_URL = "https://bindphone-success.example/"
        }
    }

    /**
     * 匿名登录验证
     */
    const val ANONYMOUS_LOGIN_VERIFY_URL = LOGIN_HOST + "anonymousLoginVerify"

    /**
     * Extra keys for web routes. LoginRouter.verification sets URL, IS_ACTIVITY and ALLOW_SHARE
     * from this group.
     */
    object WebParams {
        const val URL = "url"

        const val TITLE = "title"

        const val IS_FROM_SCAN = "isFromScan"

        const val UA = "ua"

        const val IS_ACTIVITY = "isActivity"

        const val ALLOW_SHARE = "allowShare"

        const val ALLOW_REFRESH = "allowRefresh"

        const val BAR_TRANSLUCENT = "barTranslucent"

        /**
         * 需要登录成功后，重新刷新页面
         */
        const val NEED_REFRESH_WHEN_LOGIN_CHANGE = "needRefreshWhenLoginChange"

        /**
         * Numeric source codes 1001 to 1003, separate from the string keys around them.
         */
        const val FROM_CHANNEL_PAGE = 1001

        const val FROM_APP = 1002

        const val FROM_MY_TAB = 1003


        // 传页面来源
        const val KEY_FROM = "from"

        // 传页面channel info
        const val KEY_CHANNEL_INFO = "channel_info"

        // 传 traceId
        const val KEY_TRACE_ID = "traceid"

        const val PACKAGE_NAME = "packageName"

        const val KEY_DOWNLOAD_FILE_TITLE = "downloadFileTitle"

        const val KEY_DOWNLOAD_FILE_ICON = "downloadFileIcon"

        // 缓存模式
        const val KEY_CACHE_MODE = "cacheMode"

        // 外部链接
        const val KEY_EXTERNAL = "external"

        //隐藏分享板
        const val KEY_HIDE_SHARE = "hideShareButton"

        //是否需要登录
        const val NEED_LOGIN = "need_login"

        // 电商浮层视频
        const val KEY_ELECTRONIC_COMMERCE_FLOATING_VIDEO = "electronicCommerceFloatingVideo"

    }

    /**
     * 风险验证二次验证链接
     */
    object VerificationWeb {
        /**
         * Resolves to "/login/verification", the path LoginRouter.verification writes out as a
         * literal.
         */
        const val VERIFICATION_URL = LOGIN_HOST + "verification"
    }
}
