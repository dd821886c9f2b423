/*
 * Draws a live gamepad diagram that mirrors the most recent GamepadTestUiModel passed to update.
 * Each update stores the model and requests a redraw. onDraw then maps a fixed 760 by 360 design
 * space into the padded view area and calls the part painters in sequence, so later parts paint
 * over earlier ones. All painters share one Paint and set its style and color before they draw.
 * Button highlights come from the model's pressed key codes, and stick and trigger positions come
 * from its float values. While no model is set, every control draws idle.
 */
package com.torletra.cloudgame.figsetting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamepadInputMapping
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.GamepadTestUiModel
import kotlin.math.min

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * in code or inflated from layout XML.
 */
class FigGamepadTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Each helper overwrites this shared Paint's style, color and stroke width before it draws.
     * State left by the previous helper, such as the text settings from drawCenteredText, would
     * otherwise carry over.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * drawBody resets this path on every call, so it holds only the current outline and does not
     * pile up segments across frames.
     */
    private val bodyPath = Path()

    private val bodyColor = Color.rgb(43, 48, 58)
    private val bodyEdgeColor = Color.rgb(83, 91, 105)
    private val panelColor = Color.rgb(30, 34, 42)
    private val controlColor = Color.rgb(22, 25, 31)
    private val controlEdgeColor = Color.rgb(102, 111, 126)
    private val activeColor = Color.rgb(70, 139, 255)
    private val labelColor = Color.rgb(220, 225, 233)

    /**
     * Stays null until the first update. Until then, axes and triggers read as 0, no key counts as
     * pressed and the dpad flags are 0.
     */
    private var model: GamepadTestUiModel? = null

    /**
     * Replaces the whole model and schedules a redraw. invalidate must be called on the UI thread.
     */
    fun update(model: GamepadTestUiModel) {
        this.model = model
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        // The scale keeps the aspect ratio by taking the tighter fit. For a 1520 by 900 area,
        // 1520/760 = 2 and 900/360 = 2.5, so the scale is 2. A negative area, where padding
        // exceeds the view size, is clamped to 0.
        val scale = min(availableWidth / DESIGN_WIDTH, availableHeight / DESIGN_HEIGHT)
            .coerceAtLeast(0f)
        // Nothing is drawn when the area is empty or the padding uses all of it.
        if (scale == 0f) return

        // Centers the scaled drawing in the spare space. In the example above, the height used is
        // 720, so the top offset is (900 - 720) / 2 = 90.
        val left = paddingLeft + (availableWidth - DESIGN_WIDTH * scale) / 2f
        val top = paddingTop + (availableHeight - DESIGN_HEIGHT * scale) / 2f

        // Saving first lets restoreToCount undo the translate and scale, so they do not leak into
        // any drawing done after onDraw.
        val saveCount = canvas.save()
        canvas.translate(left, top)
        canvas.scale(scale, scale)

        // The body is drawn first as the background. Each later part paints on top of whatever
        // came before it.
        drawBody(canvas)
        drawShoulders(canvas)
        drawStick(
            canvas = canvas,
            cx = 176f,
            cy = 148f,
            axisX = model?.leftX ?: 0f,
            axisY = model?.leftY ?: 0f,
            pressed = isPressed(KeyEvent.KEYCODE_BUTTON_THUMBL),
            shortName = "L",
        )
        drawDpad(canvas)
        drawFaceButtons(canvas)
        drawStick(
            canvas = canvas,
            cx = 500f,
            cy = 241f,
            axisX = model?.rightX ?: 0f,
            axisY = model?.rightY ?: 0f,
            pressed = isPressed(KeyEvent.KEYCODE_BUTTON_THUMBR),
            shortName = "R",
        )
        drawCenterButtons(canvas)

        canvas.restoreToCount(saveCount)
    }

    private fun drawBody(canvas: Canvas) {
        bodyPath.reset()
        // The outline is mirror-symmetric about x = 380, half the design width. For example, 183
        // pairs with 577 and 24 pairs with 736.
        bodyPath.moveTo(183f, 47f)
        bodyPath.cubicTo(116f, 48f, 76f, 82f, 61f, 139f)
        bodyPath.lineTo(24f, 281f)
        bodyPath.cubicTo(13f, 324f, 32f, 348f, 63f, 347f)
        bodyPath.cubicTo(91f, 346f, 115f, 319f, 136f, 290f)
        bodyPath.cubicTo(157f, 261f, 183f, 255f, 216f, 269f)
        bodyPath.cubicTo(268f, 291f, 315f, 300f, 380f, 300f)
        bodyPath.cubicTo(445f, 300f, 492f, 291f, 544f, 269f)
        bodyPath.cubicTo(577f, 255f, 603f, 261f, 624f, 290f)
        bodyPath.cubicTo(645f, 319f, 669f, 346f, 697f, 347f)
        bodyPath.cubicTo(728f, 348f, 747f, 324f, 736f, 281f)
        bodyPath.lineTo(699f, 139f)
        bodyPath.cubicTo(684f, 82f, 644f, 48f, 577f, 47f)
        bodyPath.cubicTo(524f, 46f, 484f, 61f, 448f, 69f)
        bodyPath.cubicTo(406f, 79f, 354f, 79f, 312f, 69f)
        bodyPath.cubicTo(276f, 61f, 236f, 46f, 183f, 47f)
        bodyPath.close()

        paint.style = Paint.Style.FILL
        // The shadow is the same path shifted 7 units down in translucent black. It is drawn
        // before the body, so only a strip along the lower edge stays visible.
        paint.color = Color.argb(45, 0, 0, 0)
        canvas.save()
        canvas.translate(0f, 7f)
        canvas.drawPath(bodyPath, paint)
        // restore undoes only the shadow's translate and keeps the outer translate and scale from
        // onDraw.
        canvas.restore()

        paint.color = bodyColor
        canvas.drawPath(bodyPath, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = bodyEdgeColor
        canvas.drawPath(bodyPath, paint)

        paint.style = Paint.Style.FILL
        paint.color = panelColor
        // Draws the darker center panel, which is also centered on x = 380.
        canvas.drawOval(RectF(284f, 86f, 476f, 275f), paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = Color.rgb(57, 63, 74)
        canvas.drawOval(RectF(284f, 86f, 476f, 275f), paint)
    }

    private fun drawShoulders(canvas: Canvas) {
        drawShoulder(canvas, RectF(113f, 25f, 294f, 65f), "LB", isPressed(KeyEvent.KEYCODE_BUTTON_L1))
        drawShoulder(canvas, RectF(466f, 25f, 647f, 65f), "RB", isPressed(KeyEvent.KEYCODE_BUTTON_R1))
        // The triggers sit above the shoulder buttons and are drawn after them, so the strip where
        // they overlap (y 25 to 31) shows the trigger.
        drawTrigger(canvas, RectF(151f, 7f, 261f, 31f), "LT", model?.leftTrigger ?: 0f)
        drawTrigger(canvas, RectF(499f, 7f, 609f, 31f), "RT", model?.rightTrigger ?: 0f)
    }

    private fun drawShoulder(canvas: Canvas, rect: RectF, label: String, pressed: Boolean) {
        paint.style = Paint.Style.FILL
        paint.color = if (pressed) activeColor else controlColor
        canvas.drawRoundRect(rect, 13f, 13f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = if (pressed) Color.WHITE else controlEdgeColor
        canvas.drawRoundRect(rect, 13f, 13f, paint)
        drawCenteredText(canvas, label, rect.centerX(), rect.centerY(), 15f, Color.WHITE, bold = true)
    }

    private fun drawTrigger(canvas: Canvas, rect: RectF, label: String, value: Float) {
        paint.style = Paint.Style.FILL
        paint.color = controlColor
        canvas.drawRoundRect(rect, 10f, 10f, paint)

        // Values outside 0..1 are pinned to that range. A value of 0.37 on a 110-wide trigger
        // fills 40.7 units and reads "LT  37%". toInt truncates, so 0.999 shows 99%.
        val clamped = value.coerceIn(0f, 1f)
        // At zero only the empty track is drawn.
        if (clamped > 0f) {
            val fillRect = RectF(rect.left, rect.top, rect.left + rect.width() * clamped, rect.bottom)
            paint.color = activeColor
            canvas.drawRoundRect(fillRect, 10f, 10f, paint)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = controlEdgeColor
        canvas.drawRoundRect(rect, 10f, 10f, paint)
        drawCenteredText(
            canvas = canvas,
            text = "$label  ${(clamped * 100f).toInt()}%",
            cx = rect.centerX(),
            cy = rect.centerY(),
            size = 12f,
            color = Color.WHITE,
            bold = true,
        )
    }

    private fun drawDpad(canvas: Canvas) {
        // Combines hat and key-code input into one mask, so either source lights an arm.
        val dpadFlags = dpadFlags()
        // Bits: 1 = up, 2 = down, 4 = left, 8 = right
        drawDpadArm(canvas, RectF(241f, 184f, 279f, 232f), (dpadFlags and 1) != 0)
        drawDpadArm(canvas, RectF(241f, 250f, 279f, 298f), (dpadFlags and 2) != 0)
        drawDpadArm(canvas, RectF(203f, 222f, 251f, 260f), (dpadFlags and 4) != 0)
        drawDpadArm(canvas, RectF(269f, 222f, 317f, 260f), (dpadFlags and 8) != 0)

        // The center square is drawn after the arms and covers their inner ends. For example, the
        // up arm reaches y 232, which lies inside the square starting at y 221, so the highlight
        // shows only on the outer part of each arm.
        paint.style = Paint.Style.FILL
        paint.color = controlColor
        canvas.drawRect(240f, 221f, 280f, 261f, paint)

        paint.color = Color.rgb(74, 82, 96)
        canvas.drawCircle(260f, 241f, 8f, paint)
    }

    private fun drawDpadArm(canvas: Canvas, rect: RectF, pressed: Boolean) {
        paint.style = Paint.Style.FILL
        paint.color = if (pressed) activeColor else controlColor
        canvas.drawRoundRect(rect, 7f, 7f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = if (pressed) Color.WHITE else controlEdgeColor
        canvas.drawRoundRect(rect, 7f, 7f, paint)
    }

    private fun drawFaceButtons(canvas: Canvas) {
        drawFaceButton(canvas, 584f, 101f, "Y", Color.rgb(244, 190, 44), isPressed(KeyEvent.KEYCODE_BUTTON_Y))
        drawFaceButton(canvas, 537f, 148f, "X", Color.rgb(62, 148, 222), isPressed(KeyEvent.KEYCODE_BUTTON_X))
        drawFaceButton(canvas, 631f, 148f, "B", Color.rgb(225, 75, 75), isPressed(KeyEvent.KEYCODE_BUTTON_B))
        drawFaceButton(canvas, 584f, 195f, "A", Color.rgb(75, 183, 100), isPressed(KeyEvent.KEYCODE_BUTTON_A))
    }

    /**
     * A pressed button is filled with its own color and gets a white label. An idle button is
     * dark, with a ring and label in its color.
     */
    private fun drawFaceButton(canvas: Canvas, cx: Float, cy: Float, label: String, color: Int, pressed: Boolean) {
        paint.style = Paint.Style.FILL
        paint.color = if (pressed) color else controlColor
        canvas.drawCircle(cx, cy, 25f, paint)

        paint.style = Paint.Style.STROKE
        // A pressed button also gets a thicker ring, 4 instead of 3.
        paint.strokeWidth = if (pressed) 4f else 3f
        paint.color = color
        canvas.drawCircle(cx, cy, 25f, paint)
        drawCenteredText(canvas, label, cx, cy, 18f, if (pressed) Color.WHITE else color, bold = true)
    }

    private fun drawCenterButtons(canvas: Canvas) {
        drawSmallButton(canvas, 338f, 151f, "SELECT", isPressed(KeyEvent.KEYCODE_BUTTON_SELECT))
        drawSmallButton(canvas, 422f, 151f, "START", isPressed(KeyEvent.KEYCODE_BUTTON_START))

        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(55, 62, 73)
        // This center button has no pressed state; it always draws with the active-color ring.
        canvas.drawCircle(380f, 112f, 22f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = activeColor
        canvas.drawCircle(380f, 112f, 22f, paint)
        // The glyph is placed 3 units above the circle center (109 instead of 112).
        drawCenteredText(canvas, "●", 380f, 109f, 15f, activeColor, bold = true)
    }

    private fun drawSmallButton(canvas: Canvas, cx: Float, cy: Float, label: String, pressed: Boolean) {
        // Builds a 68 by 26 pill centered on cx, cy.
        val rect = RectF(cx - 34f, cy - 13f, cx + 34f, cy + 13f)
        paint.style = Paint.Style.FILL
        paint.color = if (pressed) activeColor else controlColor
        canvas.drawRoundRect(rect, 13f, 13f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = if (pressed) Color.WHITE else controlEdgeColor
        canvas.drawRoundRect(rect, 13f, 13f, paint)
        drawCenteredText(canvas, label, cx, cy, 9f, labelColor, bold = true)
    }

    private fun drawStick(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        axisX: Float,
        axisY: Float,
        pressed: Boolean,
        shortName: String,
    ) {
        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(17, 20, 25)
        canvas.drawCircle(cx, cy, 55f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = if (pressed) activeColor else controlEdgeColor
        canvas.drawCircle(cx, cy, 55f, paint)

        // Each axis is clamped on its own and moves the knob up to 25 units. An axisX of 0.5
        // shifts the knob 12.5 units right. Positive axisY moves it down, because canvas y grows
        // downward. At the diagonal (1, 1), the knob center is about 35.4 units out, so its
        // 34-unit radius can extend past the 55-unit base ring.
        val maxTravel = 25f
        val stickX = cx + axisX.coerceIn(-1f, 1f) * maxTravel
        val stickY = cy + axisY.coerceIn(-1f, 1f) * maxTravel

        paint.style = Paint.Style.FILL
        paint.color = if (pressed) activeColor else Color.rgb(62, 69, 82)
        canvas.drawCircle(stickX, stickY, 34f, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = if (pressed) Color.WHITE else Color.rgb(113, 123, 140)
        canvas.drawCircle(stickX, stickY, 34f, paint)
        drawCenteredText(canvas, shortName, stickX, stickY, 13f, labelColor, bold = true)
    }

    /**
     * Text size and position are given in design units, so the canvas scale from onDraw also
     * scales the text.
     */
    private fun drawCenteredText(
        canvas: Canvas,
        text: String,
        cx: Float,
        cy: Float,
        size: Float,
        color: Int,
        bold: Boolean,
    ) {
        paint.style = Paint.Style.FILL
        paint.color = color
        paint.textSize = size
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the glyph's vertical middle. With ascent -14 and descent 4, that offset is
        // -5 and the baseline lands at cy + 5.
        val baseline = cy - (paint.ascent() + paint.descent()) / 2f
        canvas.drawText(text, cx, baseline, paint)
    }

    private fun dpadFlags(): Int {
        // Without a model, no arm lights up.
        val currentModel = model ?: return 0
        var flags = FigGamepadInputMapping.directionMaskFromHat(currentModel.hatX, currentModel.hatY)
        // OR-ing makes duplicate or overlapping sources harmless. drawDpad reads the result using
        // the bit layout noted there.
        currentModel.pressedKeyCodes.forEach { keyCode ->
            FigGamepadInputMapping.dpadFlagFromKeyCode(keyCode)?.let { flags = flags or it }
        }
        return flags
    }

    private fun isPressed(keyCode: Int): Boolean {
        // Comparing with true turns a missing model into false rather than null.
        return model?.pressedKeyCodes?.contains(keyCode) == true
    }

    private companion object {
        /**
         * Every coordinate in the draw helpers is in this 760 by 360 design space, which onDraw
         * scales uniformly to fit the view.
         */
        const val DESIGN_WIDTH = 760f
        const val DESIGN_HEIGHT = 360f
    }
}
