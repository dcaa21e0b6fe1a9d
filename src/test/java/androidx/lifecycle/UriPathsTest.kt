/*
 * Checks how LibraryHelpers.getPath turns each kind of Uri into a file path, along with the
 * lookups beside it: the data column query, media Uri detection, XML attribute reading and MIME
 * matching. A MediaStoreProvider serves the media authority and song() inserts rows into it.
 * document() registers a documents provider so DocumentsContract accepts Uris under that
 * authority, and content with no path is copied into the cache directory.
 */
package androidx.lifecycle

import android.content.ComponentName
import android.content.ContentUris
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.AppHelpers
import androidx.core.content.contentValuesOf
import code.name.monkey.retromusic.R
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class UriPathsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    init {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * The _data value is the path that getPath and getDataColumn read back.
     */
    private fun song(path: String) = context.contentResolver.insert(audio, contentValuesOf("title" to "T", "_data" to path))!!

    private fun document(authority: String, id: String): Uri {
        val name = ComponentName(context.packageName, authority)
        val packages = shadowOf(context.packageManager)
        packages.addOrUpdateProvider(ProviderInfo().also { it.authority = authority; it.packageName = name.packageName; it.name = authority })
        // DocumentsContract.isDocumentUri accepts only authorities whose provider handles this
        // interface, so both registrations are needed.
        packages.addIntentFilterForProvider(name, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        return DocumentsContract.buildDocumentUri(authority, id)
    }

    @Test
    fun urisGiveTheirFilePathElseACopyInTheCache() {
        val x = song("/music/x.mp3")
        assertEquals("/music/y.mp3", LibraryHelpers.getPath(context, Uri.fromFile(File("/music/y.mp3"))))
        assertEquals("/music/x.mp3", LibraryHelpers.getPath(context, x))
        // The media document id, audio: plus the row id, leads back to the inserted row and its
        // _data path.
        assertEquals("/music/x.mp3", LibraryHelpers.getPath(context, document("com.android.providers.media.documents", "audio:" + ContentUris.parseId(x))))
        // For external storage, primary: maps to the external storage directory, and the rest of
        // the id is appended.
        assertEquals(Environment.getExternalStorageDirectory().path + "/Music/a.mp3",
            LibraryHelpers.getPath(context, document("com.android.externalstorage.documents", "primary:Music/a.mp3")))
        // No provider serves downloads here, so the path comes from the id itself, the part after
        // raw:.
        ShadowContentResolver.registerProviderInternal("com.android.providers.downloads.documents", null)
        assertEquals("/storage/emulated/0/Download/sub/a.mp3",
            LibraryHelpers.getPath(context, document("com.android.providers.downloads.documents", "raw:/storage/emulated/0/Download/sub/a.mp3")))
        val shared = Uri.parse("content://com.example.files/shared/notes.txt")
        shadowOf(context.contentResolver).registerInputStream(shared, "hello".byteInputStream())
        // This Uri has no data column, so its stream is copied into the cache directory under its
        // last path segment, and the copy's path is returned.
        val copy = File(LibraryHelpers.getPath(context, shared)!!)
        assertEquals(File(context.cacheDir, "notes.txt") to "hello", copy to copy.readText())

        val unreadable = Uri.parse("content://com.example.files/shared/gone.txt")
        shadowOf(context.contentResolver).registerInputStreamSupplier(unreadable) { throw FileNotFoundException() }
        // If the stream cannot be opened, getPath returns null rather than throwing.
        assertNull(LibraryHelpers.getPath(context, unreadable))
    }

    @Test
    fun dataColumnOfTheFirstMatchingRowElseNull() {
        song("/music/a.mp3")
        song("/music/b.mp3")
        assertEquals("/music/b.mp3", LibraryHelpers.getDataColumn(context, audio, "_data LIKE ?", arrayOf("%b.mp3")))
        assertNull(LibraryHelpers.getDataColumn(context, audio, "_data=?", arrayOf("/music/c.mp3")))
        // A query that fails on an unknown column gives null, as does a null Uri.
        assertNull(LibraryHelpers.getDataColumn(context, audio, "no_such_column=1", null))
        assertNull(LibraryHelpers.getDataColumn(context, null, null, null))
        assertEquals(listOf(true, false, false, false),
            listOf(audio, Uri.parse("content://downloads/x"), Uri.fromFile(File("/a")), null).map { LibraryHelpers.isMediaUri(it) })
    }

    @Test
    fun xmlAttributesAreFoundByNameAndSkippedTagsTakeTheirChildren() {
        val parser = context.resources.getLayout(R.layout.progress_list)
        while (parser.next() != XmlPullParser.START_TAG || parser.name != "com.google.android.material.appbar.AppBarLayout") continue
        // Attributes are found by name. A resource reference comes back as @ plus the decimal id,
        // and wrap_content comes back as -2.
        assertEquals("@" + R.id.appBarLayout, LibraryHelpers.getAttributeValue("id", parser))
        assertEquals("-2", LibraryHelpers.getAttributeValue("layout_height", parser))
        assertNull(LibraryHelpers.getAttributeValue("title", parser))
        // skipTag consumes the element's children and stops on its own end tag.
        LibraryHelpers.skipTag(parser)
        assertEquals(XmlPullParser.END_TAG to "com.google.android.material.appbar.AppBarLayout", parser.eventType to parser.name)
    }

    @Test
    fun mimeTypesMatchExactlyOrByWildcard() {
        val map = MimeTypeMap.getSingleton()
        fun matches(name: String, type: String) = AppHelpers.mimeTypeMatches(File("/music/$name"), type, map)
        assertEquals(listOf(true, true, true, true), listOf(matches("a.mp3", "audio/mpeg"), matches("a.mp3", "audio/*"), matches("A.MP3", "audio/*"), matches("a", "*/*")))
        assertEquals(listOf(false, false, false, false, false),
            listOf(matches("a.mp3", "image/*"), matches("a.mp3", "audio/ogg"), matches("a.mp3", "audio"), matches("a", "audio/*"), matches("a.zzz", "audio/*")))
    }
}
