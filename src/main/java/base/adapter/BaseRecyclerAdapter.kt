package base.adapter

import androidx.recyclerview.widget.RecyclerView

/** An adapter over [items]; each holder binds its item. */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<ItemHolder<Any?>>() {
    val items = ArrayList<T>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemHolder<Any?>, position: Int) {
        holder.bind(items[position])
    }
}
