/*
 * Holds a shared application Context that BarrageConfig reads while its static fields initialize.
 */
package com.duowan.kiwi.barrage.config;

import android.content.Context;

public class BarrageContext {

    public static Context appContext;

}
