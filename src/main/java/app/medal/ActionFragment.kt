/*
 * Shows one action screen: the action's video on a surface view, an optional boxing overlay sized
 * from the screen height, and a level badge with the action's score, all read from the
 * activity-scoped MainViewModel. One MediaPlayer plays the action video. initPlayer sets it up,
 * preparePlayer loads and starts it, and fitVideoToView sizes the view to it; the listener and
 * surface-callback objects are each given this fragment. Short sound clips go through a separate
 * pool of players kept in the view model. The stopped flag, cleared in onResume and set in
 * onPause, gates video start, and the view model's LiveData refresh the badge or trigger sounds
 * while the view exists.
 */
package app.medal

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentActionBinding
import base.ui.BaseFragment
import base.util.setOnClickDebounce
import com.wa.airfun.model.MedalModel
import com.wa.airfun.ui.MainViewModel
import com.wa.airfun.ui.main.MainFragment
import com.wt.airfun.R
import java.io.IOException

class ActionFragment : BaseFragment() {
    private lateinit var binding: FragmentActionBinding

    /**
     * Scoped to the activity's store, so this fragment and others created the same way, such as
     * EmptyFragment, share one MainViewModel instance.
     */
    val viewModel by createViewModelLazy(MainViewModel::class, storeProducer = { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private val handler = ActionHandler(Looper.getMainLooper())
    var mediaPlayer: MediaPlayer? = null
    /**
     * Starts true, so preparePlayer does nothing until onResume has run.
     */
    private var stopped = true
    var position = DEFAULT_POSITION
    var ready = false

    /**
     * Releases only this fragment's video player; the view model's soundPlayers are left
     * alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            it.reset()
            it.release()
        }
    }

    override fun onPause() {
        stopped = true
        pausePlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        stopped = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = dataBinding as FragmentActionBinding
        binding.setViewModel(this.viewModel)
        binding.lifecycleOwner = this.viewLifecycleOwner

        // Without arguments the elvis gives DEFAULT_POSITION; with arguments but no "position"
        // key, getInt also yields 0.
        position = arguments?.getInt("position") ?: DEFAULT_POSITION

        initPlayer()
        binding.surfaceView.holder.addCallback(ActionSurfaceCallback(this))
        if (this.viewModel.getAction(position).name == "boxing") {
            binding.boxingLayout.visibility = View.VISIBLE
            val screenHeight = resources.displayMetrics.heightPixels
            // Integer math truncates at each step: a 2040 px screen gives 2040*7/51 = 280, then
            // 280*51/28 = 510 px wide.
            val boxingWidth = screenHeight * 7 / 51 * 51 / 28
            binding.boxingLayout.layoutParams = binding.boxingLayout.layoutParams.apply {
                width = boxingWidth
            }
            (binding.boxingMargin.layoutParams as ViewGroup.MarginLayoutParams).let {
                // For a width of 510 this is 510*26/204 = 65 px.
                it.bottomMargin = boxingWidth * 26 / 204
                binding.boxingMargin.layoutParams = it
            }
            // For a width of 510, punches get 55 px, and dots compute 6.25 in float, which toInt
            // truncates to 6 px.
            val punchHeight = boxingWidth * 22 / 204
            val dotHeight = boxingWidth * 2.5f / 204
            binding.handLeft.layoutParams = binding.handLeft.layoutParams.apply {
                    height = punchHeight
                }
            binding.handRight.layoutParams= binding.handRight.layoutParams.apply {
                height = punchHeight
            }
            binding.footLeft.layoutParams= binding.footLeft.layoutParams.apply {
                height = punchHeight
            }
            binding.dotLeft.layoutParams= binding.dotLeft.layoutParams.apply {
                height = dotHeight.toInt()
            }
            binding.dotMiddle.layoutParams= binding.dotMiddle.layoutParams.apply {
                height = dotHeight.toInt()
            }
            binding.dotRight.layoutParams= binding.dotRight.layoutParams.apply {
                height = dotHeight.toInt()
            }
        } else {
            // GONE, so the overlay takes no layout space for non-boxing actions.
            binding.boxingLayout.visibility = View.GONE
        }
        updateLevelBadge()
        // 点击等级标签，进入里程碑页面
        binding.tvLevel.setOnClickDebounce {
            (parentFragment as? MainFragment)?.let {
                it.trackEvent("里程碑")
                NavHostFragment.findNavController(it).navigate(R.id.action_mainFragment_to_milestoneFragment, null)
            }
        }
        // Score changes and online-state changes both redraw the badge from the view model's
        // current data for this position.
        viewModel.scoresUpdated.observe(viewLifecycleOwner) {
            updateLevelBadge()
        }
        viewModel.actionEvent.observe(viewLifecycleOwner) {
            // Each action event plays its clip; the volume depends on the online state at that
            // moment.
            playSound(it.mp3Name)
        }


        viewModel.isOnline.observe(viewLifecycleOwner) {
            updateLevelBadge()
        }
    }

    /**
     * Acts only while the video is actually playing: it clears the view model's loading flag,
     * pauses, and leaves the player rewound to the start.
     */
    private fun pausePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            this.viewModel.isLoading.value = false
            mediaPlayer?.pause()
            mediaPlayer?.seekTo(0)
        }
    }

    /**
     * Plays assets under action/ on a pool of players kept in the view model, so clips can overlap
     * instead of cutting each other off.
     */
    private fun playSound(name: String) {
        val soundPlayers = viewModel.soundPlayers
        val context: Context = requireContext()

        val path = "action/$name"
        val online = viewModel.isOnline.value == true
        try {
            // The modulo below makes the index cycle 0, 1, 2, so once it wraps the pool stops
            // growing and players are reused round-robin; a fourth sound reuses the first player
            // and resets it even if it is still playing.
            if (soundPlayers.index >= soundPlayers.items.size) {
                soundPlayers.items.add(MediaPlayer())
            }
            val mediaPlayer = soundPlayers.items[soundPlayers.index]
            soundPlayers.index = (soundPlayers.index + 1) % 3
            // Offline, the clip still plays but is muted on both channels.
            mediaPlayer.setVolume(if (online) 1.0f else 0.0f, if (online) 1.0f else 0.0f)
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset()
            context.assets.openFd(path).use { mediaPlayer.setDataSource(it) }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Loads the video that matches a sound file name, so "jump.mp3" becomes "action/jump.mp4", and
     * prepares it synchronously before starting; it does nothing while the fragment is paused.
     */
    fun preparePlayer(fileName: String) {
        if (stopped) {
            return
        }
        // initPlayer creates the player only if needed, but it re-attaches the listeners on every
        // call.
        initPlayer()
        try {
            val path = "action/" + fileName.replace(".mp3", ".mp4")
            Log.e("preparePlayer", "preparePlayer-----Path:${path}")
            mediaPlayer?.reset()
            requireContext().assets.openFd(path).use { mediaPlayer?.setDataSource(it) }
            // Checked again before prepare and start; if stopped, the player keeps its data source
            // but stays unprepared.
            if (stopped) {
                return
            }
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Shrinks one dimension of the surface view so the video keeps its aspect ratio; mediaPlayer
     * must be set. For example, a 1920x1080 video in a 1080x1920 view has ratio 1.78 > 0.56, so
     * the height becomes 1080*1080/1920 = 607 px.
     */
    fun fitVideoToView() {
        val videoWidth: Int = mediaPlayer!!.videoWidth
        val videoHeight: Int = mediaPlayer!!.videoHeight
        val viewWidth: Int = binding.surfaceView.width
        val viewHeight: Int = binding.surfaceView.height
        val layoutParams = binding.surfaceView.layoutParams
        val videoProportion = videoWidth.toFloat() / videoHeight.toFloat()
        val viewProportion = viewWidth.toFloat() / viewHeight.toFloat()
        if (videoProportion > viewProportion) {
            layoutParams.height = viewWidth * videoHeight / videoWidth
        } else if (videoProportion == viewProportion) {
            // Equal ratios already fit, so the layout params are left untouched.
            return
        } else {
            // A relatively narrower video keeps the view height and derives the width; a 1080x1920
            // video in a 1080x1080 view gets 1080*1080/1920 = 607 px.
            layoutParams.width = viewHeight * videoWidth / videoHeight
        }
        binding.surfaceView.layoutParams = layoutParams
    }

    private fun updateLevelBadge() {
        val action = viewModel.getAction(position)
        val mileStone = MedalModel.level(action.historyRecord)
        // The medal is shown once the best historical record reaches the first level limit. Below
        // that limit the medal is INVISIBLE, so it keeps its space, and the label gets less start
        // padding.
        if (action.historyRecord >= MedalModel.levelLimits[0]) {
            binding.ivMedal.visibility = View.VISIBLE
            binding.ivMedal.setImageResource(MedalModel.levelMedals[mileStone])
            binding.tvLevel.setBackgroundResource(MedalModel.levelIconBgs[mileStone])
            binding.tvLevel.setText(MedalModel.levelNames[mileStone])
            // Converts dp to px with rounding: at density 2.625, 20*2.625+0.5 = 53.0 gives 53 px.
            binding.tvLevel.setPaddingRelative(
                (20 * binding.tvLevel.context.resources.displayMetrics.density + 0.5f).toInt(),
                binding.tvLevel.paddingTop,
                binding.tvLevel.paddingEnd,
                binding.tvLevel.paddingBottom
            )
            (binding.tvLevel.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The start margin comes from levelIconMargins in dp, converted the same way; the
                // else branch leaves it as it was.
                it.marginStart =
                    (MedalModel.levelIconMargins[mileStone].toFloat() * binding.tvLevel.context.resources.displayMetrics.density + 0.5f).toInt()
                binding.tvLevel.layoutParams = it
            }
        } else {
            binding.ivMedal.visibility = View.INVISIBLE
            binding.tvLevel.setBackgroundResource(MedalModel.levelIconBgs[mileStone])
            binding.tvLevel.setText(MedalModel.levelNames[mileStone])
            binding.tvLevel.setPaddingRelative(
                (14 * binding.tvLevel.context.resources.displayMetrics.density + 0.5f).toInt(),
                binding.tvLevel.paddingTop,
                binding.tvLevel.paddingEnd,
                binding.tvLevel.paddingBottom
            )
        }
        // The last two digits are shown zero-padded, so a score of 7 gives "07" and 123 gives
        // "23"; tvScore shows the full value.
        val score = action.score % 100
        binding.tvScoreTens.text = (if (score > 9) "" else "0") + score
        binding.tvScore.text = action.score.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_action
    }


    /**
     * A plain Handler on the given looper, with no message handling of its own.
     */
    class ActionHandler(looper: Looper) : Handler(looper)

    /**
     * Creates the player once per fragment but replaces all three listeners on each call. The
     * completion and prepared listeners are built with this fragment; the error listener is a
     * single shared object.
     */
    private fun initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }

        mediaPlayer?.setOnCompletionListener(ActionCompletionListener(this))
        mediaPlayer?.setOnErrorListener(ActionErrorListener)
        mediaPlayer?.setOnPreparedListener(ActionPreparedListener(this))
    }

    companion object {
        /**
         * Fallback action index when no argument is given.
         */
        const val DEFAULT_POSITION = 0
    }
}
