/*
 * Checks two view helpers by drawing them in native graphics mode, so that real pixels can be
 * read. One is OutlineTextView, whose outline comes from XML attributes; the other is loadImage,
 * which fills an ImageView from an asset.
 */
package mom.alert.baronial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun outlineTakesColourAndWidthFromAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.outlineColor, "#FF0000").addAttribute(R.attr.outlineWidth, "6px").build()
        val view = OutlineTextView(app, attrs).apply {
            text = "MODS"
            textSize = 40f
            setTextColor(Color.WHITE)
            // Measuring with 0, 0 (unspecified both ways) sizes the view to its text; layout then
            // gives it the width and height the bitmap needs.
            measure(0, 0)
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        // The text is white and the outline red on an empty bitmap, so both colours must show up
        // among the drawn pixels.
        assertTrue(pixels.contains(Color.RED))
        assertTrue(pixels.contains(Color.WHITE))
        assertEquals(6f, view.paint.strokeWidth)
    }

    @Test
    fun loadImageShowsTheAsset() {
        val view = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(64, 64) }
        loadImage(view, "coaster/stone_tools.png")
        // loadImage fills the view later, so this waits up to 40 × 50 ms = 2 s for a drawable.
        repeat(40) { if (view.drawable == null) pass(50) }
        assertEquals(0xFFC62828.toInt(), (view.drawable as BitmapDrawable).bitmap.getPixel(10, 10))
    }
}
