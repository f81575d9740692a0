/*
 * Launches the home screen as a store install, opens the more sheet from the header button and
 * checks two of its rows. The cache row deletes files under the app's cache directory, and the
 * terms row starts a VIEW intent for the terms page.
 */
package app.bottomsheet

import android.content.Intent
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The home header's more sheet: its cache row empties the app's cache, its terms row opens the terms page. */
@RunWith(RobolectricTestRunner::class)
class MoreBottomSheetTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun cacheRowClearsCacheAndTermsRowOpensTerms() {
        Device.install(); Device.online()
        val app = RuntimeEnvironment.getApplication()
        // The install source is set to the Play Store package, so the home screen sees a store
        // install.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The file sits in a subdirectory, so the check proves the cache row clears nested files
        // too.
        val cached = File(File(activity.cacheDir, "pages").apply { mkdirs() }, "page.html").apply { writeText("<html/>") }
        activity.findViewById<android.view.View>(R.id.buttonSetting).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MoreBottomSheet>().single()

        sheet.requireView().findViewById<android.view.View>(R.id.txtSetting).performClick()
        // The deletion is checked right after the click without idling, so the cache row clears it
        // on the click itself.
        assertFalse(cached.exists())
        // The queue of started activities is drained first, so the search below only sees what the
        // terms row starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit // what the home screen started on its own
        sheet.requireView().findViewById<android.view.View>(R.id.buttonTerm1).performClick()
        // first throws if no VIEW intent was started, which fails the test.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://service.example/terms/", started.dataString)
    }
}
