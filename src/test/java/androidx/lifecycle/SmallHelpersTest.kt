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
        s_2.t("X-Tag"); s_2.u("a\tb c", "X-Tag")
        s_2.h(builder, "X-Tag", "  a\tb c ")
        s_2.h(builder, " Odd", "v")
        val headers = builder.build()
        assertEquals("a\tb c" to " Odd", headers["X-Tag"] to headers.name(1))
        assertEquals("name is empty", fails { s_2.t("") })
        assertEquals("Unexpected char 0x20 at 1 in header name: a b", fails { s_2.t("a b") })
        assertEquals("Unexpected char 0x01 at 1 in X value: a\u0001", fails { s_2.u("a\u0001", "X") })
        assertEquals("Unexpected char 0xe9 at 0 in Authorization value", fails { s_2.u("\u00e9", "Authorization") })
    }

    @Test
    fun rangesStepsRadixAndCoercion() {
        assertEquals(listOf(1, 4, 7, 10), s_2.C(1..10, 3).toList())
        assertEquals("Step must be positive, was: 0.", fails { s_2.C(1..3, 0) })
        assertEquals(0..4, s_2.D(0, 5))
        assertTrue(s_2.D(0, Int.MIN_VALUE).isEmpty())
        s_2.d(2); s_2.d(36)
        assertEquals("radix 37 was not in valid range 2..36", fails { s_2.d(37) })
        assertEquals(listOf(0.5, 1.5, 2.0), listOf(0.1, 1.5, 3.0).map { s_2.e(it) })
        assertEquals(listOf(1f, 1.5f, 2f), listOf(0f, 1.5f, 9f).map { s_2.f(it, 1f, 2f) })
        assertEquals("Cannot coerce value to an empty range: maximum 1.0 is less than minimum 2.0.", fails { s_2.f(1.5f, 2f, 1f) })
    }

    @Test
    fun comparisonsCharsListsAndClasses() {
        assertEquals(listOf(0, -1, 1, -1), listOf(s_2.i<String>(null, null), s_2.i(null, "a"), s_2.i("a", null), s_2.i(1, 2)))
        assertEquals(listOf(true, false, true, true), listOf(s_2.l('a', 'A', true), s_2.l('a', 'A', false), s_2.l('\u0130', 'i', true), s_2.x('\u00a0')))
        val list = s_2.y("a", "b") as ArrayList<*>
        assertSame(list, s_2.y(list, "c"))
        assertEquals(listOf("a", "b", "c") to "d", list to s_2.y(null, "d"))
        val error = Exception()
        s_2.c(error, error); s_2.c(error, Exception("o"))
        assertEquals(listOf("o"), error.suppressed.map { it.message })
        assertEquals(listOf(Integer.TYPE, Integer::class.java, String::class.java), listOf(s_2.n(Int::class), s_2.o(Int::class), s_2.o(String::class)))
        val value = Any()
        assertEquals("java.lang.Object@" + value.hashCode(), s_2.r(value))
    }

    @Test
    fun bytesInterleaveChecksAndSearches() {
        assertEquals(listOf("0f", "ab", "ff"), listOf(15, 0xab, -1).map { AppHelpers.toHex(it.toByte()) })
        val (a, b) = "xhello".toByteArray() to "hellx".toByteArray()
        assertEquals(true to false, AppHelpers.regionMatches(1, 0, 4, a, b) to AppHelpers.regionMatches(1, 0, 5, a, b))
        AppHelpers.checkOffsetAndCount(10, 2, 8)
        assertEquals("size=10 offset=2 byteCount=9", fails { AppHelpers.checkOffsetAndCount(10, 2, 9) })
        fails { AppHelpers.checkOffsetAndCount(10, -1, 1) }
        assertEquals(3 to 1, AppHelpers.resolveDefaultParameter("abc".encodeUtf8(), -1234567890) to AppHelpers.resolveDefaultParameter("abc".encodeUtf8(), 1))
        assertEquals("adbec", AppHelpers.interleave("abc", "de"))
        assertEquals("Invalid input received", fails { AppHelpers.interleave("a", "de") })
        AppHelpers.checkArgument(true)
        fails { AppHelpers.checkArgument(false) }
        val set = SetBuilder<String>()
        assertSame(set, AppHelpers.build(set))
        fails { set.add("b") }
        val ints = intArrayOf(1, 3, 7, 0)
        assertEquals(listOf(1, -3, -1, -4), listOf(3, 5, 0, 9).map { MiscUtil.binarySearchInt(3, it, ints) })
        assertEquals(listOf(2, -2), listOf(1L shl 40, 0L).map { MiscUtil.binarySearchLong(longArrayOf(-5, 10, 1L shl 40), 3, it) })
        assertEquals(listOf("a", null, 3), MiscUtil.listOfArgs("a", null, 3).values)
    }

    @Test
    fun objectConstructorsCookieJarAndTranscoder() {
        assertTrue(s_2.g.construct() is ConcurrentHashMap<*, *> && AppHelpers.DEFAULT.construct() is LinkedTreeMap<*, *> && MiscUtil().construct() is TreeSet<*>)
        assertNotSame(s_2.g.construct(), s_2.g.construct())
        val url = "https://example.com/".toHttpUrl()
        AppHelpers.DEFAULT.saveFromResponse(url, listOf(Cookie.parse(url, "a=b")!!))
        assertEquals(emptyList<Cookie>(), AppHelpers.DEFAULT.loadForRequest(url))
        val resource = SimpleResource<Any>("r")
        assertSame(resource, MiscUtil().transcode(resource, Options()))
    }
}
