package code.name.monkey.retromusic.model

// One song of the media store; `data` is the file path
class Song(
    val id: Long,
    val title: String,
    val trackNumber: Int,
    val duration: Long,
    val data: String,
    val albumId: Long,
    val albumName: String,
    val artistName: String
)
