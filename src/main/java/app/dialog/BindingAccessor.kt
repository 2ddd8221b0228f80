package app.dialog

import androidx.databinding.ViewDataBinding

class BindingAccessor<T : ViewDataBinding>(val fragment: BaseBottomSheetDialogFragment) : () -> T {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): T {
    // Throws NullPointerException whenever fragment.dataBinding is null, including after
    // onDestroyView clears it.
    return fragment.dataBinding!! as T
  }
}
