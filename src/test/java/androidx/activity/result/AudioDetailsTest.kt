/*
 * Robolectric tests pinning AppHelpers' audio info line, cover lookup from tag artwork or images
 * beside the file, and bitmap fitting and downscaling.
 */
package androidx.activity.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.activity.result.AppHelpers.Companion.decodeSampledBitmap
import androidx.activity.result.AppHelpers.Companion.scaleBitmapDown
import code.name.monkey.retromusic.model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioDetailsTest {
    /**
     * Shared by every test; the cover test expects it to hold no image when it starts.
     */
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "album").apply { mkdirs() }

    private fun song(file: File) = Song(1, "Tone", 1, 150, file.path, 2, "Album", "Artist")

    /**
     * Reads the cover as text, so fake covers hold words, not image data; null when none is found.
     */
    private fun text(file: File) = AppHelpers.getCoverStream(file.path)?.use { it.reader().readText() }

    // tone.mp3: 0.15 s of 440 Hz, lame 32 kb/s CBR, 22.05 kHz; its ID3v2 tag holds a 2x3 red PNG (APIC)
    @Test
    fun mp3GivesItsDetailsAndTheArtworkOfItsTag() {
        val mp3 = File(dir, "tone.mp3")
        javaClass.getResourceAsStream("tone.mp3")!!.use { input -> mp3.outputStream().use { input.copyTo(it) } }
        File(dir, "cover.jpg").writeText("cover")
        assertEquals("MP3 • 32 kb/s • 22.05 kHz", AppHelpers.getAudioInfo(song(mp3)))
        val art = BitmapFactory.decodeStream(AppHelpers.getCoverStream(mp3.path))
        // Width, height and pixel (1, 2) show the tag's 2x3 red image wins over the cover.jpg
        // written beside it.
        assertEquals(listOf(2, 3, Color.RED), listOf(art.width, art.height, art.getPixel(1, 2)))
    }

    @Test
    fun missingOrUnreadableFilesGiveDashes() {
        assertEquals("-", AppHelpers.getAudioInfo(song(File(dir, "gone.mp3"))))
        // A missing file gives "-", an unreadable one " - " with spaces.
        assertEquals(" - ", AppHelpers.getAudioInfo(song(File(dir, "bad.mp3").apply { writeText("no audio") })))
    }

    @Test
    fun withoutTagArtworkTheFirstCoverImageBesideTheFileIsUsed() {
        val bad = File(dir, "bad.mp3").apply { writeText("no audio") }
        assertNull(text(bad))
        File(dir, "folder.png").writeText("folder")
        assertEquals("folder", text(bad))
        // album.jpg beats folder.png though written later, so the pick does not follow creation
        // order.
        File(dir, "album.jpg").writeText("album")
        assertEquals("album", text(bad))
    }

    @Test
    fun bitmapsAreFittedIntoTheRequestedSize() {
        val png = File(dir, "wide.png")
        val wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        png.outputStream().use { wide.compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun size(b: Bitmap) = b.width to b.height
        val fitted = png.decodeSampledBitmap(100f, 100f)
        // A 2:1 image fitted into 100x100 gives 100x50.
        assertEquals(100 to 50, size(fitted))
        assertEquals(Color.RED, fitted.getPixel(50, 25))
        // Here the 100 height binds (200x100); a box larger than the image leaves it unscaled.
        assertEquals(200 to 100, size(png.decodeSampledBitmap(1000f, 100f)))
        assertEquals(400 to 200, size(png.decodeSampledBitmap(800f, 800f)))

        val portrait = Bitmap.createBitmap(2048, 3000, Bitmap.Config.ALPHA_8)
        // Within bounds, the very same Bitmap instance comes back.
        assertSame(portrait, portrait.scaleBitmapDown())
        // Both sides shrink by 4096/4200, keeping the 1:2 shape.
        assertEquals(2048 to 4096, size(Bitmap.createBitmap(2100, 4200, Bitmap.Config.ALPHA_8).scaleBitmapDown()))
        assertEquals(4096 to 2048, size(Bitmap.createBitmap(4200, 2100, Bitmap.Config.ALPHA_8).scaleBitmapDown()))
    }
}
