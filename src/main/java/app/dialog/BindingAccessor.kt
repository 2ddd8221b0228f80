package app.dialog

import androidx.databinding.ViewDataBinding

class BindingAccessor(val fragment: BaseBottomSheetDialogFragment) : () -> ViewDataBinding {
  override fun invoke(): ViewDataBinding {
    // Throws NullPointerException whenever fragment.binding is null, including after O() clears
    // it.
    return fragment.binding!!
  }
}
