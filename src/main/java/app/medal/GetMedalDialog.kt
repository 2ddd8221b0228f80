/*
 * Bottom-sheet dialog that shows a medal and runs a callback when the user confirms. The caller
 * must set medal and onConfirm before the view is created. If either is null, for example after
 * the fragment is recreated, since neither field is saved, the dialog dismisses itself at once.
 */
package app.medal

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.binding.DialogGetingMedalBinding
import app.dialog.BaseBottomSheetDialogFragment
import app.dialog.BindingAccessor
import base.util.setOnClickDebounce
import com.wa.airfun.model.MedalModel
import com.wt.airfun.R

class GetMedalDialog : BaseBottomSheetDialogFragment() {
    var medal: MedalModel? = null
    var onConfirm: (() -> Unit)? = null
    private val binding: DialogGetingMedalBinding by lazy(BindingAccessor(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (medal == null || onConfirm == null) {
            this.dismiss()
            return
        }

        // 绑定数据
        medal?.let {
            binding.medal = medal
            // Confirm runs the callback first and then dismisses; close only dismisses.
            binding.confirm.setOnClickDebounce {
                onConfirm?.invoke()
                this.dismiss()
            }

            binding.close.setOnClickDebounce {
                this.dismiss()
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback on every dismissal stops this instance from invoking it again and
        // releases the caller's lambda.
        onConfirm = null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_geting_medal
    }
}
