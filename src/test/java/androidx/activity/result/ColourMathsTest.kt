/*
 * Robolectric tests pinning exact outputs of the colour helpers: lightness to grey, contrast
 * ratios, light and dark thresholds, alpha and brightness scaling, and scalar maths.
 */
package androidx.activity.result

import android.graphics.Color
import app.dialog.MiscUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColourMathsTest {
    private val eps = 1e-4

    @Test
    fun midToneGreyAndItsContrast() {
        val grey = AppHelpers.lightnessToArgb(50f)
        // L* 50 gives grey 0x77 (119) on each channel.
        assertEquals(0xFF777777.toInt(), grey)
        assertFalse(AppHelpers.isLightColor(grey))
        assertTrue(AppHelpers.isContrastingColor(0.5, grey))
        assertFalse(MiscUtil.isColorLight(grey))
        assertEquals(18.41865, AppHelpers.midGrayLuminance().toDouble(), eps)
        // Expected form: (lighter Y + 5) / (darker Y + 5), Y being 100 at L* 100 and 18.41865 at
        // L* 50.
        assertEquals(105.0 / (5.0 + 18.41865), AppHelpers.contrastRatio(100.0, 50.0), eps)
    }

    @Test
    fun lightnessEdgesAndBranches() {
        // At 0.99 the result is pure black and at 99.01 pure white, while 1 and 99 still give 0x04
        // and 0xFC greys.
        assertEquals(Color.BLACK, AppHelpers.lightnessToArgb(0.99f))
        assertEquals(0xFF040404.toInt(), AppHelpers.lightnessToArgb(1f))
        assertEquals(0xFF111111.toInt(), AppHelpers.lightnessToArgb(5f)) // linear part below L* 8
        assertEquals(0xFFFCFCFC.toInt(), AppHelpers.lightnessToArgb(99f))
        assertEquals(Color.WHITE, AppHelpers.lightnessToArgb(99.01f))
        // the ratio is symmetric and uses the linear part of L*->Y below 8
        assertEquals(21.0, AppHelpers.contrastRatio(0.0, 100.0), eps)
        // Y for L* 5 is 5 × 100 / 903.2963, about 0.55.
        assertEquals((5.0 + 500.0 / 903.2963) / 5.0, AppHelpers.contrastRatio(5.0, 0.0), eps)
    }

    @Test
    fun darknessAndLuminanceThresholds() {
        assertFalse(AppHelpers.isContrastingColor(0.5, Color.TRANSPARENT))
        // At 0.5 the switch lies between greys 0x7F and 0x80.
        assertTrue(AppHelpers.isContrastingColor(0.5, 0xFF7F7F7F.toInt()))
        assertFalse(AppHelpers.isContrastingColor(0.5, 0xFF808080.toInt()))
        assertFalse(AppHelpers.isLightColor(Color.TRANSPARENT))
        assertTrue(AppHelpers.isLightColor(0x00FFFFFF)) // only exact transparent is special
        // isLightColor flips between 0xBB and 0xBC, MiscUtil.isColorLight lower, between 0x98 and
        // 0x9A.
        assertTrue(AppHelpers.isLightColor(0xFFBCBCBC.toInt()))
        assertFalse(AppHelpers.isLightColor(0xFFBBBBBB.toInt()))
        assertTrue(MiscUtil.isColorLight(0xFF9A9A9A.toInt()))
        assertFalse(MiscUtil.isColorLight(0xFF989898.toInt()))
        assertFalse(MiscUtil.isColorLight(Color.RED))
    }

    @Test
    fun alphaRules() {
        // black at half its alpha laid over white
        assertEquals(0xFF7F7F7F.toInt(), AppHelpers.applyAlphaToColor(0.5f, Color.WHITE, Color.BLACK))
        // Alpha 128 scaled by 128 gives 64.
        assertEquals(0x40FF0000, AppHelpers.scaleAlpha(0x80FF0000.toInt(), 128))
        // withAlpha replaces the alpha with 255 × fraction, clamped to 0x00–0xFF.
        assertEquals(0x7FFF0000, MiscUtil.withAlpha(Color.RED, 0.5f))
        assertEquals(0xFF223344.toInt(), MiscUtil.withAlpha(0x11223344, 1.5f))
        assertEquals(0x00223344, MiscUtil.withAlpha(0x11223344, -1f))
        // Colour channels scale, 0xFF × 0.4 = 0x66; alpha stays.
        assertEquals(0x80660000.toInt(), MiscUtil.scaleColorBrightness(0x80FF0000.toInt(), 0.4f))
        assertEquals(0x01020304, MiscUtil.scaleColorBrightness(0x01020304, 1f))
    }

    @Test
    fun scalarHelpers() {
        // sRGB linear segment for a low channel, scaled to 0–100.
        assertEquals(10 / 255f / 12.92f * 100f, AppHelpers.linearizeChannel(10), 1e-4f)
        assertEquals(21.58605f, AppHelpers.linearizeChannel(128), 1e-3f)
        val m = arrayOf(doubleArrayOf(1.0, 2.0, 3.0), doubleArrayOf(4.0, 5.0, 6.0), doubleArrayOf(7.0, 8.0, 9.0))
        // Rows dotted with the vector: 1+4+9 = 14, 4+10+18 = 32, 7+16+27 = 50.
        assertArrayEquals(doubleArrayOf(14.0, 32.0, 50.0), AppHelpers.multiplyMatrixVector(doubleArrayOf(1.0, 2.0, 3.0), m), eps)
        // Angles wrap into [0, 360).
        assertEquals(330.0, AppHelpers.sanitizeDegrees(-30.0), eps)
        assertEquals(0.0, AppHelpers.sanitizeDegrees(360.0), eps)
        assertEquals(1f, AppHelpers.clamp(-2f, 1f, 3f))
        assertEquals(3f, AppHelpers.clamp(7f, 1f, 3f))
        assertEquals(2.5f, AppHelpers.clamp(2.5f, 1f, 3f))
        assertEquals(1, AppHelpers.clampInt(-2, 1, 3))
        assertEquals(3, AppHelpers.clampInt(7, 1, 3))
        // Fits a cubic ease with change 10 over duration 2: 5 × 0.5³ = 0.625, half-way gives 5,
        // and 1.5 mirrors 0.5 as 10 − 0.625.
        assertEquals(0.625f, AppHelpers.easeInOutCubic(0.5f, 10f, 2f), 1e-5f)
        assertEquals(5f, AppHelpers.easeInOutCubic(1f, 10f, 2f), 1e-5f)
        assertEquals(9.375f, AppHelpers.easeInOutCubic(1.5f, 10f, 2f), 1e-5f)
    }
}
