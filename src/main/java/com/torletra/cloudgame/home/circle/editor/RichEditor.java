package com.torletra.cloudgame.home.circle.editor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's rich text editor: html in, html out. The text is kept as spans (links, images, styles);
 * getHtml gives it back as html. Read-only, a link to "#/editor/..." hands what follows the prefix to
 * the span click listener.
 */
public class RichEditor extends EditText {

    public static final String SPAN_PREFIX = "#/editor/";

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<String> types);
    }

    public interface OnSpanClickListener {
        void onSpanClick(String info);
    }

    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;
    private OnSpanClickListener mSpanClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(getHtml());
                }
            }
        });
    }

    public void setEditorFontSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        mSpanClickListener = listener;
    }

    /** Editable, or read-only with its "#/editor/" links clickable. */
    public void setInputEnabled(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
        setMovementMethod(enabled ? getDefaultMovementMethod() : LinkMovementMethod.getInstance());
        if (!enabled) {
            bindSpanClicks(getText());
        }
    }

    public String getHtml() {
        Editable text = getText();
        return text == null || text.length() == 0 ? "" : Html.toHtml(text);
    }

    public void setHtml(String html) {
        setText(Html.fromHtml(html == null ? "" : html));
        if (!isFocusable()) {
            bindSpanClicks(getText());
        }
    }

    /** Inserts the html at the cursor (or at the end). */
    public void insertHtml(String html) {
        Editable text = getText();
        int at = Math.max(getSelectionEnd(), 0);
        text.insert(Math.min(at, text.length()), Html.fromHtml(html));
    }

    public void focusEditor() {
        requestFocus();
        setSelection(getText().length());
    }

    public void clearFocusEditor() {
        clearFocus();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mDecorationStateListener != null && getText() != null) {
            List<String> types = new ArrayList<>();
            for (Object span : getText().getSpans(selStart, selEnd, Object.class)) {
                if (!(span instanceof android.text.NoCopySpan) && span instanceof android.text.style.CharacterStyle) {
                    types.add(span.getClass().getSimpleName());
                }
            }
            mDecorationStateListener.onStateChangeListener(getText().toString(), types);
        }
    }

    private void bindSpanClicks(Spannable text) {
        if (text == null) {
            return;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mSpanClickListener != null) {
                        mSpanClickListener.onSpanClick(url.startsWith(SPAN_PREFIX) ? url.substring(SPAN_PREFIX.length()) : url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
