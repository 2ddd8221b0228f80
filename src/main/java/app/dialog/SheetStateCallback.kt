package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps a shown sheet from being dragged away: a drag puts it back to collapsed, fully shown. */
data class SheetStateCallback(val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
