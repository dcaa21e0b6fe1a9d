/*
 * Paints a solid rounded fill whose colour and alpha live in one Paint; the setters change that
 * paint and ask for a redraw.
 */
package x4

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A popup background: its bounds filled in the given colour, with fully rounded ends.
 */
class BackgroundDrawable(context: Context, color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun draw(canvas: Canvas) {
        val bounds = RectF(bounds)
        // With bounds wider than tall, half the height makes both ends semicircles: 40x20 bounds
        // get radius 10.
        val radius = bounds.height() / 2
        canvas.drawRoundRect(bounds, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // invalidateSelf makes the host redraw with the changed paint.
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
