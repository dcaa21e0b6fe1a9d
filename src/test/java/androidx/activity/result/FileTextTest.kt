package androidx.activity.result

import androidx.activity.result.h_2.Companion.canonicalPath
import androidx.activity.result.h_2.Companion.readFileText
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
        h_2.writeText(file, "first line\nsecond\r\nthird\n")
        assertEquals("first line\nsecond\nthird", file.readFileText())
        h_2.writeText(file, "short")
        assertEquals("short", file.readFileText())
        assertThrows(FileNotFoundException::class.java) { File(tmp.root, "gone.txt").readFileText() }
    }

    @Test
    fun canonicalPathResolvesDotsElseFallsBackToTheAbsolutePath() {
        assertEquals(File(tmp.root, "b").canonicalPath, File(tmp.root, "a/../b").canonicalPath())
        val invalid = File("a\u0000b")
        assertEquals(invalid.absolutePath, invalid.canonicalPath())
    }

    @Test
    fun apkFilterKeepsOnlyLowerCaseApkNames() {
        for (name in listOf("base.apk", "split_de.apk", "UPPER.APK", "base.apk.tmp", "notes.txt")) tmp.newFile(name)
        assertEquals(setOf("base.apk", "split_de.apk"), tmp.root.listFiles(ApkFileFilter.INSTANCE)!!.map { it.name }.toSet())
    }
}
