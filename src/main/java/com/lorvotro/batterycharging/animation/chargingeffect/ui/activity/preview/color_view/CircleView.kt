/*
 * A custom View that paints one solid circle. The colour is read once from XML in init and can be
 * replaced at runtime through setCircleColor, which invalidates the view so onDraw repaints with
 * the new paint. Size and centre come from the view's current bounds on every draw.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.preview.color_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorvotro.batterycharging.animation.chargingeffect.R
import kotlin.math.min

/**
 * A round colour swatch: a filled circle as large as the smaller side allows, centred in the
 * view. The colour comes from app:circleColor (white when unset) or setCircleColor.
 */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        paint.color = typedArray.getColor(R.styleable.CircleView_circleColor, Color.WHITE)
        typedArray.recycle()
    }

    /**
     * color is a colour value (ARGB), not a resource id.
     */
    fun setCircleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 100 by 60 view gives a radius of 30 centred at (50, 30); a view with a zero
        // side draws a circle of radius 0.
        val radius = min(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
