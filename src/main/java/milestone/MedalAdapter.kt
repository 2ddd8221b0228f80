/*
 * Shows MedalModel items in a RecyclerView through ListAdapter. Each submitted list is diffed with
 * Diff, which asks the medal itself whether two items are the same and whether their contents
 * match. Each holder inflates item_milestone through data binding and hands click handling to
 * onItemClick.
 */
package milestone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MedalItemBinding
import com.wa.airfun.model.MedalModel
import com.wt.airfun.R

/** The milestone list: one item_milestone per medal; [onItemClick] gets the view, medal and position. */
class MedalAdapter(private val onItemClick: (View, MedalModel, Int) -> Unit) :
    ListAdapter<MedalModel, MedalAdapter.Holder>(Diff) {

    class Holder(val binding: MedalItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_milestone, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val medal = getItem(position)
        holder.binding.setMedal(medal)
        /**
         * The binding is applied right away rather than on the next frame, so a recycled row never
         * shows the previous medal while it is drawn.
         */
        holder.binding.executePendingBindings()
        /**
         * The position is read at click time, not when the row is bound. A row that moved after a
         * diff therefore reports where it is now, and it reports NO_POSITION (-1) if the row is no
         * longer bound.
         */
        holder.itemView.setOnClickListener { onItemClick(it, medal, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<MedalModel>() {
        override fun areItemsTheSame(oldItem: MedalModel, newItem: MedalModel) = oldItem.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: MedalModel, newItem: MedalModel) = oldItem.areContentsTheSame(oldItem, newItem)
    }
}
