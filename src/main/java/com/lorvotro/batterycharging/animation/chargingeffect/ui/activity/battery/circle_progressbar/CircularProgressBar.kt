/*
 * Draws a circular battery gauge: a full track ring with the progress arc on top, both stroked 40
 * px wide. setProgress converts a percentage to a sweep angle and invalidates, and onDraw then
 * paints the arc from the top going counterclockwise.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.battery.circle_progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorvotro.batterycharging.animation.chargingeffect.R

class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.neutral0)
        style = Paint.Style.STROKE
        strokeWidth = 40f
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.primary)
        style = Paint.Style.STROKE
        strokeWidth = 40f
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Degrees of arc to draw, 360 meaning 100 percent; it starts at 65 percent from init until
     * real data arrives.
     */
    private var progressSweepAngle = 0f

    init {
        setProgress(65)
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // Uses the smaller half-dimension minus half the stroke width, so the whole 40 px stroke
        // stays inside the view.
        val radius =
            if (width > height) centerY - trackPaint.strokeWidth / 2 else centerX - trackPaint.strokeWidth / 2

        // Vẽ vòng nền
        canvas.drawCircle(centerX, centerY, radius, trackPaint)

        // Vẽ vòng tiến trình
        val rectF = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        // Starts at -90 degrees, the top of the circle, and the negative sweep runs
        // counterclockwise.
        canvas.drawArc(rectF, -90f, -progressSweepAngle, false, progressPaint)
    }

    fun setProgress(progress: Int) {
        // No clamping: 65 gives 234 degrees, and values above 100 sweep past a full turn.
        progressSweepAngle = (progress.toFloat() / 100) * 360
        invalidate()
    }
}
