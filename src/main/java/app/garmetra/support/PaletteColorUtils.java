/*
 * Builds a palette from a bitmap and picks one representative color from it. The named swatch
 * targets are tried in a fixed order, then the most populous swatch is used, and the caller's
 * default is the last fallback.
 */
package app.garmetra.support;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Comparator;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

public final class PaletteColorUtils {

    /**
     * Sorts swatches by ascending pixel population, the same ordering as
     * SwatchPopulationComparator.
     */
    public static final class SwatchPopulationOrder implements Comparator {
        public static SwatchPopulationOrder INSTANCE;

        @Override
        public final int compare(Object first, Object second) {
            return ((Palette.Swatch) first).getPopulation() - ((Palette.Swatch) second).getPopulation();
        }
    }

    public static Palette createPalette(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Palette.Builder builder = new Palette.Builder(bitmap);
        // Removing the default filters lets every color, near-black and near-white ones included,
        // take part in the palette.
        builder.clearFilters();
        return builder.generate();
    }

    /**
     * The priority order is vibrant, muted, dark vibrant, dark muted, light vibrant, light muted,
     * and the first swatch present wins. A palette with only a light muted swatch therefore
     * returns that color.
     */
    public static int getDominantColor(int defaultColor, Palette palette) {
        if (palette == null) {
            return defaultColor;
        }
        Target mutedTarget = Target.MUTED;
        Palette.Swatch vibrant = palette.getVibrantSwatch();
        if (vibrant != null) {
            return vibrant.getRgb();
        }
        if (palette.getSwatchForTarget(mutedTarget) != null) {
            return palette.getSwatchForTarget(mutedTarget).getRgb();
        }
        Target darkVibrantTarget = Target.DARK_VIBRANT;
        if (palette.getSwatchForTarget(darkVibrantTarget) != null) {
            return palette.getSwatchForTarget(darkVibrantTarget).getRgb();
        }
        Palette.Swatch darkMuted = palette.getDarkMutedSwatch();
        if (darkMuted != null) {
            return darkMuted.getRgb();
        }
        Target lightVibrantTarget = Target.LIGHT_VIBRANT;
        if (palette.getSwatchForTarget(lightVibrantTarget) != null) {
            return palette.getSwatchForTarget(lightVibrantTarget).getRgb();
        }
        Target lightMutedTarget = Target.LIGHT_MUTED;
        if (palette.getSwatchForTarget(lightMutedTarget) != null) {
            return palette.getSwatchForTarget(lightMutedTarget).getRgb();
        }
        // A palette with no swatches returns the default. Otherwise the comparator is created on
        // first use, and Collections.max picks the swatch with the highest population.
        if (palette.getSwatches().isEmpty()) {
            return defaultColor;
        }
        if (SwatchPopulationComparator.INSTANCE == null) {
            SwatchPopulationComparator.INSTANCE = new SwatchPopulationComparator();
        }
        return ((Palette.Swatch) Collections.max(palette.getSwatches(), SwatchPopulationComparator.INSTANCE)).getRgb();
    }
}
