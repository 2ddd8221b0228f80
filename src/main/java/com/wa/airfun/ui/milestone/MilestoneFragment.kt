/*
 * Shows medals built from the shared view model's action records, shows an empty tip when none
 * qualify, and passes the view model's events to a milestone action handler. The view model is
 * scoped to the activity, so the records are whatever that activity's instance already holds.
 */
package com.wa.airfun.ui.milestone

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.binding.RecyclerScreenBinding
import base.ui.BaseFragment
import base.ui.EventObserver
import com.wa.airfun.model.MedalModel
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R
import milestone.MedalAdapter
import milestone.MilestoneActionHandler

class MilestoneFragment : BaseFragment() {

    private lateinit var binding: RecyclerScreenBinding

    private val viewModel by activityViewModels<MainViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_milestone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dataBinding is inflated from getLayoutId(), so this cast holds only while it stays
        // fragment_milestone.
        binding = dataBinding as RecyclerScreenBinding
        binding.executePendingBindings()
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        val recycler = binding.recycler
        // The item listener does nothing, so tapping a medal has no effect on this page.
        val adapter = MedalAdapter { _, _, _ -> }
        val medals = viewModel.communication
            .actions
            .filter { it.historyRecord >= MedalModel.levelLimits[0] }
            .map { MedalModel.buildMedal(it.name, it.historyRecord) }
        adapter.submitList(medals)
        if (medals.isEmpty()) {
            binding.emptyTip.visibility = View.VISIBLE
        }
        recycler.adapter = adapter

        val observer = MilestoneActionHandler(this)
        viewModel.event.observe(viewLifecycleOwner, EventObserver(observer))
    }
}
