/*
 * Namespace holding two nested classes, LocalArgs and GlobalArgs, neither with members.
 */
package com.duowan.ark.ui.utils;

public class GifDrawable {

    public static class LocalArgs {

    }

    public static class GlobalArgs {

    }

}
