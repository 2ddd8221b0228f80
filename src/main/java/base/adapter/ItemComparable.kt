package base.adapter

/** Items that tell a list's diff whether two of them are the same and look the same. */
interface ItemComparable {
    fun areItemsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean

    fun areContentsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean
}
