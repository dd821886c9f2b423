/*
 * Draws one line of text with a TextPaint and, when it is too wide, cuts it from the end to fit a
 * width limit, optionally adding "...". Per-text Layout records sit in an LRU cache of 10 keyed by
 * the text, and every draw-path method reads the record for mText. onMeasure runs layoutText to
 * pick the shown text and widths, then caches the size and specs. onLayout stores the view size
 * and computes the draw position once per record, and onDraw paints at that position. Size and
 * bold changes clear cached sizes, and alignment changes clear cached positions.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.Nullable;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ui.widgets.R;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleTextView extends View {

    /**
     * Alignment codes passed to setTextAlign and switched on in updateTextPosition; the numbers
     * are only identifiers, and initPaint starts every view at TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL.
     */
    public static final int TEXT_ALINE_TOP_AND_LEFT = 6;
    public static final int TEXT_ALINE_BOTTOM_AND_LEFT = 7;
    public static final int TEXT_ALINE_TOP_AND_RIGHT = 8;
    public static final int TEXT_ALINE_BOTTOM_AND_RIGHT = 9;
    public static final int TEXT_ALIGN_CENTER = 1;
    public static final int TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL = 2;
    public static final int TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL = 3;
    public static final int TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL = 4;
    public static final int TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL = 5;
    /**
     * Matches either a surrogate pair whose high half is one of the two listed values, or a single
     * char in the listed BMP range; layoutText uses it to keep such a pair together while
     * trimming.
     */
    public static Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Returns true as soon as any part of the text matches, not only when the whole text matches.
     */
    public static boolean containsEmoji(CharSequence text) {
        Matcher emojiMatcher = emoji.matcher(text);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * start and end count code points and are turned into char offsets first, so a surrogate pair
     * is never split. For a string "aXb" where X is one surrogate pair, start 1 and end 2 give
     * char offsets 1 and 3, returning X whole. Empty or null input gives "". An out-of-range or
     * reversed range is logged and the whole string is returned.
     */
    public static String safelySubstring(final String str, final int start, final int end) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            final int charFrom = str.offsetByCodePoints(0, start);
            final int charTo = str.offsetByCodePoints(0, end);
            return str.substring(charFrom, charTo);
        } catch (IndexOutOfBoundsException e) {
            KLog.infoFormatted("TestNobleText", "[safelySubstring-IndexOutOfBoundsException] source=%s, start=%d, end=%d", str, start, end);
            return str;
        }
    }

    /**
     * Cached state for one text; -1 in any int or position field means not yet computed. textWidth
     * is the width of displayText without padding, and maxWidth is the limit in force when
     * layoutText last ran.
     */
    public static class Layout {
        public CharSequence text;
        public CharSequence displayText;
        public float textWidth;
        public float maxWidth;
        public int viewWidth = -1;
        public int viewHeight = -1;
        public float textCenterX = -1;
        public float textBaseLineY = -1;
        public int measuredWidth = -1;
        public int measuredHeight = -1;
        public int widthMeasureSpec;
        public int heightMeasureSpec;
    }

    /**
     * Forces the next onMeasure to recompute every cached text, because font size or weight
     * changed the widths. snapshot() gives a copy, so looping over it leaves the LRU order
     * unchanged.
     */
    private void resetMeasuredLayouts() {
        for (Layout layout : mLayoutLruCache.snapshot().values()) {
            layout.measuredWidth = -1;
            layout.measuredHeight = -1;
        }
    }

    private Context mContext;
    /**
     * Default color, read when the view is built; initPaint wraps it in a ColorStateList when no
     * color attribute was given.
     */
    private int mCurTextColor = DSBaseApp.application.getResources().getColor(R.color.kiwi_text_black1_color);
    private ColorStateList mTextColor;//文字颜色列表
    /**
     * In pixels; -1 means unset, and initPaint then keeps the paint's default size.
     */
    private int mTextSize = -1;//文字大小
    private boolean mEllipsize;//是否支持省略号
    private CharSequence mText;
    private int mMaxWidth = Integer.MAX_VALUE;
    private boolean mIsBold = false;
    private TextPaint mPaint;
    private int mWidth;
    private int mHeight;
    private float mTotalWidth;
    private Paint.FontMetrics mFontMetrics;
    private float mTextBaseLineY;
    private float mTextCenterX;
    private int mTextAlign;//文字的位置
    /**
     * Width of "..." in the current paint, measured the first time layoutText needs it.
     */
    private float mPointLength = -1;
    /**
     * Holds up to 10 Layouts keyed by text. Code that calls get(mText) expects setTextInternal to
     * have put an entry for the current text first.
     */
    private LruCache<CharSequence, Layout> mLayoutLruCache = new LruCache<>(10);

    /**
     * Sets the text to "" after initPaint so a Layout exists for the first onMeasure.
     */
    public SimpleTextView(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
        setTextInternal("", false);
    }

    /**
     * Attributes are read before initPaint, so the size and color they set are already in the
     * fields when the paint is built; the internal setters skip the paint while it is still null.
     */
    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        applyAttributes(attrs, 0);
        initPaint();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.mContext = context;
        applyAttributes(attrs, defStyleAttrs);
        initPaint();
    }

    /**
     * Returns true when the limit or the text differs from what the Layout was laid out with; a
     * null Layout returns false.
     */
    public final boolean needsRemeasure(Layout layout) {
        if (layout == null) {
            return false;
        }
        return (layout.maxWidth != mMaxWidth)
                || (!layout.text.equals(mText));
    }

    /**
     * CENTER alignment makes the x given to drawText the middle of the text, which is why
     * updateTextPosition works out a center x. The paint is fully rebuilt here, so it must run
     * before any measuring.
     */
    public final void initPaint() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTextAlign = TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL;
        if (null == mTextColor) {
            mTextColor = ColorStateList.valueOf(mCurTextColor);
        }
        if (mTextSize != -1) {
            mPaint.setTextSize(mTextSize);
        }

        mPaint.setFakeBoldText(mIsBold);
        mPaint.setColor(mCurTextColor);
        updateTextColor();
    }

    /**
     * setWillNotDraw(false) makes sure onDraw is called for this plain View. The size falls back
     * to the current mTextSize, -1 when unset. The array is recycled before the values are applied
     * through the internal setters with redraw false, followed by one invalidate.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            setWillNotDraw(false);
            final Resources.Theme theme = mContext.getTheme();
            TypedArray appearance = theme.obtainStyledAttributes(attrs, R.styleable.SimpleTextView, defStyle, 0);
            final boolean bold = appearance.getBoolean(R.styleable.SimpleTextView_SimpleTextBold, false);
            mTextColor = appearance.getColorStateList(R.styleable.SimpleTextView_SimpleTextColor);
            CharSequence text = appearance.getText(R.styleable.SimpleTextView_SimpleText);
            int size = appearance.getDimensionPixelSize(R.styleable.SimpleTextView_SimpleTextSize, mTextSize);
            mEllipsize = appearance.getBoolean(R.styleable.SimpleTextView_SimpleEllipsize, false);
            appearance.recycle();
            if (text == null) {
                text = "";
            }
            setTextSizeInternal(size, false);
            if (mTextColor != null) {
                setTextColor(mTextColor);
            }
            setTextInternal(text.toString(), false);
            setBoldInternal(bold, false);
            invalidate();
        }
    }

    /**
     * Only a stateful color list can resolve to a new color when the pressed or focused state
     * changes, so other lists skip the lookup.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final ColorStateList textColor = mTextColor;
        if (textColor != null && textColor.isStateful()) {
            updateTextColor();
        }
    }

    /**
     * Works out what text fits and how wide the view is. A hint of 0 or above mMaxWidth is
     * replaced by mMaxWidth unless the mode is EXACTLY. When the text is too wide, char widths are
     * taken off from the end until the rest fits.
     */
    public final void layoutText(int widthHint, int widthMode) {
        // mTotalWidth is the measured text width plus horizontal padding, not the width of the
        // view.
        mTotalWidth = mPaint.measureText(mText, 0, mText.length()) + getPaddingLeft() + getPaddingRight();
        final boolean widthFixed = widthMode == MeasureSpec.EXACTLY;
        if (widthHint == 0 || widthHint > mMaxWidth) {
            if (!widthFixed) {
                widthHint = mMaxWidth;
            }
        }
        int availableWidth = (int) mTotalWidth;
        // Example: "abcdef" at 10px a char, no padding, hint 45: removing f gives 50, still over;
        // removing e gives 40, which fits, so start is 4.
        if (mTotalWidth > widthHint) {
            int textPos = mText.length() - 1;
            //从末尾逐个字符回退(emoji按两个char处理)，直到宽度不超过限制
            while (textPos > 0) {
                int start = textPos - 1;
                int end = textPos + 1;
                // Looks at the two chars ending at textPos; if they form a matched pair, textPos
                // steps back so both are measured and dropped as one unit.
                boolean emoji = containsEmoji(mText.subSequence(start, end));
                if (emoji) {
                    textPos -= 1;
                }
                final float w;
                if (emoji) {
                    w = mPaint.measureText(mText, start, end);
                } else {
                    w = mPaint.measureText(mText, textPos, end);
                    start = textPos;
                }
                availableWidth -= w;
                // availableWidth still includes padding, so the comparison is against the full
                // hint.
                if (availableWidth > widthHint) {
                    --textPos;
                    continue;
                }
                // Ellipsis only when more than three chars are kept. Continuing the example with
                // "..." at 15px: 40 + 15 = 55 exceeds 45 + 4, so one more char goes (wc = 30), and
                // 15 + 30 is not above 45, giving "abc...". The +4 lets kept text plus dots
                // overshoot by up to 4px.
                if (mEllipsize && textPos > 3) {
                    if (mPointLength == -1) {
                        mPointLength = mPaint.measureText("...");
                    }
                    if (availableWidth + mPointLength > widthHint + 4) {
                        final float wc;
                        final boolean containEMoji = containsEmoji(mText.subSequence(start - 2, start));
                        if (containEMoji) {
                            wc = mPaint.measureText(mText, 0, start - 2);
                            start -= 2;
                        } else {
                            wc = mPaint.measureText(mText, 0, start - 1);
                            start -= 1;
                        }
                        if (mPointLength + wc > widthHint) {
                            final boolean containEMoji1 = containsEmoji(mText.subSequence(start - 2, start));
                            if (containEMoji1) {
                                start -= 2;
                            } else {
                                start -= 1;
                            }
                        }
                    }
                    mLayoutLruCache.get(mText).displayText = mText.subSequence(0, start) + "...";
                } else {
                    mLayoutLruCache.get(mText).displayText = mText.subSequence(0, start);
                }
                break;
            }
            // A null displayText here means the full text is shown with its width minus padding;
            // otherwise the width is measured again from the shortened text, again without
            // padding.
            if (mLayoutLruCache.get(mText).displayText == null) {
                mLayoutLruCache.get(mText).displayText = mText;
                availableWidth = (int) mTotalWidth - getPaddingLeft() - getPaddingRight();
            } else {
                availableWidth = (int) mPaint.measureText(mLayoutLruCache.get(mText).displayText.toString());
            }
        } else {
            mLayoutLruCache.get(mText).displayText = mText;
            availableWidth = (int) mTotalWidth - getPaddingLeft() - getPaddingRight();
        }
        // textWidth and maxWidth are recorded so updateTextPosition and needsRemeasure can use
        // them. With EXACTLY the view keeps the hint width; otherwise it is the text width plus
        // padding.
        mLayoutLruCache.get(mText).textWidth = availableWidth;
        mLayoutLruCache.get(mText).maxWidth = mMaxWidth;
        if (widthFixed) {
            mWidth = widthHint;
        } else {
            mWidth = availableWidth + getPaddingLeft() + getPaddingRight();
        }
    }

    /**
     * Bold changes glyph widths, so cached sizes are cleared; redraw is false while attributes are
     * still being applied.
     */
    public final void setBoldInternal(boolean bold, boolean redraw) {
        if (bold != mIsBold) {
            mIsBold = bold;
            if (mPaint != null) {
                mPaint.setFakeBoldText(bold);
            }
            resetMeasuredLayouts();

            if (redraw) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Compares by reference, so an equal but different String object still replaces mText. An
     * existing Layout for equal text is reused along with its cached size and position.
     */
    public final void setTextInternal(String text, boolean redraw) {
        if (text != mText) {
            mText = text;
            if (mLayoutLruCache.get(mText) == null) {
                mLayoutLruCache.put(text, new Layout());
                mLayoutLruCache.get(mText).text = text;
            }
            if (redraw) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * size is in pixels; setTextSize converts from dp before calling this.
     */
    public final void setTextSizeInternal(int size, boolean redraw) {
        if (size != mTextSize) {
            mTextSize = size;
            if (mPaint != null) {
                mPaint.setTextSize(size);
            }
            resetMeasuredLayouts();

            if (redraw) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Resolves the color for the current drawable state, with 0 when the list has no match, and
     * redraws only if the resolved color changed and the paint exists.
     */
    public final void updateTextColor() {
        final int color = mTextColor.getColorForState(getDrawableState(), 0);
        if (color != mCurTextColor) {
            mCurTextColor = color;
            if (mPaint != null) {
                mPaint.setColor(color);
                invalidate();
            }
        }
    }

    /**
     * Draws the cached display text at the cached center x and baseline; a null displayText draws
     * an empty string.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(mLayoutLruCache.get(mText).displayText == null ? "" : mLayoutLruCache.get(mText).displayText.toString(),
                mLayoutLruCache.get(mText).textCenterX, mLayoutLruCache.get(mText).textBaseLineY, mPaint);
    }

    /**
     * All x values are text centers because the paint is CENTER-aligned. Vertical centering puts
     * the middle of ascent to descent at mid-height: height 40, ascent -20, descent 5 gives 20 +
     * 7.5 = 27.5. Top uses -ascent so the ascent line sits at y = 0, and bottom sets the font's
     * bottom on the view's bottom edge.
     */
    public final void updateTextPosition() {
        switch (mTextAlign) {
            case TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL:
                mTextCenterX = getPaddingLeft() + (mLayoutLruCache.get(mText).viewWidth - getPaddingLeft() - getPaddingRight()) / 2.0f;
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALIGN_CENTER:
                mTextCenterX = getPaddingLeft() + (mLayoutLruCache.get(mText).viewWidth - getPaddingLeft() - getPaddingRight()) / 2.0f;
                mTextBaseLineY = mHeight / 2.0f - (mFontMetrics.ascent + mFontMetrics.descent) / 2.0f;
                break;
            case TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth - mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = mHeight / 2.0f - (mFontMetrics.ascent + mFontMetrics.descent) / 2.0f;
                break;
            case TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth / 2.0f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;
            case TEXT_ALINE_BOTTOM_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth - mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALINE_TOP_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).viewWidth - mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;
            case TEXT_ALINE_BOTTOM_AND_LEFT:
                mTextCenterX = mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = mLayoutLruCache.get(mText).viewHeight - mFontMetrics.bottom;
                break;
            case TEXT_ALINE_TOP_AND_LEFT:
                mTextCenterX = mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;
            case TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL:
                // With left padding 8 and textWidth 50 the center is 33, so the text spans 8 to
                // 58.
                mTextCenterX = getPaddingLeft() + mLayoutLruCache.get(mText).textWidth / 2.0f;
                mTextBaseLineY = mHeight / 2.0f - (mFontMetrics.ascent + mFontMetrics.descent) / 2.0f;
                break;
            default:
                break;
        }
    }

    /**
     * Copies the size chosen in onMeasure into the current Layout so updateTextPosition can read
     * it.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mLayoutLruCache.get(mText).viewWidth = mWidth;
        mLayoutLruCache.get(mText).viewHeight = mHeight;
        // The position is computed only once per cached Layout, on the first layout where both
        // values are still -1. After that it is kept until a remeasure or alignment change resets it.
        if (mLayoutLruCache.get(mText).textCenterX == -1 && mLayoutLruCache.get(mText).textBaseLineY == -1) {
            updateTextPosition();
            mLayoutLruCache.get(mText).textCenterX = mTextCenterX;
            mLayoutLruCache.get(mText).textBaseLineY = mTextBaseLineY;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Layout thisLayout = mLayoutLruCache.get(mText);
        // The cached size is reused only when both values are set and the Layout's maxWidth,
        // text and measure specs still match. Text size and boldness changes clear the cached size.
        if (thisLayout.measuredWidth != -1 && thisLayout.measuredHeight != -1 && !needsRemeasure(thisLayout)
                && thisLayout.widthMeasureSpec == widthMeasureSpec && thisLayout.heightMeasureSpec == heightMeasureSpec) {
            setMeasuredDimension(thisLayout.measuredWidth, thisLayout.measuredHeight);
        } else {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            layoutText(mWidth, widthMode);
            mFontMetrics = mPaint.getFontMetrics();
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            final int heightHint = MeasureSpec.getSize(heightMeasureSpec);

            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight = heightHint;
            } else {
                // Content height is descent minus top, rounded up, plus 2px and vertical padding;
                // top -24.3 and descent 6.1 give 31 + 2 = 33 before padding.
                mHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2 + getPaddingTop() + getPaddingBottom();
            }
            thisLayout.measuredWidth = mWidth;
            thisLayout.measuredHeight = mHeight;
            thisLayout.widthMeasureSpec = widthMeasureSpec;
            thisLayout.heightMeasureSpec = heightMeasureSpec;
            // Clearing the position makes the next onLayout recompute it for the new size.
            thisLayout.textCenterX = -1;
            thisLayout.textBaseLineY = -1;
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    /**
     * This requests a layout. A new maxWidth is applied when the next measure pass sees the
     * mismatch in needsRemeasure.
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Goes through setTextInternal with redraw, which requests a new layout.
     */
    public void setText(String text) {
        setTextInternal(text, true);
    }

    /**
     * This clears the cached positions and requests a layout, so onLayout recomputes them for the
     * new alignment.
     */
    public void setTextAlign(int align) {
        if (mTextAlign != align) {
            mTextAlign = align;
            for (Layout layout : mLayoutLruCache.snapshot().values()) {
                layout.textCenterX = -1;
                layout.textBaseLineY = -1;
            }
            requestLayout();
            invalidate();
        }
    }

    public void setTextBold(boolean bold) {
        setBoldInternal(bold, true);
    }

    public void setTextColor(int color) {
        setTextColorInner(color, true);
    }

    /**
     * Compares with the color already resolved and stores a stateless list, so the color no longer
     * follows the view's state.
     */
    public void setTextColorInner(int color, boolean redraw) {
        if (color != mCurTextColor) {
            mTextColor = ColorStateList.valueOf(color);
            updateTextColor();
        }
    }

    /**
     * size is in dp and is turned into pixels via DensityUtil before use.
     */
    public void setTextSize(int size) {
        int textSize = DensityUtil.dip2px(mContext, size);
        setTextSizeInternal(textSize, true);
    }

    /**
     * Compares by identity, so passing the list already held does nothing; updateTextColor then
     * redraws only if the resolved color differs.
     */
    public void setTextColor(ColorStateList color) {
        if (color != mTextColor) {
            mTextColor = color;
            updateTextColor();
        }
    }
}
