/*
 * Opens room-1 in chat mode, taps the emoticon tab's plus button and drives the sticker store
 * sheet (tag bs_webview) by feeding its web view client history updates by hand. On the first page
 * the close button stays hidden; once the history holds a second entry the close button shows, and
 * OK on the more button's dialog_confirm removes the sheet.
 */
package com.elrivan.bstage.browser.ui.circle

import android.view.View
import app.circle2.CircleMode
import app.circle3.CircleDialogFragment
import app.webview.WebViewBottomSheetFragment
import backend.BackendRule
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The room's sticker-store button opens the store in a sheet; once the page has moved on, closing it asks first. */
@RunWith(RobolectricTestRunner::class)
class CircleStickerStoreTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun storeSheetAsksBeforeClosingAVisitedPage() {
        val room = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat)
        // Rooms.signIn clears this static, so a non-null value means this room's info has arrived
        // before the plus button is tapped.
        BackendRule.await { CircleActivity.circleRoomInfo != null }
        room.findViewById<View>(R.id.iconEmoticonTabPlus).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = room.supportFragmentManager.findFragmentByTag("bs_webview") as WebViewBottomSheetFragment
        val page = sheet.webViewFragment
        // The page loads after the sheet is shown, so its URL is read only once the fragment is
        // resumed and a load was made.
        BackendRule.await { page.isResumed && shadowOf(page.binding.webView).lastLoadedUrl != null }
        val web = page.binding.webView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("sourceType=POP&sourceId=room-1"))
        val client = shadowOf(web).webViewClient
        client.doUpdateVisitedHistory(web, shadowOf(web).lastLoadedUrl, false) // the web view reports each visit
        assertTrue(sheet.binding.closeButton.visibility != View.VISIBLE)

        // The store URL, then a sticker page: two entries, so the page has something to go back
        // to.
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl) // the page opens a sticker set
        shadowOf(web).pushEntryToHistory("https://aurora.stage.example/stickers/1")
        client.doUpdateVisitedHistory(web, "https://aurora.stage.example/stickers/1", false)
        assertTrue(sheet.binding.closeButton.visibility == View.VISIBLE)
        sheet.binding.moreButton.performClick()
        ShadowLooper.idleMainLooper()
        val confirm = sheet.childFragmentManager.findFragmentByTag("dialog_confirm") as CircleDialogFragment
        confirm.requireView().findViewById<View>(R.id.buttonOk).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(room.supportFragmentManager.findFragmentByTag("bs_webview") == null)
    }
}
