package n

import android.media.MediaPlayer

/** The players that action sounds take in turn; [index] is the one the next sound uses. */
class e_2 {
    var index = 0
    val items = ArrayList<MediaPlayer>()
}
