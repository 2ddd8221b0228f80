package com.wa.airfun.ui.help

import androidx.navigation.fragment.findNavController

/** Handles the help screen's events: -1, the toolbar back, goes up. */
class ActionCallback(private val fragment: HelpFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        if (id == -1) fragment.findNavController().navigateUp()
    }
}
