/*
 * Exposes a replaceable static logger that defaults to DefaultLog; IBarrageLog declares no
 * methods.
 */
package com.duowan.kiwi.barrage.config;

public class BarrageLog {

    public static class DefaultLog implements IBarrageLog {

    }

    public static IBarrageLog logger = new DefaultLog();


    public interface IBarrageLog {

    }

}
