// Stands in for androidx.cardview.widget.RoundRectDrawable (package-private in cardview 1.0.0), as R8 renamed it (o.c).
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A card background: a rounded rectangle, inset for the shadow padding when f is set. */
public class c_2 extends Drawable {
    /** mRadius. */
    public float a;
    /** mPadding (the maximum elevation). */
    public float e;
    /** mInsetForPadding. */
    public boolean f;
    /** mInsetForRadius. */
    public boolean g = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public c_2(ColorStateList background, float radius) {
        a = radius;
        paint.setColor(background == null ? 0 : background.getDefaultColor());
    }

    /** updateBounds: a null rect means the drawable's current bounds. */
    public void c(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (f) {
            float vertical = d_2.a(e, a, g);
            float horizontal = g ? (float) (e + (1 - d_2.a) * a) : e;
            boundsI.inset((int) Math.ceil(horizontal), (int) Math.ceil(vertical));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        c(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, a, a, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, a);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Always OPAQUE in this stub, unlike cardview's RoundRectDrawable, which reports TRANSLUCENT.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
