package p4

// The sources a PlaybackComponents is built from; it holds them only by type.

/** The song data source. */
interface DataSource

/** The lyrics source. */
interface LyricsSource

/** The artist source. */
interface ArtistSource

/** The playing-queue source. */
interface QueueSource

/** The playback settings source. */
interface SettingsSource

/** The equalizer source. */
interface EqualizerSource
