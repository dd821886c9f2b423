/*
 * Declares a single refresh call and an empty nested ReportValue interface.
 */
package com.dornezo.kkk.base.login.api;

public interface ILoginHelper {

    /**
     * do refresh
     */
    void refresh();

    interface ReportValue {

    }
}
