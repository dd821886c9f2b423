/*
 * Turns a color resource id into its color value through the application's resources.
 */
package com.dornezo.biz.util;

import com.torletra.applibrary.DSBaseApp;

public class ColorUtils {

    public static int getColor2(int id){
       return DSBaseApp.application.getResources().getColor(id);
      
    }
}
