/*
 * Formats profile career figures (days, game count, total play time) as short strings, using "--"
 * when a value is null. It also fits the play-time text into the third of three LinearLayout
 * columns. bindPlayTime first gives the columns equal weights. Then, in passes posted after
 * layout, it narrows the front columns, switches to a two-line form, and finally shrinks the font,
 * stopping at the first step where the text fits. timeView.tag holds the one-line string, so a
 * newer bind makes older pending passes stop.
 */
package com.torletra.cloudgame.home.host.profile

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torletra.applibrary.http.entity.UserProfileRsp

object GameCareerHelper {

    private const val NORMAL_TEXT_DP = 16f
    private const val COMPACT_TEXT_DP = 14f
    private const val FIT_BUFFER_DP = 6f
    private const val MIN_FRONT_DP = 76f
    private const val PLACEHOLDER = "--"

    /** 展示天数（单位为「天」）。 */
    fun formatDays(days: Int?): String = days?.let { "${it}天" } ?: PLACEHOLDER

    /** 展示游戏数。 */
    fun formatGameCount(count: Int?): String = count?.let { "${it}款" } ?: PLACEHOLDER

    /**
     * True only when the data object exists and its distinct_game_count is non-null.
     */
    fun isGameCountClickable(data: UserProfileRsp.UserProfileData?): Boolean =
        data?.distinct_game_count != null

    /**
     * 展示总时长（时/分）。
     * @param breakIntoTwoLines 为 true 时在「时」后换行。
     */
    fun formatPlayTime(totalPlaySeconds: Number?, breakIntoTwoLines: Boolean = false): String {
        // Leftover seconds are dropped. For example, 3725 s gives 62 min, which is 1 h 2 min:
        // "1时2分", or "1时\n2分" when breaking into two lines. 7200 s gives "2时", and 59 s gives
        // "<1分".
        val seconds = totalPlaySeconds?.toLong() ?: return PLACEHOLDER
        if (seconds <= 0L) return "0分"
        if (seconds < 60L) return "<1分"

        val totalMinutes = seconds / 60L
        val hours = totalMinutes / 60L
        val minutes = totalMinutes % 60L
        val sep = if (breakIntoTwoLines) "\n" else ""
        return when {
            hours > 0L && minutes > 0L -> "${hours}时${sep}${minutes}分"
            hours > 0L -> "${hours}时"
            else -> "${minutes}分"
        }
    }

    /**
     * 三列先等宽布局；放不下时天/游戏数列收窄，总时长列拿走剩余空间；
     * 仍放不下则改为两行，最后缩小字号。
     */
    fun bindPlayTime(
        daysColumn: View,
        gamesColumn: View,
        timeColumn: View,
        timeView: TextView,
        totalPlaySeconds: Number?
    ) {
        val oneLine = formatPlayTime(totalPlaySeconds, breakIntoTwoLines = false)
        val twoLine = formatPlayTime(totalPlaySeconds, breakIntoTwoLines = true)
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, NORMAL_TEXT_DP)
        timeView.text = oneLine
        // 先等宽对齐三个字段；第一行放不下时再按内容重新分配宽度。
        applyEqualColumns(daysColumn, gamesColumn, timeColumn)
        // Marks this bind. Each posted pass compares the tag with its own oneLine and quits if a
        // later bind has replaced it.
        timeView.tag = oneLine

        // If the time column has no parent View, only the equal-weight layout is applied.
        val row = timeColumn.parent as? View ?: return
        runAfterLayout(row) {
            if (timeView.tag != oneLine) return@runAfterLayout
            if (timeFits(timeColumn, timeView, oneLine)) return@runAfterLayout

            squeezeToFit(row, daysColumn, gamesColumn, timeColumn, timeView, oneLine)
            runAfterLayout(row) {
                if (timeView.tag != oneLine) return@runAfterLayout
                // After narrowing the front columns, a single line may now fit, so the two-line
                // form is never tried.
                if (timeFits(timeColumn, timeView, oneLine)) {
                    timeView.text = oneLine
                    return@runAfterLayout
                }
                timeView.text = twoLine
                squeezeToFit(row, daysColumn, gamesColumn, timeColumn, timeView, twoLine)
                runAfterLayout(row) {
                    if (timeView.tag != oneLine) return@runAfterLayout
                    if (!timeFits(timeColumn, timeView, twoLine)) {
                        // Last resort. Nothing is measured after the font size shrinks.
                        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, COMPACT_TEXT_DP)
                    }
                }
            }
        }
    }

    /** 设置数值文本并恢复常规字号。 */
    fun applyValueStyle(view: TextView, value: String) {
        view.text = value
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, NORMAL_TEXT_DP)
    }

    /** 三列按 weight 等分宽度。 */
    private fun applyEqualColumns(
        daysColumn: View,
        gamesColumn: View,
        timeColumn: View
    ) {
        setColumn(daysColumn, 0, 1f)
        setColumn(gamesColumn, 0, 1f)
        setColumn(timeColumn, 0, 1f)
    }

    /** 等宽放不下时：天/游戏数列收窄，总时长列拿走剩余空间。 */
    private fun squeezeToFit(
        row: View,
        daysColumn: View,
        gamesColumn: View,
        timeColumn: View,
        timeView: TextView,
        timeText: String
    ) {
        val display = timeView.resources.displayMetrics
        val minFrontPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            MIN_FRONT_DP,
            display
        ).toInt()
        // Both front columns get the same width. It is at least 76dp and at least the wider of
        // their natural widths.
        val frontWidth = maxOf(minFrontPx, measureWrapWidth(daysColumn), measureWrapWidth(gamesColumn))
        val dividers = dividerSpace(row, daysColumn, gamesColumn, timeColumn)
        val contentWidth = (row.width - dividers).coerceAtLeast(0)
        val timeNeed = neededColumnWidth(timeColumn, timeView, timeText)
        // Example: content 358 px, front 100 px, time needs 200 px. Then maxTime is 158, time gets
        // 158, and front gets (358-158)/2 = 100. If time needs only 100 px, front becomes 129 and
        // time 100.
        val maxTimeWidth = (contentWidth - frontWidth * 2).coerceAtLeast(0)
        val timeWidth = timeNeed.coerceAtMost(maxTimeWidth)
        val frontActual = ((contentWidth - timeWidth) / 2).coerceAtLeast(frontWidth)
        // Whatever integer division leaves over goes to the time column.
        val timeActual = contentWidth - frontActual * 2

        setColumn(daysColumn, frontActual, 0f)
        setColumn(gamesColumn, frontActual, 0f)
        setColumn(timeColumn, timeActual, 0f)
    }

    private fun neededColumnWidth(column: View, timeView: TextView, text: String): Int {
        val bufferPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            FIT_BUFFER_DP,
            timeView.resources.displayMetrics
        )
        val horizontalPadding = column.paddingLeft + column.paddingRight +
            timeView.paddingLeft + timeView.paddingRight
        val ink = measureLongestLine(timeView, text)
        // Needed width is the widest line's ink, plus the column's and text view's horizontal
        // padding, plus the 6dp buffer, rounded up.
        return Math.ceil((ink + horizontalPadding + bufferPx).toDouble()).toInt()
    }

    private fun timeFits(column: View, timeView: TextView, text: String): Boolean {
        val textAreaWidth = availableTextWidth(column, timeView)
        // A zero or negative text area counts as fitting, so no further step is taken.
        if (textAreaWidth <= 0) return true
        val bufferPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            FIT_BUFFER_DP,
            timeView.resources.displayMetrics
        )
        return measureLongestLine(timeView, text) <= textAreaWidth - bufferPx
    }

    private fun availableTextWidth(column: View, timeView: TextView): Int {
        return column.width - column.paddingLeft - column.paddingRight -
            timeView.paddingLeft - timeView.paddingRight
    }

    /** 行内除三列外其他子 View（如分割线）占用的宽度。 */
    private fun dividerSpace(row: View, daysColumn: View, gamesColumn: View, timeColumn: View): Int {
        val container = row as? ViewGroup ?: return 0
        var space = 0
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child === daysColumn || child === gamesColumn || child === timeColumn) continue
            // Uses the laid-out width when there is one, otherwise the declared width.
            // MATCH_PARENT and WRAP_CONTENT are negative and count as 0.
            space += if (child.width > 0) child.width else child.layoutParams.width.coerceAtLeast(0)
        }
        return space
    }

    private fun measureWrapWidth(view: View): Int {
        // Unspecified specs on both axes give the view's natural, unconstrained width.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredWidth
    }

    private fun measureLongestLine(view: TextView, text: String): Float {
        val bounds = Rect()
        return text.split('\n').maxOf { line ->
            view.paint.getTextBounds(line, 0, line.length, bounds)
            // Takes the larger of the advance width and the glyph bounds' right edge, then adds
            // any overhang left of the origin. The longest line of a multi-line text wins.
            maxOf(view.paint.measureText(line), bounds.right.toFloat()) - minOf(0f, bounds.left.toFloat())
        }
    }

    private fun setColumn(view: View, width: Int, weight: Float) {
        val lp = view.layoutParams as? LinearLayout.LayoutParams ?: return
        // Skips reassigning layoutParams when nothing changed, which avoids an extra layout
        // request. Views whose params are not LinearLayout params are left alone.
        if (lp.width == width && lp.weight == weight) return
        lp.width = width
        lp.weight = weight
        view.layoutParams = lp
    }

    private fun runAfterLayout(view: View, block: () -> Unit) {
        // Waits one message-loop turn. If the view still has no width, it posts once more and then
        // runs the block without checking again.
        view.post {
            if (view.width > 0) block() else view.post(block)
        }
    }
}
