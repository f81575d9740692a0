/*
 * Walks the circle-create screen to its colour sheet and back. After sign-in, a click on the
 * normal-chat card and then on the theme row shows the sheet under the tag "theme". A click on the
 * third colour selects it, and OK hands it back to the activity. The test then checks themeColor,
 * the avatar background filled with that colour and that the sheet has gone.
 */
package app.theme2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.circle.Rooms
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The circle-create screen's theme row opens the colour sheet; its OK (ClickHandler case 4) hands the pick back. */
@RunWith(RobolectricTestRunner::class)
class ThemeColorBottomSheetTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun pickedColourBecomesTheCircleTheme() {
        Device.online()
        Rooms.signIn(backend, "user-1") // loads the Remote Config defaults as MainActivity does
        val intent = Intent().putExtra("circleId", "circle-1").putExtra("isPrivateMessage", false)
        val activity = Robolectric.buildActivity(CircleCreateActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.cardviewNormalChat).performClick()
        activity.findViewById<android.view.View>(R.id.llTheme).performClick()
        // The sheet is added through a fragment transaction, so the looper has to run before
        // findFragmentByTag can see it.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("theme") as ThemeColorBottomSheet
        val list = sheet.binding.itemList as RecyclerView
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition would return null and the click below would fail.
        list.measure(0, 0); list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // Position 2 rather than 0 keeps the pick off the leading entry, which may already equal
        // the room's colour, so the assertions prove that something changed.
        val picked = (list.adapter as theme.ThemeColorAdapter).items[2] // the room's own colour may lead the list
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        sheet.binding.buttonOk.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(picked, activity.themeColor)
        // The stored string must be one Color.parseColor accepts; the avatar's ColorDrawable must
        // hold the same int.
        assertEquals(Color.parseColor(picked), (activity.binding.imageAvatar.background as ColorDrawable).color)
        assertNull(activity.supportFragmentManager.findFragmentByTag("theme"))
    }
}
