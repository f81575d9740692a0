/*
 * Show listener that, for modes 0 and 1, opens the bottom sheet fully expanded. Other modes leave
 * it unchanged.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.view.View
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        when (mode) {
            0, 1 -> {
                // This throws if the dialog has no design_bottom_sheet view.
                val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.skipCollapsed = true
                behaviour.isFitToContents = true
                // A peek height far above any screen height, together with skipCollapsed, keeps
                // the sheet from resting half-open.
                behaviour.peekHeight = 13000
            }
        }
    }
}
