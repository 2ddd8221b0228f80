package base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder that shows one item of type [T]. */
abstract class ItemHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
