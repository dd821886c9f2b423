/*
 * Calls the page's unifiedResultToWeb function with a name and a result, running the script on the
 * main thread.
 */
package com.torletra.cloudgame.web.js;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.hybrid.webview.IHYWebView;

public class AuthInvokeJsHandlerForHYWeb {

  public static void invokeJs(IHYWebView webView, String functionName, String result) {
    KLog.info("AuthInvokeJsHandler", functionName);
    String format = "javascript:unifiedResultToWeb('%s',%s)";
    // functionName is single-quoted, but result goes in raw, so it must be a valid JavaScript
    // expression such as JSON text: unifiedResultToWeb('getComnParam',{"returnCode":0,...}).
    String script = String.format(format, functionName, result);
    if (webView != null) {
      // Posted to the main thread so callers on other threads, such as the JavaScript bridge, can
      // use it.
      DSBaseApp.postToMain(new Runnable() {
        @Override
        public void run() {
          if (webView !=null) {
            webView.evaluateJavascript(script);
          }
        }
      });
    }
  }

}
