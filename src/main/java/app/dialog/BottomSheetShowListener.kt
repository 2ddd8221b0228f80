/*
 * Makes a bottom sheet dialog open at its full height. When the dialog is shown, the listener
 * finds the sheet frame and puts its behavior in the collapsed state with a peek height equal to
 * the sheet's measured height. It then asks the coordinator's parent to lay out again and adds a
 * SheetStateCallback built on the same behavior.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wt.airfun.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
  override fun onShow(di: DialogInterface) {
    di as BottomSheetDialog
    val sheet = di.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    val sheetBehavior = BottomSheetBehavior.from(sheet)
    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    val coordinator = sheet.parent as CoordinatorLayout
    sheetBehavior.peekHeight = sheet.height
    coordinator.parent.requestLayout()
    // register the state callback only if it is not already in the behavior's callback list
    sheetBehavior.addBottomSheetCallback(SheetStateCallback(sheetBehavior))
  }
}
