/*
 * Checks the media browser and cast helpers. MediaItemBuilder is filled step by step and built
 * once into a MediaItem whose id joins category and number. The AppHelpers cases cover how paging
 * bundles are compared and how a Song becomes cast MediaInfo served over HTTP on port 9090 from
 * this machine's IPv4 address. The last case covers how a cast category string is built from an
 * application id.
 */
package app.media

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.activity.result.AppHelpers
import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.model.Song
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaBrowserCastTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun builderMakesAPlayableBrowsableItemOnce() {
        val builder = MediaItemBuilder(context)
        // The id is written as category, then "__|__", then the number, so 42 in "songs" gives
        // "songs__|__42".
        builder.createMediaId(42, "songs")
        builder.setTitle("Song")
        builder.setSubtitle("Artist")
        builder.setIcon(R.drawable.placeholder)
        builder.addPlayableFlag()
        builder.addBrowsableFlag()
        val item = builder.build()
        assertEquals("songs__|__42", item.mediaId)
        assertEquals("Song", item.description.title)
        assertEquals("Artist", item.description.subtitle)
        // The drawable is rendered into a bitmap 24 px wide.
        assertEquals(24, item.description.iconBitmap!!.width)
        assertEquals(MediaBrowserCompat.MediaItem.FLAG_PLAYABLE or MediaBrowserCompat.MediaItem.FLAG_BROWSABLE, item.flags)
        // A second build throws, so a builder yields one item. Start a new builder for each item.
        assertThrows(NullPointerException::class.java) { builder.build() }
    }

    @Test
    fun mediaIdsRefuseSeparatorsInTheCategory() {
        for (category in listOf("a__/__b", "a__|__b")) {
            // A category containing either separator is rejected before any id is made, with its
            // text in the message.
            val error = assertThrows(IllegalArgumentException::class.java) { MediaItemBuilder(context).createMediaId(1, category) }
            assertEquals("Invalid category: $category", error.message)
        }
        val builder = MediaItemBuilder(context)
        // A null category is written as the text "null".
        builder.createMediaId(7, null)
        assertEquals("null__|__7", builder.build().mediaId)
    }

    @Test
    fun pagingOptionsMatchOnPageAndSize() {
        fun page(page: Int, size: Int) = Bundle().apply {
            putInt(MediaBrowserCompat.EXTRA_PAGE, page)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, size)
        }
        // Reading the expected list pairwise: null and an empty bundle count as the same options.
        // A bundle with page and size set never matches a null one. Two bundles match only when
        // both page and size are equal, so page 1/2 and size 10/20 both differ.
        val pairs = listOf(null to null, null to Bundle(), Bundle() to null, null to page(0, 10), page(0, 10) to null,
            page(1, 10) to page(1, 10), page(1, 10) to page(2, 10), page(1, 10) to page(1, 20))
        assertEquals(listOf(true, true, true, false, false, true, false, false),
            pairs.map { AppHelpers.areSamePagingOptions(it.first, it.second) })
    }

    @Test
    fun songBecomesCastMediaServedFromThisDevice() {
        // Judging by the assertions, the arguments are id 7, title, track 3, duration 215000 ms,
        // path, album id 11, album and artist.
        val info = AppHelpers.toMediaInfo(Song(7, "Song", 3, 215_000, "/music/a.mp3", 11, "Album", "Artist"))!!
        val url = URL(info.contentId)
        assertEquals("http", url.protocol)
        assertEquals(9090, url.port)
        assertEquals("/song?id=7", url.file)
        // The host is one of this machine's IPv4 addresses: a network one when it has any, else loopback
        val host = InetAddress.getByName(url.host)
        assertTrue(host is Inet4Address)
        // A non-null interface shows the host is an address of this machine, not a remote one.
        assertNotNull(NetworkInterface.getByInetAddress(host))
        val lan = NetworkInterface.getNetworkInterfaces().toList().any { net ->
            net.isUp && !net.isLoopback && net.inetAddresses.toList().any { it is Inet4Address }
        }
        // The host is loopback exactly when no interface that is up and not loopback has an IPv4
        // address.
        assertEquals(lan, !host.isLoopbackAddress)

        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.streamType)
        assertEquals("audio/mp3", info.contentType)
        assertEquals(215_000L, info.streamDuration)
        val metadata = info.metadata!!
        assertEquals(listOf("Song", "Artist", "Album"), listOf(MediaMetadata.KEY_TITLE, MediaMetadata.KEY_ARTIST,
            MediaMetadata.KEY_ALBUM_TITLE).map { metadata.getString(it) })
        // The song id and album id travel under two custom integer keys next to the standard track
        // number key.
        assertEquals(listOf(3, 7, 11), listOf(MediaMetadata.KEY_TRACK_NUMBER, "metadata_id", "metadata_album_id")
            .map { metadata.getInt(it) })
        // The single cover image is fetched from the same host and port, keyed by the album id.
        assertEquals("http://${url.host}:9090/coverart?id=11", metadata.images.single().url.toString())
    }

    @Test
    fun castCategoryNamesTheApplication() {
        // The application id is appended after a slash to the cast category prefix. Only the
        // prefix is checked, so anything that follows is allowed.
        assertTrue(AppHelpers.categoryForCast("4F8B3483").startsWith("com.google.android.gms.cast.CATEGORY_CAST/4F8B3483"))
        // A null id fails fast with an IllegalArgumentException and a fixed message.
        val error = assertThrows(IllegalArgumentException::class.java) { AppHelpers.categoryForCast(null) }
        assertEquals("applicationId cannot be null", error.message)
    }
}
