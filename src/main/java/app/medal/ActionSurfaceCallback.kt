package app.medal

import android.view.SurfaceHolder

/** Shows the action's video on the page's surface once it exists. */
class ActionSurfaceCallback(private val fragment: ActionFragment) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        fragment.ready = true
        fragment.mediaPlayer?.setDisplay(holder)
        // Videos are named after the action's path, e.g. "sword_" plays "action/sword_0.mp4".
        fragment.preparePlayer(fragment.viewModel.getAction(fragment.position).path + "0.mp4")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.ready = false
        fragment.mediaPlayer?.setDisplay(null)
    }
}
