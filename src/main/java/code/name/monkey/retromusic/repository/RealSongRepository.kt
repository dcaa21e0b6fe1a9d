/*
 * Reads songs from the external audio media store. makeSongCursor runs the query, and songs turns
 * a cursor into Song objects, closing the cursor afterwards. A query refused for lack of
 * permission gives a null cursor, which songs turns into an empty list.
 */
package code.name.monkey.retromusic.repository

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.dialog.MiscUtil
import code.name.monkey.retromusic.model.Song

class RealSongRepository(private val context: Context) {

    // There is no blacklist in this app, so ignoreBlacklist changes nothing
    fun makeSongCursor(
        selection: String?,
        selectionValues: Array<String>?,
        sortOrder: String,
        ignoreBlacklist: Boolean
    ): Cursor? {
        return try {
            // selection, selectionValues and sortOrder go straight to the query; a null selection
            // matches all rows.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MiscUtil.SONG_PROJECTION,
                selection,
                selectionValues,
                sortOrder
            )
        } catch (e: SecurityException) {
            // No permission to read the media store
            null
        }
    }

    companion object {
        @JvmStatic
        fun songs(cursor: Cursor?): ArrayList<Song> {
            val songs = ArrayList<Song>()
            // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if
            // the projection lacks a column, and use still closes the cursor in that case.
            cursor?.use {
                val id = it.getColumnIndexOrThrow("_id")
                val title = it.getColumnIndexOrThrow("title")
                val track = it.getColumnIndexOrThrow("track")
                val duration = it.getColumnIndexOrThrow("duration")
                val data = it.getColumnIndexOrThrow("_data")
                val albumId = it.getColumnIndexOrThrow("album_id")
                val album = it.getColumnIndexOrThrow("album")
                val artist = it.getColumnIndexOrThrow("artist")
                while (it.moveToNext()) {
                    // A null title, album or artist is stored as an empty string; the other
                    // columns are passed as read.
                    songs.add(
                        Song(
                            it.getLong(id),
                            it.getString(title) ?: "",
                            it.getInt(track),
                            it.getLong(duration),
                            it.getString(data),
                            it.getLong(albumId),
                            it.getString(album) ?: "",
                            it.getString(artist) ?: ""
                        )
                    )
                }
            }
            return songs
        }
    }
}
