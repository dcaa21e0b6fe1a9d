/*
 * Checks how PaletteColorUtils picks one colour from a Palette. Each case builds a 10x10 bitmap
 * from counted blocks of colour, makes a palette and compares the colour returned with a sentinel
 * default. The cases cover null input, a palette with no swatches, a vibrant swatch against a
 * larger muted one, pure white, and a palette with no targets.
 */
package app.garmetra.support

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaletteColorUtilsTest {
    /**
     * Sentinel for the fallback cases; no colour the quantizer yields in these tests equals it.
     */
    private val default = 0x12345678

    /** A 10x10 bitmap made of the given colours, each for the given number of pixels. */
    private fun bitmap(vararg parts: Pair<Int, Int>): Bitmap {
        // Each (colour, count) pair becomes count copies of that colour, in row order. The counts
        // must add up to at least 100 for a 10x10 bitmap.
        val pixels = parts.flatMap { (colour, count) -> List(count) { colour } }.toIntArray()
        return Bitmap.createBitmap(pixels, 10, 10, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun artworkGivesItsDominantColour() {
        // 0xF8 has its low three bits clear, so quantizing to 5 bits per channel returns it
        // unchanged.
        val red = 0xFFF80000.toInt() // exact in the quantizer's 5-bit channels
        assertEquals(red, PaletteColorUtils.getDominantColor(default, PaletteColorUtils.createPalette(bitmap(red to 100))))
    }

    @Test
    fun targetsOrderFiltersAndDefaults() {
        assertNull(PaletteColorUtils.createPalette(null))
        assertEquals(default, PaletteColorUtils.getDominantColor(default, null))
        // The filter rejects every colour, so the palette has no swatches and the default comes
        // back.
        val swatchless = Palette.Builder(bitmap(0xFF808080.toInt() to 100)).addFilter { _, _ -> false }.generate()
        assertEquals(default, PaletteColorUtils.getDominantColor(default, swatchless))
        // vibrant wins over a larger muted area
        val vibrant = 0xFF00F800.toInt()
        val muted = 0xFF806060.toInt()
        assertEquals(vibrant, PaletteColorUtils.getDominantColor(default,
            PaletteColorUtils.createPalette(bitmap(vibrant to 10, muted to 90))))
        // no filter: pure white still gives a (light muted) swatch
        assertEquals(0xFFF8F8F8.toInt(), PaletteColorUtils.getDominantColor(default,
            PaletteColorUtils.createPalette(bitmap(0xFFFFFFFF.toInt() to 100))))
    }

    @Test
    fun withoutTargetsTheLargestSwatchWins() {
        val a = 0xFF2080F8.toInt()
        val b = 0xFF883000.toInt()
        val c = 0xFF000000.toInt()
        // With filters and targets cleared, getDominantColor falls back to the swatch with the
        // most pixels: b with 50, ahead of c with 30 and a with 20.
        val palette = Palette.Builder(bitmap(a to 20, b to 50, c to 30)).clearFilters().clearTargets().generate()
        assertEquals(b, PaletteColorUtils.getDominantColor(default, palette))
    }
}
