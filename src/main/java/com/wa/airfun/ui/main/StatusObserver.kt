package com.wa.airfun.ui.main

import androidx.lifecycle.Observer
import app.medal.GetMedalDialog
import com.wa.airfun.model.MedalModel

/**
 * Observer [which] of MainFragment: 0 shows the page of the action the status text names, 1 shows a
 * medal the watch awarded.
 */
class StatusObserver(private val fragment: MainFragment, private val which: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (which) {
            0 -> {
                val index = fragment.viewModel.communication.actions.indexOfLast { it.name == value }
                if (index != -1) fragment.binding.viewPager.setCurrentItem(index, false)
            }
            1 -> if (value is MedalModel) {
                // Cleared once shown, so a later view of this screen does not show the medal again.
                fragment.viewModel.medalEvent.value = null
                GetMedalDialog().apply {
                    medal = value
                    onConfirm = {}
                }.show(fragment.childFragmentManager, "medal")
            }
        }
    }
}
