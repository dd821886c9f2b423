package com.selranor.rtc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @file com.selranor.rtc.api.Constants
 */
public interface Constants {
    /**
     * SOURCE retention: the annotation is dropped at compile time and only guides IDE and lint
     * checks. Levels jump from 3 to 6; 4 and 5 are not defined.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        /**
         * 0 : LOG_LEVEL_NONE   禁止输出任何 SDK 日志。
         */
        public final static int LOG_LEVEL_NONE = 0x0000;
        /**
         * 1 : LOG_LEVEL_INFO   只包含 INFO 级别的日志。
         */
        public final static int LOG_LEVEL_INFO = 0x0001;
        /**
         * 2 : LOG_LEVEL_WARN   包含 WARNING 和以上级别的日志。
         */
        public final static int LOG_LEVEL_WARN = 0x0002;
        /**
         * 3 : LOG_LEVEL_ERROR  包含 ERROR 和以上级别的日志。
         */
        public final static int LOG_LEVEL_ERROR = 0x0003;
        /**
         * 6 : LOG_LEVEL_FATAL  包含 FATAL 和以上级别的日志
         */
        public final static int LOG_LEVEL_FATAL = 0x0006;
    }
}
