package app.garmetra.support;

import java.util.Comparator;

import m1.ColorPalette;

/**
 * Orders swatches by population, smallest first. INSTANCE is left null here.
 */
public final class SwatchPopulationComparator implements Comparator {
    public static SwatchPopulationComparator INSTANCE;

    @Override
    public final int compare(Object first, Object second) {
        return ((ColorPalette.Swatch) first).population - ((ColorPalette.Swatch) second).population;
    }
}
