package app.util

import android.content.Context
import android.os.Bundle
import app.ui.BaseActivity
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppUtilsTest {
    class HostActivity : BaseActivity() {
        override fun onCreateBase(savedInstanceState: Bundle?) {}
    }

    private fun versions(minVersion: String, version: String) = AppVersionResponseData(
        AppVersionResponseData.AppVersionData("", "", "", "", "", AppVersionResponseData.NativeVersionData(minVersion, version, "3.2.1", "4.5.6")),
        AppVersionResponseData.AppVersionData("", "", "", "", "", AppVersionResponseData.NativeVersionData("", "", "", ""))
    )

    private fun host(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun prefs(activity: HostActivity) = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)

    /** A minimum version above this build (15.16.00) forces the update dialog; the room minimums are stored either way. */
    @Test
    fun minimumAboveThisBuildForcesTheUpdateDialog() {
        val activity = host()
        assertTrue(AppUtils.checkAppVersion(activity, versions("15.16.01", "15.16.01")))
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_normal"))
        assertEquals(30201, prefs(activity).getInt("KEY_MIN_CIRCLE_VERSION", 0))
        assertEquals(40506, prefs(activity).getInt("KEY_MIN_OFFLINE_ROOM_VERSION", 0))
    }

    /** A newer optional version shows its dialog at most once a day; the same version shows nothing. */
    @Test
    fun optionalUpdateIsOfferedOncePerDay() {
        val activity = host()
        assertFalse(AppUtils.checkAppVersion(activity, versions("15.16.00", "15.16.00")))
        prefs(activity).edit().putLong("KEY_LAST_SHOW_UPDATE_TIME", System.currentTimeMillis()).commit()
        assertFalse(AppUtils.checkAppVersion(activity, versions("15.16.00", "15.17.00")))
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_normal"))
        prefs(activity).edit().putLong("KEY_LAST_SHOW_UPDATE_TIME", System.currentTimeMillis() - 86_400_001L).commit()
        assertTrue(AppUtils.checkAppVersion(activity, versions("15.16.00", "15.17.00")))
    }

    /** The optional update dialog, once shown, is not offered again the same day. */
    @Test
    fun optionalUpdateShownIsNotOfferedAgainTheSameDay() {
        val activity = host()
        assertTrue(AppUtils.checkAppVersion(activity, versions("15.16.00", "15.17.00")))
        assertFalse(AppUtils.checkAppVersion(activity, versions("15.16.00", "15.17.00")))
    }

    /** A progress dismissed before it got on screen goes away; shown again, it shows. */
    @Test
    fun progressDismissedBeforeItShowsGoesAway() {
        val activity = host()
        activity.showProgress()
        activity.dismissProgress()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_progress"))
        activity.showProgress()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_progress"))
    }

    /** Version names read as major, minor and patch, the last two padded to two digits; anything else is -1. */
    @Test
    fun versionNamesParseOrGiveMinusOne() {
        assertEquals(51105, AppUtils.parseVersionCode("5.11.05_release-11020010100090"))
        assertEquals(-1, AppUtils.parseVersionCode(null))
        assertEquals(-1, AppUtils.parseVersionCode("5.11"))
        assertEquals(-1, AppUtils.parseVersionCode("5.x.05"))
    }

    /** dev and qa builds are the ones whose decrypted build value says so, and they always log. */
    @Test
    fun environmentFollowsTheDecryptedBuildValue() {
        val env = AesDecryptor().decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
        assertEquals(env == "dev" || env == "qa", AppUtils.isDevOrQa())
        if (AppUtils.isDevOrQa()) assertTrue(AppUtils.isTestBuild())
    }

    /** ISO instants parse to epoch millis (anything else to -1); day counts include both days and ignore order. */
    @Test
    fun datesParseAndCountDays() {
        assertEquals(1_704_164_645_000L, AppUtils.parseIsoDateToMillis("2024-01-02T03:04:05Z"))
        assertEquals(-1L, AppUtils.parseIsoDateToMillis("2024-01-02 03:04:05"))
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            assertEquals(1L, AppUtils.getDateDiffDay("2024-01-02T10:00:00.000", "2024-01-02T23:00:00.000"))
            assertEquals(3L, AppUtils.getDateDiffDay("2024-01-04T00:00:00.000", "2024-01-02T23:59:59.000"))
            assertEquals(0L, AppUtils.getDateDiffDay("not a date", "2024-01-02T23:00:00.000"))
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals("1:02:05", AppUtils.formatDurationMillis(3_725_000L))
        assertEquals("01:05", AppUtils.formatDurationMillis(65_000L))
    }
}
