/*
 * Clears and reads the system clipboard through the application context, printing and swallowing
 * any exception.
 */
package com.torletra.cloudgame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torletra.applibrary.DSBaseApp;

/**
 * 剪切板缓存管理
 */
public class ClipBoardUtils {

    /**
     * 清空剪切板
     */
    public static void clearClipboard() {
        ClipboardManager myClipboard = (ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE);
        // If there is no clipboard service, clearing does nothing.
        if (null != myClipboard) {
            try {
                // Replaces the primary clip with empty plain text and no label rather than
                // removing it.
                ClipData myClip = ClipData.newPlainText(null, "");
                myClipboard.setPrimaryClip(myClip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取剪切板的内容
     *
     * @return 剪切板文本
     */
    public static String getClipboardText() {
        // Stays empty when there is no service, no clip, no items, a first item without text, or
        // an exception; only item 0 is read.
        String value = "";
        try {
            ClipboardManager myClipboard = (ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = myClipboard != null ? myClipboard.getPrimaryClip() : null;
            CharSequence clipText = (clipData != null && clipData.getItemCount() > 0) ? clipData.getItemAt(0).getText() : null;
            if (null != clipText) {
                value = clipText.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
