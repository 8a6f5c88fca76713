/*
 * Draws a FrameLayout's children inside a rounded rectangle whose corners can be rounded
 * individually. The constructor turns the radius and corner-flag attributes into the eight radii
 * that Path.addRoundRect expects. onSizeChanged keeps the bounding rect at the view size, and
 * dispatchDraw masks the children to that shape on every frame.
 */
package com.dradavo.pay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dradavo.pay.R

class RoundCornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Each corner owns one hex digit, so flags combine with or; for example, 0x0011 selects
         * LEFT_TOP and RIGHT_TOP, rounding only the top edge.
         */
        private const val LEFT_TOP = 0x0000_0001
        private const val RIGHT_TOP = 0x0000_0010
        private const val RIGHT_BOTTOM = 0x0000_1000
        private const val LEFT_BOTTOM = 0x0000_0001_00
        private const val ALL = 0x0000_1111
    }

    private val paint = Paint()
    private val roundCornerRectF = RectF()
    private val path = Path()
    /**
     * Holds x and y radius pairs in addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. Entries left at 0 give a square corner.
     */
    private val cornerRadii = FloatArray(8)

    init {
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout)
        try {
            // 圆角半径默认15px
            val radius = array.getDimensionPixelSize(R.styleable.RoundCornerLayout_radius, 15)
            // 圆角位置默认为全部
            val position = array.getInteger(R.styleable.RoundCornerLayout_position, ALL)
            if (position and LEFT_TOP == LEFT_TOP) {
                cornerRadii[0] = radius.toFloat()
                cornerRadii[1] = radius.toFloat()
            }
            if (position and RIGHT_TOP == RIGHT_TOP) {
                cornerRadii[2] = radius.toFloat()
                cornerRadii[3] = radius.toFloat()
            }
            if (position and LEFT_BOTTOM == LEFT_BOTTOM) {
                cornerRadii[6] = radius.toFloat()
                cornerRadii[7] = radius.toFloat()
            }
            if (position and RIGHT_BOTTOM == RIGHT_BOTTOM) {
                cornerRadii[4] = radius.toFloat()
                cornerRadii[5] = radius.toFloat()
            }
        } finally {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            array.recycle()
        }
    }

    @SuppressLint("WrongConstant")
    override fun dispatchDraw(canvas: Canvas) {
        // From Android P on, the canvas is clipped to the path directly; below P, the children are
        // drawn into an offscreen layer and then masked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.save()
            path.reset()
            path.addRoundRect(roundCornerRectF, cornerRadii, Path.Direction.CW)
            canvas.clipPath(path)
            super.dispatchDraw(canvas)
            canvas.restore()
        } else {
            canvas.saveLayer(roundCornerRectF, null, Canvas.ALL_SAVE_FLAG)
            super.dispatchDraw(canvas)
            path.reset()
            path.addRoundRect(roundCornerRectF, cornerRadii, Path.Direction.CW)
            path.fillType = Path.FillType.INVERSE_WINDING
            // With DST_OUT and an inverse fill, the layer pixels outside the path are erased, so everything outside
            // the rounded corners becomes transparent when restore composites the layer.
            canvas.drawPath(path, paint)
            path.fillType = Path.FillType.WINDING
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundCornerRectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
