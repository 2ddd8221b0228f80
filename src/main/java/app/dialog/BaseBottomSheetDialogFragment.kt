package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
  var dataBinding: ViewDataBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View? {
    // falls back to a plainly inflated layout when no binding can be made
    val root: View? = runCatching {
      dataBinding = DataBindingUtil.bind(inflater.inflate(getLayoutId(), container, false))
      dataBinding?.root
    }.getOrNull()
    // This second inflation does not set dataBinding, so it stays null and BindingAccessor would
    // throw.
    return root ?: inflater.inflate(getLayoutId(), container, false)
  }

  abstract fun getLayoutId(): Int

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
    // Every sheet shares the one BottomSheetShowListener object, which runs its setup again on
    // each show.
    bottomSheetDialog.setOnShowListener(BottomSheetShowListener)
    return bottomSheetDialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding reference so it is not kept once the view is destroyed.
    dataBinding = null
  }

  companion object {
    const val DEFAULT_STYLE = 0
  }
}
