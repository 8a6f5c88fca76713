/*
 * Builds a fixed title bar from six child views created in code: a left text and a left image, a
 * right text and a right image, a centered title and a one-pixel bottom line. The init block reads
 * one TypedArray from the XML attributes and passes it to one builder per child, in a set order.
 * Each builder makes its view, gives it ConstraintLayout params anchored to the parent, styles it
 * from the array with fallbacks, and adds it. The array is recycled only after the last builder
 * has run, and the created views stay reachable through public lateinit properties.
 */
package com.dradavo.pay.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradavo.pay.R

/**
 * All three secondary constructors end in this four-argument one, so the init block always runs
 * once and every lateinit view is set before construction returns. The defStyleAttr and
 * defStyleRes values reach only the ConstraintLayout superclass.
 */
class TitleBar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Maps the integer of each *Visibility attribute to a View constant by index: 0 gives VISIBLE,
     * 1 INVISIBLE and 2 GONE. The attribute value must be within 0 to 2, because it is used
     * directly as an index. This property must stay declared above the init block, because Kotlin
     * runs initializers in text order and init reads it.
     */
    private val VISIBILITY_FLAGS = intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE)

    /**
     * Indexed by the *ImgScaleType attribute value, so only 0 to 7 are usable; for example, 6
     * picks CENTER_CROP. Like the visibility table, it must be initialized before init uses it.
     */
    private val SCALE_TYPE_ARRAY = arrayOf(
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
    )

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Set once by the builders during construction and never reassigned in this class. They are
     * only valid to read after the constructor, which always completes all six builders.
     */
    lateinit var ivLeft: ImageView
    lateinit var ivRight: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvLeft: TextView
    lateinit var tvRight: TextView
    lateinit var viewBottomLine: View

    /**
     * Builds the left text, anchored to the parent through e, i and l. Each margin side reads its
     * own attribute first, then falls back to the shared leftViewMargin, then to 0. With
     * leftViewMargin 8px and leftViewMarginTop 4px, the margins come out as left 8, top 4, right 8
     * and bottom 8. The same left* margin and padding attributes also drive the left image, so
     * both views land in the same spot and differ only by their separate visibility attributes.
     */
    private fun initTvLeft(context: Context, array: TypedArray) {
        tvLeft = TextView(context)
        val layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.apply {
            this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            topMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            rightMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            bottomMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
        }
        tvLeft.layoutParams = layoutParams
        tvLeft.text = array.getString(R.styleable.TitleBar_leftText)

        // setTextSize with a bare float uses sp, so this text is always 12sp. Only the color is
        // configurable, and it defaults to opaque 0xFF333333.
        tvLeft.setTextSize(12F)
        tvLeft.setTextColor(array.getColor(R.styleable.TitleBar_leftTextColor, 0xFF333333.toInt()))

        // Padding uses getDimension, which keeps fractions, with the shared leftViewPadding pixel
        // size as a float fallback. toInt then truncates, so a side of 10.7px becomes 10, while an
        // unset side with leftViewPadding 6px becomes 6.
        tvLeft.setPadding(
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt()
        )

        // Finishes the host screen only when the context passed in is itself an Activity. If the
        // view was inflated with a wrapped context, tapping does nothing.
        tvLeft.setOnClickListener { if (context is Activity) context.finish() }

        //visibility
        tvLeft.visibility = VISIBILITY_FLAGS[array.getInt(R.styleable.TitleBar_leftTextVisibility, 0)]

        // Added first, so every later child is drawn above it where they overlap.
        addView(tvLeft)
    }

    /**
     * Builds the left image with the same anchoring, margins, padding and back action as the left
     * text. Width and height come from leftImgWidth and leftImgHeight, falling back to
     * WRAP_CONTENT when absent.
     */
    private fun initIvLeft(context: Context, array: TypedArray) {
        ivLeft = ImageView(context)
        val layoutParams = ConstraintLayout.LayoutParams(
            array.getDimensionPixelSize(R.styleable.TitleBar_leftImgWidth, ViewGroup.LayoutParams.WRAP_CONTENT),
            array.getDimensionPixelSize(R.styleable.TitleBar_leftImgHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        layoutParams.apply {
            this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            topMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            rightMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
            bottomMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_leftViewMarginBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewMargin, 0
                )
            )
        }
        ivLeft.layoutParams = layoutParams
        // Falls back to resource id 0 when leftImgResource is unset.
        ivLeft.setImageResource(array.getResourceId(R.styleable.TitleBar_leftImgResource, 0))

        ivLeft.setPadding(
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_leftViewPaddingBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_leftViewPadding, 0
                ).toFloat()
            ).toInt()
        )

        ivLeft.setOnClickListener { if (context is Activity) context.finish() }

        //visibility
        ivLeft.visibility = VISIBILITY_FLAGS[array.getInt(R.styleable.TitleBar_leftImgVisibility, 0)]

        //scaleType
        val scaleType = array.getInt(R.styleable.TitleBar_leftImgScaleType, -1)
        // The -1 default means the attribute is absent, and then the ImageView keeps its own
        // default scale type. Only non-negative values index SCALE_TYPE_ARRAY.
        if (scaleType >= 0) {
            ivLeft.scaleType = SCALE_TYPE_ARRAY[scaleType]
        }

        addView(ivLeft)
    }

    /**
     * Builds the right text, anchored to the parent through i, h and l and sized to its content.
     * Margins, padding, the 12sp size and the 0xFF333333 default color follow the same fallback
     * pattern as the left side, but from the right* attributes. Unlike the left views, it gets no
     * click listener here.
     */
    private fun initTvRight(context: Context, array: TypedArray) {
        tvRight = TextView(context)
        val layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.apply {
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            topMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            rightMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            bottomMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
        }
        tvRight.layoutParams = layoutParams
        tvRight.text = array.getString(R.styleable.TitleBar_rightText)

        tvRight.setTextSize(12F)
        tvRight.setTextColor(array.getColor(R.styleable.TitleBar_rightTextColor, 0xFF333333.toInt()))

        tvRight.setPadding(
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt()
        )

        //visibility
        tvRight.visibility = VISIBILITY_FLAGS[array.getInt(R.styleable.TitleBar_rightTextVisibility, 0)]

        addView(tvRight)
    }

    /**
     * Builds the right image from the right* attributes in the same way the left image is built,
     * again without a click listener. Width and height default to WRAP_CONTENT.
     */
    private fun initIvRight(context: Context, array: TypedArray) {
        ivRight = ImageView(context)
        val layoutParams = ConstraintLayout.LayoutParams(
            array.getDimensionPixelSize(R.styleable.TitleBar_rightImgWidth, ViewGroup.LayoutParams.WRAP_CONTENT),
            array.getDimensionPixelSize(R.styleable.TitleBar_rightImgHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        layoutParams.apply {
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            topMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            rightMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
            bottomMargin = array.getDimensionPixelSize(
                R.styleable.TitleBar_rightViewMarginBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewMargin, 0
                )
            )
        }
        ivRight.layoutParams = layoutParams
        ivRight.setImageResource(array.getResourceId(R.styleable.TitleBar_rightImgResource, 0))

        ivRight.setPadding(
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingLeft, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingTop, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingRight, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt(),
            array.getDimension(
                R.styleable.TitleBar_rightViewPaddingBottom, array.getDimensionPixelSize(
                    R.styleable.TitleBar_rightViewPadding, 0
                ).toFloat()
            ).toInt()
        )

        //visibility
        ivRight.visibility = VISIBILITY_FLAGS[array.getInt(R.styleable.TitleBar_rightImgVisibility, 0)]

        //scaleType
        val scaleType = array.getInt(R.styleable.TitleBar_rightImgScaleType, -1)
        // Same rule as the left image: an absent rightImgScaleType leaves the default scale type
        // in place.
        if (scaleType >= 0) {
            ivRight.scaleType = SCALE_TYPE_ARRAY[scaleType]
        }

        addView(ivRight)
    }

    /**
     * Builds the title, the only child whose layout ignores the attributes; only its text and
     * color are read from the array.
     */
    private fun initTvTitle(context: Context, array: TypedArray) {
        tvTitle = TextView(context)
        // A width of 0 is ConstraintLayout's match-constraint size, so the title's width comes
        // from its constraints minus its margins rather than from its text.
        val layoutParams = ConstraintLayout.LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )

        layoutParams.apply {
            this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // These margins are raw pixels, not dp. The space kept clear for the side views is
            // therefore 120px on the left and 150px on the right on every screen density.
            this.leftMargin = 120
            this.rightMargin = 150
            this.horizontalWeight = 1f
        }
        tvTitle.layoutParams = layoutParams
        tvTitle.text = array.getString(R.styleable.TitleBar_titleText)
        tvTitle.setTextSize(18F)
        tvTitle.setTextColor(array.getColor(R.styleable.TitleBar_titleTextColor, 0xFF333333.toInt()))

        tvTitle.gravity = Gravity.CENTER
        // Single line with END ellipsis means a title longer than the space between the margins is
        // cut with a trailing ellipsis instead of wrapping and growing the bar.
        tvTitle.setSingleLine()
        tvTitle.maxLines = 1
        // Fake bold on the paint thickens the glyphs without needing a bold typeface.
        val tp = tvTitle.paint
        tp.isFakeBoldText = true
        tvTitle.ellipsize = TextUtils.TruncateAt.END

        // Added after the four side views, so where the title overlaps them it is drawn on top.
        addView(tvTitle)
    }

    /**
     * Draws a divider one pixel high, not one dp, across the full width, anchored through e, h and
     * l. Its color defaults to 0xFFEDEDED.
     */
    private fun initViewBottomLine(context: Context, array: TypedArray) {
        viewBottomLine = View(context)
        val layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 1
        )
        layoutParams.apply {
            this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        viewBottomLine.layoutParams = layoutParams
        viewBottomLine.setBackgroundColor(
            array.getColor(
                R.styleable.TitleBar_bottomLineColor,
                0xFFEDEDED.toInt()
            )
        )

        //visibility
        viewBottomLine.visibility =
            VISIBILITY_FLAGS[array.getInt(R.styleable.TitleBar_bottomLineVisibility, 0)]

        // Added last, so it draws above every other child.
        addView(viewBottomLine)
    }

    init {
        // The two-argument obtainStyledAttributes reads only the XML attrs and the theme, not the
        // defStyleAttr or defStyleRes given to the constructor.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        //初始化元素
        initTvLeft(context, array)
        //返回
        initIvLeft(context, array)
        //右侧
        initTvRight(context, array)
        // Each builder adds its view at the end, so this call order sets the drawing order: left
        // text, left image, right text, right image, title, bottom line.
        initIvRight(context, array)
        //title
        initTvTitle(context, array)
        //bottom line
        initViewBottomLine(context, array)

        // Recycled after the last builder because every builder reads from this same array. Moving
        // this call earlier would make the later reads fail.
        array.recycle()
    }
}
