package app.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.audiofx.AudioEffect
import android.view.View
import android.widget.Toast
import androidx.activity.result.h_2
import androidx.core.view.v0_2
import androidx.fragment.app.o_2
import aa.z_2
import c6.d_2
import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.helper.MusicPlayerRemote
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.internal.cast.a6_2
import com.google.android.gms.internal.cast.l7_2
import com.google.android.gms.internal.cast.m7_2
import fd.g_2
import i7.l_2
import java.util.TreeSet
import kotlin.Result
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.internal.ThreadContextKt
import la.j_2
import nc.c1_2
import nc.o0_2
import nc.p_2
import nc.q_2
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope
import q5.m_2
import tb.e_2

open class MiscUtil : v0_2, d_2, a6_2, g_2, j_2 {
    override fun a(view: View) {
    }

    override fun d() {
    }

    /**
     * Returns a new empty TreeSet on every call, so no two callers share one.
     */
    override fun g(): Any {
        return TreeSet<Any>()
    }

    /**
     * Returns the given resource unchanged and ignores options.
     */
    override fun i(resource: m_2, options: o5.d_2): m_2 {
        return resource
    }

    companion object {
        fun resolveAndroidContext(scope: Scope): Context {
            // Any exception from this lookup surfaces as MissingAndroidContextException, and the
            // original exception is not kept.
            try {
                return scope.b(null, Context::class, null) as Context
            } catch (e: Exception) {
                throw MissingAndroidContextException()
            }
        }

        /**
         * The first size elements must be sorted ascending. On a miss it returns -(insertion
         * point) - 1. Example: key 5 in [1, 3, 7] returns -3. Size 0 returns -1. With duplicates,
         * any matching index may be returned.
         */
        fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // ushr treats an overflowed sum as unsigned, so mid stays correct for very large
                // indices.
                val mid = (low + high) ushr 1
                val midVal: Int = array[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        /**
         * Same contract as binarySearchInt, for longs.
         */
        fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal: Long = array[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        /**
         * Callbacks run in list order. One that throws stops the rest. Changing the list during
         * the loop throws ConcurrentModificationException.
         */
        fun invokeAll(callbacks: ArrayList<(MaterialDialog) -> Unit>, dialog: MaterialDialog) {
            val iterator = callbacks.iterator()
            while (iterator.hasNext()) {
                val callback = iterator.next()
                callback.invoke(dialog)
            }
        }

        fun isColorLight(color: Int): Boolean {
            // Weighted luminance with alpha ignored. White gives darkness 0, so it is light. Pure
            // red gives 1 - 0.299 = 0.701, so it is dark.
            val darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(
                color
            ) + 0.114 * Color.blue(color)) / 255
            return darkness < 0.4
        }

        fun openEqualizer(activity: o_2) {
            val service = MusicPlayerRemote.musicService
            val audioSessionId = if (service != null) {
                // A service without a playback sends session 0 instead of reporting an error.
                service.playbackManager.playback?.audioSessionId ?: 0
            } else {
                -1
            }

            if (audioSessionId == AudioEffect.ERROR_BAD_VALUE) {
                h_2.a0(R.string.no_audio_ID, Toast.LENGTH_LONG, activity)
            } else {
                try {
                    val effects = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply {
                        putExtra(
                            AudioEffect.EXTRA_AUDIO_SESSION,
                            audioSessionId
                        )
                        putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
                    }
                    activity.startActivityForResult(effects, 0)
                } catch (e: ActivityNotFoundException) {
                    h_2.a0(R.string.no_equalizer, Toast.LENGTH_SHORT, activity)
                }
            }
        }

        fun listOfArgs(vararg args: Any?): xd.a_2 {
            return xd.a_2(args.toList())
        }

        // Resumes a dispatched continuation in place when its dispatcher allows it, otherwise dispatches it
        fun resumeWithResult(
            continuation: wb.c_2<Any?>,
            result: Any?,
            onCancellation: ((Throwable) -> Unit)?,
        ) {
            if (continuation is sc.f_2<*>) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as sc.f_2<Any?>
                val exception = Result.a(result)
                // A success with a handler is paired with onCancellation, and a failure is wrapped
                // with false.
                val state = if (exception == null) (if (onCancellation != null) q_2(
                    result,
                    onCancellation
                ) else result) else p_2(exception, false)
                val delegate = dispatched.k
                val context = dispatched.a()
                val dispatcher = dispatched.j
                if (dispatcher.w0(context)) {
                    dispatched.l = state
                    dispatched.i = 1
                    dispatcher.t(dispatched.a(), dispatched)
                } else {
                    val eventLoop = c1_2.a()
                    if (eventLoop.i >= 4294967296L) {
                        dispatched.l = state
                        dispatched.i = 1
                        var queue = eventLoop.k
                        if (queue == null) {
                            queue = e_2()
                            eventLoop.k = queue
                        }
                        queue.i(dispatched)
                    } else {
                        // Every path after y0(true) ends in x0(true), including the rethrow of a
                        // fatal error.
                        eventLoop.y0(true)

                        try {
                            var cancelled = false
                            val job = dispatched.a().i(o0_2.b_2.g)
                            // When a job is found and b() is false, the result is not delivered
                            // and the delegate resumes with the failure from S().
                            if (job != null && !job.b()) {
                                val cause = job.S()
                                dispatched.b(state, cause)
                                dispatched.f(z_2.D(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = dispatched.m
                                val delegateContext = delegate.a()
                                val oldValue = ThreadContextKt.b(delegateContext, countOrElement)
                                val undispatched = if (oldValue !== ThreadContextKt.a) {
                                    CoroutineContextKt.c(delegate, delegateContext, oldValue)
                                } else {
                                    null
                                }

                                try {
                                    delegate.f(result)
                                } finally {
                                    // oldValue is restored only when undispatched is null or U()
                                    // returns true.
                                    if (undispatched == null || undispatched.U()) {
                                        ThreadContextKt.a(delegateContext, oldValue)
                                    }
                                }
                            }

                            // Loops until A0() returns false.
                            while (eventLoop.A0()) {
                            }
                        } catch (e: Throwable) {
                            try {
                                dispatched.m(e, null)
                            } catch (fatal: Throwable) {
                                eventLoop.x0(true)
                                throw fatal
                            }
                        }
                        eventLoop.x0(true)
                    }
                }
            } else {
                // Any other continuation is resumed directly, and onCancellation is never used.
                continuation.f(result)
            }
        }

        fun scaleColorBrightness(color: Int, brightnessScale: Float): Int {
            // A scale of 1 returns the exact input without an HSV round trip.
            if (brightnessScale == 1.0f) {
                return color
            }

            val alpha = Color.alpha(color)
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[2] *= brightnessScale
            // HSVToColor drops the input alpha, so the original alpha byte is put back. With the
            // top byte masked off, + acts like or.
            return (alpha shl 24) + (0x00FFFFFF and Color.HSVToColor(hsv))
        }

        fun withAlpha(color: Int, opacity: Float): Int {
            // Opacity is clamped to 0..255 and truncated. Example: 0.5 gives 127, and 1.5 gives
            // 255. The existing alpha byte is replaced.
            val alpha = Math.min(255, Math.max(0, (opacity * 255).toInt() ))

            return (color and 0x00FFFFFF) or (alpha shl 24)
        }

        val emptyCallbackOne: MiscUtil = MiscUtil()
        val emptyCallbackTwo: MiscUtil = MiscUtil()
        val emptyCallbackThree: MiscUtil = MiscUtil()
        val emptyCallbackFour: MiscUtil = MiscUtil()
        val emptyCallbackFive: MiscUtil = MiscUtil()
        val emptyCallbackSix: MiscUtil = MiscUtil()
        val emptyCallbackSeven: MiscUtil = MiscUtil()
        val emptyCallbackEight: MiscUtil = MiscUtil()
        val statsLogger: l7_2 = l7_2()
        val castSessionHelper: m7_2 = m7_2()
        /**
         * Cursors queried with this projection return the columns in this order.
         */
        val SONG_PROJECTION: Array<String> = arrayOf(
            "_id", "title", "track", "year", "duration", "_data", "date_modified", "album_id",
            "album", "artist_id", "artist", "composer", "album_artist"
        )

        /**
         * Shared zero-length arrays; having no elements, they cannot be changed through any
         * reference.
         */
        val EMPTY_INT_ARRAY: IntArray = IntArray(0)

        val EMPTY_LONG_ARRAY: LongArray = LongArray(0)

        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

        val UNDEFINED: l_2 = l_2(6, "UNDEFINED")
        val REUSABLE_CLAIMED: l_2 = l_2(6, "REUSABLE_CLAIMED")
        val STATE_REG: l_2 = l_2(6, "STATE_REG")
        val STATE_COMPLETED: l_2 = l_2(6, "STATE_COMPLETED")
        val STATE_CANCELLED: l_2 = l_2(6, "STATE_CANCELLED")
    }
}
