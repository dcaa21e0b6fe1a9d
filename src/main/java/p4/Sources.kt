package p4

// The sources a PlaybackComponents is built from; it holds them only by type.

/** The song data source. */
interface r_2

/** The lyrics source. */
interface a_2

/** The artist source. */
interface b_2

/** The playing-queue source. */
interface c_2

/** The playback settings source. */
interface f_2

/** The equalizer source. */
interface u_2
