// Stand-in for the page indicator library's IndicatorView (not the real library, which is not
// served here): one circle per page in the normal colour, and the current page's circle in the
// checked colour, sliding between pages as the pager scrolls.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalWidth = 0f
    private var checkedWidth = 0f
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.DKGRAY
    private var pageSize = 0
    private var currentPosition = 0
    private var slideProgress = 0f

    /** Only the sliding circle is drawn, whatever the mode. */
    fun setSlideMode(slideMode: Int) = Unit

    /** Only circles are drawn, whatever the style. */
    fun setIndicatorStyle(indicatorStyle: Int) = Unit

    fun setSliderWidth(normalSliderWidth: Float, checkedSliderWidth: Float) {
        normalWidth = normalSliderWidth
        checkedWidth = checkedSliderWidth
    }

    fun setCheckedColor(color: Int) {
        checkedColor = color
    }

    fun setNormalColor(color: Int) {
        normalColor = color
    }

    fun setPageSize(size: Int) {
        pageSize = size
    }

    fun notifyDataChanged() {
        requestLayout()
        invalidate()
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        slideProgress = positionOffset
        invalidate()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        slideProgress = 0f
        invalidate()
    }

    private val maxWidth: Float
        get() = maxOf(normalWidth, checkedWidth)

    // The gap between circles equals the normal width.
    private val step: Float
        get() = maxWidth + normalWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize > 0) (pageSize - 1) * step + maxWidth else 0f
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxWidth.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageSize <= 0) return
        val left = paddingLeft + maxWidth / 2
        val centerY = paddingTop + maxWidth / 2
        paint.color = normalColor
        for (i in 0 until pageSize) {
            canvas.drawCircle(left + i * step, centerY, normalWidth / 2, paint)
        }
        paint.color = checkedColor
        canvas.drawCircle(left + (currentPosition + slideProgress) * step, centerY, checkedWidth / 2, paint)
    }
}
