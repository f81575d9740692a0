/*
 * Checks how BottomSheetShowListener sets up a BottomSheetDialog's behavior on show, depending on
 * the mode it is built with. The helper shows a dialog with a plain view as content inside a real
 * activity. It drains the main looper so the listener has run before the behavior is read.
 */
package app.bottomsheet

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BottomSheetShowListenerTest {

    private fun show(mode: Int): BottomSheetDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The Material dialog inflates its frame from theme attributes, so it gets the app theme.
        val dialog = BottomSheetDialog(ContextThemeWrapper(activity, R.style.AppTheme))
        dialog.setContentView(View(dialog.context))
        dialog.setOnShowListener(BottomSheetShowListener(mode))
        dialog.show()
        // The dialog delivers its show callback through the main looper, so the looper is idled
        // before the behavior is inspected.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /** The confirm sheets (modes 0 and 1) open fully expanded and close without a half stop. */
    @Test
    fun confirmModesOpenExpanded() {
        for (mode in 0..1) {
            val behavior = show(mode).behavior
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
            assertTrue(behavior.skipCollapsed)
            assertEquals(13000, behavior.peekHeight)
        }
    }

    /** Any other mode leaves the sheet as Material sets it up. */
    @Test
    fun otherModesKeepTheDefaults() {
        // Mode 2 stands for any mode outside 0..1 and should leave the collapsed default in place.
        val behavior = show(2).behavior
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertTrue(behavior.peekHeight != 13000)
    }
}
