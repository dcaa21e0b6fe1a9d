/*
 * Collects stand-alone helpers for a music player: color and lightness math, file, cursor and
 * bitmap handling, reflective field and method lookup, navigation lookup, purchase-signature
 * checks and cast metadata, nearly all as static members of the companion object. The shared state
 * is small: the lazily built executor, the constant color matrices and white point, and
 * coverFileNames, which getCoverStream walks in order. findMethod underlies invokeMethod,
 * invokeArrayMethod and isDexOptNeeded, so all three search superclasses and wrap invocation
 * failures the same way. Instances act as an OkHttp cookie jar that keeps nothing and as a Gson
 * object constructor yielding empty LinkedTreeMap objects, and they carry two theme-color helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.activity.result

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import app.reflect.ReflectionException
import app.threads.NamedThreadFactory

import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.model.Song
import code.name.monkey.retromusic.repository.RealSongRepository

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.view.ObservableSeekBar
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.android.material.color.utilities.ColorUtils.yFromLstar
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.resources.resolveTypedValueOrThrow
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.collections.builders.SetBuilder
import kotlin.math.pow

import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.Symbol

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import okio.ByteString

import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.exceptions.CannotReadException
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException
import org.jaudiotagger.audio.mp3.MP3File
import org.jaudiotagger.tag.TagException
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

import p4.PathOrderedCursor

import u4.NetworkUtil

/**
 * Declares no instance fields, so the named instances in the companion are interchangeable, and
 * the instance methods depend only on their arguments.
 */
open class AppHelpers : ObjectConstructor<Any>, CookieJar {
    companion object {
        /**
         * Prefers the Koin instance that a KoinComponent supplies. Any other callbacks object
         * falls back to the global context, and if no Koin application has been started the lookup
         * fails with IllegalStateException instead of returning null.
         */
        @JvmStatic
        fun getKoin(callbacks: ComponentCallbacks): Koin {
            return if (callbacks is KoinComponent) {
                callbacks.getKoin()
            } else {
                GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
            }
        }

        /**
         * Builds a one-line summary of extension, bit rate and sample rate from the file's audio
         * header. The sample rate arrives as a string, is parsed to an integer and divided by
         * 1000, so 44100 becomes 44.1. A missing file yields "-", while any failure during reading
         * or parsing yields " - " with surrounding spaces, so the two cases stay distinguishable.
         */
        @JvmStatic
        fun getAudioInfo(song: Song): String {
            val file = File(song.data)
            if (!file.exists()) {
                return "-"
            }
            return try {
                val audioFile = AudioFileIO.read(File(song.data))
                val audioHeader = audioFile.audioHeader
                val trackFile = Uri.fromFile(file)
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(
                    URLEncoder.encode(trackFile.toString(), "utf-8")
                )
                val bitRate = audioHeader.getBitRate()
                val sampleRate = audioHeader.getSampleRate()
                val sampleRateKhz = (sampleRate.toInt() / 1000.0).toFloat()

                "${fileExtension.uppercase()} • $bitRate kb/s • $sampleRateKhz kHz"
            } catch (e: Exception) {
                " - "
            }
        }

        /**
         * The drawable is mutated before tinting so that the color change stays on this drawable
         * instead of on every drawable sharing its constant state. An id that resolves to no
         * drawable fails with a NullPointerException at the final non-null assertion.
         */
        @JvmStatic
        fun tintDrawable(@DrawableRes id: Int, color: Int, context: Context): Drawable {
            var wrapped: Drawable? = null
            val vectorDrawable = ContextCompat.getDrawable(context, id)

            if (vectorDrawable != null) {
                wrapped = DrawableCompat.wrap(vectorDrawable).mutate()

                vectorDrawable.setTint(color)
            }
            return wrapped!!
        }

        /**
         * Converts the L* (lightness) component from the L*a*b color space to its equivalent
         * color.  This method assumes the standard D65 whitepoint.
         *
         * @param lstar The L* component of an L*a*b color, from 0 (black) to 100 (white).
         * @return An ARGB color integer.
         */
        @ColorInt
        @JvmStatic
        fun lightnessToArgb(lstar: Float): Int {
            // Lightness below 1 or above 99 snaps to pure black or pure white and skips the
            // conversion.
            if (lstar < 1) {
                return Color.BLACK
            }

            if (lstar > 99) {
                return Color.WHITE
            }

            // Compute the XYZ components of the neutral color with this lightness.
            val fy = (lstar + 16.0f) / 116.0f
            val y = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
            val cube = fy * fy * fy
            // X and Z make the same cube-or-linear choice, keyed on the cube against 0.008856452,
            // so a neutral color gets equal X, Y and Z ratios before the white-point scaling.
            val cubeAboveEpsilon = cube > 0.008856452f
            val x = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f

            // The ratios are scaled by the D65 white point, so for L* = 50 the XYZ handed to
            // XYZToColor is roughly 17.51, 18.42 and 20.05.
            return ColorUtils.XYZToColor(
                (x * whitePointD65[0]).toDouble(),
                (y * whitePointD65[1]).toDouble(),
                (z * whitePointD65[2]).toDouble()
            )
        }

        /**
         * Depth-first walk that appends only non-directory entries to files. The filter is applied
         * to directories too, so a subdirectory it rejects is never entered. When file is not a
         * readable directory, listFiles returns null and nothing is added.
         */
        @JvmStatic
        fun collectFiles(files: LinkedList<File>, file: File, filter: FileFilter) {
            file.listFiles(filter)?.let { children ->
                for (each in children) {
                    if (each.isDirectory) {
                        collectFiles(files, each, filter)
                    } else {
                        files.add(each)
                    }
                }
            }
        }

        /**
         * Uses the weighted brightness 0.299 R + 0.587 G + 0.114 B scaled to 0..1 and tests
         * whether its complement reaches threshold. White gives 0, black gives 1, and pure red
         * gives about 0.701. Only the value 0 (Color.TRANSPARENT) is short-circuited to false;
         * other translucent colors are still measured by their RGB.
         */
        @JvmStatic
        fun isContrastingColor(threshold: Double, color: Int): Boolean {
            if (color == Color.TRANSPARENT) {
                return false
            }

            return (1 - ((Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255)) >= threshold
        }

        /**
         * Compares the luminance from ColorUtils.calculateLuminance, which ranges from 0 to 1,
         * against 0.5. The value 0 (Color.TRANSPARENT) is reported as not light.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            return if (color == Color.TRANSPARENT) {
                false
            } else {
                ColorUtils.calculateLuminance(color) > 0.5
            }
        }

        /**
         * Scales the color's own alpha by alpha, rounding to the nearest integer, then composites
         * the result over the color passed as minLuminance, which acts as the background. For
         * example, an opaque color with alpha 0.5 gets alpha 128 (127.5 rounded) before
         * compositing.
         */
        @ColorInt
        @JvmStatic
        fun applyAlphaToColor(alpha: Float, minLuminance: Int, @ColorInt color: Int): Int {
            @ColorInt val background = ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha))
            return ColorUtils.compositeColors(background, minLuminance)
        }

        /**
         * Converts an 8-bit sRGB channel to linear light on a 0..100 scale. After dividing by 255,
         * values up to 0.04045 use the linear segment and larger ones use the 2.4 power curve.
         * Channel 255 gives 100, and channel 10 gives about 0.30.
         */
        @JvmStatic
        fun linearizeChannel(channel: Int): Float {
            val c = channel / 255f
            val linearized = if (c <= 0.04045f) {
                c / 12.92f
            } else {
                ((c + 0.055f) / 1.055f).pow(2.4f)
            }
            return linearized * 100f
        }

        /**
         * Each file becomes its canonical path, or its absolute path if resolving fails. These
         * strings serve as the query arguments and are also handed to PathOrderedCursor.
         */
        @JvmStatic
        fun getSongsForFiles(context: Context, files: LinkedList<File>): ArrayList<Song> {
            val paths = Array(files.size) { files[it].canonicalPath() }

            // A selection with one placeholder per path is built only for 1 to 998 files. With no
            // files, or 999 and more, both the selection and its arguments are null, so
            // makeSongCursor gets no path filter. The capacity 2n - 1 fits n question marks and n
            // - 1 commas; three files give _data IN (?,?,?).
            val selection = if (files.size > 0 && files.size < 999) {
                // One "?" placeholder per file
                val placeholders = StringBuilder(files.size * 2 - 1)
                placeholders.append("?")
                for (i in 1 until files.size) {
                    placeholders.append(",?")
                }
                "_data IN (" + placeholders.toString() + ")"
            } else null

            val cursor = RealSongRepository(context).makeSongCursor(
                selection,
                if (selection == null) null else paths,
                u4.SortOrder.songSortOrder(),
                true
            )

            // A non-null cursor is wrapped in PathOrderedCursor together with the same path array
            // before songs() turns it into Song objects; a null cursor is passed on as null.
            return RealSongRepository.songs(if (cursor != null) PathOrderedCursor(cursor, paths) else null)
        }

        /**
         * Multiply a 3 element vector by a 3x3 matrix.
         *
         * @param vector 3 element column vector.
         * @param matrix 3x3 matrix as 2d array.
         * @return 3 element column vector as double array.
         */
        @JvmStatic
        fun multiplyMatrixVector(vector: DoubleArray, matrix: Array<DoubleArray>): DoubleArray {
            // Each output entry is the dot product of one matrix row with the vector, so matrix is
            // read row-major. Both arguments need at least three entries or rows, or indexing
            // throws.
            return doubleArrayOf(
                vector[0] * matrix[0][0] + vector[1] * matrix[0][1] + vector[2] * matrix[0][2],
                vector[0] * matrix[1][0] + vector[1] * matrix[1][1] + vector[2] * matrix[1][2],
                vector[0] * matrix[2][0] + vector[1] * matrix[2][1] + vector[2] * matrix[2][2]
            )
        }

        /**
         * Merges two strings character by character, starting with str1. str1 must be as long as
         * str2 or exactly one longer; any other difference throws IllegalArgumentException. For
         * example, "ace" and "bd" give "abcde".
         */
        @JvmStatic
        fun interleave(str1: String, str2: String): String {
            val lengthDifferential = str1.length - str2.length

            if (lengthDifferential < 0 || lengthDifferential > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val builder = StringBuilder(str1.length + str2.length)

            for (i in 0 until str1.length) {
                builder.append(str1[i])

                // When str1 is one longer, its final character has no partner and is appended
                // alone.
                if (str2.length > i) {
                    builder.append(str2[i])
                }
            }
            return builder.toString()
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is set so the intent can be started from a non-Activity context
         * such as the application context. If no installed app handles the URL, startActivity
         * throws ActivityNotFoundException, which is not caught here.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }

        @JvmStatic
        fun openUrlFromFragment(fragment: Fragment, url: String) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this must be called while it is.
            val context = fragment.requireContext()
            openUrl(context, url)
        }

        // Converts a repeat mode value to its name
        @JvmStatic
        fun repeatModeToString(repeatMode: Int?): String? {
            // Values 0 to 3 map to fixed names, and anything else, including null, maps to null.
            // repeatModeFromString is its exact inverse, so a round trip returns the same value.
            return when (repeatMode) {
                0 -> "REPEAT_OFF"
                1 -> "REPEAT_ALL"
                2 -> "REPEAT_SINGLE"
                3 -> "REPEAT_ALL_AND_SHUFFLE"
                else -> null
            }
        }

        // Converts a repeat mode name back to its value
        @JvmStatic
        fun repeatModeFromString(value: String?): Int? {
            // Matching is exact and case-sensitive, so "repeat_off" or a null value yields null.
            return when (value) {
                "REPEAT_OFF" -> 0
                "REPEAT_ALL" -> 1
                "REPEAT_SINGLE" -> 2
                "REPEAT_ALL_AND_SHUFFLE" -> 3
                else -> null
            }
        }

        /**
         * Each side defaults to the view's current padding, so callers pass only the sides they
         * change. setPadding runs only when at least one side differs. A null receiver does
         * nothing, and its defaults fall back to 0.
         */
        @JvmStatic
        fun View?.setPaddingOrDefault(
            left: Int = this?.paddingLeft ?: 0,
            top: Int = this?.paddingTop ?: 0,
            right: Int = this?.paddingRight ?: 0,
            bottom: Int = this?.paddingBottom ?: 0
        ) {
            if (this != null
                && (left != this.paddingLeft
                        || top != this.paddingTop
                        || right != this.paddingRight
                        || bottom != this.paddingBottom)
            ) {
                this.setPadding(left, top, right, bottom)
            }
        }

        /**
         * Converts the dimension to whole pixels with getDimensionPixelSize, which rounds and
         * keeps any non-zero size at least one pixel. A missing resource throws
         * Resources.NotFoundException.
         */
        @JvmStatic
        fun getDimenPx(@DimenRes dimen: Int, view: View): Int {
            return view.context.resources.getDimensionPixelSize(dimen)
        }

        /**
         * Formats one byte as two hex digits, high nibble first. The mask with 0xf is needed
         * because toInt sign-extends negative bytes; with the mask, byte -1 picks index 15 for
         * both digits, and byte 0x12 yields "12".
         */
        @JvmStatic
        fun toHex(input: Byte): String {
            val chars = CharArray(2)
            val hexDigits = okio.internal.HEX_DIGIT_CHARS
            chars[0] = hexDigits[(input.toInt() shr 4) and 0xf]
            chars[1] = hexDigits[input.toInt() and 0xf]
            return String(chars)
        }

        /**
         * Returns a cursor whose rows need no further trips to the database. The query's own
         * cursor is returned untouched when full loading is not requested or when the cursor is
         * not window-based.
         */
        @JvmStatic
        fun toMaterializedCursor(
            database: RoomDatabase,
            supportSQLiteQuery: SupportSQLiteQuery,
            shouldFullyLoad: Boolean
        ): Cursor {
            val sup = database.query(supportSQLiteQuery, null)
            if (!shouldFullyLoad || sup !is AbstractWindowedCursor) {
                return sup
            }
            val count = sup.getCount()
            // A cursor without a window is treated as already holding all of its rows, so
            // localRowCount equals count.
            val localRowCount: Int =
                if (sup.hasWindow()) {
                    sup.getWindow().getNumRows()
                } else {
                    count
                }

            // On API 23 and later, a window that already holds every row is kept as is. Otherwise,
            // for example 5000 rows with only 2000 in the window, all rows are copied.
            if (Build.VERSION.SDK_INT >= 23 && localRowCount >= count) {
                return sup
            }

            // use closes the database cursor once copying ends or fails. The return inside the
            // lambda exits the whole function with the in-memory MatrixCursor.
            return sup.use { s: Cursor ->
                val materializedCursor = MatrixCursor(s.getColumnNames(), sup.getCount())
                while (s.moveToNext()) {
                    val row: Array<Any?> = arrayOfNulls(s.getColumnCount())
                    val col = row.indices

                    for (i in col) {
                        // Each value is copied with the getter that matches its column type in the
                        // current row; a type code outside the five known ones throws
                        // IllegalStateException.
                        when (s.getType(i)) {
                            Cursor.FIELD_TYPE_INTEGER -> {
                                row[i] = s.getLong(i)
                            }

                            Cursor.FIELD_TYPE_FLOAT -> {
                                row[i] = s.getDouble(i)
                            }

                            Cursor.FIELD_TYPE_BLOB -> {
                                row[i] = s.getBlob(i)
                            }

                            Cursor.FIELD_TYPE_NULL -> {
                                row[i] = null
                            }

                            Cursor.FIELD_TYPE_STRING -> {
                                row[i] = s.getString(i)
                            }

                            else -> {
                                throw IllegalStateException()
                            }
                        }
                    }

                    materializedCursor.addRow(row)
                }
                return materializedCursor
            }
        }

        /**
         * Falls back to the absolute path, after printing the stack trace, when resolving the
         * canonical path throws IOException. Inside the body, this.canonicalPath is the File
         * property and not this extension function, so there is no recursion.
         */
        @JvmStatic
        fun File.canonicalPath(): String = try {
            this.canonicalPath
        } catch (e: IOException) {
            e.printStackTrace()
            this.absolutePath
        }

        /**
         * Calculates the contrast ratio of the two given values.
         */
        @JvmStatic
        fun contrastRatio(
            luminance1: Double,
            luminance2: Double
        ): Double {
            // Both inputs are treated as L* values and converted to relative luminance Y on a
            // 0..100 scale with yFromLstar. The result is the brighter over the darker, each
            // offset by 5. L* 100 against 0 gives (100 + 5) / (0 + 5) = 21, and equal inputs give
            // 1.
            val lr1 = yFromLstar(luminance1)
            val lr2 = yFromLstar(luminance2)
            val max = maxOf(lr1, lr2)
            val min = minOf(lr1, lr2)
            return (max + 5.0) / (min + 5.0)
        }

        /**
         * Reads the file line by line and joins the lines with single newlines. Line terminators
         * therefore become "\n", a final trailing newline is dropped, and an empty file gives "".
         * InputStreamReader decodes with the platform default charset.
         */
        @JvmStatic
        fun File.readFileText(): String {
            val fIn = FileInputStream(this)
            val myReader = BufferedReader(InputStreamReader(fIn))
            var aDataRow: String?
            val aBuffer = StringBuilder()
            try {
                while (myReader.readLine().also { aDataRow = it } != null) {
                    if (aBuffer.isNotEmpty()) aBuffer.append("\n")
                    aBuffer.append(aDataRow)
                }
            } finally {
                myReader.close()
            }
            return aBuffer.toString().also { fIn.close() }
        }

        /**
         * Caps the shorter side at 2048 pixels while keeping the aspect ratio, and returns this
         * unchanged when the shorter side is already at most 2048. A 3000 x 4000 bitmap becomes
         * 2048 x 2731 (2048 times 4000/3000, rounded). Scaling is done without filtering.
         */
        @JvmStatic
        fun Bitmap.scaleBitmapDown(): Bitmap {
            val artworkMaxSize = 2048
            val width = this.width

            val height = this.height

            return when {
                width < height -> {
                    if (artworkMaxSize >= width) return this
                    Bitmap.createScaledBitmap(
                        /* src = */ this,
                        /* dstWidth = */ artworkMaxSize,
                        /* dstHeight = */
                        Math.round(artworkMaxSize * (height / width.toFloat())),
                        /* filter = */ false
                    )
                }

                else -> {
                    // Equal width and height land in this branch too, so a square bitmap is judged
                    // by its height.
                    if (artworkMaxSize >= height) return this
                    Bitmap.createScaledBitmap(/* src = */ this,
                        /* dstWidth = */ Math.round(artworkMaxSize * (width / height.toFloat())),
                        /* dstHeight = */ artworkMaxSize,
                        /* filter = */ false
                    )
                }
            }
        }

        /**
         * Returns byteString.size when position equals the sentinel -1234567890 and returns
         * position unchanged otherwise.
         */
        @JvmStatic
        fun resolveDefaultParameter(byteString: ByteString, position: Int): Int {
            if (position == -1234567890) {
                return byteString.size
            }
            return position
        }

        /**
         * Resolves a drawable from an attribute of the context's theme. A null attribute gives
         * null without touching the theme, and the TypedArray is recycled even if getDrawable
         * throws.
         */
        @JvmStatic
        fun getThemeDrawable(context: Context, @AttrRes theme: Int?): Drawable? {
            return theme?.let {
                val ta = context.theme.obtainStyledAttributes(intArrayOf(theme))
                try {
                    ta.getDrawable(0)
                } finally {
                    ta.recycle()
                }
            }
        }

        @JvmStatic
        fun getDialogText(
            dialog: MaterialDialog,
            @StringRes res: Int? = null,
            @StringRes fallback: Int? = null
        ): CharSequence? {
            val context = dialog.windowContext
            // res takes precedence over fallback. When both are null the id becomes 0, and null is
            // returned instead of looking up a text resource.
            val resourceId = res ?: fallback ?: 0x00000000
            return if (resourceId == 0) null
            else context.resources.getText(resourceId)
        }

        /**
         * Wraps any angle into [0, 360). Kotlin's % keeps the dividend's sign, so a negative
         * remainder is shifted up by 360. For example, -30 gives 330 and 725 gives 5.
         */
        @JvmStatic
        fun sanitizeDegrees(degrees: Double): Double {
            val remainder = degrees % 360.0
            return if (remainder < 0.0) remainder + 360.0 else remainder
        }

        /**
         * Resolves the string before delegating, so an unknown resource id throws before any toast
         * is made. duration is passed to Toast.makeText unchanged.
         */
        @JvmStatic
        fun showToast(@StringRes stringRes: Int, duration: Int, context: Context) {
            val message = context.getString(stringRes)
            showToastText(duration, context, message)
        }

        @JvmStatic
        fun showToastText(duration: Int, context: Context, message: String) {
            Toast.makeText(context, message, duration).show()
        }

        /**
         * SRC_IN keeps each drawable's own alpha shape and replaces its color, so the track and
         * the thumb are tinted with the same color.
         */
        @JvmStatic
        fun tintSeekBar(bar: ObservableSeekBar, color: Int) {
            bar.progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            bar.thumb.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        /**
         * Reads an ImageView held in a reflected field of view and replaces its drawable with the
         * result of TintHelper.createTintedDrawable. The field is made accessible first so private
         * fields work. A value that is not an ImageView throws ClassCastException, and an
         * ImageView without a drawable is left alone.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class)
        fun tintImageViewField(view: View, field: Field, color: Int) {
            field.isAccessible = true
            val imageView = field.get(view) as ImageView
            if (imageView.drawable != null) {
                imageView.setImageDrawable(k2.TintHelper.createTintedDrawable(imageView.drawable, color))
            }
        }

        /**
         * Two bundles count as the same paging options when they carry equal page and page-size
         * values, with a missing key read as -1. The same reference, including both being null, is
         * equal at once.
         */
        @JvmStatic
        fun areSamePagingOptions(options1: Bundle?, options2: Bundle?): Boolean {
            if (options1 === options2) {
                return true
            }
            // options2 is non-null here, because both being null already returned. A null bundle
            // matches only a bundle that sets neither key.
            if (options1 == null) {
                return options2!!.getInt("android.media.browse.extra.PAGE", -1) == -1
                        && options2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (options2 == null) {
                return options1.getInt("android.media.browse.extra.PAGE", -1) == -1
                        && options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return options1.getInt("android.media.browse.extra.PAGE", -1) ==
                    options2.getInt("android.media.browse.extra.PAGE", -1)
                    && options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                    options2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        /**
         * Compares byteCount bytes starting at offsetA in aData and at offsetB in bData, returning
         * at the first mismatch. No bounds are checked, so callers must keep both ranges inside
         * their arrays or ArrayIndexOutOfBoundsException follows. A byteCount of 0 or less returns
         * true.
         */
        @JvmStatic
        fun regionMatches(
            offsetA: Int, offsetB: Int, byteCount: Int,
            aData: ByteArray, bData: ByteArray
        ): Boolean {
            for (i in 0 until byteCount)
                if (aData[i + offsetA] != bData[i + offsetB]) return false
            return true
        }

        /**
         * Describes a song for a cast receiver, with the media and artwork fetched over HTTP from
         * port 9090 on the address returned by NetworkUtil.getIpAddress(). Null is returned only
         * when that URL cannot be formed.
         */
        @JvmStatic
        fun toMediaInfo(song: Song): MediaInfo? {
            val baseUrl: URL = try {
                URL("http", NetworkUtil.getIpAddress(), 9090, "")
            } catch (e: MalformedURLException) {
                return null
            }
            // With an empty file part the base URL ends at the port, so the song path /song and
            // the artwork path /coverart are appended directly, each with an id query parameter.
            val songUrl = "$baseUrl/song?id=${song.id}"
            val albumArtUrl = "$baseUrl/coverart?id=${song.albumId}"

            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
            metadata.putInt("metadata_id", song.id.toInt())
            metadata.putInt("metadata_album_id", song.albumId.toInt())
            metadata.putString("com.google.android.gms.cast.metadata.TITLE", song.title)
            metadata.putString("com.google.android.gms.cast.metadata.ARTIST", song.artistName)
            metadata.putString("com.google.android.gms.cast.metadata.ALBUM_TITLE", song.albumName)
            metadata.putInt("com.google.android.gms.cast.metadata.TRACK_NUMBER", song.trackNumber)
            metadata.addImage(WebImage(Uri.parse(albumArtUrl), 0, 0))

            // The content type is fixed at audio/mp3 for every song, and the stream duration is
            // taken from the song.
            return MediaInfo.Builder(songUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("audio/mp3")
                .setMetadata(metadata)
                .setStreamDuration(song.duration)
                .build()
        }

        /**
         * Calls build() for its effect on the builder and returns the same builder object, not the
         * built set.
         */
        @JvmStatic
        fun build(builder: SetBuilder<*>): SetBuilder<*> {
            builder.build()
            return builder
        }

        /**
         * Checks an in-app purchase by verifying signature over signedData with SHA1withRSA
         * against an X.509-encoded RSA public key given in Base64. When any of the three strings
         * is null or empty, the result depends only on productId: the four reserved test ids are
         * accepted and every other id is rejected.
         */
        @JvmStatic
        fun verifyPurchase(
            productId: String,
            base64PublicKey: String?,
            signedData: String?,
            signature: String?
        ): Boolean {
            if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
                // A missing RSA algorithm becomes a RuntimeException. A malformed key spec, or bad
                // Base64 in the key, is logged and thrown as IllegalArgumentException, so key
                // problems are never reported as a plain false.
                val key: PublicKey = try {
                    val decodedKey = Base64.decode(base64PublicKey, 0)
                    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeySpecException) {
                    Log.e("IABUtil/Security", "Invalid key specification.")
                    throw IllegalArgumentException(e)
                } catch (e: IllegalArgumentException) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.")
                    throw e
                }
                // Once the key is built, every listed failure while verifying, including bad
                // Base64 in signature, is logged and ends in false.
                try {
                    val verifier = Signature.getInstance("SHA1withRSA")
                    verifier.initVerify(key)
                    verifier.update(signedData!!.toByteArray(Charset.defaultCharset()))
                    if (verifier.verify(Base64.decode(signature, 0))) {
                        return true
                    }
                    Log.e("IABUtil/Security", "Signature verification failed.")
                } catch (e: NoSuchAlgorithmException) {
                    Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
                } catch (e: InvalidKeyException) {
                    Log.e("IABUtil/Security", "Invalid key specification.")
                } catch (e: SignatureException) {
                    Log.e("IABUtil/Security", "Signature exception.")
                } catch (e: IllegalArgumentException) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.")
                }
                return false
            }
            // Test product ids are accepted without signature data
            if (productId != "android.test.purchased" && productId != "android.test.canceled"
                && productId != "android.test.refunded" && productId != "android.test.item_unavailable"
            ) {
                Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
                return false
            }
            return true
        }

        /**
         * Rejects a null id with IllegalArgumentException before delegating to
         * CastMediaControlIntent.categoryForCast.
         */
        @JvmStatic
        fun categoryForCast(applicationId: String?): String {
            if (applicationId == null) {
                throw IllegalArgumentException("applicationId cannot be null")
            }
            return CastMediaControlIntent.categoryForCast(applicationId)
        }

        /**
         * Encodes text as UTF-8 and writes it, replacing any existing content of file. use closes
         * the stream even when write throws.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeText(file: File, text: String) {
            val bytes = text.toByteArray(Charsets.UTF_8)
            FileOutputStream(file).use { stream ->
                stream.write(bytes)
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        // Relative luminance (Y) of a color with L* = 50
        @JvmStatic
        fun midGrayLuminance(): Float {
            // ((50 + 16) / 116)^3 * 100 ≈ 18.42, which is the same Y that lightnessToArgb derives
            // for L* = 50.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        /**
         * Throws ArrayIndexOutOfBoundsException unless 0 <= offset <= size and byteCount fits in
         * what remains. OR-ing offset and byteCount is negative exactly when either one is
         * negative. Comparing size - offset with byteCount avoids the overflow that offset +
         * byteCount could hit. For size 10, offset 4 and byteCount 7, 6 < 7 fails.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * The lower bound is tested first, so with min greater than max every non-NaN value
         * returns either min or max. A NaN value passes both tests and is returned as NaN.
         */
        @JvmStatic
        fun clamp(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Creates the executor on the first call and returns the same one afterwards. It runs at
         * most one thread, queues further tasks in an unbounded LinkedBlockingQueue, and lets even
         * its core thread stop after 10 idle seconds.
         */
        @JvmStatic
        fun sharedExecutor(): ThreadPoolExecutor? {
            if (executor == null) {
                executor = ThreadPoolExecutor(
                    1, 1, 10L, TimeUnit.SECONDS,
                    LinkedBlockingQueue(), NamedThreadFactory("SplitCompatBackgroundThread", false)
                ).also { it.allowCoreThreadTimeOut(true) }
            }
            return executor
        }

        /**
         * Same bounds logic as clamp, applied to integers.
         */
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Multiplies the color's alpha by factor/255 in integer arithmetic, truncating. Alpha 255
         * with factor 128 gives 128, and alpha 200 with factor 128 gives 100 (25600 / 255 =
         * 100.39).
         */
        @JvmStatic
        fun scaleAlpha(color: Int, factor: Int): Int {
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * factor / 255)
        }

        // D65 white point, normalized to Y=100
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val hpeMatrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
        )

        @JvmField
        val hpeInverseMatrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
        )

        @JvmField
        val rgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // Cover image file names looked up next to a song
        @JvmField
        val coverFileNames = arrayOf(
            "cover.jpg", "album.jpg", "folder.jpg",
            "cover.png", "album.png", "folder.png",
            "cover.webp", "album.webp", "folder.webp"
        )

        /**
         * Holds the executor built by sharedExecutor and stays null until that method first runs.
         */
        @JvmField
        var executor: ThreadPoolExecutor? = null

        /**
         * Ten separately constructed instances follow. Because AppHelpers has no instance fields,
         * they differ only by identity.
         */
        @JvmField
        val DEFAULT = AppHelpers()

        @JvmField
        val SHARED = AppHelpers()

        @JvmField
        val EMPTY = AppHelpers()

        @JvmField
        val NONE = AppHelpers()

        @JvmField
        val NOOP = AppHelpers()

        @JvmField
        val STANDARD = AppHelpers()

        @JvmField
        val COMMON = AppHelpers()

        @JvmField
        val BASIC = AppHelpers()

        @JvmField
        val PLAIN = AppHelpers()

        @JvmField
        val SIMPLE = AppHelpers()

        /**
         * Marker that findSegmentInternal returns in place of a segment when a next link reports
         * the list closed.
         */
        @JvmField
        val CLOSED = Symbol("CLOSED")

        /**
         * Decodes the image file at a size that fits inside reqWidth by reqHeight with its aspect
         * ratio kept. It first subsamples by a power of two, then draws the result onto an
         * ARGB_8888 bitmap of the exact target size. Images already within the bounds keep their
         * own size.
         */
        @JvmStatic
        fun File.decodeSampledBitmap(reqWidth: Float, reqHeight: Float): Bitmap {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var bitmap: Bitmap? = BitmapFactory.decodeFile(this.absolutePath, options)
            // Calculate the target size, keeping the aspect ratio within the requested bounds
            val height = options.outHeight
            val width = options.outWidth
            val widthRatio = width / height.toFloat()
            val reqRatio = reqWidth / reqHeight
            var targetHeight = height
            var targetWidth = width
            // Example: a 4000 x 3000 image with a 1000 x 1000 request has widthRatio 1.33, above
            // reqRatio 1, so the width fills 1000 and the height becomes 1000 / 4000 * 3000 = 750.
            // With equal ratios the target is exactly reqWidth by reqHeight.
            if (height > reqHeight || width > reqWidth) {
                if (widthRatio < reqRatio) {
                    // Full height
                    targetWidth = (reqHeight / height * width).toInt()
                    targetHeight = reqHeight.toInt()
                } else {
                    targetHeight = (if (widthRatio > reqRatio) reqWidth / width * height else reqHeight).toInt()
                    targetWidth = reqWidth.toInt()
                }
            }
            var inSampleSize = 1
            if (height > targetHeight || width > targetWidth) {
                // Continuing the example, the halves 2000 x 1500 let inSampleSize grow from 1 to 2
                // and then to 4, since 1500 / 2 and 2000 / 2 still reach 750 and 1000. The loop
                // stops there, so the image is decoded at a quarter of each side, 1000 x 750.
                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // halved height and width at least the target height and width.
                while (halfHeight / inSampleSize >= targetHeight && halfWidth / inSampleSize >= targetWidth) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            // A bitmap is reused as the decode target only when the sampled pixel count times its
            // bytes per pixel fits its allocation; inMutable is set along with it.
            if (bitmap != null) {
                val nativeByteCountIfScaled: Int =
                    options.outWidth / inSampleSize * (options.outHeight / inSampleSize)
                val nativeByteCount = bitmap.allocationByteCount
                // Bytes per pixel of the candidate's config
                val bytesPerPixel = when (bitmap.config) {
                    Bitmap.Config.ARGB_8888 -> {
                        4
                    }

                    Bitmap.Config.ARGB_4444, Bitmap.Config.RGB_565 -> {
                        2
                    }

                    else -> {
                        1
                    }
                }
                if (nativeByteCountIfScaled * bytesPerPixel <= nativeByteCount) {
                    options.inMutable = true
                    options.inBitmap = bitmap
                }
            }
            // A 16 KB scratch buffer is handed to the decoder for this decode.
            options.inTempStorage = ByteArray(16 * 1024)
            // An OutOfMemoryError during the full decode is printed and swallowed, which leaves
            // bitmap as it was.
            try {
                bitmap = BitmapFactory.decodeFile(this.absolutePath, options)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            var targetBmp: Bitmap? = null
            try {
                targetBmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            // The decoded bitmap is drawn centered on the target and scaled about the target's
            // center by the target size over the decoded size reported in options. The drawn image
            // therefore spans targetWidth by targetHeight when options report the decoded size.
            val scaleX: Float = targetWidth.toFloat() / options.outWidth
            val scaleY: Float = targetHeight.toFloat() / options.outHeight
            val middleX: Float = targetWidth / 2.0f
            val middleY: Float = targetHeight / 2.0f
            val scaleMatrix = Matrix()
            scaleMatrix.setScale(scaleX, scaleY, middleX, middleY)
            val canvas = Canvas(targetBmp!!)
            canvas.setMatrix(scaleMatrix)
            canvas.drawBitmap(
                bitmap!!,
                middleX - bitmap.width / 2,
                middleY - bitmap.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            // The decoded bitmap is recycled once drawn. The method then returns a copy of the
            // target made through an identity matrix with filtering on.
            bitmap.recycle()

            val matrix = Matrix()
            return Bitmap.createBitmap(
                targetBmp,
                0,
                0,
                targetBmp.width,
                targetBmp.height,
                matrix,
                true
            )
        }

        /**
         * Finds name with the single parameter type through findMethod, so inherited and
         * non-public methods are reachable. It then invokes the method on target and casts the
         * result to resultClass; a null result stays null. A failed lookup throws
         * ReflectionException straight from findMethod, while a failed invocation or cast is
         * wrapped in a ReflectionException naming the method and the target type.
         */
        @JvmStatic
        fun <T> invokeMethod(target: Any, name: String, resultClass: Class<T>, parameterType: Class<*>, parameterValue: Serializable): T? {
            val method: Method = findMethod(target.javaClass, name, parameterType)
            return try {
                resultClass.cast(method.invoke(target, parameterValue))
            } catch (e: Exception) {
                throw ReflectionException(
                    java.lang.String.format(
                        "Failed to invoke method %s on an object of type %s",
                        name,
                        target.javaClass
                    ),
                    e
                )
            }
        }

        /**
         * Invokes a three-argument method whose middle parameter type is fixed to File, passing
         * two lists around a possibly null File, and casts the result to an object array. Java
         * arrays are covariant, so any array of a reference type passes that cast. Errors are
         * handled as in invokeMethod.
         */
        @JvmStatic
        fun invokeArrayMethod(
            target: Any, name: String,
            parameterType1: Class<*>, parameterValue1: ArrayList<*>,
            parameterValue2: File?,
            parameterType3: Class<*>, parameterValue3: ArrayList<*>
        ): Any? {
            val method: Method = findMethod(
                target.javaClass,
                name,
                parameterType1,
                File::class.java,
                parameterType3
            )
            return try {
                Array<Any>::class.java.cast(
                    method.invoke(
                        target,
                        parameterValue1,
                        parameterValue2,
                        parameterValue3
                    )
                )
            } catch (e: Exception) {
                throw ReflectionException(
                    java.lang.String.format(
                        "Failed to invoke method %s on an object of type %s",
                        name,
                        target.javaClass
                    ),
                    e
                )
            }
        }

        /**
         * Calls the static isDexOptNeeded(String) found on type or one of its superclasses,
         * passing null as the receiver, and returns the result as a boxed Boolean. Failures are
         * wrapped as in invokeMethod.
         */
        @JvmStatic
        fun isDexOptNeeded(type: Class<*>, outputPathName: String?): Any? {
            val method: Method = findMethod(
                type,
                "isDexOptNeeded",
                String::class.java
            )
            return try {
                Boolean::class.javaObjectType.cast(method.invoke(null, outputPathName))
            } catch (e: Exception) {
                throw ReflectionException(
                    java.lang.String.format(
                        "Failed to invoke static method %s on type %s",
                        "isDexOptNeeded",
                        type
                    ), e
                )
            }
        }

        /**
         * Delegates to getDimenPx with no handling of its own.
         */
        @JvmStatic
        fun getDimenPxOrZero(@DimenRes dimen: Int, view: View): Int = getDimenPx(dimen, view)

        /**
         * Searches target's class, then each superclass, for a declared field of that name, so
         * private and inherited fields are found; the field is made accessible before it is
         * returned. The nearest declaration wins when a subclass hides a field. Reaching the top
         * of the hierarchy without a match throws ReflectionException.
         */
        @JvmStatic
        fun findField(name: String?, target: Any): Field {
            var currentClass: Class<*>? = target.javaClass
            while (currentClass != null) {
                try {
                    val field = currentClass.getDeclaredField(name)
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    return field
                } catch (e: NoSuchFieldException) {
                    currentClass = currentClass.superclass
                }
            }
            throw ReflectionException(
                java.lang.String.format(
                    "Failed to find a field named %s on an object of instance %s",
                    name,
                    target.javaClass.name
                )
            )
        }

        /**
         * Cubic ease-in-out from 0 to change over duration. The first half follows halfChange *
         * t^3, and the second half mirrors it around the midpoint. With change 10 and duration 2,
         * time 0.5 gives 0.625, time 1 gives 5 and time 2 gives 10.
         */
        @JvmStatic
        fun easeInOutCubic(time: Float, change: Float, duration: Float): Float {
            val t = time / (duration / 2.0f)
            val halfChange = change / 2.0f
            return if (t < 1.0f) {
                halfChange * t * t * t + 0.0f
            } else {
                val shifted = t - 2.0f
                (shifted * shifted * shifted + 2.0f) * halfChange + 0.0f
            }
        }

        /**
         * Walks from target up through its superclasses and returns the first declared method with
         * this exact name and parameter list, made accessible so private methods can be called.
         * Only declared methods are searched, so a method that no class in the chain declares
         * itself is not found. When nothing matches, ReflectionException lists the name, the
         * parameters and the starting type.
         */
        @JvmStatic
        fun findMethod(target: Class<*>, name: String, vararg parameters: Class<*>?): Method {
            var currentClass: Class<*>? = target
            while (currentClass != null) {
                try {
                    val method = currentClass.getDeclaredMethod(name, *parameters)
                    if (!method.isAccessible) {
                        method.isAccessible = true
                    }
                    return method
                } catch (_: NoSuchMethodException) {
                }
                currentClass = currentClass.superclass
            }
            throw ReflectionException(
                java.lang.String.format(
                    "Could not find a method named %s with parameters %s in type %s",
                    name,
                    listOf(*parameters),
                    target
                )
            )
        }

        /**
         * Returns artwork for the song at path. It prefers the first picture in an ID3v2 tag, then
         * the first name in coverFileNames, in listed order, that exists in the same folder.
         * Tag-reading failures of the listed kinds are ignored and lead to the folder search, and
         * null means neither source had anything. The caller must close the returned stream.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getCoverStream(path: String): InputStream? {
            try {
                val mp3File = MP3File(path)
                if (mp3File.hasID3v2Tag()) {
                    val artwork = mp3File.getTag().firstArtwork
                    if (artwork != null) {
                        return ByteArrayInputStream(artwork.binaryData)
                    }
                }
            } catch (ignored: ReadOnlyFileException) {
            } catch (ignored: InvalidAudioFrameException) {
            } catch (ignored: TagException) {
            } catch (ignored: IOException) {
            } catch (ignored: CannotReadException) {
            }
            // Fall back to a cover image file in the song's folder
            val parentFile = File(path).parentFile
            for (fileName in coverFileNames) {
                val file = File(parentFile, fileName)
                if (file.exists()) {
                    return FileInputStream(file)
                }
            }
            return null
        }

        @JvmStatic
        fun mimeTypeMatches(file: File, mimeType: String, mimeTypeMap: MimeTypeMap): Boolean {
            if (mimeType == "*/*") {
                return true
            }
            // The extension is the text after the last dot of the file's URI string, lowercased
            // before the lookup.
            val uri = file.toURI().toString()
            val dotIndex = uri.lastIndexOf('.')
            if (dotIndex == -1) {
                return false
            }
            val fileMimeType = mimeTypeMap.getMimeTypeFromExtension(
                uri.substring(dotIndex + 1).lowercase()
            ) ?: return false
            if (fileMimeType == mimeType) {
                return true
            }
            val slashIndex = mimeType.lastIndexOf('/')
            if (slashIndex == -1) {
                return false
            }
            val type = mimeType.substring(0, slashIndex)
            if (mimeType.substring(slashIndex + 1) != "*") {
                return false
            }
            val fileSlashIndex = fileMimeType.lastIndexOf('/')
            if (fileSlashIndex == -1) {
                return false
            }
            val fileType = fileMimeType.substring(0, fileSlashIndex)
            if (fileType == type) {
                return true
            }
            return fileType == type
        }

        /**
         * Climbs from view through its parent views and returns the first Fragment stored under
         * the fragment_container_view_tag tag. The search ends at a parent that is not a View,
         * such as the root, and finding no fragment throws IllegalStateException.
         */
        @JvmStatic
        fun findFragment(view: View): Fragment {
            var current: View? = view
            var fragment: Fragment? = null
            while (current != null) {
                fragment = current.getTag(R.id.fragment_container_view_tag) as? Fragment
                if (fragment != null) {
                    break
                }
                current = current.parent as? View
            }
            return fragment ?: throw IllegalStateException("View $view does not have a Fragment set")
        }

        /**
         * Finds the NavController of the activity's fragment_container view. On API 28 and later,
         * requireViewById itself throws IllegalArgumentException when the view is missing; on
         * older releases the same exception is thrown by hand. For a view without a NavController,
         * Navigation's IllegalStateException is replaced by one that names the activity.
         */
        @JvmStatic
        fun findNavController(activity: Activity): NavController {
            val view: View = if (Build.VERSION.SDK_INT >= 28) {
                activity.requireViewById<View>(R.id.fragment_container)
            } else {
                activity.findViewById<View>(R.id.fragment_container)
                    ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
            }
            return try { Navigation.findNavController(view) } catch (e: IllegalStateException) { null }
                ?: throw IllegalStateException("Activity $activity does not have a NavController set on 2131362295")
        }

        /**
         * Looks for a NavController in this order: the fragment itself or any ancestor that is a
         * NavHostFragment, or else the primary navigation fragment of that fragment's parent
         * manager when it is one; then the fragment's own view; then the decor view of a
         * DialogFragment's dialog window. Every fragment on the way must be attached, because
         * parentFragmentManager throws otherwise. If nothing applies, IllegalStateException names
         * the fragment.
         */
        @JvmStatic
        fun findFragmentNavController(fragment: Fragment): NavController {
            var current: Fragment? = fragment
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.navController
                }
                val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
                if (primaryNavigationFragment is NavHostFragment) {
                    return primaryNavigationFragment.navController
                }
                current = current.parentFragment
            }
            val view = fragment.view
            if (view != null) {
                return Navigation.findNavController(view)
            }
            val dialogDecorView = (fragment as? DialogFragment)?.dialog?.window?.decorView
                ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
            return Navigation.findNavController(dialogDecorView)
        }

        /**
         * Moves forward from start to the first segment whose id is at least id and that is not
         * removed, creating and linking segments where the list ends. The result is either that
         * segment or CLOSED when a next link reports the list closed, which is why the return type
         * is Any.
         */
        @JvmStatic
        fun <S : Segment<S>> findSegmentInternal(start: S, id: Long, createNewSegment: (Long, S) -> S): Any {
            var current = start
            while (current.id < id || current.isRemoved) {
                var nextSegment: S? = current.nextOrIfClosed { return CLOSED }
                if (nextSegment === null) {
                    // The new segment gets the id after current and has current as its
                    // predecessor. trySetNext links it only if no next segment was set in the
                    // meantime.
                    val newSegment = createNewSegment(current.id + 1L, current)
                    val added: Boolean = current.trySetNext(newSegment)
                    // Another thread linked a segment first; read it on the next pass
                    if (!added) {
                        continue
                    }
                    // Now that a successor is linked, a current segment already marked removed is
                    // removed via remove().
                    if (current.isRemoved) {
                        current.remove()
                    }
                    nextSegment = newSegment
                }
                current = nextSegment
            }
            return current
        }

        /**
         * Resolves a font from the theme attribute attr of the dialog's window context. A null
         * attr throws IllegalArgumentException. An attribute without a resource id, a restricted
         * context, or any error while loading the font gives null, and errors are printed. The
         * TypedArray is recycled in every case.
         */
        @JvmStatic
        fun font(dialog: MaterialDialog, attr: Int?): Typeface? {
            if (attr == null) {
                throw IllegalArgumentException("font: You must specify a resource ID or literal value")
            }
            val fontAttr = requireNotNull(attr)
            val context = dialog.windowContext
            val ta = context.theme.obtainStyledAttributes(intArrayOf(fontAttr))
            try {
                val resourceId = ta.getResourceId(0, 0)
                var typeface: Typeface? = null
                if (resourceId != 0) {
                    try {
                        if (!context.isRestricted) {
                            typeface = ResourcesCompat.getFont(context, resourceId)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return typeface
            } finally {
                ta.recycle()
            }
        }

        /**
         * Resolves attr in the context's theme. If the value points to a resource, that color
         * resource is loaded; otherwise the raw data of the value is used as the color. An
         * attribute the theme does not define returns defaultColor.
         */
        @JvmStatic
        fun getColorOrDefault(@AttrRes attr: Int, defaultColor: Int, context: Context): Int {
            val value = MaterialAttributes.resolve(context, attr)
            if (value != null) {
                val resourceId = value.resourceId
                return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
            }
            return defaultColor
        }

        /**
         * Same resolution as getColorOrDefault, except that an undefined attribute makes
         * resolveTypedValueOrThrow throw. componentName is passed through to that call.
         */
        @JvmStatic
        fun getColorOrThrow(@AttrRes attr: Int, context: Context, componentName: String): Int {
            val value = resolveTypedValueOrThrow(context, attr, componentName)
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
        }

        /**
         * Uses the view's context, and the view's canonical class name as componentName, for
         * resolveTypedValueOrThrow.
         */
        @JvmStatic
        fun getViewColorOrThrow(@AttrRes attr: Int, view: View): Int {
            val context = view.context
            val value = resolveTypedValueOrThrow(view.context, attr, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
        }
    }

    /**
     * Set the text color and hint text color of a TextView
     * @param textView The TextView whose text colors are to be set.
     * @param context The context to use for resolving color attributes.
     * @param textColorAttr The attribute for the text color.
     * @param hintTextColorAttr The attribute for the hint text color.
     */
    fun setTextColors(
        textView: TextView?,
        context: Context,
        @AttrRes textColorAttr: Int?,
        @AttrRes hintTextColorAttr: Int?
    ) {
        // Does nothing for a null view or when both attributes are null. Each attribute resolves
        // through getThemeColor without a default. A resolved 0 is taken as unresolved and
        // skipped, so an attribute set to fully transparent black is never applied.
        if (textView != null && (textColorAttr != null || hintTextColorAttr != null)) {
            textColorAttr?.let {
                val themeTextColor = getThemeColor(
                    context,
                    theme = textColorAttr
                )
                themeTextColor.takeIf { it != 0 }?.let {
                    textView.setTextColor(it)
                }
            }

            hintTextColorAttr?.let {
                val themeHintTextColor = getThemeColor(
                    context,
                    theme = hintTextColorAttr
                )
                themeHintTextColor.takeIf { it != 0 }?.let {
                    textView.setHintTextColor(it)
                }
            }
        }
    }

    /**
     * A non-null theme attribute takes precedence, and resourceId is then ignored. The attribute's
     * color is read with 0 as the missing value, and only a 0 result invokes defaultValue, so a
     * real color value of 0 also triggers the default. Without theme, the color resource
     * resourceId is loaded, so callers must pass at least one of the two.
     */
    @ColorInt
    fun getThemeColor(
        context: Context,
        @ColorRes resourceId: Int? = null,
        @AttrRes theme: Int? = null,
        defaultValue: (() -> Int)? = null
    ): Int {
        if (theme != null) {
            val ta = context.theme.obtainStyledAttributes(intArrayOf(theme))
            try {
                var color = ta.getColor(0, 0)
                if (color == 0 && defaultValue != null) {
                    color = defaultValue.invoke()
                }
                return color
            } finally {
                // The TypedArray is recycled even when getColor or defaultValue throws.
                ta.recycle()
            }
        }
        return ContextCompat.getColor(context, resourceId ?: 0x00000000)
    }

    /**
     * Together with saveFromResponse, makes an OkHttp client keep no cookies: none are sent, and
     * any received are discarded.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Cookies are not stored
    }

    /**
     * Returns a new empty LinkedTreeMap on every call, so no two results share state.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }
}
