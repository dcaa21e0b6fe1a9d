/*
 * Robolectric tests at hdpi of theme and tint helpers: colours resolved from the light
 * MaterialComponents theme, defaults and error messages for an unset attribute, popup styling, and
 * the colour filters tints leave on drawables.
 */
package androidx.activity.result

import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LibraryHelpers
import app.garmetra.support.TextViewStyler
import code.name.monkey.retromusic.R
import com.afollestad.materialdialogs.color.view.ObservableSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import x4.BackgroundDrawable

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class ThemeColoursTest {
    /**
     * Built once per test instance and driven through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val primary = 0xFF6200EE.toInt() // colorPrimary of Theme.MaterialComponents.Light
    private val missing = R.attr.md_color_title // not set by the app theme

    /** Records the paint a drawable fills with. */
    private class PaintSpy : Canvas() {
        var paint: Paint? = null
        /**
         * Copies the paint, so later changes by the drawable do not alter what was recorded.
         */
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, p: Paint) { paint = Paint(p) }
        override fun drawOval(oval: RectF, p: Paint) { paint = Paint(p) }
    }

    /**
     * Draws at 40x20 and returns the recorded paint; !! fails if the drawable used neither rounded
     * rectangle nor oval.
     */
    private fun fill(d: Drawable) = PaintSpy().also { d.setBounds(0, 0, 40, 20); d.draw(it) }.paint!!

    /**
     * Tints here arrive as a BlendModeColorFilter on the fill paint.
     */
    private fun tintOf(d: Drawable) = (fill(d).colorFilter as BlendModeColorFilter).color

    @Test
    fun appThemeColoursTextAndPopup() {
        assertTrue(LibraryHelpers.isLightTheme(activity)) // day theme: primary text is dark
        val text = TextView(activity)
        // The third argument sets the text colour, the fourth the hint colour, each from a theme
        // attribute.
        AppHelpers.DEFAULT.setTextColors(text, activity, R.attr.colorPrimary, R.attr.colorSecondary)
        assertEquals(primary, text.currentTextColor)
        assertEquals(0xFF03DAC6.toInt(), text.currentHintTextColor)

        // Given a FrameLayout parent so its layout params are FrameLayout.LayoutParams for the
        // gravity check.
        val popup = TextView(activity).also { FrameLayout(activity).addView(it) }
        // The first colour fills the background, the second colours the text.
        TextViewStyler(Color.RED, Color.BLUE, activity).accept(popup)
        assertEquals(Color.BLUE, popup.currentTextColor)
        assertEquals(49, (popup.layoutParams as FrameLayout.LayoutParams).gravity) // MD2: top, centred
        assertEquals(Color.RED, fill(popup.background as BackgroundDrawable).color)
    }

    @Test
    fun missingAttributesGiveDefaultOrError() {
        // An unset attribute gives 0 or the lambda's value; a set one ignores the lambda; the
        // second positional argument is a colour resource.
        assertEquals(0, AppHelpers.DEFAULT.getThemeColor(activity, theme = missing))
        assertEquals(7, AppHelpers.DEFAULT.getThemeColor(activity, theme = missing) { 7 })
        assertEquals(primary, AppHelpers.DEFAULT.getThemeColor(activity, theme = R.attr.colorPrimary) { 7 })
        assertEquals(primary, AppHelpers.DEFAULT.getThemeColor(activity, R.color.design_default_color_primary))
        val text = TextView(activity).apply { setTextColor(Color.GREEN) }
        // An unset text attribute and a null hint leave the existing green text colour.
        AppHelpers.DEFAULT.setTextColors(text, activity, missing, null)
        assertEquals(Color.GREEN, text.currentTextColor)

        assertEquals(primary, AppHelpers.getColorOrDefault(R.attr.colorPrimary, 5, activity))
        // The second argument is the default.
        assertEquals(5, AppHelpers.getColorOrDefault(missing, 5, activity))
        assertEquals(primary, AppHelpers.getColorOrThrow(R.attr.colorPrimary, activity, "Chip"))
        val message = " requires a value for the code.name.monkey.retromusic:attr/md_color_title attribute"
        val e = assertThrows(IllegalArgumentException::class.java) { AppHelpers.getColorOrThrow(missing, activity, "Chip") }
        // Messages start with the given name, or for views the view's class name, then the full
        // attribute name.
        assertTrue(e.message!!.startsWith("Chip$message"))
        assertEquals(primary, AppHelpers.getViewColorOrThrow(R.attr.colorPrimary, text))
        val v = assertThrows(IllegalArgumentException::class.java) { AppHelpers.getViewColorOrThrow(missing, text) }
        assertTrue(v.message!!.startsWith("android.widget.TextView$message"))

        assertNotNull(AppHelpers.getThemeDrawable(activity, R.attr.selectableItemBackground))
        // Unset and null attributes both give null.
        assertNull(AppHelpers.getThemeDrawable(activity, missing))
        assertNull(AppHelpers.getThemeDrawable(activity, null))
    }

    @Test
    fun tintsAndDimensions() {
        // The resource tint reads back as the fill paint's filter colour.
        assertEquals(Color.RED, tintOf(AppHelpers.tintDrawable(R.drawable.placeholder, Color.RED, activity)))

        val search = SearchView(activity)
        val close = search.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)!!
        close.setImageResource(R.drawable.placeholder)
        // Tints the ImageView held in SearchView's private mCloseButton field, read by reflection;
        // it is the same view found by id above.
        AppHelpers.tintImageViewField(search, SearchView::class.java.getDeclaredField("mCloseButton"), Color.CYAN)
        assertEquals(Color.CYAN, tintOf(close.drawable))

        val bar = ObservableSeekBar(activity, null)
        AppHelpers.tintSeekBar(bar, Color.MAGENTA)
        // The seek bar is tinted through PorterDuffColorFilter on its thumb's current drawable and
        // on the progress drawable's first layer.
        assertEquals(Color.MAGENTA, (bar.thumb.current.colorFilter as PorterDuffColorFilter).color)
        val track = (bar.progressDrawable as LayerDrawable).getDrawable(0)
        assertEquals(Color.MAGENTA, (track.colorFilter as PorterDuffColorFilter).color)

        // 29dp at hdpi is 43.5px: rounded to whole pixels
        val dimen = R.dimen.afs_md2_popup_padding_end
        assertEquals(44, LibraryHelpers.getDimensionPixelSize(activity, dimen))
        // The view-based helper agrees with the context-based one.
        assertEquals(44, AppHelpers.getDimenPx(dimen, FrameLayout(activity)))
    }
}
