/*
 * Draws an image view's content clipped to a circle, a rounded rectangle or an ellipse, chosen by
 * mShape as 1, 2 or 3. It can also draw a stroked border on the same outline. onDraw turns the
 * current drawable into a bitmap, and drawBitmapShader installs it in a BitmapShader whose local
 * matrix setMatrix builds from the scale type. drawMask then fills the shape with the same
 * mShaderPaint, so the two calls must run in that order. Shape, border and radii come from XML
 * attributes at construction and can be changed later through setters. A bitmap rendered from a
 * non-bitmap drawable is held weakly and recycled when it is replaced or when the view leaves the
 * window.
 */
package com.dornezo.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.duowan.kkk.ui.widget.AutoAdjustImageView;
import com.dornezo.biz.ui.R;
import com.dornezo.biz.util.ColorUtils;

import java.lang.ref.WeakReference;

/**
 * 圆形/圆角图片View
 */
public class RoundCornerImageView extends AutoAdjustImageView {
    private static final String TAG = "RoundCornerImageView";
    //外边框颜色
    protected int mBorderColor;
    //外边框宽度
    protected int mBorderWidth;
    /**
     * Stroke paint used only by drawBorder.
     */
    private Paint mPaint;
    private Shader mShader;
    /**
     * Shared by drawBitmapShader and drawMask: the first installs the shader on it, the second
     * fills the shape through it.
     */
    private Paint mShaderPaint;
    protected Context mContext;
    //形状：1 圆形，2 圆角矩形，3 椭圆
    protected int mShape;
    //整体圆角的大小
    protected int mRoundRadius;
    //四个角的半径
    protected int mLeftTopRadius;
    protected int mRightTopRadius;
    protected int mRightBottomRadius;
    protected int mLeftBottomRadius;
    /**
     * Weak handle to the bitmap most recently rendered from a non-bitmap drawable; a
     * BitmapDrawable's own bitmap is never stored here, so only generated bitmaps are recycled by
     * this view.
     */
    private WeakReference<Bitmap> mWeakBitmap;

    public static class Shape {
    }

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0 ,0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Called by each constructor after the superclass constructor, so paints and attribute values
     * are in place before the first draw.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        initPaints(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Defaults are shape 1 (circle), border colour 0, border width 0 and an overall radius of
        // 0.
        mShape = typedArray.getInt(R.styleable.RoundCornerImageView_roundShape, 1);
        mBorderColor = typedArray.getColor(R.styleable.RoundCornerImageView_roundborderColor, 0);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_imageBorderWidth, 0);

        mRoundRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_roundRadius, 0);
        // -1 marks an absent corner attribute, and that corner falls back to the overall radius;
        // for example, roundRadius 8px with only leftTopRadius set to 0 gives corners 0, 8, 8, 8.
        mLeftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_leftTopRadius, -1);
        if (mLeftTopRadius == -1) {
            mLeftTopRadius = mRoundRadius;
        }
        mRightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rightTopRadius, -1);
        if (mRightTopRadius == -1) {
            mRightTopRadius = mRoundRadius;
        }
        mRightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rightBottomRadius, -1);
        if (mRightBottomRadius == -1) {
            mRightBottomRadius = mRoundRadius;
        }
        mLeftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_leftBottomRadius, -1);
        if (mLeftBottomRadius == -1) {
            mLeftBottomRadius = mRoundRadius;
        }
        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }

    public final void initPaints(Context context) {
        mContext = context;
        mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a bitmap generated by getDrawableBitmap can be referenced here, so a bitmap owned
        // by a BitmapDrawable is left alone; a draw after reattaching renders a fresh one.
        if ((mWeakBitmap != null) && (mWeakBitmap.get() != null) && (!mWeakBitmap.get().isRecycled())) {
            mWeakBitmap.get().recycle();
            mWeakBitmap.clear();
            mWeakBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // For non-bitmap drawables this allocates a new ARGB_8888 bitmap on every draw.
        Bitmap bitmap = getDrawableBitmap(drawable);

        // With no drawable, or no bitmap, only the border is drawn.
        if (bitmap != null) {
            // 用BitmapShader绘制图片，再按形状绘制遮罩
            float bWidth = bitmap.getWidth();
            float bHeight = bitmap.getHeight();

            float bVWidth = getWidth();
            float bVHeight = getHeight();
            drawBitmapShader(canvas, bitmap, bWidth, bHeight, bVWidth, bVHeight);
            drawMask(canvas, bVWidth, bVHeight);
        }

        // draw border
        drawBorder(canvas);
    }

    public final void drawBitmapShader(Canvas canvas, Bitmap bitmap, float bWidth, float bHeight, float bVWidth, float bVHeight) {
        // A new shader is built on every draw so it wraps the current bitmap; CLAMP repeats edge
        // pixels wherever the placed image does not cover the view.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        setMatrix(m, bWidth, bHeight, bVWidth, bVHeight);
        mShader.setLocalMatrix(m);
        // With a shader set, the paint colour supplies only its alpha, so Color.TRANSPARENT keeps
        // this full-canvas drawPaint from leaving visible pixels; the visible image comes from
        // drawMask, which reuses this paint.
        mShaderPaint.setColor(Color.TRANSPARENT);
        mShaderPaint.setShader(mShader);
        canvas.drawPaint(mShaderPaint);
    }

    public final void drawMask(Canvas canvas, float bVWidth, float bVHeight) {
        RectF rect = new RectF();
        // mShaderPaint still carries the BitmapShader from drawBitmapShader, so the fill below
        // paints the image inside the shape at this colour's alpha; an mShape other than 1, 2 or 3
        // fills nothing.
        mShaderPaint.setColor(ColorUtils.getColor2(R.color.kiwi_btn_bg_white_color));
        mShaderPaint.setAntiAlias(true);
        mShaderPaint.setStyle(Paint.Style.FILL);

        switch (mShape) {
            case 1:
                // 圆形区域
                float d = Math.min(bVWidth, bVHeight);
                rect.left = (bVWidth - d) / 2.0f + 1.0f * mBorderWidth / 2;
                rect.top = (bVHeight - d) / 2.0f + 1.0f * mBorderWidth / 2;
                rect.right = bVWidth   - (bVWidth - d) / 2.0f - 1.0f * mBorderWidth / 2;
                rect.bottom = bVHeight - (bVHeight - d) / 2.0f - 1.0f * mBorderWidth / 2;
                // useCenter true with a 360 degree sweep fills the whole oval, which inside this
                // square rect is a circle.
                canvas.drawArc(rect, 0, 360, true, mShaderPaint);
                break;
            case 2:
                // 圆角区域
                Path path = new Path();
                rect.left = 1.0f * mBorderWidth / 2;
                rect.top = 1.0f * mBorderWidth / 2;
                rect.right = bVWidth - 1.0f * mBorderWidth / 2;
                rect.bottom = bVHeight - 1.0f * mBorderWidth / 2;
                // Radii go in x,y pairs clockwise from the top-left, so each corner is a circular
                // arc.
                path.addRoundRect(rect, new float[]{mLeftTopRadius, mLeftTopRadius, mRightTopRadius, mRightTopRadius, mRightBottomRadius, mRightBottomRadius, mLeftBottomRadius, mLeftBottomRadius}, Path.Direction.CW);
                canvas.drawPath(path, mShaderPaint);
                break;
            case 3:
                // 椭圆区域
                rect.left = 1.0f * mBorderWidth / 2;
                rect.top = 1.0f * mBorderWidth / 2;
                rect.right = bVWidth - 1.0f * mBorderWidth / 2;
                rect.bottom = bVHeight - 1.0f * mBorderWidth / 2;
                canvas.drawArc(rect, 0, 360, true, mShaderPaint);
                break;
        }
    }

    public final void drawBorder(Canvas canvas) {
        // A border needs both a non-zero width and a colour other than 0, which is fully
        // transparent black.
        if ((mBorderWidth == 0) || (mBorderColor == 0)) {
            return;
        }
        mPaint.setAntiAlias(true);
        // A stroke is centred on its outline, so each shape below is inset by half the width to
        // keep the line inside the view.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mBorderColor);
        switch (mShape) {
            case 1:
                // Example: a 200x100 view with border 10 gives radius (100-10)/2=45 at centre
                // (100,50), so the stroke spans radii 40 to 50.
                float radius = (Math.min(getWidth(), getHeight()) - mBorderWidth) / 2;
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, mPaint);
                break;
            case 2:
                Path path = new Path();
                RectF rect = new RectF();
                rect.left = mBorderWidth / 2;
                rect.top = mBorderWidth / 2;
                rect.right = getWidth() - mBorderWidth / 2;
                rect.bottom = getHeight() - mBorderWidth / 2;
                path.addRoundRect(rect,
                        new float[]{mLeftTopRadius, mLeftTopRadius, mRightTopRadius, mRightTopRadius, mRightBottomRadius, mRightBottomRadius, mLeftBottomRadius, mLeftBottomRadius},
                        Path.Direction.CW);
                canvas.drawPath(path, mPaint);
                break;
            case 3:
                RectF rect2 = new RectF();
                rect2.left = mBorderWidth / 2;
                rect2.top = mBorderWidth / 2;
                rect2.right = getWidth() - mBorderWidth / 2;
                rect2.bottom = getHeight() - mBorderWidth / 2;
                // useCenter false strokes only the outline, without lines to the centre.
                canvas.drawArc(rect2, 0, 360, false, mPaint);
                break;
        }
    }

    /**
     * 根据原型Drawable获取Bitmap
     * @param drawable
     * @return
     */
    public final Bitmap getDrawableBitmap(Drawable drawable) {
        // A null drawable yields null, and onDraw then skips the image.
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's bitmap is used directly and is not recycled by this view.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables that report no intrinsic size (0 or negative) are rendered at the view's
            // measured size.
            if (w <= 0 || h <= 0){
                w = getMeasuredWidth();
                h = getMeasuredHeight();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The previous generated bitmap is recycled before the new one takes its place, so
            // this view holds at most one generated bitmap at a time.
            if (mWeakBitmap != null) {
                if ((mWeakBitmap.get() != null) && (!mWeakBitmap.get().isRecycled())) {
                    mWeakBitmap.get().recycle();
                }
                mWeakBitmap.clear();
            }

            mWeakBitmap = new WeakReference<>(bitmap);

            Canvas canvas = new Canvas(bitmap);
            // Bounds match the bitmap, so the drawable fills it exactly.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 设置显示原型还是圆角
     *
     * @param shape
     */
    public void setShape(int shape) {
        this.mShape = shape;
        // postInvalidate schedules a redraw and may be called from a non-UI thread; shape values
        // other than 1, 2 or 3 draw neither mask nor border.
        postInvalidate();
    }

    public void setBorderColor(int borderColor) {
        // No redraw is requested, so the new colour shows on the next draw.
        this.mBorderColor = borderColor;
    }

    /**
     * 设置外边框宽度（单位：像素）
     * @param borderWidth
     */
    public void setBorderWidth(int borderWidth) {
        // Like the colour, the width takes effect on the next draw.
        this.mBorderWidth = borderWidth;
    }

    /**
     * 设置圆角半径
     * @param roundRadius
     */
    public void setRoundRadius(int roundRadius) {
        this.mRoundRadius = roundRadius;
        // Overwrites all four per-corner radii, discarding any set individually.
        mLeftTopRadius = roundRadius;
        mRightTopRadius = roundRadius;
        mLeftBottomRadius = roundRadius;
        mRightBottomRadius = roundRadius;
        postInvalidate();
    }

    /**
     * 设置圆角左上角半径
     * @param topRadius
     */
    public void setTopRadius(int topRadius) {
        // Sets only the left-top corner, as setLeftTopRadius does.
        mLeftTopRadius = topRadius;
        postInvalidate();
    }

    /**
     * 设置圆角左下角半径
     * @param bRadius
     */
    public void setLeftBottomRadius(int bRadius) {
        mLeftBottomRadius = bRadius;
        postInvalidate();
    }

    /**
     * 设置圆角左上角半径
     * @param tRadius
     */
    public void setLeftTopRadius(int tRadius) {
        mLeftTopRadius = tRadius;
        postInvalidate();
    }

    /**
     * 设置圆角右上角半径
     * @param tRadius
     */
    public void setRightTopRadius(int tRadius) {
        mRightTopRadius = tRadius;
        postInvalidate();
    }

    /**
     * 设置圆角右下角半径
     * @param bRadius
     */
    public void setRightBottomRadius(int bRadius) {
        mRightBottomRadius = bRadius;
        postInvalidate();
    }

    /**
     * 设置图形矩阵: 主要用于图片大小的适配，
     * 1.图形的圆角/圆形部分
     * 2.透明部分
     * 3.图片区域
     * 三个区域的大小适配
     * @param matrix
     * @param picWidth
     * @param picHeight
     * @param vWidth
     * @param vHeight
     */
    public void setMatrix(Matrix matrix, float picWidth, float picHeight, float vWidth, float vHeight) {
        ImageView.ScaleType scaleType = getScaleType();
        // Each branch begins with setTranslate or setScale, which replace what the matrix held;
        // the result maps bitmap pixels to view coordinates.
        if (scaleType == ScaleType.CENTER) {
            // The natural size is kept; a picture larger than the view gets a negative offset and
            // is cut at both edges.
            matrix.setTranslate((vWidth - picWidth) / 2.0f, (vHeight - picHeight) / 2.0f);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Example: a 100x50 picture in a 200x200 view gives p=max(2,4)=4, so a 400x200 image
            // is offset by (-100,0) and covers the view; preScale applies the scale before the
            // translation.
            float p = Math.max(vWidth / picWidth, vHeight / picHeight);
            matrix.setTranslate((vWidth - p * picWidth) / 2.0f, (vHeight - p * picHeight) / 2.0f);
            matrix.preScale(p, p);
        }
        else if (scaleType == ScaleType.CENTER_INSIDE) {
            float p = Math.min(vWidth / picWidth, vHeight / picHeight);
            // Capped at 1 so a small picture is never enlarged; a 50x50 picture in a 200x200 view
            // stays 50x50 at offset (75,75).
            p = p > 1 ? 1 : p;
            matrix.setTranslate((vWidth - p * picWidth) / 2.0f, (vHeight - p * picHeight) / 2.0f);
            matrix.preScale(p, p);
        }
        else if (scaleType == ScaleType.FIT_CENTER) {
            // The smaller ratio keeps the whole picture visible: a 100x50 picture in a 200x200
            // view gives p=2, a 200x100 image.
            float p = Math.min(vWidth / picWidth, vHeight / picHeight);
            // The image is centred both horizontally and vertically.
            matrix.setTranslate((vWidth - p * picWidth) / 2.0f, (vHeight - p * picHeight) / 2.0f);
            matrix.preScale(p, p);
        }
        else if (scaleType == ScaleType.FIT_END) {
            float p = Math.min(vWidth / picWidth, vHeight / picHeight);
            // All free space goes before the image, pinning it to the bottom-right corner.
            matrix.setTranslate(vWidth - p * picWidth, vHeight - p * picHeight);
            matrix.preScale(p, p);
        }
        else if (scaleType == ScaleType.FIT_START) {
            // 等比例拉伸图片，直到一边碰到View的边缘, 不移动
            float p = Math.min(vWidth / picWidth, vHeight / picHeight);
            matrix.setScale(p, p);
        }
        else if (scaleType == ScaleType.FIT_XY) {
            // Independent x and y ratios stretch the picture to fill the view regardless of its
            // aspect ratio.
            matrix.setScale(vWidth / picWidth, vHeight / picHeight);
        } else if (scaleType == ScaleType.MATRIX) {
        }
    }
}
