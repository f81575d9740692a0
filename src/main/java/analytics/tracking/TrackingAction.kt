/*
 * Fills analytics SendProps with preset screen, section and item values, and supplies two small
 * helpers: a formatter for preference entries and an integer square root. Every tracking object is
 * a stateless singleton that overwrites fields on the props it is handed, and with a null props
 * the safe calls skip every write. Objects that set only screenId leave any earlier section and
 * item in place, so what gets sent depends on what the props already held. trackSettings hands
 * back the trackDefaultHeader instance itself.
 */
package analytics.tracking

import android.view.View
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.datastore.preferences.core.Preferences
import app.util.PrefKeys
import kotlin.math.sqrt

/** The small one-method objects the shrunk build kept together; the callers name them through it. */
object TrackingAction {

/**
 * Its parameter type matches the entries of a DataStore Preferences asMap() result, so it can be
 * handed directly to joinToString over those entries.
 */
object entryFormatter : Function1<Map.Entry<Preferences.Key<*>, Any>, String> {
    /**
     * One line per entry, indented two spaces, with the key's name and the value. For example,
     * "  k = 5".
     */
    override operator fun invoke(entry: Map.Entry<Preferences.Key<*>, Any>) = "  ${entry.key.name} = ${entry.value}"
}

/**
 * Home popup tracking on screen A_HM; this object and the next two share section and screen and
 * differ only in the PrefKeys entry written as item.
 */
object trackSettingsEntry : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homePopupKey
        props?.screenId = "A_HM"
        props?.item = PrefKeys.closePopupKey
    }
}

object trackMyPageEntry : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homePopupKey
        props?.screenId = "A_HM"
        props?.item = PrefKeys.dntShowPopupKey
    }
}

object trackPayEntry : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homePopupKey
        props?.screenId = "A_HM"
        props?.item = PrefKeys.showPopupKey
    }
}

/**
 * Unlike the popup objects, the section and item here are literals rather than PrefKeys entries.
 */
object trackFavoriteAdd : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "favorite"
        props?.screenId = "A_HM"
        props?.item = "addNew"
    }
}

/**
 * Writes screenId alone, so a props reused after another tracker still carries that tracker's
 * section and item.
 */
object trackScreenOnly : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "A_HM"
    }
}

/**
 * The menu objects on S_EPA_MY_01 below all set section to menu and differ only in item.
 */
object trackDeleteAccount : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "menu"
        props?.screenId = "S_EPA_MY_01"
        props?.item = "deleteAccountBtn"
    }
}

object trackLoginButton : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "menu"
        props?.screenId = "S_EPA_MY_01"
        props?.item = "loginBtn"
    }
}

object trackLogoutButton : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "menu"
        props?.screenId = "S_EPA_MY_01"
        props?.item = "logoutBtn"
    }
}

object trackScreenMy : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "S_EPA_MY_01"
    }
}

object trackCsButton : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "menu"
        props?.screenId = "S_EPA_MY_01"
        props?.item = "csBtn"
    }
}

object trackTermsButton : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "menu"
        props?.screenId = "S_EPA_MY_01"
        props?.item = "termsBtn"
    }
}

object trackScreenLt : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "S_EPA_LT_01"
    }
}

object trackCancelButton : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "top"
        props?.screenId = "S_EPA_SR_01"
        props?.item = "cancelBtn"
    }
}

object trackScreenSr : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "S_EPA_SR_01"
    }
}

/**
 * Sets screen and item but not section, unlike trackCancelButton, which also writes top; any
 * section from earlier use stays.
 */
object trackDeleteAllRecent : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "S_EPA_SR_01"
        props?.item = "deleteRecentAll"
    }
}

object trackDeleteRecent : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "S_EPA_SR_01"
        props?.item = "deleteRecent"
    }
}

/**
 * Truncates the Float root toward zero: 10 gives about 3.16 and returns 3, and 16 returns 4; a
 * negative input yields NaN, which toInt turns into 0.
 */
object squareRootA : Function1<Int, Int> {
    override operator fun invoke(value: Int) = sqrt(value.toFloat()).toInt()
}

/**
 * Same computation as squareRootA, so both give equal results for every input.
 */
object squareRootB : Function1<Int, Int> {
    override operator fun invoke(value: Int) = sqrt(value.toFloat()).toInt()
}

/**
 * Home header settings item on A_HM; this instance is what trackSettings returns.
 */
object trackDefaultHeader : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "A_HM"
        props?.item = "settings"
    }
}

object trackLongValue : Function1<Long, Unit> {
    override operator fun invoke(params: Long) {}
}

object ignoredBottomSheet : Function1<BottomSheetBehavior<View>, Unit> {
    override operator fun invoke(behavior: BottomSheetBehavior<View>) {}
}

    /** The settings tap in the home header. */
    val trackSettings get() = trackDefaultHeader
}
