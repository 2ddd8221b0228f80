/*
 * Shows an animated tutorial for the action currently selected in the shared MainViewModel. If
 * that action's path is "empty", the screen closes itself right away. Otherwise the action name is
 * looked up to get a list of frame images and a subtitle, and the image view is reset and set
 * cycling through those frames.
 */
package com.wa.airfun.ui.help

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.binding.HelpLayoutBinding
import base.ui.BaseFragment
import base.ui.EventObserver
import com.wa.airfun.model.ActionModel
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R

class HelpFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    val viewModel: MainViewModel by activityViewModels()

    lateinit var binding: HelpLayoutBinding

    override fun getLayoutId(): Int = R.layout.fragment_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = dataBinding as HelpLayoutBinding
        binding.executePendingBindings()
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, and
        // each event goes to an ActionCallback for this fragment.
        viewModel.event.observe(
            viewLifecycleOwner,
            EventObserver(ActionCallback(this)),
        )

        // This matches the guard on MainFragment's help button, which only navigates here when the
        // path is not "empty".
        if (viewModel.currentAction.path == "empty") {
            findNavController().navigateUp()
        } else {
            val (images, subtitle) = ActionModel.helpIds(viewModel.currentActionName)
            binding.helpImage.apply {
                // Reset the frame sequence and start cycling from the first frame
                if (cycling) {
                    stopCycling()
                }
                frameNames = ArrayList()
                frameResIds = images
                frameIndex = 0
                if (cycling) {
                    stopCycling()
                }
                enabled = true
                cycling = true
                // A zero delay posts the cycle task to the view's message queue, so the first
                // frame runs on a later pass of the loop, not inside onViewCreated.
                postDelayed(cycleTask, 0L)
            }
            binding.subtitle.setText(subtitle)
        }
    }
}
