package milestone

import androidx.navigation.fragment.findNavController
import com.wa.airfun.ui.milestone.MilestoneFragment

/** Handles the milestone screen's events: -1, the toolbar back, goes up. */
class MilestoneActionHandler(private val fragment: MilestoneFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        if (id == -1) fragment.findNavController().navigateUp()
    }
}
