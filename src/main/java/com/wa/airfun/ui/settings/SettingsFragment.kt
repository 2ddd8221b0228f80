package com.wa.airfun.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.binding.SettingsLayoutBinding
import base.ui.BaseFragment
import base.ui.EventObserver
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R
import settings.SettingsActionHandler

class SettingsFragment : BaseFragment() {

    private lateinit var binding: SettingsLayoutBinding

    private val viewModel by activityViewModels<MainViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = dataBinding as SettingsLayoutBinding
        binding.executePendingBindings()
        binding.setViewModel(viewModel)
        // Setting the view lifecycle owner stops LiveData-bound expressions from updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        val observer = SettingsActionHandler(this)
        // Button events reach the handler through EventObserver, as on the milestone page.
        viewModel.event.observe(viewLifecycleOwner, EventObserver(observer))
        // Refreshes the bound views when the online state changes
        viewModel.isOnline.observe(viewLifecycleOwner) { binding.invalidateAll() }

        /**
         * [viewModel.canExit] <=> voiceSwitch
         */
        // Set before onCheckChanged, so opening the screen shows canExit silently.
        binding.voiceSwitch.isChecked = viewModel.canExit.value == true
        binding.voiceSwitch.onCheckChanged = { isChecked, _ ->
            this@SettingsFragment.viewModel.canExit.value = isChecked
            // The message text follows isChecked, the same value just written to canExit.
            showMessage(if (isChecked) "开启手机发声" else "关闭手机发声")
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun getPageName() = "SettingsPageTap"
}
