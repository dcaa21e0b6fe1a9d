package files

import android.net.Uri
import java.io.File
import java.io.IOException

object UriFiles {

    // The uri's last path segment, up to its last '/', so a document id such as
    // "primary:Music/a.mp3" gives "a.mp3"; null when the uri has no path.
    fun getFileName(uri: Uri): String? {
        // A segment without '/' is returned whole.
        return uri.lastPathSegment?.substringAfterLast('/')
    }

    // The file under that name in dir, created if it does not exist yet (an existing one is
    // reused and overwritten by the caller); null when there is no name.
    @Throws(IOException::class)
    fun createFile(dir: File, name: String?): File? {
        if (name.isNullOrEmpty()) {
            return null
        }
        val file = File(dir, name)
        // A false result only means the file already existed; a missing dir throws IOException.
        file.createNewFile()
        return file
    }
}
