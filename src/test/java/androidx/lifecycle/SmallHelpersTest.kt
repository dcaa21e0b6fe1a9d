/*
 * Pins down small helpers by their return values and exception messages, using literal inputs so
 * each expected result can be traced by hand. fails() runs a block that must throw a
 * RuntimeException and returns its message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.activity.result.AppHelpers
import app.dialog.MiscUtil
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import com.google.gson.internal.LinkedTreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.builders.SetBuilder
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.*
import org.junit.Test

class SmallHelpersTest {
    private fun fails(block: () -> Unit) = assertThrows(RuntimeException::class.java, block).message

    @Test
    fun headersAreCheckedAndAddedThroughOkhttpsBuilder() {
        val builder = Headers.Builder()
        LibraryHelpers.checkHeaderName("X-Tag"); LibraryHelpers.checkHeaderValue("a\tb c", "X-Tag")
        // addLenient trims spaces around the value but keeps the name as given, leading space and
        // all.
        LibraryHelpers.addLenient(builder, "X-Tag", "  a\tb c ")
        LibraryHelpers.addLenient(builder, " Odd", "v")
        val headers = builder.build()
        assertEquals("a\tb c" to " Odd", headers["X-Tag"] to headers.name(1))
        assertEquals("name is empty", fails { LibraryHelpers.checkHeaderName("") })
        assertEquals("Unexpected char 0x20 at 1 in header name: a b", fails { LibraryHelpers.checkHeaderName("a b") })
        assertEquals("Unexpected char 0x01 at 1 in X value: a\u0001", fails { LibraryHelpers.checkHeaderValue("a\u0001", "X") })
        // For Authorization the value is left out of the message, while for X it is appended.
        assertEquals("Unexpected char 0xe9 at 0 in Authorization value", fails { LibraryHelpers.checkHeaderValue("\u00e9", "Authorization") })
    }

    @Test
    fun rangesStepsRadixAndCoercion() {
        assertEquals(listOf(1, 4, 7, 10), LibraryHelpers.step(1..10, 3).toList())
        assertEquals("Step must be positive, was: 0.", fails { LibraryHelpers.step(1..3, 0) })
        assertEquals(0..4, LibraryHelpers.until(0, 5))
        // With Int.MIN_VALUE as its end the range is empty, as no Int lies below it.
        assertTrue(LibraryHelpers.until(0, Int.MIN_VALUE).isEmpty())
        LibraryHelpers.checkRadix(2); LibraryHelpers.checkRadix(36)
        assertEquals("radix 37 was not in valid range 2..36", fails { LibraryHelpers.checkRadix(37) })
        assertEquals(listOf(0.5, 1.5, 2.0), listOf(0.1, 1.5, 3.0).map { LibraryHelpers.coerceBetweenHalfAndTwo(it) })
        assertEquals(listOf(1f, 1.5f, 2f), listOf(0f, 1.5f, 9f).map { LibraryHelpers.coerceIn(it, 1f, 2f) })
        assertEquals("Cannot coerce value to an empty range: maximum 1.0 is less than minimum 2.0.", fails { LibraryHelpers.coerceIn(1.5f, 2f, 1f) })
    }

    @Test
    fun comparisonsCharsListsAndClasses() {
        assertEquals(listOf(0, -1, 1, -1), listOf(LibraryHelpers.compareValues<String>(null, null), LibraryHelpers.compareValues(null, "a"), LibraryHelpers.compareValues("a", null), LibraryHelpers.compareValues(1, 2)))
        assertEquals(listOf(true, false, true, true), listOf(LibraryHelpers.charsEqual('a', 'A', true), LibraryHelpers.charsEqual('a', 'A', false), LibraryHelpers.charsEqual('\u0130', 'i', true), LibraryHelpers.isWhitespace('\u00a0')))
        // Adding to a single element makes an ArrayList of both. Adding to that list appends in
        // place and returns it, and adding to null returns the element itself.
        val list = LibraryHelpers.addToInlineList("a", "b") as ArrayList<*>
        assertSame(list, LibraryHelpers.addToInlineList(list, "c"))
        assertEquals(listOf("a", "b", "c") to "d", list to LibraryHelpers.addToInlineList(null, "d"))
        val error = Exception()
        LibraryHelpers.addSuppressed(error, error); LibraryHelpers.addSuppressed(error, Exception("o"))
        assertEquals(listOf("o"), error.suppressed.map { it.message })
        assertEquals(listOf(Integer.TYPE, Integer::class.java, String::class.java), listOf(LibraryHelpers.javaClass(Int::class), LibraryHelpers.javaObjectType(Int::class), LibraryHelpers.javaObjectType(String::class)))
        val value = Any()
        // The id is the class name, @, and the hash code in decimal, not the hex used by
        // Object.toString.
        assertEquals("java.lang.Object@" + value.hashCode(), LibraryHelpers.getScopeId(value))
    }

    @Test
    fun bytesInterleaveChecksAndSearches() {
        // Only the low byte is shown, as two hex digits, so -1 gives ff and 15 keeps its leading
        // 0.
        assertEquals(listOf("0f", "ab", "ff"), listOf(15, 0xab, -1).map { AppHelpers.toHex(it.toByte()) })
        val (a, b) = "xhello".toByteArray() to "hellx".toByteArray()
        // Offset 1 of xhello and offset 0 of hellx share hell over 4 bytes, but over 5 the last
        // bytes o and x differ.
        assertEquals(true to false, AppHelpers.regionMatches(1, 0, 4, a, b) to AppHelpers.regionMatches(1, 0, 5, a, b))
        AppHelpers.checkOffsetAndCount(10, 2, 8)
        assertEquals("size=10 offset=2 byteCount=9", fails { AppHelpers.checkOffsetAndCount(10, 2, 9) })
        fails { AppHelpers.checkOffsetAndCount(10, -1, 1) }
        // That one value is replaced by the byte string's size, 3, while 1 is returned as given.
        assertEquals(3 to 1, AppHelpers.resolveDefaultParameter("abc".encodeUtf8(), -1234567890) to AppHelpers.resolveDefaultParameter("abc".encodeUtf8(), 1))
        // Chars alternate starting from the first string, which may be one longer than the second;
        // a against de fails.
        assertEquals("adbec", AppHelpers.interleave("abc", "de"))
        assertEquals("Invalid input received", fails { AppHelpers.interleave("a", "de") })
        AppHelpers.checkArgument(true)
        fails { AppHelpers.checkArgument(false) }
        val set = SetBuilder<String>()
        assertSame(set, AppHelpers.build(set))
        fails { set.add("b") }
        val ints = intArrayOf(1, 3, 7, 0)
        // Only the first 3 elements are searched. A miss gives minus the insertion point minus
        // one, so 5 gives -3 and 9 gives -4, and the trailing 0 is never reached.
        assertEquals(listOf(1, -3, -1, -4), listOf(3, 5, 0, 9).map { MiscUtil.binarySearchInt(3, it, ints) })
        // The same rule holds for longs: 2^40 sits at index 2, and 0 would go in at 1, giving -2.
        assertEquals(listOf(2, -2), listOf(1L shl 40, 0L).map { MiscUtil.binarySearchLong(longArrayOf(-5, 10, 1L shl 40), 3, it) })
        assertEquals(listOf("a", null, 3), MiscUtil.listOfArgs("a", null, 3).values)
    }

    @Test
    fun objectConstructorsCookieJarAndTranscoder() {
        assertTrue(LibraryHelpers.instanceOne.construct() is ConcurrentHashMap<*, *> && AppHelpers.DEFAULT.construct() is LinkedTreeMap<*, *> && MiscUtil().construct() is TreeSet<*>)
        assertNotSame(LibraryHelpers.instanceOne.construct(), LibraryHelpers.instanceOne.construct())
        val url = "https://example.com/".toHttpUrl()
        AppHelpers.DEFAULT.saveFromResponse(url, listOf(Cookie.parse(url, "a=b")!!))
        assertEquals(emptyList<Cookie>(), AppHelpers.DEFAULT.loadForRequest(url))
        val resource = SimpleResource<Any>("r")
        assertSame(resource, MiscUtil().transcode(resource, Options()))
    }
}
