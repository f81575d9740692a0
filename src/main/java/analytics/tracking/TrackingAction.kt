package analytics.tracking

import android.content.Context
import android.view.View
import androidx.lifecycle.t0_2
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.android.material.bottomsheet.BottomSheetBehavior
import d1.b_2
import dd.s_2
import app.datastore.e_2
import app.util.PrefKeys
import kotlin.math.sqrt

/** The small one-method objects the shrunk build kept together; the callers name them through it. */
object TrackingAction {

/**
 * Ignores the context and always returns s_2.e.
 */
object contextMapper : Function1<Context, Any> {
    override operator fun invoke(params: Context): Any = s_2.e
}

object entryFormatter : Function1<Map.Entry<e_2, Any>, String> {
    /**
     * One line per entry, indented two spaces, with the key's a field and the value. For example,
     * "  k = 5".
     */
    override operator fun invoke(entry: Map.Entry<e_2, Any>) = "  ${entry.key.a} = ${entry.value}"
}

object initializerFactory : Function1<b_2, t0_2> {
    /**
     * Ignores its argument and builds a new t0_2 on every call.
     */
    override operator fun invoke(downstream: b_2) = t0_2()
}

object databaseObjectValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(obj: q1.b_2): Any? = obj.g()
}

object databaseValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(db: q1.b_2): Any? = db.R()
}

object databasePath : Function1<q1.b_2, Any?> {
    override operator fun invoke(obj: q1.b_2): Any? = obj.path
}

// Ignores the database and always yields null.
object nullDatabaseValue : Function1<q1.b_2, Any?> {
    override operator fun invoke(it: q1.b_2): Any? = null
}

object statementValue : Function1<q1.h_2, Any?> {
    override operator fun invoke(obj: q1.h_2): Any? = obj.Y()
}

object statementResult : Function1<q1.h_2, Any?> {
    override operator fun invoke(obj: q1.h_2): Any? = obj.n()
}

object trackSettingsEntry : Function1<SendProps?, Unit> {
    /**
     * A null props is ignored; each field is set only when props is non-null.
     */
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homeSection
        props?.screenId = "A_HM"
        props?.item = PrefKeys.settingsEntryItem
    }
}

object trackMyPageEntry : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homeSection
        props?.screenId = "A_HM"
        props?.item = PrefKeys.myPageEntryItem
    }
}

object trackPayEntry : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = PrefKeys.homeSection
        props?.screenId = "A_HM"
        props?.item = PrefKeys.payEntryItem
    }
}

object trackFavoriteAdd : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "favorite"
        props?.screenId = "A_HM"
        props?.item = "addNew"
    }
}

/**
 * Sets only screenId and leaves section and item as they were.
 */
object trackScreenOnly : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.screenId = "A_HM"
    }
}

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

/**
 * Sets only screenId and leaves section and item as they were.
 */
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
 * Sets screenId and item but leaves section untouched.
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

object squareRootA : Function1<Int, Int> {
    /**
     * The result is truncated toward zero, so 10 gives 3. A negative value gives NaN, which toInt
     * turns into 0. Above 2^24 the Float conversion rounds, so 16777217 is treated as 16777216 and
     * gives 4096.
     */
    override operator fun invoke(value: Int) = sqrt(value.toFloat()).toInt()
}

object squareRootB : Function1<Int, Int> {
    /**
     * Same computation as squareRootA, with the same rounding and negative-input results.
     */
    override operator fun invoke(value: Int) = sqrt(value.toFloat()).toInt()
}

object trackDefaultHeader : Function1<SendProps?, Unit> {
    override operator fun invoke(props: SendProps?) {
        props?.section = "header"
        props?.screenId = "A_HM"
        props?.item = "settings"
    }
}

object trackLongValue : Function1<Long, Unit> {
    /**
     * Discards the value and has no effect.
     */
    override operator fun invoke(params: Long) {}
}

object ignoredBottomSheet : Function1<BottomSheetBehavior<View>, Unit> {
    /**
     * Discards the behavior and has no effect.
     */
    override operator fun invoke(behavior: BottomSheetBehavior<View>) {}
}

    /** The settings tap in the home header. */
    val trackSettings get() = trackDefaultHeader
}
