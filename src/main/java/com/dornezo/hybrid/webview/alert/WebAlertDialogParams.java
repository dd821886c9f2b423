/*
 * Empty parameter holder for a web alert dialog, with an empty nested Builder.
 */
package com.dornezo.hybrid.webview.alert;

//Web-alert弹窗的参数
public class WebAlertDialogParams {

    public static class Builder {
    }


}
