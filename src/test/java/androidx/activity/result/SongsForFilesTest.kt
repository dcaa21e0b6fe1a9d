/*
 * Robolectric tests of AppHelpers' file-to-song lookup against a MediaStoreProvider registered for
 * the media authority, plus a Room test of cursor materialisation on an in-memory database with a
 * hand-written _Impl class.
 */
package androidx.activity.result

import android.database.MatrixCursor
import android.database.sqlite.SQLiteCursor
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.garmetra.support.PatternFileFilter
import mediastore.MediaStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.LinkedList
import java.util.regex.Pattern

// As Room's processor would generate it: Room's builder finds ProbeDatabase_Impl by its name
abstract class ProbeDatabase : RoomDatabase()

/**
 * Hand-made _Impl: one table t with a column per SQLite storage class plus n, left null in the
 * test.
 */
class ProbeDatabase_Impl : ProbeDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE t (i INTEGER, f REAL, s TEXT, b BLOB, n TEXT)")
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }).build()
    )

    /**
     * Tracks table t only; clearAllTables does nothing.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "t")
    override fun clearAllTables() {}
}

@RunWith(RobolectricTestRunner::class)
class SongsForFilesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dir = File(context.cacheDir, "music")

    init {
        // Routes resolver calls for MediaStore.AUTHORITY to MediaStoreProvider, so the inserts and
        // queries below reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Writes a file holding its own name; only with a title does it also insert a media row, keyed
     * by the canonical path as _data.
     */
    private fun file(name: String, title: String? = null) = File(dir, name).apply {
        parentFile!!.mkdirs()
        writeText(name)
        if (title != null) context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
            "title" to title, "_data" to canonicalPath, "track" to 4, "duration" to 2500L, "album_id" to 9L, "album" to "Al", "artist" to "Ar"))
    }

    @Test
    fun filesOfAFolderComeBackAsTheirSongsInTheFilesOrder() {
        // Rows exist for b, CD2/a, c.txt and other/d, but new.mp3 has none; c.txt fails the name
        // patterns and folder other is not entered, as CD2 is.
        file("b.mp3", "Alpha"); file("CD2/a.mp3", "Beta"); file("c.txt", "Text"); file("new.mp3"); file("other/d.mp3", "Delta")
        val files = LinkedList<File>()
        AppHelpers.collectFiles(files, dir, PatternFileFilter(arrayListOf(Pattern.compile(".*\\.mp3"), Pattern.compile("CD\\d"))))
        assertEquals(setOf("b.mp3", "a.mp3", "new.mp3"), files.map { it.name }.toSet())
        // Run in both directions: the songs follow the list's order, and new.mp3, lacking a row,
        // is skipped.
        for (order in listOf(files, LinkedList(files.reversed()))) {
            val songs = AppHelpers.getSongsForFiles(context, order)
            assertEquals(order.filter { it.name != "new.mp3" }.map { it.canonicalPath }, songs.map { it.data })
            val beta = songs.single { it.title == "Beta" }
            // Every column inserted by file() comes back on the song.
            assertEquals(listOf(4, 2500L, 9L, "Al", "Ar"), listOf(beta.trackNumber, beta.duration, beta.albumId, beta.albumName, beta.artistName))
        }
    }

    @Test
    fun withNoFilesOrTooManyForOneQueryOnlyTheListedFilesCount() {
        val x = file("x.mp3", "X")
        file("y.mp3", "Y")
        assertEquals(0, AppHelpers.getSongsForFiles(context, LinkedList()).size)
        // 1,200 paths with no row plus x; y has a row but is unlisted, so only x returns.
        val many = LinkedList((1..1200).map { File(dir, "none$it.mp3") } + x)
        assertEquals(listOf(x.canonicalPath), AppHelpers.getSongsForFiles(context, many).map { it.data })
    }

    @Test
    fun roomQueryIsCopiedOnlyWhenAskedAndItsWindowHoldsNotAllRows() {
        // In-memory database; three rows follow, row k holding k, k + 0.5, "s"+k and a
        // 900,000-byte blob filled with k.
        val db = Room.inMemoryDatabaseBuilder(context, ProbeDatabase::class.java).allowMainThreadQueries().build()
        repeat(3) { k ->
            db.openHelper.writableDatabase.execSQL("INSERT INTO t VALUES (?, ?, ?, ?, NULL)", arrayOf(k, k + 0.5, "s$k", ByteArray(900_000) { k.toByte() }))
        }
        val all = SimpleSQLiteQuery("SELECT * FROM t")
        // Without the flag the live SQLiteCursor is returned; with it, a query small enough for
        // one window is not copied either.
        assertTrue(AppHelpers.toMaterializedCursor(db, all, false) is SQLiteCursor)
        assertTrue(AppHelpers.toMaterializedCursor(db, SimpleSQLiteQuery("SELECT i FROM t"), true) is SQLiteCursor)
        // 2.7 MB of rows do not fit one 2 MB cursor window
        val full = AppHelpers.toMaterializedCursor(db, all, true)
        // All rows come into a MatrixCursor copy, blobs and nulls included.
        assertTrue(full is MatrixCursor)
        assertEquals(3, full.count)
        full.moveToLast()
        assertEquals(listOf(2L, 2.5, "s2", true), listOf(full.getLong(0), full.getDouble(1), full.getString(2), full.isNull(4)))
        assertArrayEquals(ByteArray(900_000) { 2 }, full.getBlob(3))
    }
}
