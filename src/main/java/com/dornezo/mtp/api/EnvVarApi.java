package com.dornezo.mtp.api;

/**
 * APP运行时环境变量获取
 */
public interface EnvVarApi {

    /**
     * Hotfix版本号code区分工具.
     */
    int getHotFixVersionCode();

    /**
     * 获取用户可见的版本信息
     * @return app版本名
     */
    String getVersionName();

}
