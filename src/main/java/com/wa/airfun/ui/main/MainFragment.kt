/*
 * Hosts the swipeable pager of actions and reports scene switches for tracking. The pager is built
 * from the view model's action list and opens on the page whose name matches the current status
 * text. On each page change it records the index, calls switchScene and may update the hint text.
 * switchScene throttles tracking through lastSwitchTime. LiveData observers react to action,
 * status and medal changes for as long as the view lives.
 */
package com.wa.airfun.ui.main

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.binding.OnboardingControlsBinding
import app.medal.buriedPointSwitchCoroutine
import base.ui.BaseFragment
import base.util.setOnClickDebounce
import com.wa.airfun.model.ActionEvent
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragment : BaseFragment() {

    companion object {
        const val defaultPage = 0
        /**
         * Does nothing while the fragment's currentActionName equals the view model's; the
         * incoming scene plays no part in that test. lastSwitchTime starts at construction. So a
         * page selected 200 ms after creation takes the else branch, runs
         * buriedPointSwitchCoroutine 400 ms later and leaves currentActionName unchanged. A page
         * selected 500 ms after creation is tracked and stamps the new time.
         */
        fun switchScene(fragment: MainFragment, scene: String) {
            if (fragment.currentActionName != fragment.viewModel.currentActionName) {
                if (System.currentTimeMillis() - fragment.lastSwitchTime > 300) {
                    fragment.lastSwitchTime = System.currentTimeMillis()
                    fragment.currentActionName = scene
                    // Known scene names are replaced by fixed tracking labels, and any other name
                    // passes through unchanged.
                    val scene = when (scene) {
                        "basketball" -> "投篮"
                        "boxing" -> "拳击"
                        "gun" -> "手枪"
                        "sword" -> "光剑"
                        "watermelon" -> "西瓜"
                        "champagne" -> "香槟"
                        else -> scene
                    }
                    fragment.trackEvent(scene, "SceneSwitchTap")
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        delay(400)
                        fragment.buriedPointSwitchCoroutine()
                    }
                }
            }
        }
    }

    val viewModel: MainViewModel by activityViewModels()

    lateinit var binding: OnboardingControlsBinding
    var pagerReady = true
    var currentActionName = ""
    var lastSwitchTime = System.currentTimeMillis()

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun onStart() {
        super.onStart()
        // Resetting here gives the actionEvent observer an empty event instead of the one left
        // over from an earlier visit.
        viewModel.actionEvent.value = ActionEvent()   //清空上次的事件
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = dataBinding as OnboardingControlsBinding
        binding.executePendingBindings()

        binding.settingsButton.setOnClickDebounce {
            trackEvent("设置")
            findNavController().navigate(R.id.action_mainFragment_to_settingsFragment)
        }
        binding.helpButton.setOnClickDebounce {
            val action = viewModel.currentAction
            // Actions with an "empty" path have no tutorial, so the tap is ignored and nothing is
            // tracked.
            if (action.path != "empty") {
                trackEvent("教程")
                findNavController().navigate(R.id.action_mainFragment_to_helpFragment)
            }
        }

        initViewPager()

        // ActionsObserver and StatusObserver are each used for two sources, told apart by their
        // integer argument, and all four are bound to viewLifecycleOwner.
        viewModel.actionsChanged.observe(
            viewLifecycleOwner,
            ActionsObserver(this, 0),
        )
        viewModel.statusText.observe(
            viewLifecycleOwner,
            StatusObserver(this, 0),
        )
        viewModel.actionEvent.observe(
            viewLifecycleOwner,
            ActionsObserver(this, 1),
        )
        viewModel.medalEvent.observe(
            viewLifecycleOwner,
            StatusObserver(this, 1),
        )
    }

    /**
     * Gives the tracking page name for the current action, and null for any name not listed.
     */
    override fun getPageName(): String? {
        return when (viewModel.currentAction.name) {
            "watermelon" -> "MelonPageTap"
            "gun" -> "PistolPageTap"
            "boxing" -> "BoxingPageTap"
            "sword" -> "LightSaberPageTap"
            "basketball" -> "ShootPageTap"
            "champagne" -> "ChampagnePageTap"
            else -> null
        }
    }

    fun initViewPager() {
        pagerReady = true
        // Keeps up to five neighbouring pages alive: 8 actions give a limit of 5, and 3 actions
        // give 3.
        binding.viewPager.offscreenPageLimit = viewModel.communication.actions.size.coerceAtMost(5)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.currentIndex = position
                val scene = viewModel.getAction(position).name
                Log.d(
                    "actionSwitch",
                    "actionSwitch-----2-${
                        viewModel.statusText.value
                    }, $scene"
                )
                switchScene(this@MainFragment, scene)
                // The hint text is only replaced when the newly selected scene differs from the
                // current status text.
                if (viewModel.statusText.value != scene) {
                    viewModel.hintText.value = scene
                }
            }
        })

        val actions = viewModel.communication.actions
        binding.viewPager.adapter = ActionAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            actions,
        )

        // Takes the last action whose name equals the status text and falls back to page 0. For
        // example, status "gun" at index 2 selects page 2.
        val defaultIndex =
            actions.indexOfLast { it.name == viewModel.statusText.value }.let {
                if (it == -1) {
                    defaultPage
                } else {
                    it
                }
            }

        // The indicator also observes the adapter's data, so it follows changes to the action
        // list.
        binding.indicator.setViewPager(binding.viewPager)
        (binding.viewPager.adapter as ActionAdapter).registerAdapterDataObserver(binding.indicator.adapterDataObserver)

        // The index is stored in the view model at once, while the pager jumps without animation
        // from a coroutine that runs once the lifecycle is at least CREATED.
        setCurrentIndex(defaultIndex)
        lifecycleScope.launchWhenCreated {
            binding.viewPager.setCurrentItem(defaultIndex, false)
        }
    }

    fun setCurrentIndex(index: Int) {
        viewModel.currentIndex = index
    }
}
