package app.garmetra.support;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Comparator;

import m1.ColorPalette;
import m1.PaletteTarget;

public final class PaletteColorUtils {

    public static final class SwatchPopulationOrder implements Comparator {
        public static SwatchPopulationOrder INSTANCE;

        @Override
        public final int compare(Object first, Object second) {
            return ((ColorPalette.Swatch) first).population - ((ColorPalette.Swatch) second).population;
        }
    }

    /**
     * A null bitmap yields a null palette, which getDominantColor maps to defaultColor.
     */
    public static ColorPalette createPalette(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ColorPalette.Builder builder = new ColorPalette.Builder(bitmap);
        // The filter list is emptied before generating, so no colors are excluded.
        builder.filters.clear();
        return builder.generate();
    }

    /**
     * Tries vibrant, muted, dark vibrant, dark muted, light vibrant and light muted, in that
     * order. After those it uses the most populous swatch. defaultColor is returned when the
     * palette is null or has no swatches.
     */
    public static int getDominantColor(int defaultColor, ColorPalette palette) {
        if (palette == null) {
            return defaultColor;
        }
        PaletteTarget mutedTarget = PaletteTarget.MUTED;
        ColorPalette.Swatch vibrant = palette.getVibrantSwatch();
        if (vibrant != null) {
            return vibrant.rgb;
        }
        if (palette.getSwatchForTarget(mutedTarget) != null) {
            return palette.getSwatchForTarget(mutedTarget).rgb;
        }
        PaletteTarget darkVibrantTarget = PaletteTarget.DARK_VIBRANT;
        if (palette.getSwatchForTarget(darkVibrantTarget) != null) {
            return palette.getSwatchForTarget(darkVibrantTarget).rgb;
        }
        ColorPalette.Swatch darkMuted = palette.getDarkMutedSwatch();
        if (darkMuted != null) {
            return darkMuted.rgb;
        }
        PaletteTarget lightVibrantTarget = PaletteTarget.LIGHT_VIBRANT;
        if (palette.getSwatchForTarget(lightVibrantTarget) != null) {
            return palette.getSwatchForTarget(lightVibrantTarget).rgb;
        }
        PaletteTarget lightMutedTarget = PaletteTarget.LIGHT_MUTED;
        if (palette.getSwatchForTarget(lightMutedTarget) != null) {
            return palette.getSwatchForTarget(lightMutedTarget).rgb;
        }
        if (palette.getSwatches().isEmpty()) {
            return defaultColor;
        }
        if (SwatchPopulationOrder.INSTANCE == null) {
            SwatchPopulationOrder.INSTANCE = new SwatchPopulationOrder();
        }
        // Taking the max under ascending population picks the largest swatch.
        return ((ColorPalette.Swatch) Collections.max(palette.getSwatches(), SwatchPopulationOrder.INSTANCE)).rgb;
    }
}
