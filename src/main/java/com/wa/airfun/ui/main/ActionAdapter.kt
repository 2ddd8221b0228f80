/*
 * Gives a ViewPager2 one page for each ActionModel in the list it was given. createFragment
 * returns an EmptyFragment when the action's path equals PATH_EMPTY. Otherwise it returns an
 * ActionFragment whose arguments hold only the page position.
 */
package com.wa.airfun.ui.main

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.medal.ActionFragment
import app.medal.EmptyFragment
import com.wa.airfun.model.ActionModel

/** One page per action: its ActionFragment, or an EmptyFragment for an action without a path. */
class ActionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val actions: List<ActionModel>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = actions.size

    override fun createFragment(position: Int): Fragment =
        if (actions[position].path == ActionModel.PATH_EMPTY) EmptyFragment()
        else ActionFragment().apply { arguments = bundleOf("position" to position) }
}
