/*
 * Gathers stateless helpers in a companion object: Koin context lookup, binary search on sorted
 * primitive arrays, dialog callback dispatch, color math, equalizer launch and a coroutine resume
 * routine, along with shared empty arrays and marker symbols. The class itself is a do-nothing
 * animation listener, Glide transcoder and Gson object constructor, and the companion keeps eight
 * instances of it. The file-level suppressions let this code use library-internal members such as
 * DispatchedContinuation state and MaterialDialog's showListeners.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.audiofx.AudioEffect
import android.view.View
import android.widget.Toast
import androidx.activity.result.AppHelpers
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.helper.MusicPlayerRemote
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.internal.ObjectConstructor
import java.util.TreeSet
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every instance behaves alike: the animation callbacks ignore their view, transcode hands back
 * the same resource object, and construct returns a new empty TreeSet on each call.
 */
open class MiscUtil : ViewPropertyAnimatorListener, ResourceTranscoder<Any, Any>, ObjectConstructor<Any> {
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
    }

    override fun onAnimationCancel(view: View) {
    }

    override fun construct(): Any {
        // TreeSet sorts by natural ordering, so elements added later must be mutually Comparable
        // or insertion throws ClassCastException.
        return TreeSet<Any>()
    }

    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any> {
        return resource
    }

    companion object {
        /**
         * Any exception from the Koin lookup, not only a missing definition, is replaced by
         * MissingAndroidContextException with a fixed message.
         */
        fun resolveAndroidContext(scope: Scope): Context {
            try {
                return scope.get<Context>(Context::class, null, null)
            } catch (e: Exception) {
                throw MissingAndroidContextException("Can't resolve Context instance. " + org.koin.android.ext.koin.ERROR_MSG)
            }
        }

        /**
         * Searches the first size entries of array, which must be sorted ascending, and returns
         * the index of an equal entry (any one of several duplicates) or the inverted insertion
         * point. Example: array [1, 3, 5] and key 4: mid 1 (3 < 4) sets low to 2, then mid 2 (5 >
         * 4) sets high to 1, the loop ends and the result is 2.inv() = -3. A size of 0 returns -1;
         * size must not exceed array.size.
         */
        fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // ushr reads the sum as unsigned, so the midpoint stays correct even when low +
                // high exceeds Int.MAX_VALUE.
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
         * Same algorithm on a LongArray, but the array comes first in the parameter list, unlike
         * binarySearchInt.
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
         * Calls the callbacks in list order on the caller's thread; an exception from one stops
         * the rest.
         */
        fun invokeAll(callbacks: MutableList<(MaterialDialog) -> Unit>, dialog: MaterialDialog) {
            val iterator = callbacks.iterator()
            while (iterator.hasNext()) {
                val callback = iterator.next()
                callback.invoke(dialog)
            }
        }

        /**
         * Weights red, green and blue by 0.299, 0.587 and 0.114 and ignores alpha; a color counts
         * as light when that luminance is above 0.6 of 255 (about 153). Example: white gives
         * darkness 0 and is light, while gray 128 gives darkness about 0.498 and is not.
         */
        fun isColorLight(color: Int): Boolean {
            val darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(
                color
            ) + 0.114 * Color.blue(color)) / 255
            return darkness < 0.4
        }

        fun openEqualizer(activity: FragmentActivity) {
            val service = MusicPlayerRemote.musicService
            // With no service the id is ERROR_BAD_VALUE and the no_audio_ID toast is shown; a
            // service with no playback object gives session 0, which is sent on to the panel.
            val audioSessionId = if (service != null) {
                service.playbackManager.playback?.audioSessionId ?: 0
            } else {
                AudioEffect.ERROR_BAD_VALUE
            }

            if (audioSessionId == AudioEffect.ERROR_BAD_VALUE) {
                AppHelpers.showToast(R.string.no_audio_ID, Toast.LENGTH_LONG, activity)
            } else {
                try {
                    val effects = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply {
                        putExtra(
                            AudioEffect.EXTRA_AUDIO_SESSION,
                            audioSessionId
                        )
                        putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
                    }
                    // Request code 0; an ActivityNotFoundException here means no installed app
                    // handles the panel intent.
                    activity.startActivityForResult(effects, 0)
                } catch (e: ActivityNotFoundException) {
                    AppHelpers.showToast(R.string.no_equalizer, Toast.LENGTH_SHORT, activity)
                }
            }
        }

        /**
         * Copies the arguments, nulls included, into a mutable list in call order for Koin
         * parameter injection.
         */
        fun listOfArgs(vararg args: Any?): ParametersHolder {
            return ParametersHolder(args.toMutableList())
        }

        // Resumes a dispatched continuation in place when its dispatcher allows it, otherwise dispatches it
        fun resumeWithResult(
            continuation: Continuation<Any?>,
            result: Result<Any?>,
            onCancellation: ((Throwable) -> Unit)?,
        ) {
            if (continuation is DispatchedContinuation<*>) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as DispatchedContinuation<Any?>
                val exception = result.exceptionOrNull()
                // The state stored for a dispatched resume: the bare value on success, the value
                // paired with onCancellation when a handler is given, or CompletedExceptionally on
                // failure.
                val state = if (exception == null) (if (onCancellation != null) CompletedWithCancellation(
                    result.getOrNull(),
                    onCancellation
                ) else result.getOrNull()) else CompletedExceptionally(exception, false)
                val delegate = dispatched.continuation
                val context = dispatched.context
                val dispatcher = dispatched.dispatcher
                // When the dispatcher asks for dispatch, the state and resume mode are written
                // first so the dispatched run finds them.
                if (dispatcher.isDispatchNeeded(context)) {
                    dispatched._state = state
                    dispatched.resumeMode = 1
                    dispatcher.dispatch(dispatched.context, dispatched)
                } else {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // If an unconfined event loop is already running on this thread, the
                    // continuation is queued on it instead of resuming nested in the current
                    // stack.
                    if (eventLoop.isUnconfinedLoopActive) {
                        dispatched._state = state
                        dispatched.resumeMode = 1
                        eventLoop.dispatchUnconfined(dispatched)
                    } else {
                        // Every path after incrementUseCount(true) ends in decrementUseCount(true),
                        // including the rethrow of a fatal error.
                        eventLoop.incrementUseCount(true)

                        try {
                            var cancelled = false
                            val job = dispatched.context[Job]
                            // When a job is found and isActive is false, the result is not delivered
                            // and the delegate resumes with the failure from getCancellationException().
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                dispatched.cancelCompletedResult(state, cause)
                                dispatched.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = dispatched.countOrElement
                                val delegateContext = delegate.context
                                // Installs the delegate's thread context elements for the duration
                                // of the resume; oldValue is what restoreThreadContext puts back
                                // afterwards.
                                val oldValue = updateThreadContext(delegateContext, countOrElement)
                                val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                    delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                                } else {
                                    null
                                }

                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    // oldValue is restored only when undispatched is null or
                                    // clearThreadContext() returns true.
                                    if (undispatched === null || undispatched.clearThreadContext()) {
                                        restoreThreadContext(delegateContext, oldValue)
                                    }
                                }
                            }

                            // Loops until processUnconfinedEvent() returns false.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            try {
                                // Throwables from the resume or the event loop are passed to
                                // handleFatalException; only a throwable thrown by that handler
                                // leaves this method.
                                dispatched.handleFatalException(e, null)
                            } catch (fatal: Throwable) {
                                eventLoop.decrementUseCount(true)
                                throw fatal
                            }
                        }
                        eventLoop.decrementUseCount(true)
                    }
                }
            } else {
                // Any other continuation resumes directly, and onCancellation is not used on this
                // path.
                continuation.resumeWith(result)
            }
        }

        /**
         * Multiplies the HSV value channel by brightnessScale and keeps the original alpha; a
         * scale of exactly 1 returns the input without an HSV round trip.
         */
        fun scaleColorBrightness(color: Int, brightnessScale: Float): Int {
            if (brightnessScale == 1.0f) {
                return color
            }

            val alpha = Color.alpha(color)
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            hsv[2] *= brightnessScale
            // HSVToColor gives an opaque color, so its alpha is masked off and the saved alpha put
            // back; addition acts like or here because the low 24 bits hold no alpha bits.
            return (alpha shl 24) + (0x00FFFFFF and Color.HSVToColor(hsv))
        }

        /**
         * Replaces the alpha byte of color with opacity scaled to 0..255, truncated and clamped.
         * Example: 0.5 gives 127 (0x7F), 1.2 gives 306 and then 255, and a negative opacity gives
         * 0.
         */
        fun withAlpha(color: Int, opacity: Float): Int {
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
        val statsLogger: Any = Any()
        val castSessionHelper: Any = Any()
        val SONG_PROJECTION: Array<String> = arrayOf(
            "_id", "title", "track", "year", "duration", "_data", "date_modified", "album_id",
            "album", "artist_id", "artist", "composer", "album_artist"
        )

        val EMPTY_INT_ARRAY: IntArray = IntArray(0)

        val EMPTY_LONG_ARRAY: LongArray = LongArray(0)

        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

        /**
         * REUSABLE_CLAIMED is the library's own marker object, while the other four symbols are
         * new objects created here.
         */
        val UNDEFINED: Symbol = Symbol("UNDEFINED")
        val REUSABLE_CLAIMED: Symbol = kotlinx.coroutines.internal.REUSABLE_CLAIMED
        val STATE_REG: Symbol = Symbol("STATE_REG")
        val STATE_COMPLETED: Symbol = Symbol("STATE_COMPLETED")
        val STATE_CANCELLED: Symbol = Symbol("STATE_CANCELLED")
    }
}
