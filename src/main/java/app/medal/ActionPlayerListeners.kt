package app.medal

import android.media.MediaPlayer
import android.util.Log

/** Loops the video: a finished one starts again. */
class ActionCompletionListener(private val fragment: ActionFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        if (fragment.isResumed) mp.start()
    }
}

/** Fits the prepared video to the surface, keeping its aspect. */
class ActionPreparedListener(private val fragment: ActionFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        if (mp.videoWidth > 0 && mp.videoHeight > 0) fragment.fitVideoToView()
    }
}

/** A video that fails is logged and left stopped. */
object ActionErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("ActionErrorListener", "video error $what/$extra")
        return true
    }
}
