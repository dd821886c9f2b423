/*
 * Declares callbacks taking a JSON string to upload, or an app id with an event string.
 */
package com.selranor.reporter;

public interface ICallback {

    interface IReportCenterCallback {
        void doUpload(String json);
    }


    interface IReportEventCallback {
        void onReportEventCallback(final int appId, final String ev);
    }
}
