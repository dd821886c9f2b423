/*
 * Models the verification methods a login may require. Each subclass fixes a priority and may
 * carry its own extra data, such as a bitmap, slide data or a URL. Natural ordering is by
 * ascending priority, so sorting a list puts PicCode (0) first, then SmsDown, SmsUp, MobileCode,
 * HwCode, SlideCode, JumpUrl (6), and Unknown last. The three title fields are shared text set
 * once in the base constructor.
 */
package com.dornezo.kkk.base.login.data;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.io.Serializable;

public abstract class VerifyStrategy implements Serializable, Comparable<VerifyStrategy> {

    public static class MobileCode extends VerifyStrategy {

        public MobileCode(String selectTitle, String promptTitle, String promptContent) {
            super(selectTitle, promptTitle, promptContent);
        }

        @Override
        public int priority() {
            return 3;
        }
    }

    public static class HwCode extends VerifyStrategy {

        public HwCode(String selectTitle, String promptTitle, String promptContent) {
            super(selectTitle, promptTitle, promptContent);
        }

        @Override
        public int priority() {
            return 4;
        }
    }

    public static class PicCode extends VerifyStrategy {
        public final Bitmap picCode;

        public PicCode(String selectTitle, String promptTitle, String promptContent, Bitmap picCode) {
            super(selectTitle, promptTitle, promptContent);
            this.picCode = picCode;
        }

        @Override
        public int priority() {
            return 0;
        }
    }

    public static class SlideCode extends VerifyStrategy {

        public String data;

        public SlideCode(String selectTitle, String promptTitle, String promptContent, String data) {
            super(selectTitle, promptTitle, promptContent);
            this.data = data;
        }

        @Override
        public int priority() {
            return 5;
        }
    }

    public static class SmsUp extends VerifyStrategy {

        public SmsUp(String selectTitle, String promptTitle, String promptContent) {
            super(selectTitle, promptTitle, promptContent);
        }

        @Override
        public int priority() {
            return 2;
        }
    }

    public static class SmsDown extends VerifyStrategy {

        public SmsDown(String selectTitle, String promptTitle, String promptContent) {
            super(selectTitle, promptTitle, promptContent);
        }

        @Override
        public int priority() {
            return 1;
        }
    }

    public static class Unknown extends VerifyStrategy {

        public Unknown(String selectTitle, String promptTitle, String promptContent) {
            super(selectTitle, promptTitle, promptContent);
        }

        /**
         * Integer.MAX_VALUE keeps unrecognised strategies after every strategy defined here when
         * sorted.
         */
        @Override
        public int priority() {
            return Integer.MAX_VALUE;
        }
    }

    public static class JumpUrl extends VerifyStrategy {

        /**
         * Carries no titles, passing empty strings to the base constructor, and keeps its payload
         * only in mData.
         */
        public JumpUrl(String data) {
            super("", "", "");
            this.mData = data;
        }

        @Override
        public int priority() {
            return 6;
        }

        public String mData;
    }

    private final String mSelectTitle;
    private final String mPromptTitle;
    private final String mPromptContent;
    /**
     * A fixed serialVersionUID keeps serialized forms compatible while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = -6091530422906030642L;

    public VerifyStrategy(String selectTitle, String promptTitle, String promptContent) {
        mSelectTitle = selectTitle;
        mPromptTitle = promptTitle;
        mPromptContent = promptContent;
    }

    /**
     * 方案的优先级
     */
    public abstract int priority();

    public String getmPromptContent() {
        return mPromptContent;
    }

    public String getmPromptTitle() {
        return mPromptTitle;
    }

    public String getmSelectTitle() {
        return mSelectTitle;
    }

    /**
     * Prints the runtime subclass name, so logs show which strategy an object is.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "selectTitle='" + mSelectTitle + '\'' +
                ", promptTitle='" + mPromptTitle + '\'' +
                ", promptContent='" + mPromptContent +
                '}';
    }

    @Override
    public int compareTo(@Nullable VerifyStrategy o) {
        // A null argument returns Integer.MAX_VALUE, so this strategy compares as greater than
        // null.
        if (o == null) {
            return Integer.MAX_VALUE;
        }
        // The subtraction cannot overflow, because every priority defined here lies between 0 and
        // Integer.MAX_VALUE. Unknown minus PicCode gives Integer.MAX_VALUE, and PicCode minus
        // SmsDown gives -1.
        return this.priority() - o.priority();
    }
}
