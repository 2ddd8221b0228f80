/*
 * Adds nothing to ItemHolder; a subclass still supplies bind for its item.
 */
package base.adapter

import android.view.View

abstract class BaseViewHolder<T>(itemView: View) : ItemHolder<T>(itemView)
