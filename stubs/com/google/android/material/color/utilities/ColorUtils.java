// Stands in for material >= 1.9.0 com.google.android.material.color.utilities.ColorUtils#yFromLstar(D)D (absent from material 1.4.0).
package com.google.android.material.color.utilities;

public final class ColorUtils {
    private ColorUtils() {}

    /** Converts an L* value to a Y (relative luminance) value, 0..100. */
    public static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        return 100.0 * (ft3 > e ? ft3 : (116.0 * ft - 16.0) / kappa);
    }
}
