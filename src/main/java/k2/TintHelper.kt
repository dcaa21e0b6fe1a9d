/*
 * Recolours drawables with DrawableCompat.
 */
package k2

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object TintHelper {
    // The drawable tinted with the given colour
    @JvmStatic
    fun createTintedDrawable(drawable: Drawable, @ColorInt color: Int): Drawable {
        // mutate() keeps the tint from reaching other drawables that share this one's loaded
        // state.
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        // SRC_IN keeps the shape's alpha but replaces its colours.
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN)
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
