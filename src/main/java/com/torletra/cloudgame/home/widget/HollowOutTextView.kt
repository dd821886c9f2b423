/*
 * Draws its text as transparent holes cut out of a white rounded-rectangle background. Each frame,
 * the inherited text rendering goes into an offscreen text bitmap and the rounded rectangle into
 * an offscreen background bitmap. Both are then composited in a saved layer, with the text bitmap
 * drawn through a DST_OUT paint that erases background pixels wherever text is opaque.
 * onSizeChanged must run before onDraw, because onDraw dereferences the bitmaps and canvases it
 * creates.
 */
package com.torletra.cloudgame.home.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HollowOutTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 绘制文字的画笔
     */
    private var mTextPaint: Paint? = null

    /**
     * 绘制整个背景的画笔
     */
    private var mBackgroundPaint: Paint? = null

    /**
     * 绘制背景的画布
     */

    private var mBackgroundBitmap: Bitmap? = null

    private var mBackgroundCanvas: Canvas? = null

    /**
     * 绘制字体的画布
     */
    private var mTextBitmap: Bitmap? = null

    private var mTextCanvas: Canvas? = null

    /**
     * DST_OUT
     * 表示所有不相交的区域都显示出来
     * 而相交处全都显示透明色
     */
    private var mPorterDuffXfermode: PorterDuffXfermode? = null

    /**
     * 绘制整个背景的矩形
     */
    private var mRectF: RectF? = null

    private fun initView() {
        mTextPaint = Paint()
        mTextPaint?.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            isAntiAlias = true // 抗锯齿
        }
        mBackgroundPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        // At construction the view has no size yet, so this rectangle is 0 by 0; onSizeChanged
        // replaces it with the real bounds.
        mRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    /**
     * 默认圆角
     */
    private fun drawBackground(canvas: Canvas) {
        if (mRectF == null) {
            return
        }
        // A corner radius of half the height rounds the short sides into semicircles, e.g. height
        // 40 gives radius 20.
        canvas.drawRoundRect(mRectF!!, (height / 2).toFloat(), (height / 2).toFloat(), mBackgroundPaint!!)
    }

    override fun onDraw(canvas: Canvas) {
        // The text bitmap persists between frames, so it is cleared to fully transparent first;
        // otherwise earlier text would remain in it.
        mTextCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // The text goes into the offscreen bitmap instead of the screen canvas, so it can be used
        // later as an erase mask.
        super.onDraw(mTextCanvas)
        drawBackground(mBackgroundCanvas!!)
        // The offscreen layer confines the DST_OUT erase to the background bitmap, so whatever
        // lies behind this view is not punched through.
        canvas.saveLayer(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), null)
        canvas.drawBitmap(mBackgroundBitmap!!, 0f, 0f, null)
        // DST_OUT keeps the background only where the text bitmap is transparent, which leaves the
        // glyph shapes as holes.
        canvas.drawBitmap(mTextBitmap!!, 0f, 0f, mTextPaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both bitmaps match the new view size and are recreated on every size change, so their
        // canvases always cover the full bounds.
        mBackgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
        mBackgroundCanvas = Canvas(mBackgroundBitmap!!)

        mTextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
        mTextCanvas = Canvas(mTextBitmap!!)
        mRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }
}
