/*
 * Declares empty nested classes that act as barrage event types. None has fields or methods, so
 * each instance signals only through its class and carries no data for a receiver to read.
 */
package com.duowan.kiwi.barrage;

/**
 * Barrage Events
 */
public class BarrageEvent {

    /**
     * 发送文字弹幕
     */
    public static class PubText {
    }

    public static class TextAboutToSendV2 {
    }

    /**
     * 调整弹幕透明度
     */
    public static class BarrageAlphaChanged {
    }

    /**
     * 调整弹幕尺寸
     */
    public static class BarrageSizeChanged {
    }

    /**
     * 调整弹幕模式
     */
    public static class BarrageModelChanged {
    }

    public static class CleanVideoBarrage {
    }

    public static class PauseVideoBarrage {
    }

    public static class ResumeVideoBarrage {
    }

    public static class BarrageWithFace { // 带表情的文本弹幕
    }


    public static class BarrageWithAttach { // 带动画的的文本弹幕
    }

    public static class RequireMarqueeInSurface {
    }

    /**
     * 展示反遮挡提示
     */
    public static class ShowAntiBlockTip {
    }

}
