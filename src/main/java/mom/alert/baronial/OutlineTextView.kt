/*
 * Draws its text twice on each frame. The first pass strokes an outline using the color and width
 * from XML attributes, and the second pass fills the text on top in the view's own text colors.
 */
package mom.alert.baronial

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class OutlineTextView : TextView {

    /**
     * A color int of 0 is fully transparent, so without the attribute the outline cannot be seen.
     */
    private var mStrokeColor = 0;
    private var mStrokeWidth = 2;

    constructor(context: Context) : super(context);

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Unset attributes keep the defaults.
        val a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
        mStrokeColor = a.getColor(
            R.styleable.OutlineTextView_outlineColor,
            mStrokeColor
        )
        mStrokeWidth = a.getDimensionPixelSize(
            R.styleable.OutlineTextView_outlineWidth,
            mStrokeWidth
        )
        a.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        // Saved before setTextColor replaces it, so the fill pass can restore the original colors.
        val textColor: ColorStateList = textColors
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeJoin(Paint.Join.ROUND)
        paint.setStrokeMiter(10f)
        setTextColor(mStrokeColor)
        paint.setStrokeWidth(mStrokeWidth.toFloat())
        super.onDraw(canvas)
        // The fill covers the inner half of the stroke, leaving only the outer edge visible as the
        // outline.
        paint.setStyle(Paint.Style.FILL)
        setTextColor(textColor)
        super.onDraw(canvas)
    }
}
