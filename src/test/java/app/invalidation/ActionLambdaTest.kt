/*
 * Checks how ActionLambda, given an id and a kind number, fills a log event. SendData.addProps
 * derives the section, screen id and item from the kind. SendProps.addValue builds a value object
 * whose timezone keeps only the whole hours of the default zone. Tests change the default zone, so
 * the original is captured when the instance is built and restored after each test; each test also
 * writes a fixed ANDROID_ID first, because the events carry it.
 */
package app.invalidation

import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.network.log.SendProps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The tracking kinds of ActionLambda as the log events take them. */
@RunWith(RobolectricTestRunner::class)
class ActionLambdaTest {
    /**
     * Read when the test instance is built, before any test changes the default zone, so
     * restoreZone can put it back and later tests don't run in GMT-03:30.
     */
    private val zone = TimeZone.getDefault()

    /** A device always has an ANDROID_ID; the log events carry it as dId. */
    @Before
    fun deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun propsKindsSetSectionScreenAndItem() {
        // Kinds 1 and 8 both land on screen A_HM and differ only in section; the given id becomes
        // the item unchanged in both.
        val favorite = SendData().addProps(ActionLambda("stage-1", 1)).props!!
        assertEquals("favorite/moreMenu/bottomSheet", favorite.section)
        assertEquals("A_HM", favorite.screenId)
        assertEquals("stage-1", favorite.item)

        val bottom = SendData().addProps(ActionLambda("addBtn", 8)).props!!
        assertEquals("bottom", bottom.section)
        assertEquals("A_HM", bottom.screenId)
        assertEquals("addBtn", bottom.item)
    }

    @Test
    fun circleValueCarriesTheWholeHoursOfTheZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"))
        val east = SendProps().addValue(ActionLambda("c-1", 4)).value!!
        assertEquals("c-1", east["id"].asString)
        assertEquals("CIRCLE", east["type"].asString)
        assertEquals("GMT+9", east["timezone"].asString)

        // A half-hour offset shows that minutes are dropped: GMT-03:30 is reported as GMT-3, not
        // rounded to GMT-4.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"))
        assertEquals("GMT-3", SendProps().addValue(ActionLambda("c-1", 4)).value!!["timezone"].asString)
    }
}
