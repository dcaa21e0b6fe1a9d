/*
 * Gathers unrelated helpers in one class with no state: an instance acts as a Play services remote
 * call, a Gson object constructor for concurrent maps and an SQLite open-helper factory, and it
 * also sets a card's elevation and padding. The companion holds static utilities for running a
 * coroutine block without dispatch, building int ranges, reading XML resources, checking HTTP
 * header text, clamping numbers, mapping Kotlin classes to Java classes, sharing one lifecycle
 * coroutine scope and turning a content uri into a file path. Calls chain only inside the class:
 * setMaxElevation ends in updatePadding, getPath falls back on getDataColumn, the header checks
 * call checkRadix and logDebug calls getTag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.lifecycle

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.AppHelpers
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.internal.ObjectConstructor
import files.UriFiles
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import org.koin.ext.getFullName
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The class has no fields, so every instance behaves the same in each of its three interface
 * roles, and calls need no setup or order.
 */
class LibraryHelpers : RemoteCall<Api.AnyClient, Any>, ObjectConstructor<Any>, SupportSQLiteOpenHelper.Factory {

    /**
     * Casts the delegate and its a field to concrete types, so a delegate of any other type throws
     * ClassCastException. The background's e, f and g are rewritten only when the elevation or one
     * of the card's two flags differs from them, and only then are c(null) and invalidateSelf()
     * called. updatePadding runs on every call, even when nothing changed, so the padding always
     * matches the card's current flags.
     */
    fun setMaxElevation(delegate: o.b_2, elevation: Float) {
        val cardDelegate = delegate as o.a_2.a
        val background = cardDelegate.a as o.c_2
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = cardDelegate.`this$0`.preventCornerOverlap
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.c(null)
            background.invalidateSelf()
        }
        updatePadding(cardDelegate)
    }

    /**
     * Reads the elevation from background.e and the radius from background.a, so it must run after
     * setMaxElevation has stored a new elevation.
     */
    fun updatePadding(delegate: o.b_2) {
        val cardDelegate = delegate as o.a_2.a
        // With compat padding off, all four sides are zero and the background is not read at all.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val background = cardDelegate.a as o.c_2
        val elevation = background.e
        val radius = background.a
        val cardView = cardDelegate.`this$0`
        // With preventCornerOverlap set, the horizontal amount adds (1 - o.d_2.a) times the radius
        // to the elevation; without it, the amount is the elevation alone.
        val horizontalPadding = if (cardView.preventCornerOverlap) {
            ((1.0 - o.d_2.a) * radius + elevation).toFloat()
        } else {
            elevation
        }
        // Rounding always goes up: an elevation of 3.2 without corner-overlap prevention gives 4,
        // and an exact 4.0 stays 4.
        val horizontal = Math.ceil(horizontalPadding.toDouble()).toInt()
        val vertical = Math.ceil(o.d_2.a(elevation, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        // The horizontal value goes to the first and third arguments and the vertical value to the
        // second and fourth, so opposite sides get equal padding.
        cardDelegate.a(horizontal, vertical, horizontal, vertical)
    }

    /**
     * Both arguments are cast to concrete types first, so a client or service of another type
     * fails with ClassCastException before zzf() runs.
     */
    override fun accept(apiClient: Api.AnyClient, task: Any) {
        val client = apiClient as com.google.android.gms.cast.internal.zzx
        val taskSource = task as TaskCompletionSource<Void?>
        (client.service as com.google.android.gms.cast.internal.zzae).zzf()
        // taskSource is completed only after zzf() returns; if zzf() throws, it is left unset.
        taskSource.setResult(null)
    }

    /**
     * Builds a new framework factory on each call and hands it the configuration unchanged.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    /**
     * Each call returns a new, empty ConcurrentHashMap, and like any ConcurrentHashMap it throws
     * when given a null key or value.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    companion object {
        @JvmField
        val instanceOne = LibraryHelpers()

        @JvmField
        val instanceTwo = LibraryHelpers()

        @JvmField
        val instanceThree = LibraryHelpers()

        @JvmField
        val instanceFour = LibraryHelpers()

        @JvmField
        val instanceFive = LibraryHelpers()

        @JvmField
        val instanceSix = LibraryHelpers()

        @JvmField
        val instanceSeven = LibraryHelpers()

        @JvmField
        val instanceEight = LibraryHelpers()

        @JvmField
        val instanceNine = LibraryHelpers()

        /**
         * These three fields re-export internal kotlinx.coroutines constants as static fields.
         * Each holds the library's own object, so identity checks against the originals succeed.
         */
        @JvmField
        val RESUME_TOKEN = kotlinx.coroutines.RESUME_TOKEN

        @JvmField
        val EMPTY_RESUMES: Array<Continuation<Unit>?> = kotlinx.coroutines.flow.internal.EMPTY_RESUMES

        @JvmField
        val CONDITION_FALSE = kotlinx.coroutines.internal.CONDITION_FALSE

        // Runs the block without dispatching and returns its result, or COROUTINE_SUSPENDED.
        @JvmStatic
        @Throws(Throwable::class)
        fun startUndispatchedOrReturn(coroutine: ScopeCoroutine<*>, receiver: ScopeCoroutine<*>, block: (ScopeCoroutine<*>, ScopeCoroutine<*>) -> Any?): Any? {
            // The block receives receiver first and coroutine second, the reverse of this method's
            // parameter order.
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                // Exceptions from the block are wrapped in CompletedExceptionally and passed to
                // makeCompletingOnce like a normal result, not thrown straight out.
                CompletedExceptionally(e, false)
            }
            // When the block suspends, the coroutine's state is not changed here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // makeCompletingOnce decides the final state from the block's result;
            // COMPLETING_WAITING_CHILDREN means the coroutine has not completed yet, so suspension
            // is reported instead of a value.
            val state = coroutine.makeCompletingOnce(result)
            if (state === kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // A failed final state is thrown as its stored cause instead of being returned.
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            // unboxState turns the stored final state back into the block's plain value.
            return state.unboxState()
        }

        @JvmStatic
        fun step(range: IntRange, step: Int): IntProgression {
            // Zero and negative steps are rejected here because the direction comes from the sign
            // of range.step instead.
            val isPositive = step > 0
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // The sign of range.step sets the direction: if range.step <= 0, a step of 2 becomes -2.
            // The start and end are kept.
            val directedStep = if (range.step <= 0) -step else step
            // fromClosedRange trims the end to the last value the step reaches: 1..10 with step 4
            // yields 1, 5, 9, and 10 downTo 1 with step 3 yields 10, 7, 4, 1.
            return IntProgression.fromClosedRange(range.first, range.last, directedStep)
        }

        @JvmStatic
        fun until(start: Int, end: Int): IntRange {
            // At Int.MIN_VALUE, end - 1 would overflow, so the fixed IntRange.EMPTY is returned instead.
            // For other values the end is exclusive: until(0, 5) gives 0..4.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            // A start above end - 1 gives an empty range, so until(5, 3) is 5..2, which has no
            // elements.
            return IntRange(start, end - 1)
        }

        @JvmStatic
        fun getAttributeValue(name: String, parser: XmlResourceParser): String? {
            // Attributes are scanned by index in order and names are compared exactly, case
            // included. The first match wins, and null means no attribute has that name.
            var index = 0
            while (index < parser.attributeCount) {
                if (parser.getAttributeName(index) == name) {
                    return parser.getAttributeValue(index)
                }
                index++
            }
            return null
        }

        // Skips the current tag together with all of its children.
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skipTag(parser: XmlResourceParser) {
            // The parser must be on the START_TAG of the tag to skip, which the starting depth of
            // 1 stands for. For <a><b/></a> starting at a, START b raises depth to 2, END b lowers
            // it to 1 and END a lowers it to 0, leaving the parser on a's END_TAG. Text and other
            // events do not change depth.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> depth++
                    XmlPullParser.END_TAG -> depth--
                }
            }
        }

        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable would
            // suppress itself, so that case is skipped. Every other pair goes to the platform
            // implementation object.
            if (throwable !== exception) {
                kotlin.internal.IMPLEMENTATIONS.addSuppressed(throwable, exception)
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            val range = IntRange(2, 36)
            // Both bounds are inclusive: radixes 2 and 36 pass, while 1 and 37 throw
            // IllegalArgumentException.
            if (!(2 <= radix && radix <= range.last)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun coerceBetweenHalfAndTwo(value: Double): Double {
            // Example: 0.3 gives 0.5, 3.0 gives 2.0, and 1.2 is returned as is. NaN fails both
            // comparisons, so it comes back unchanged.
            if (value < 0.5) {
                return 0.5
            }
            if (value > 2.0) {
                return 2.0
            }
            return value
        }

        @JvmStatic
        fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
            // Equal minimum and maximum are allowed and give that bound for any ordinary value. A
            // NaN value fails both comparisons below and is returned unchanged.
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun addLenient(builder: okhttp3.Headers.Builder, name: String, value: String) {
            // Writes straight into the builder's flat list as a name followed by its value,
            // without checkHeaderName or checkHeaderValue. Only the value is trimmed, and an
            // existing header of the same name is kept, so both are stored.
            val namesAndValues = builder.namesAndValues
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        @JvmStatic
        fun <T : Comparable<*>> compareValues(first: T?, second: T?): Int {
            // The identity check covers two nulls and the same object. Otherwise null sorts first:
            // compareValues(null, "a") is -1 and compareValues("a", null) is 1.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // The cast is unchecked, so values whose types cannot be compared with each other fail
            // inside compareTo with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            // String.format uses the default locale and exactly one argument, so a format with
            // more placeholders throws MissingFormatArgumentException.
            Log.d(getTag(tag), String.format(format, arg))
        }

        @JvmStatic
        fun getDimensionPixelSize(activity: Activity, id: Int): Int {
            // Reads from the activity's current resources and converts the value to whole pixels.
            // An unknown id throws Resources.NotFoundException.
            return activity.resources.getDimensionPixelSize(id)
        }

        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Compares upper case first and then the lower case of those upper-case forms, which
            // catches characters whose case mappings are not one-to-one. Example: 'a' and 'A' both
            // map to 'A', so they match.
            val upperCase = Character.toUpperCase(first)
            val upperCase2 = Character.toUpperCase(second)
            return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)
        }

        @JvmStatic
        fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
            // Reads only the _data column of the first row. Zero rows, a missing column or any
            // failed query gives null, and the cursor is closed on every path.
            val projection = arrayOf("_data")
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return null
        }

        @JvmStatic
        fun javaClass(kClass: KClass<*>): Class<*> {
            // Expects a class-based KClass. For Int::class it returns the primitive int class, not
            // Integer.
            return (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            val cls = (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
            if (!cls.isPrimitive) {
                return cls
            }
            // Each of the nine primitive classes is matched by name to its wrapper: Int::class
            // gives java.lang.Integer and void gives java.lang.Void. Non-primitive classes have
            // already been returned unchanged above.
            return when (cls.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> cls
            }
        }

        @JvmStatic
        fun getCoroutineScope(owner: LifecycleOwner): LifecycleCoroutineScopeImpl {
            val lifecycle = owner.lifecycle
            var scope: LifecycleCoroutineScopeImpl
            // stored tells the outer loop whether the scope built by this thread won the slot.
            var stored = false
            do {
                val scopeRef = lifecycle.mInternalScopeRef
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing !== null) {
                    return existing
                }
                // SupervisorJob keeps one failed child from cancelling the others, and
                // Main.immediate runs work without redispatching when it is already on the main
                // thread. This scope is built in advance and is dropped if another thread stores
                // its own scope first.
                val context = SupervisorJob(null) + Dispatchers.Main.immediate
                scope = LifecycleCoroutineScopeImpl(lifecycle, context)
                // The inner loop retries compareAndSet only while the slot still reads null. Once
                // another scope is there, it exits with stored set to false, and the outer loop
                // reads that scope and returns it, so all callers share one instance.
                while (true) {
                    if (scopeRef.compareAndSet(null, scope)) {
                        stored = true
                        break
                    }
                    if (scopeRef.get() != null) {
                        stored = false
                        break
                    }
                }
            } while (!stored)
            // Only the thread whose compareAndSet stored the scope calls register() on it, so
            // register() runs once per stored scope.
            scope.register()
            return scope
        }

        // Resolves a file system path for the uri, copying the content into the cache directory as a fallback.
        @JvmStatic
        fun getPath(context: Context, uri: Uri): String? {
            var path: String?
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val documentId = DocumentsContract.getDocumentId(uri)
                    // dropLastWhile removes trailing empty parts. "primary:DCIM/a.jpg" gives
                    // [primary, DCIM/a.jpg] and the path external directory + "/DCIM/a.jpg", while
                    // "primary:" gives [primary] and the path external directory + "/".
                    val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        path = if (split.size > 1) {
                            Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        } else {
                            Environment.getExternalStorageDirectory().toString() + "/"
                        }
                    } else {
                        // For any other volume, each ':' in the document id becomes '/' under
                        // storage/. When no such file exists, the second ':'-separated part is
                        // joined to /storage/sdcard/ instead.
                        path = "storage/" + documentId.replace(":", "/")
                        if (!File(path).exists()) {
                            path = "/storage/sdcard/" + split[1]
                        }
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    var cursor: Cursor? = null
                    val displayName: String? = try {
                        // Exceptions from this query are not caught here and propagate out of
                        // getPath, though finally still closes the cursor.
                        cursor = context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                        } else {
                            null
                        }
                    } finally {
                        cursor?.close()
                    }
                    val downloadPath = if (displayName != null) {
                        Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName
                    } else {
                        null
                    }
                    // The file named in the Download folder is used only if it exists; otherwise
                    // a "raw:" id is the file's path itself, and any other id is looked up through
                    // the public downloads provider.
                    val documentId = DocumentsContract.getDocumentId(uri)
                    if (downloadPath != null && File(downloadPath).exists()) {
                        path = downloadPath
                    } else if (documentId.startsWith("raw:")) {
                        path = documentId.substring("raw:".length)
                    } else {
                        // For "msf:123" the id is "123", and an id without ':' is used whole.
                        // Long.valueOf throws NumberFormatException for an id that is not a
                        // number.
                        val id = if (documentId.contains(":")) documentId.split(":")[1] else documentId
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        path = getDataColumn(context, contentUri, null, null)
                    }
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val documentId = DocumentsContract.getDocumentId(uri)
                    val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Example: "image:42" selects the external images uri and queries it with
                    // _id=? bound to "42".
                    val type = split[0]
                    val contentUri = if ("image" == type) {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    } else {
                        // For any other type contentUri is null. getDataColumn then fails on uri!!, catches
                        // the exception and returns null, so the cache copy is used.
                        null
                    }
                    path = getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                } else {
                    path = null
                }
            } else {
                // Outside the documents providers, content uris use the last path segment for the
                // photos authority and the _data column for any other authority. File uris give
                // their own path, and any other scheme leaves the path null.
                if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                    path = if ("com.google.android.apps.photos.content" == uri.authority) {
                        uri.lastPathSegment
                    } else {
                        getDataColumn(context, uri, null, null)
                    }
                } else {
                    path = if ("file".equals(uri.scheme!!, ignoreCase = true)) uri.path else null
                }
            }
            // Any branch above that yields null ends here: the content is copied into a cacheDir
            // file named from UriFiles.getFileName, and that file's path is returned.
            if (path == null) {
                var input: InputStream? = null
                var output: FileOutputStream? = null
                var cacheFile: File? = null
                // copied is cleared when openInputStream returns null, so an empty cache file is
                // never reported as a path.
                var copied = true
                try {
                    val fileName = UriFiles.getFileName(uri)
                    input = context.contentResolver.openInputStream(uri)
                    cacheFile = UriFiles.createFile(context.cacheDir, fileName)
                    if (cacheFile != null) {
                        output = FileOutputStream(cacheFile)
                        if (input != null) {
                            // Copies the stream in 4096-byte chunks until it ends.
                            input.copyTo(output, 4096)
                        } else {
                            copied = false
                        }
                    }
                } catch (e: IOException) {
                    // An IOException while opening or copying closes both streams, ignoring errors
                    // from closing, and returns null. Any other throwable closes the streams the
                    // same way and is rethrown.
                    try {
                        input?.close()
                    } catch (ignored: IOException) {
                    }
                    try {
                        output?.close()
                    } catch (ignored: IOException) {
                    }
                    return null
                } catch (e: Throwable) {
                    try {
                        input?.close()
                    } catch (ignored: IOException) {
                    }
                    try {
                        output?.close()
                    } catch (ignored: IOException) {
                    }
                    throw e
                }
                try {
                    input?.close()
                } catch (e: IOException) {
                }
                // A null from createFile leaves no file to report, so null is returned after the
                // input has been closed.
                if (cacheFile == null) {
                    return null
                }
                var saved = false
                // If closing the output fails, saved stays false and the result is null, even
                // though the copy itself finished.
                try {
                    output?.close()
                    saved = copied
                } catch (e: IOException) {
                }
                path = if (saved) cacheFile.path else null
            }
            return path
        }

        @JvmStatic
        fun getScopeId(value: Any): String {
            // Example: a com.example.Repo instance with hash 77 gives "com.example.Repo@77". Two
            // objects of the same class with equal hashCode values get the same id.
            return value::class.getFullName() + "@" + value.hashCode()
        }

        /**
         * Example: getTag("Upload") gives "TransportRuntime.Upload".
         */
        @JvmStatic
        fun getTag(tag: String): String {
            // Every tag logged through logDebug gets this prefix.
            return "TransportRuntime.$tag"
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // An empty name fails this require with IllegalArgumentException before any character
            // is checked.
            require(name.length > 0) { "name is empty" }
            for (index in name.indices) {
                val c = name[index]
                // Allowed characters run from '!' (0x21) to '~' (0x7e), so space, tab, other
                // control characters, DEL and anything non-ASCII fail. The code is printed in hex
                // padded to two digits: a tab gives "0x09" and 'é' gives "0xe9".
                if ('!' <= c && c < '\u007f') {
                    continue
                }
                checkRadix(16)
                val hex = Integer.toString(c.code, 16)
                throw IllegalArgumentException(
                    "Unexpected char 0x" + (if (hex.length < 2) "0$hex" else hex) + " at " + index +
                        " in header name: " + name
                )
            }
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            // Unlike names, values may be empty and may contain space and tab. Other control
            // characters, DEL and non-ASCII characters fail, with hex padded the same way as in
            // checkHeaderName.
            for (index in value.indices) {
                val c = value[index]
                if (c != '\t' && !(' ' <= c && c < '\u007f')) {
                    checkRadix(16)
                    val hex = Integer.toString(c.code, 16)
                    throw IllegalArgumentException(
                        "Unexpected char 0x" + (if (hex.length < 2) "0$hex" else hex) + " at " + index +
                            " in " + name + " value" + (if (okhttp3.internal.isSensitiveHeader(name)) "" else ": $value")
                    )
                }
            }
        }

        @JvmStatic
        fun isLightTheme(context: Context): Boolean {
            // Looks up the theme's textColorPrimary through AppHelpers.DEFAULT, passes it with 0.5
            // to AppHelpers.isContrastingColor and returns that result as is.
            return AppHelpers.isContrastingColor(0.5, AppHelpers.DEFAULT.getThemeColor(context, theme = android.R.attr.textColorPrimary))
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // Either test is enough: U+00A0, a no-break space, is a space character but not Java
            // whitespace, so it counts here.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Adds an element to an inline list held as null, a single element or an ArrayList.
        @JvmStatic
        fun addToInlineList(current: Any?, element: Any?): Any? {
            // Trace: null plus a gives a, a plus b gives a new list [a, b], and that list plus c
            // is the same list, now [a, b, c]. Adding null to null returns null, so the list stays
            // empty, and a single element that is itself an ArrayList is treated as the list.
            if (current == null) {
                return element
            }
            if (current is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (current as ArrayList<Any?>).add(element)
                return current
            }
            val list = ArrayList<Any?>(4)
            list.add(current)
            list.add(element)
            return list
        }

        /**
         * The body is empty, so a call has no effect on the frame.
         */
        @JvmStatic
        fun probeCoroutineSuspended(frame: Continuation<*>) {
        }
    }
}
