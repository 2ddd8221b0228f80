package com.wa.airfun.ui.help

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.ui.BaseFragment
import com.wa.airfun.databinding.FragmentHelpBinding
import com.wa.airfun.model.ActionModel
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R
import event.EventObserver

class HelpFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    val viewModel: MainViewModel by activityViewModels()

    lateinit var binding3: FragmentHelpBinding

    override fun getLayoutId(): Int = R.layout.fragment_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding3 = binding as FragmentHelpBinding
        binding3.executePendingBindings()
        binding3.viewModel = viewModel
        binding3.lifecycleOwner = viewLifecycleOwner

        viewModel.currentActionData.observe(
            viewLifecycleOwner,
            EventObserver(ActionCallback(this)),
        )

        // This is the same "empty" path check the help button makes; if this screen is reached
        // anyway, it simply goes back.
        if (viewModel.getCurrentAction().path == "empty") {
            findNavController().navigateUp()
        } else {
            val (images, subtitle) = ActionModel.helpIds(viewModel.getCurrentActionName())
            binding3.helpImage.apply {
                // Reset the frame sequence and start cycling from the first frame
                if (isRunning) {
                    // Stop before swapping frameResIds, so a pending cycle does not step through a
                    // sequence that is being replaced.
                    stopCycling()
                }
                frameNames = ArrayList()
                frameResIds = images
                frameIndex = 0
                if (isRunning) {
                    stopCycling()
                }
                isLooping = true
                isRunning = true
                // A zero delay posts the first frame to the view's queue instead of running it
                // inside onViewCreated.
                postDelayed(cycleRunnable, 0L)
            }
            binding3.subtitle.setText(subtitle)
        }
    }
}
