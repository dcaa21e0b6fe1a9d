// Stands in for Android's media store provider (authority "media"): audio rows kept in SQLite and queried for real.
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, track INTEGER, year INTEGER," +
                " duration INTEGER, _data TEXT, date_modified INTEGER, album_id INTEGER, album TEXT, artist_id INTEGER," +
                " artist TEXT, composer TEXT, album_artist TEXT)"
        )
        return true
    }

    // Like the media store, title_key is derived from the title (here: its lower case) for sorting.
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        row.put("title_key", row.getAsString("title")?.lowercase())
        return ContentUris.withAppendedId(uri, db.insertOrThrow("audio", null, row))
    }

    // A uri ending in an id (content://media/external/audio/media/7) is that one row.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder)
        val where = "_id=?" + if (selection == null) "" else " AND ($selection)"
        return db.query("audio", projection, where, arrayOf(id.toString()) + (selectionArgs ?: emptyArray()), null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Updates and deletes throw in this stub, unlike Android's media provider, which applies them
     * to matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException()
}
