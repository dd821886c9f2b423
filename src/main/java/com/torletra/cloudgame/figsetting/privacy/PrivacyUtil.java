/*
 * Shows the privacy consent dialog and records the user's answer. fetchAndShowPrivacy loads a JSON
 * description on a worker thread, from a URL or from built-in JSON when the URL is empty or a step
 * fails. parsePrivacyJson turns that JSON into texts and keyword/URL arrays.
 * showPrivacyOnMainThread then moves to the UI thread, where buildPrivacyWindow renders the dialog
 * with a clickable link on each keyword. Agreement is stored under key_has_user_agree_Policy,
 * which hasUserAgreed reads. Declining either opens a simpler second window or ends the process.
 */
package com.torletra.cloudgame.figsetting.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.FigPrivacyConstants;
import com.torletra.cloudgame.figsetting.License;
import com.torletra.cloudgame.figsetting.R;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.base.Interval;
import com.dornezo.kkk.ui.CustomClickableSpan;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyUtil {
    /**
     * Only buildPrivacyWindow assigns this field. A main dialog that is still showing is dismissed
     * before a new one takes its place, so repeated calls do not stack main dialogs. The simple
     * window uses its own local instance and never touches this field.
     */
    public static PrivacyWindow window = null;

    /**
     * Both colours are read when the class loads, so DSBaseApp.application must already be set
     * before any PrivacyUtil member is first used.
     */
    public static final int transparentColor = DSBaseApp.application.getResources().getColor(R.color.transparent);
    public static final int linkColor = DSBaseApp.application.getResources().getColor(R.color.text_link_blue_color);


    /**
     * Ends the process with status 0 through exitProcess; callers should not expect to continue
     * once the exit succeeds.
     */
    public static void exitApp() {
        exitProcess();
    }

    /**
     * Entry point that parses the JSON and shows the window. It passes on the exceptions of
     * parsePrivacyJson, such as a JSONException for malformed text or a missing required key.
     */
    public static void showPrivacyFromJson(String json, Context context, iClickCallBack callBack) throws Exception {
        parsePrivacyJson(json, context, callBack);
    }

    /**
     * Builds and shows the dialog directly, so it must run on the main thread;
     * showPrivacyOnMainThread posts to this method when it is called from another thread.
     */
    public static void showPrivacyWindow(Context context,
                               iClickCallBack callBack,
                               String title,
                               String content,
                               String positiveButtonText,
                               String negativeButtonText,
                               boolean negativeShowSecondWin,
                               String[] secretStrArray,
                               String[] secretUrlArray,
                               String secondWindowTitle,
                               String secondWindowContent,
                               String secondWindowPositiveButtonText,
                               String secondWindowNegativeButtonText) {
        buildPrivacyWindow(context , callBack, title, content, positiveButtonText, negativeButtonText, negativeShowSecondWin, secretStrArray,
                secretUrlArray, secondWindowTitle, secondWindowContent, secondWindowPositiveButtonText, secondWindowNegativeButtonText);
    }

    /**
     * Shows a two-button window with no keyword links, whose negative button ends the process;
     * like showPrivacyWindow, it must run on the main thread.
     */
    public static void showSimplePrivacyWindow(Context context,
                               iClickCallBack callBack,
                               String title,
                               String content,
                               String positiveButtonText,
                               String negativeButtonText) {
        buildSimplePrivacyWindow(context , callBack, title, content, positiveButtonText, negativeButtonText);
    }

    public static void exitProcess() {
        System.exit(0);
    }


    /**
     * The window handlers store the agreement flag just before calling this. The last-resort path
     * in fetchAndShowPrivacy also calls it, on the worker thread and without storing the flag.
     */
    public interface iClickCallBack {
        void onConfirm();
    }

    public static class HtmlTool {
        /**
         * Blocking GET that returns the body decoded as GBK or UTF-8. Only a 2000 ms connect
         * timeout is set. Call it off the main thread, where Android does not allow network I/O.
         * An HTTP error status makes getInputStream throw an IOException.
         */
        public static String fetchHtml(String path, boolean isNeedGBK) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            // 设置请求方式为GET请求
            conn.setRequestMethod("GET");
            // 设置请求超时
            conn.setConnectTimeout(2000);
            // 得到输入流
            InputStream inputStream = conn.getInputStream();
            byte[] data;
            // The finally block releases the stream and the connection even when the read throws.
            try {
                data = readStream(inputStream);
            } finally {
                inputStream.close();
                conn.disconnect();
            }

            // The caller picks the charset through isNeedGBK; the response headers are not
            // consulted.
            return new String(data, isNeedGBK ? "GBK" : "UTF-8");
        }

        /**
         * Copies the stream in chunks of up to 1024 bytes until read returns -1; an empty stream
         * gives an empty array.
         */
        public static byte[] readStream(InputStream inputStream) throws IOException {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            // The stream is closed here only after a full read; if read throws, fetchHtml closes it.
            inputStream.close();

            return bout.toByteArray();
        }
    }

    public static void showPrivacyDialog(final Context context, final iClickCallBack iClickCallBack) {
        // Because the URL is empty, fetchAndShowPrivacy always takes its built-in JSON branch from
        // here.
        String url = "";
        fetchAndShowPrivacy(context, iClickCallBack, url, false);
    }

    /**
     * Returns at once and does all of its work on a new thread, so the dialog appears later
     * through a main-thread post. A null or empty url uses the built-in JSON. A failed fetch or
     * parse is logged and retried with the same built-in JSON. If that retry also throws,
     * callBack.onConfirm runs directly on the worker thread.
     */
    public static void fetchAndShowPrivacy(final Context context, final iClickCallBack callBack,
                                            final String url, final boolean isGBK) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String htmlStr = "";
                    // A whitespace-only url such as "   " is treated the same as an empty one.
                    if(url == null || url.trim().isEmpty()) {
                        KLog.info("PrivacyUtil", "getPrivacyDataAndShow: remote url empty, use DEFAULT_JSON");
                        // Built-in JSON array with one object that carries every key
                        // parsePrivacyJson reads. Its keyword and clickurl values each hold three
                        // comma-separated entries, paired by position. Its negative-button action
                        // is "1", so declining opens the second confirmation window.
                        String agreement = "[{\n\"key_privacy_window_content\":\"\u6b22\u8fce\u4f7f\u7528\u793a\u4f8b\u5e73\u53f0\uff01\n\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\uff0c\u4e3a\u66f4\u597d\u7684\u4fdd\u969c\u60a8\u7684\u4e2a\u4eba\u6743\u76ca\uff0c\u6211\u4eec\u5c06\u901a\u8fc7\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b\u5e2e\u52a9\u60a8\u4e86\u89e3\u6211\u4eec\u6536\u96c6\u548c\u5904\u7406\u4e2a\u4eba\u4fe1\u606f\u7684\u60c5\u51b5\uff0c\u60a8\u6240\u6709\u4eab\u6709\u7684\u6743\u5229\u4ee5\u53ca\u6211\u4eec\u4e3a\u4fdd\u62a4\u597d\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u6240\u91c7\u7528\u7684\u5b89\u5168\u6280\u672f\u63aa\u65bd\u3002\u60a8\u4e5f\u53ef\u4ee5\u901a\u8fc7\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u4e86\u89e3\u60a8\u76f8\u5173\u7684\u7528\u6237\u6743\u76ca\u3002\u8bf7\u60a8\u8ba4\u771f\u9605\u8bfb\u5e76\u5145\u5206\u7406\u89e3\u76f8\u5173\u5185\u5bb9\u3002\u5982\u60a8\u672a\u6ee118\u5468\u5c81\uff0c\u60a8\u8fd8\u9700\u8981\u901a\u77e5\u60a8\u7684\u76d1\u62a4\u4eba\u5171\u540c\u9605\u8bfb\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b\u3002\n\u70b9\u51fb\u201c\u540c\u610f\u201c\u5373\u8868\u793a\u60a8\u6216\u60a8\u7684\u76d1\u62a4\u4eba\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u5168\u90e8\u6761\u6b3e\u3002\",\n\"keyword\":\"\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b,\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b,\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b\",\n\"clickurl\":\"https://www.cloudpc.example/privacy/privacy-policy.html,https://www.cloudpc.example/privacy/user-license.html,http://www.cloudpc.example/privacy/childrdn-privacy.html\",\n\"key_privacy_window_positive_botton_text\":\"\u540c\u610f\",\n\"key_privacy_window_negative_botton_action\":\"1\",\n\"key_privacy_window_negative_botton_text\":\"\u6682\u4e0d\u4f7f\u7528\",\n\"key_second_confirm_window_title\":\"\u6e29\u99a8\u63d0\u793a\",\n\"key_second_confirm_window_content\":\"\u60a8\u9700\u8981\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528\u793a\u4f8b\u5e73\u53f0\u3002\n\u82e5\u60a8\u4e0d\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u4e0d\u80fd\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\u3002\",\n\"key_second_confirm_window_positive_botton_text\":\"\u540c\u610f\",\n\"key_second_confirm_window_negative_botton_text\":\"\u4e0d\u540c\u610f\u5e76\u9000\u51faApp\",\n\"key_privacy_window_title\":\"\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56\"\n}]";
                        // On this worker thread the UI work is only posted, so returning here does
                        // not wait for the dialog to be shown or answered.
                        showPrivacyFromJson(agreement, context, callBack);
                        return;
                    } else {
                        htmlStr = HtmlTool.fetchHtml(url, isGBK);
                    }

                    KLog.info("PrivacyUtil", "get privacy window data:" + htmlStr);

                    // The fetched body must have the same JSON shape; HTML or other text fails in
                    // new JSONArray and goes to the catch below.
                    showPrivacyFromJson(htmlStr, context, callBack);
                } catch (Exception e) {
                    KLog.errorThrowable("PrivacyUtil", "getPrivacyDataAndShow Exception:", e);
                    try {
                        // Same built-in JSON as the empty-url branch, so a network or parse error
                        // still ends in a consent dialog.
                        String agreement = "[{\n\"key_privacy_window_content\":\"\u6b22\u8fce\u4f7f\u7528\u793a\u4f8b\u5e73\u53f0\uff01\n\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\uff0c\u4e3a\u66f4\u597d\u7684\u4fdd\u969c\u60a8\u7684\u4e2a\u4eba\u6743\u76ca\uff0c\u6211\u4eec\u5c06\u901a\u8fc7\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b\u5e2e\u52a9\u60a8\u4e86\u89e3\u6211\u4eec\u6536\u96c6\u548c\u5904\u7406\u4e2a\u4eba\u4fe1\u606f\u7684\u60c5\u51b5\uff0c\u60a8\u6240\u6709\u4eab\u6709\u7684\u6743\u5229\u4ee5\u53ca\u6211\u4eec\u4e3a\u4fdd\u62a4\u597d\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u6240\u91c7\u7528\u7684\u5b89\u5168\u6280\u672f\u63aa\u65bd\u3002\u60a8\u4e5f\u53ef\u4ee5\u901a\u8fc7\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u4e86\u89e3\u60a8\u76f8\u5173\u7684\u7528\u6237\u6743\u76ca\u3002\u8bf7\u60a8\u8ba4\u771f\u9605\u8bfb\u5e76\u5145\u5206\u7406\u89e3\u76f8\u5173\u5185\u5bb9\u3002\u5982\u60a8\u672a\u6ee118\u5468\u5c81\uff0c\u60a8\u8fd8\u9700\u8981\u901a\u77e5\u60a8\u7684\u76d1\u62a4\u4eba\u5171\u540c\u9605\u8bfb\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b\u3002\n\u70b9\u51fb\u201c\u540c\u610f\u201c\u5373\u8868\u793a\u60a8\u6216\u60a8\u7684\u76d1\u62a4\u4eba\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u5168\u90e8\u6761\u6b3e\u3002\",\n\"keyword\":\"\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b,\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b,\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b\",\n\"clickurl\":\"https://www.cloudpc.example/privacy/privacy-policy.html,https://www.cloudpc.example/privacy/user-license.html,http://www.cloudpc.example/privacy/childrdn-privacy.html\",\n\"key_privacy_window_positive_botton_text\":\"\u540c\u610f\",\n\"key_privacy_window_negative_botton_action\":\"1\",\n\"key_privacy_window_negative_botton_text\":\"\u6682\u4e0d\u4f7f\u7528\",\n\"key_second_confirm_window_title\":\"\u6e29\u99a8\u63d0\u793a\",\n\"key_second_confirm_window_content\":\"\u60a8\u9700\u8981\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528\u793a\u4f8b\u5e73\u53f0\u3002\n\u82e5\u60a8\u4e0d\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u4e0d\u80fd\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\u3002\",\n\"key_second_confirm_window_positive_botton_text\":\"\u540c\u610f\",\n\"key_second_confirm_window_negative_botton_text\":\"\u4e0d\u540c\u610f\u5e76\u9000\u51faApp\",\n\"key_privacy_window_title\":\"\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56\"\n}]";
                        showPrivacyFromJson(agreement, context, callBack);
                    } catch (Exception exception) {
                        KLog.errorThrowable("PrivacyUtil", "getPrivacyDataAndShow Exception:", e);
                        // Reached only when even the built-in JSON cannot be parsed; the caller
                        // then goes on as if the user had confirmed.
                        callBack.onConfirm();
                    }

                }
            }
        });
        thread.start();
    }

    /**
     * Reads the flag written by the click handlers and by saveUserAgreed; gives false when it has
     * never been written.
     */
    public static boolean hasUserAgreed() {
        boolean state =  Config.getInstance(DSBaseApp.application).getBoolean("key_has_user_agree_Policy", false);
        return state;
    }

    /**
     * Only the first element of the array is used. Missing required keys make getString throw,
     * which fetchAndShowPrivacy treats as a failure and answers with its fallback.
     */
    public static void parsePrivacyJson(String jsonString, Context context, iClickCallBack callBack) throws Exception {
        if (jsonString == null || jsonString.length() == 0) {
            throw new Exception("jsonString == null || jsonString.length() == 0");
        }

        JSONArray jsonArray = new JSONArray(jsonString);

        // An empty array "[]" makes get(0) throw a JSONException, and a first element that is not
        // an object, e.g. "[1]", fails the cast.
        JSONObject json = (JSONObject) jsonArray.get(0);


        // Phrases and URLs are split on commas and paired by index. Example: keyword "A,B" with
        // clickurl "u1,u2" links A to u1 and B to u2. A comma inside a phrase or URL would shift
        // every later pair.
        String[] secretStr = json.getString("keyword").split(",");
        String[] secretUrl = json.getString("clickurl").split(",");
        String privacyTitle = json.getString("key_privacy_window_title");
        String privacyContent = json.getString("key_privacy_window_content");
        String positiveButtonText = json.getString("key_privacy_window_positive_botton_text");
        String negativeButtonText = json.getString("key_privacy_window_negative_botton_text");
        // The second-window texts default to empty, so missing keys are only logged. The four
        // reads stop at the first missing key, so the texts after it stay empty.
        String secondWindowTitle = "";
        String secondWindowContent = "";
        String secondWindowPositiveButtonText = "";
        String secondWindowNegativeButtonText = "";
        try {
            secondWindowTitle = json.getString("key_second_confirm_window_title");
            secondWindowContent = json.getString("key_second_confirm_window_content");
            secondWindowPositiveButtonText = json.getString("key_second_confirm_window_positive_botton_text");
            secondWindowNegativeButtonText = json.getString("key_second_confirm_window_negative_botton_text");
        }catch (Exception e) {
            KLog.error("dev", "gets second privacy window error:" + e.getMessage());
        }

        // getString throws when the key is missing; only the value "1" shows the second window.
        boolean negativeShowSecondWin = "1".equals(json.getString("key_privacy_window_negative_botton_action"));

        // Repeats the check that buildPrivacyWindow makes, but throws here, so that
        // fetchAndShowPrivacy falls back to the built-in JSON rather than silently showing no
        // dialog.
        if (FP.isEmptyText(privacyContent) || FP.isEmptyText(positiveButtonText)) {
            throw new Exception("FP.empty(content) || FP.empty(positiveButtonText)");
        }

        // The URL list is saved before any dialog is built, whether or not a link is ever tapped.
        FigPrivacyConstants.INSTANCE.savePrivacyUrls(secretUrl);

        showPrivacyOnMainThread(context , callBack, privacyTitle, privacyContent, positiveButtonText,
                negativeButtonText, negativeShowSecondWin, secretStr, secretUrl, secondWindowTitle, secondWindowContent,
                secondWindowPositiveButtonText, secondWindowNegativeButtonText);
    }

    /**
     * Can be called from any thread. On the main looper it builds the window at once; otherwise it
     * posts the same arguments to the main looper and the window appears later.
     */
    public static void showPrivacyOnMainThread(Context context,
                                       iClickCallBack callBack,
                                       String title,
                                       String content,
                                       String positiveButtonText,
                                       String negativeButtonText,
                                       boolean negativeShowSecondWin,
                                       String[] secretStrArray,
                                       String[] secretUrlArray,
                                       String secondWindowTitle,
                                       String secondWindowContent,
                                       String secondWindowPositiveButtonText,
                                       String secondWindowNegativeButtonText) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            buildPrivacyWindow(context , callBack, title, content, positiveButtonText, negativeButtonText, negativeShowSecondWin, secretStrArray,
                    secretUrlArray, secondWindowTitle, secondWindowContent, secondWindowPositiveButtonText, secondWindowNegativeButtonText);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showPrivacyWindow(context, callBack, title, content, positiveButtonText, negativeButtonText, negativeShowSecondWin, secretStrArray,
                            secretUrlArray, secondWindowTitle, secondWindowContent, secondWindowPositiveButtonText, secondWindowNegativeButtonText);
                }
            });
        }
    }

    public static void saveUserAgreed() {
        // Writes the same flag that hasUserAgreed reads, through setBooleanSync rather than the
        // setBoolean used by the click handlers.
        Config.getInstance(DSBaseApp.application).setBooleanSync("key_has_user_agree_Policy", true);
    }

    /**
     * Builds and shows the main consent dialog and must run on the main thread. If the content or
     * positive-button text fails the same check as in parsePrivacyJson, it returns without a
     * dialog and without calling the callback.
     */
    public static void buildPrivacyWindow(Context context,
                                          iClickCallBack callBack,
                                          String title,
                                          String content,
                                          String positiveButtonText,
                                          String negativeButtonText,
                                          boolean negativeShowSecondWin,
                                          String[] secretStrArray,
                                          String[] secretUrlArray,
                                          String secondWindowTitle,
                                          String secondWindowContent,
                                          String secondWindowPositiveButtonText,
                                          String secondWindowNegativeButtonText) {

        if (FP.isEmptyText(content) || FP.isEmptyText(positiveButtonText)) {
            return;
        }
        // A main dialog that is still on screen is closed first, so a second load replaces it
        // instead of adding another.
        if(window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        window = new PrivacyWindow(context, R.style.Theme_Dialog_Alert_Kiwi);
        window.setTitle(title);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Turns each two-character backslash-n sequence into a real line break, for payloads that
        // carry escaped newlines.
        content = content.replace("\\n", "\n");
        builder.append(content);

        // One Interval is shared by every link span in this dialog; a tap while isDue() is false
        // does nothing.
        final Interval interval = new Interval(1000L, 257);
        try {
            // Pairs phrases with URLs only up to the shorter array. Example: three phrases and two
            // URLs give links to only the first two phrases.
            for(int j = 0; j < secretStrArray.length && j < secretUrlArray.length; ++j) {
                int start = 0;
                int end = 0;
                // Every occurrence of each phrase gets its own span. An empty phrase is skipped.
                while(!secretStrArray[j].isEmpty() && (end = builder.toString().indexOf(secretStrArray[j], start)) != -1) {
                    // A final copy of j, because the anonymous span reads the index later, when it
                    // is clicked.
                    final int i = j;
                    builder.setSpan(new CustomClickableSpan(linkColor, transparentColor, false) {
                        @Override
                        public void onClick(View widget) {
                            try {
                                if(!interval.isDue()) {
                                    return;
                                }
                                Intent intent = new Intent();
                                // Each span opens License with the URL paired to its phrase; the
                                // title extra is the same fixed string for every link.
                                intent.putExtra("user_license_web_url", secretUrlArray[i]);
                                intent.putExtra("user_license_title", "隐私政策");
                                // NEW_TASK is required here because the activity is started from
                                // the application context and not from an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClassName(DSBaseApp.application, License.class.getName());
                                DSBaseApp.application.startActivity(intent);
                            } catch (Exception e) {
                                KLog.errorThrowable("PrivacyUtil", "click privacy error ", e);
                            }
                        }
                    },end, end + secretStrArray[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The next search starts one past the current match, so later and overlapping
                    // occurrences are found too. Example: "ab" in "abab" matches at 0, then the
                    // search from 1 finds 2, and the search from 3 finds nothing.
                    start = end + 1;
                }
            }
        } catch (Exception e) {
            // A failure while adding spans is logged, and the dialog is still shown with whatever
            // links were added before it.
            KLog.errorThrowable("PrivacyUtil", "click privacy error ", e);
        }

        window.setMessage(builder);
        window.setnegative(negativeButtonText);
        window.setPositive(positiveButtonText);
        window.setOnClickListener(new PrivacyWindow.PrivacyWindowClickListener() {
            @Override
            public void onNegativeClick() {
                // With the second-window action, declining opens the simple window when its
                // content and positive text are present, and ends the process otherwise. Without
                // that action, the negative button behaves like the positive one: it stores the
                // agreement flag and calls onConfirm.
                if (negativeShowSecondWin) {
                    if (FP.isEmptyText(secondWindowContent) || FP.isEmptyText(secondWindowPositiveButtonText)) {
                        PrivacyUtil.exitApp();
                    } else {
                        showSimplePrivacyWindow(context, callBack, secondWindowTitle, secondWindowContent,
                                secondWindowPositiveButtonText, secondWindowNegativeButtonText);
                    }
                } else {
                    Config.getInstance(DSBaseApp.application).setBoolean("key_has_user_agree_Policy", true);
                    if (callBack != null) {
                        callBack.onConfirm();
                    }
                }
                Map<String, String> extInfo = new HashMap<String, String>();
                MapEx.put(extInfo, "buttontext", negativeButtonText);
            }

            @Override
            public void onPositiveClick() {
                // The flag is stored before the callback runs, so hasUserAgreed already returns
                // true inside onConfirm.
                Config.getInstance(DSBaseApp.application).setBoolean("key_has_user_agree_Policy", true);
                if (callBack != null) {
                    callBack.onConfirm();
                }
                Map<String, String> extInfo = new HashMap<String, String>();
                MapEx.put(extInfo, "buttontext", positiveButtonText);
            }
        });

        // The dialog is set not cancelable before it is shown, so it stays open until one of its
        // buttons is handled.
        window.setCancelable(false);
        window.show();
    }

    /**
     * Builds a two-button window with no keyword links. It does not replace an earlier dialog and
     * does not touch the static window field. It has no emptiness check, so content must not be
     * null, because replace is called on it.
     */
    public static void buildSimplePrivacyWindow(Context context,
                                       iClickCallBack callBack,
                                       String title,
                                       String content,
                                       String positiveButtonText,
                                       String negativeButtonText) {
        PrivacyWindow window = new PrivacyWindow(context, R.style.Theme_Dialog_Alert_Kiwi);
        window.setTitle(title);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        content = content.replace("\\n", "\n");
        builder.append(content);

        window.setMessage(builder);
        window.setnegative(negativeButtonText);
        window.setPositive(positiveButtonText);
        window.setOnClickListener(new PrivacyWindow.PrivacyWindowClickListener() {
            @Override
            public void onNegativeClick() {
                exitApp();
                Map<String, String> extInfo = new HashMap<String, String>();
                MapEx.put(extInfo, "buttontext", negativeButtonText);
            }

            @Override
            public void onPositiveClick() {
                // Stores the flag and calls the callback in the same order as the main window's
                // positive button.
                Config.getInstance(DSBaseApp.application).setBoolean("key_has_user_agree_Policy", true);
                if (callBack != null) {
                    callBack.onConfirm();
                }

                Map<String, String> extInfo = new HashMap<String, String>();
                MapEx.put(extInfo, "buttontext", positiveButtonText);
            }
        });

        window.setCancelable(false);
        window.show();
    }
}
