/*
 * Plain JUnit tests of file helpers: text write and read-back, canonical-path fallback, and the
 * APK name filter, all inside a temporary folder.
 */
package androidx.activity.result

import androidx.activity.result.AppHelpers.Companion.canonicalPath
import androidx.activity.result.AppHelpers.Companion.readFileText
import app.splitinstall2.ApkFileFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileNotFoundException

class FileTextTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun textRoundTripsThroughAFile() {
        val file = File(tmp.root, "notes.txt")
        AppHelpers.writeText(file, "first line\nsecond\r\nthird\n")
        // The round trip turns \r\n into \n and drops the final newline.
        assertEquals("first line\nsecond\nthird", file.readFileText())
        // Overwriting longer text with shorter leaves no remainder.
        AppHelpers.writeText(file, "short")
        assertEquals("short", file.readFileText())
        assertThrows(FileNotFoundException::class.java) { File(tmp.root, "gone.txt").readFileText() }
    }

    @Test
    fun canonicalPathResolvesDotsElseFallsBackToTheAbsolutePath() {
        assertEquals(File(tmp.root, "b").canonicalPath, File(tmp.root, "a/../b").canonicalPath())
        // A NUL character makes java.io.File refuse to canonicalise, so the absolute path comes
        // back.
        val invalid = File("a\u0000b")
        assertEquals(invalid.absolutePath, invalid.canonicalPath())
    }

    @Test
    fun apkFilterKeepsOnlyLowerCaseApkNames() {
        // Names must end in lower-case .apk exactly: UPPER.APK and base.apk.tmp are rejected.
        for (name in listOf("base.apk", "split_de.apk", "UPPER.APK", "base.apk.tmp", "notes.txt")) tmp.newFile(name)
        assertEquals(setOf("base.apk", "split_de.apk"), tmp.root.listFiles(ApkFileFilter.INSTANCE)!!.map { it.name }.toSet())
    }
}
