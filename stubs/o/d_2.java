// Stands in for androidx.cardview.widget.RoundRectDrawableWithShadow's COS_45 and calculateVerticalPadding (private / package-private), as R8 renamed it (o.d).
package o;

public final class d_2 {
    /** COS_45. */
    public static final double a = Math.cos(Math.toRadians(45));

    private d_2() {
    }

    /** calculateVerticalPadding: the shadow's vertical padding, plus the corner inset when addPaddingForCorners. */
    public static float a(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - a) * cornerRadius);
        }
        return maxShadowSize * 1.5f;
    }
}
