package com.wa.airfun.ui.main

import androidx.lifecycle.Observer
import com.wa.airfun.model.ActionEvent

/**
 * Observer [which] of MainFragment: 0 rebuilds the pages when the action list changed, 1 refreshes the
 * pages' scores after an action event from the watch.
 */
class ActionsObserver(private val fragment: MainFragment, private val which: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (which) {
            0 -> if (value == true) fragment.initViewPager()
            1 -> if ((value as ActionEvent).name.isNotEmpty()) fragment.viewModel.scoresUpdated.value = true
        }
    }
}
