package app.medal

import android.media.MediaPlayer

/** The players that action sounds take in turn; [index] is the one the next sound uses. */
class SoundPlayers {
    var index = 0
    val items = ArrayList<MediaPlayer>()
}
