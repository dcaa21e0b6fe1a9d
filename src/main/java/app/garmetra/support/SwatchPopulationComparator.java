/*
 * Orders palette swatches by ascending population, so Collections.max in getDominantColor picks
 * the swatch covering the most pixels.
 */
package app.garmetra.support;

import java.util.Comparator;

import androidx.palette.graphics.Palette;

public final class SwatchPopulationComparator implements Comparator {
    public static SwatchPopulationComparator INSTANCE;

    @Override
    public final int compare(Object first, Object second) {
        return ((Palette.Swatch) first).getPopulation() - ((Palette.Swatch) second).getPopulation();
    }
}
