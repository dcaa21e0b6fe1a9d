/*
 * Tests the reflective helpers used to load split code. DexPathInjector is run in mode 26 against
 * a real PathClassLoader and in mode 9 against a hand-built loader whose path list has the older
 * fields. The test checks that native library folders and dex files end up in the loader's path
 * list without duplicates. It also covers the messages AppHelpers uses when a reflective lookup or
 * call fails, ArrayFieldValue's appends, digesting a file region, and locale formatting.
 */
package app.splitinstall2

import androidx.activity.result.AppHelpers
import app.reflect.ReflectionException
import app.splitinstall.ArrayFieldValue
import app.splitinstall.FileRegionDigestSource
import app.splitinstall.LocaleHelper
import com.google.android.play.core.splitinstall.internal.zzbh
import dalvik.system.PathClassLoader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SplitCodeLoadingTest {
    @get:Rule val tmp = TemporaryFolder()

    // The API 23-25 path list that mode 9 serves: native folders become dex path elements.
    class OldPathList {
        val nativeLibraryDirectories = arrayListOf<File>()
        // The existing "system" entry shows where new elements are placed.
        val nativeLibraryPathElements = arrayOf<Any>("system")
        private fun makePathElements(files: List<File>, dir: File?, suppressed: MutableList<IOException>) =
            files.onEach { if (!it.exists()) suppressed += IOException("missing $it") }.map { "element $it" }.toTypedArray<Any>()
    }
    class OldLoader : ClassLoader() { val pathList = OldPathList() }
    /**
     * Static target for isDexOptNeeded: true only for an empty path.
     */
    object FakeDexFile { @JvmStatic fun isDexOptNeeded(path: String) = path.isEmpty() }

    /**
     * Reads the named field reflectively, including private fields such as pathList.
     */
    private fun value(owner: Any, name: String): Any? = AppHelpers.findField(name, owner).get(owner)

    private fun strings(loader: Any, name: String) = (value(value(loader, "pathList")!!, name) as Array<*>).map { it.toString() }

    @Test
    fun addsNativeLibraryFoldersAndDexFilesToTheLoader() {
        val libs = tmp.newFolder("lib")
        // Mode 26 produces the real loader's directory element. Mode 9 goes through
        // OldPathList.makePathElements.
        for ((mode, loader, element) in listOf(Triple(26, PathClassLoader("", null), "directory \"$libs\""), Triple(9, OldLoader(), "element $libs"))) {
            val before = strings(loader, "nativeLibraryPathElements")
            // Running twice checks that the folder is added once, not once per call.
            repeat(2) { DexPathInjector(mode).loadNativeLibraries(loader, hashSetOf(File(libs, "a.so"), File(libs, "b.so"))) }
            assertEquals(1, (value(value(loader, "pathList")!!, "nativeLibraryDirectories") as List<*>).count { it == libs })
            // The new element goes in front of the elements already there.
            assertEquals(listOf(element) + before, strings(loader, "nativeLibraryPathElements"))
        }
        val old = OldLoader()
        // The library's folder does not exist. The failure is wrapped with a fixed message, and
        // the IOException naming the folder is attached as suppressed.
        val error = assertThrows(zzbh::class.java) { DexPathInjector(9).loadNativeLibraries(old, hashSetOf(File(tmp.root, "gone/a.so"))) }
        assertEquals("Error in makePathElements" to "missing ${tmp.root}/gone", error.message to error.suppressed.single().message)
        // After the failure the old elements are unchanged, so nothing half-written is left in
        // place.
        assertEquals(listOf("system"), old.pathList.nativeLibraryPathElements.toList())

        val apk = tmp.newFile("feature.apk")
        val opt = tmp.newFolder("opt")
        val loader = PathClassLoader("", null)
        // In mode 9 without forcing, loading needs an optimized file in opt named after the apk
        // with a .dex extension. Without one it returns false and adds nothing.
        assertFalse(DexPathInjector(9).loadDex(loader, opt, apk, false)) // no optimized file for it yet
        assertEquals(listOf<String>(), strings(loader, "dexElements"))
        File(opt, "feature.dex").createNewFile()
        assertTrue(DexPathInjector(9).loadDex(loader, opt, apk, false))
        val forced = PathClassLoader("", null)
        // Mode 26 with the force flag loads the apk even with no optimization folder.
        assertTrue(DexPathInjector(26).loadDex(forced, null, apk, true))
        for (it in listOf(loader, forced)) assertEquals(listOf("zip file \"$apk\""), strings(it, "dexElements"))
    }

    @Test
    fun reflectionHelpersFindCallAndFailWithTheirMessages() {
        val pathList = value(PathClassLoader("", null), "pathList")!!
        // Returns the message of the ReflectionException the call throws.
        fun message(call: () -> Any?) = assertThrows(ReflectionException::class.java) { call() }.message
        assertEquals("Failed to find a field named nope on an object of instance dalvik.system.DexPathList",
            message { AppHelpers.findField("nope", pathList) })
        assertEquals("Could not find a method named nope with parameters [int] in type class java.lang.String",
            message { AppHelpers.findMethod(String::class.java, "nope", Int::class.java) })
        val invokeError = "Failed to invoke method makePathElements on an object of type class dalvik.system.DexPathList"
        // Argument types that fit no overload give the same invoke message as a failing call.
        assertEquals(invokeError, message { AppHelpers.invokeMethod(pathList, "makePathElements", String::class.java, List::class.java, arrayListOf<File>()) })
        assertEquals(invokeError, message { AppHelpers.invokeArrayMethod(pathList, "makePathElements", List::class.java, arrayListOf("x"), null, List::class.java, arrayListOf<Any>()) })
        // The boolean comes from calling the static method on the given class.
        assertEquals(true, AppHelpers.isDexOptNeeded(FakeDexFile::class.java, ""))
        assertEquals("Failed to invoke static method isDexOptNeeded on type ${FakeDexFile::class.java}",
            message { AppHelpers.isDexOptNeeded(FakeDexFile::class.java, null) })
    }

    @Test
    fun arrayFieldsDigestsAndLocales() {
        class Holder { val items = arrayOf("a", "b") }
        val holder = Holder()
        // appendList adds at the end of the array field and appendCollection adds at the front, so
        // "z" comes first.
        val items = ArrayFieldValue(holder, AppHelpers.findField("items", holder), String::class.java)
        items.appendList(listOf("c", "d"))
        items.appendCollection(listOf("z"))
        assertEquals(listOf("z", "a", "b", "c", "d"), holder.items.toList())

        val bytes = ByteArray(100) { it.toByte() }
        val digests = arrayOf(MessageDigest.getInstance("SHA-256"), MessageDigest.getInstance("MD5"))
        // The source covers bytes 10 to 59 of the file. Offset 5 and size 20 inside it feed file
        // bytes 15 to 34 into each digest.
        RandomAccessFile(tmp.newFile().apply { writeBytes(bytes) }, "r").use { FileRegionDigestSource(it.channel, 10, 50).updateDigests(digests, 5, 20) }
        for (digest in digests) assertArrayEquals(MessageDigest.getInstance(digest.algorithm).digest(bytes.copyOfRange(15, 35)), digest.digest())
        // Language and country are joined with an underscore. With no country, only the language
        // is written.
        assertEquals(listOf("en_US", "de"), listOf(Locale.US, Locale.GERMAN).map(LocaleHelper::formatLocale))
    }
}
