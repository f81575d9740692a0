/*
 * Base activity that screens extend to share lifecycle bookkeeping, transition animations and
 * touch handling. The final onCreate calls onBeforeCreate, registers instanceId in the shared
 * ActivityListManager, copies the current Configuration, delegates to the abstract onCreateBase
 * and then plays the enter animation chosen by transitionMode; finish and onBackPressed play the
 * exit animation, and onDestroy removes the registration. On a configuration change, a new uiMode
 * or locale finishes every registered activity and restarts the process. Orientation or
 * tablet-layout changes reach only onConfigurationUpdated and onLayoutChanged. A tap that ends
 * outside the focused view hides the keyboard and clears focus.
 */
package app.ui

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.context.BrowserUtils
import app.dialog.ProgressDialog
import app.util.AppUtils.getNavigationBarHeight
import app.util.AppUtils.getStatusBarHeight
import app.util.AppUtils.getUsableScreenHeight
import app.util.AppUtils.isTabletLayout
import app.util.AppUtils.logError
import app.util.AppUtils.makeStatusBarTransparent
import com.elrivan.bstage.kq.R

abstract class BaseActivity @JvmOverloads constructor(
    var transitionMode: TransitionMode = TransitionMode.NONE
) : AppCompatActivity() {

    /**
     * When true on UPSIDE_DOWN_CAKE or later, screenCaptureCallback is registered in onStart and
     * unregistered in onStop under the same conditions.
     */
    open fun isScreenCaptureProtected(): Boolean = false

    open fun isFullScreenMode(): Boolean = false

    /** The asset at path, or null when the app has none there. */
    fun loadResource(path: String): java.io.InputStream? = try {
        // The caller owns the returned stream and must close it.
        assets.open(path)
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Key for this instance in activityMap and activities, formed from the class simple name and
     * the creation time in milliseconds, for example MainActivity_123456.
     */
    @JvmField val instanceId = "${javaClass.simpleName}_${System.currentTimeMillis()}"

    /**
     * When true, onStart sends the ACTION_PIP_END_MAXIMIZE local broadcast on every start.
     */
    open val isPipEnabled: Boolean
        get() = true

    /**
     * When false, dispatchTouchEvent passes events straight through and skips the keyboard and
     * focus handling.
     */
    var touchInterceptEnabled = true

    /**
     * Null below UPSIDE_DOWN_CAKE, so the ?.let in onStart and onStop skips registration there.
     */
    val screenCaptureCallback: ScreenCaptureListener? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ScreenCaptureListener(this) else null

    var pipParamsBuilder: PictureInPictureParams.Builder? = null

    private var lastClickViewId = -1
    private var lastClickTime: Long = -1L
    /**
     * Rejects a repeat click on the same view id within debounceInterval ms; otherwise it records
     * the view and time and returns true. With an interval of 500, clicks on one view at t=1000,
     * 1300 and 1600 give true, false and true. The rejected click leaves lastClickTime unchanged,
     * so 1600 is measured from 1000. A different view is always accepted. A null view is accepted
     * and stores -1.
     */
    fun debounceClick(view: View?, debounceInterval: Long): Boolean {
        if (view != null && lastClickViewId == view.id &&
            (System.currentTimeMillis() - lastClickTime) < debounceInterval
        ) {
            return false
        }
        lastClickViewId = view?.id ?: -1
        lastClickTime = System.currentTimeMillis()
        return true
    }

    /**
     * Baseline for onConfigurationChanged: set in onCreate, then replaced only when no restart
     * happens.
     */
    protected var lastConfiguration: Configuration? = null

    /**
     * Null until the first configuration change, so the first comparison with isNowTablet always
     * differs and calls onLayoutChanged.
     */
    protected var lastIsTablet: Boolean? = null

    /**
     * Created by the first showProgress and reused afterwards.
     */
    protected var progressDialog: ProgressDialog? = null

    /**
     * Runs on every configuration change that does not restart the app, after
     * super.onConfigurationChanged.
     */
    protected open fun onConfigurationUpdated() {
    }

    /**
     * Runs first in onCreate, before registration and before super.onCreate.
     */
    protected open fun onBeforeCreate() {
    }

    open fun onPreStart() {
    }

    protected open fun onPreStop() {
    }

    /**
     * Runs after onConfigurationUpdated when orientation or tablet layout differs from the
     * recorded values.
     */
    protected open fun onLayoutChanged() {
    }

    // Brings this activity back to the front while it is in picture-in-picture mode
    protected fun relaunchInPip(): Boolean {
        // Returns true only in picture-in-picture; FLAG_ACTIVITY_REORDER_TO_FRONT moves an
        // existing instance forward rather than creating a new one.
        if (isInPictureInPictureMode) {
            val intent = Intent(this, javaClass)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            return true
        }
        return false
    }

    /**
     * Final, so every subclass goes through registration and animation; subclass setup belongs in
     * onCreateBase.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeCreate()
        // The map entry is added before super.onCreate, while the id joins activities only after
        // onCreateBase returns.
        activityListManager().activityMap.put(instanceId, this)

        super.onCreate(savedInstanceState)

        // A restored state is only logged; the Bundle still goes to onCreateBase unchanged.
        if (savedInstanceState != null) {
            logError(
                "BaseActivity.onCreate savedInstanceState != null / " + javaClass.simpleName + " ================== ",
                TAG
            )
        }

        // Copied, so later changes to resources.configuration leave the baseline as it is.
        lastConfiguration = Configuration(resources.configuration)

        onCreateBase(savedInstanceState)
        activityListManager().activities.add(instanceId)

        // FADE and NONE both fall to the else branch, so FADE has no enter animation.
        when (transitionMode) {
            TransitionMode.HORIZONTAL -> overridePendingTransition(
                R.anim.horizontal_in_enter,
                R.anim.horizontal_in_exit
            )

            TransitionMode.VERTICAL -> overridePendingTransition(
                R.anim.vertical_in_enter,
                R.anim.vertical_in_exit
            )

            else -> overridePendingTransition(-1, -1)
        }
    }

    /**
     * Subclass setup, called after super.onCreate with the same Bundle.
     */
    abstract fun onCreateBase(savedInstanceState: Bundle?)

    fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog().also {
                it.host = ProgressCallback(this)
            }
        }

        progressDialog?.let { dialog ->
            if (!dialog.isAdded) {
                // The isAdded check keeps the single dialog instance from being shown twice while
                // it is attached.
                dialog.show(supportFragmentManager, "dialog_progress")
            }
        }
    }

    fun dismissProgress() {
        // Skipped once the fragment manager is destroyed; dismissAllowingStateLoss does not throw
        // after state has been saved.
        if (progressDialog != null && !supportFragmentManager.isDestroyed) {
            progressDialog?.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isScreenCaptureProtected() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback?.let {
                registerScreenCaptureCallback(mainExecutor, it)
            }
        }
        if (isPipEnabled) {
            // LocalBroadcastManager delivers this only to receivers registered in this app
            // process.
            val intent = Intent("bstage.browser.ACTION_PIP_END_MAXIMIZE")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        if (isScreenCaptureProtected() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback?.let {
                unregisterScreenCaptureCallback(it)
            }
        }
    }

    override fun onDestroy() {
        val manager = activityListManager()
        // A missing entry is tolerated in both registries; any exception from the second removal
        // is swallowed.
        if (manager.activityMap.containsKey(instanceId)) {
            manager.activityMap.remove(instanceId)
        }
        try {
            manager.activities.remove(instanceId)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        if (!touchInterceptEnabled) return super.dispatchTouchEvent(mv)
        // Acts only on ACTION_UP and always falls through to super, so child views still receive
        // the event.
        if (mv != null && mv.action == MotionEvent.ACTION_UP) {
            val v = currentFocus
            if (v != null) {
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                // Whether the touch ended inside the bounds of the focused view
                val touchInsideFocus = mv.rawX > location[0] && mv.rawY > location[1] &&
                        mv.rawX < v.width + location[0] && mv.rawY < v.height + location[1]
                // The keyboard stays open only for a tap inside a focused EditText. For example,
                // with a focused EditText spanning screen x 100 to 300, an ACTION_UP at rawX 350
                // hides the keyboard and clears focus. Edges count as outside because the
                // comparisons are strict.
                if (v !is EditText || !touchInsideFocus) {
                    (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                // A tap inside a focused non-EditText view hides the keyboard but keeps focus.
                if (!touchInsideFocus) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(mv)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        // A null lastConfiguration also counts as a uiMode change and sets the flag.
        var isConfigurationChanged = false
        if (lastConfiguration != null && newConfig.uiMode == lastConfiguration!!.uiMode) {

        } else {
            logError(
                "BaseActivity.onConfigurationChanged uiMode " + newConfig.uiMode + "/ " + javaClass.simpleName,
                TAG
            )

            isConfigurationChanged = true

        }

        try {
            // Compares the single deprecated locale; an exception here leaves the flag as it was.
            if (newConfig.locale != lastConfiguration?.locale) {

                try {
                    logError(
                        "BaseActivity.onConfigurationChanged locale " + newConfig.locale.country + "/ " + javaClass.simpleName,
                        TAG
                    )
                } catch (e: Exception) {
                }
                isConfigurationChanged = true
            }
        } catch (e: Exception) {

        }

        try {
            // Compares only the first entry of the locale list, so changes lower in the list do
            // not restart the app.
            if (newConfig.locales[0] != lastConfiguration?.locales?.get(0)) {
                try {
                    logError(
                        "BaseActivity.onConfigurationChanged locales" + newConfig.locales[0] + "  / " + javaClass.simpleName,
                        TAG
                    )
                } catch (e: Exception) {
                }

                isConfigurationChanged = true

            }
        } catch (e: Exception) {

        }


        // Computed before the restart branch and stored as lastIsTablet at the end.
        val isNowTablet = isTabletLayout(this)

        if (isConfigurationChanged) {
            val activityMap: HashMap<String, AppCompatActivity> =
                activityListManager().activityMap

            logError(
                "ActivityListManager>> finishAll ================== ",
                TAG
            )
            // Finish every registered activity, then restart the app
            val temp = HashMap<String, AppCompatActivity>()
            // The loop walks this copy so that entries can be removed from activityMap during
            // iteration.
            temp.putAll(activityMap)
            val iterator: Iterator<Map.Entry<String, AppCompatActivity>> =
                temp.entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<String, AppCompatActivity> = iterator.next()
                val key = entry.key
                val value = entry.value
                // Already-destroyed activities are only dropped from the map and not finished
                // again; the cast requires the lifecycle to be a LifecycleRegistry.
                if ((value.lifecycle as LifecycleRegistry).currentState === Lifecycle.State.DESTROYED) {
                    activityMap.remove(key)
                    continue
                }
                logError(
                    "ActivityListManager>> finishAll ================== " +
                            "finish - " + value.javaClass.simpleName,
                    TAG
                )
                activityMap.remove(key)
                if (value is BaseActivity) {
                    // Fragments are removed recursively before finish, for BaseActivity entries
                    // only.
                    dismissFragmentsOf(value)
                }
                value.finish()
            }

            val context = BrowserUtils.getAppContext()
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
            // makeRestartActivityTask starts the launch activity in a cleared task; the process
            // then exits, so the code after this block runs only when nothing changed.
            context.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
            // Quit the app
            Runtime.getRuntime().exit(0)
        }
        super.onConfigurationChanged(newConfig)

        logError(
            "BaseActivity.onConfigurationChanged " +
                    "isTablet=" + isTabletLayout(this) + "  / " + javaClass.simpleName,
            TAG
        )

        onConfigurationUpdated()

        // For example, portrait to landscape with the same uiMode and locales calls
        // onConfigurationUpdated, then onLayoutChanged, then records landscape.
        if ((lastConfiguration == null || newConfig.orientation != lastConfiguration!!.orientation)
            || isNowTablet != lastIsTablet
        ) {
            onLayoutChanged()
        }

        // Only reached without a restart. The copy keeps just the fields that the checks above
        // compare.
        if (!isConfigurationChanged) {
            //update values for next detect
            val saveConfig = Configuration()
            saveConfig.uiMode = newConfig.uiMode
            saveConfig.orientation = newConfig.orientation
            saveConfig.locales = newConfig.locales
            saveConfig.setLocale(newConfig.locale)

            lastConfiguration = saveConfig
            lastIsTablet = isNowTablet
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish; FADE animates only the outgoing screen.
        when (transitionMode) {
            TransitionMode.HORIZONTAL -> overridePendingTransition(
                R.anim.horizontal_out_enter,
                R.anim.horizontal_out_exit
            )

            TransitionMode.VERTICAL -> overridePendingTransition(
                R.anim.vertical_out_enter,
                R.anim.vertical_out_exit
            )

            TransitionMode.FADE -> overridePendingTransition(-1, R.anim.fade_out)

            else -> overridePendingTransition(-1, -1)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same exit animation mapping as finish.
        when (transitionMode) {
            TransitionMode.HORIZONTAL -> overridePendingTransition(
                R.anim.horizontal_out_enter,
                R.anim.horizontal_out_exit
            )

            TransitionMode.VERTICAL -> overridePendingTransition(
                R.anim.vertical_out_enter,
                R.anim.vertical_out_exit
            )

            TransitionMode.FADE -> overridePendingTransition(-1, R.anim.fade_out)

            else -> overridePendingTransition(-1, -1)
        }
    }

    /** [applyNavigationBarPadding] for this activity. */
    fun applyNavigationBarPadding(contentView: ViewGroup) = applyNavigationBarPadding(this, contentView)

    companion object {
        private const val TAG = "max"

        // Lazily creates the shared activity registry
        private fun activityListManager(): ActivityListManager {
            // Locking on the class object means concurrent callers create only one instance.
            synchronized(ActivityListManager::class.java) {
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            return ActivityListManager.instance!!
        }

        @JvmStatic
        fun dismissFragments(fm: FragmentManager) {
            // Each child manager is emptied recursively in its own transaction, and those commit
            // before this manager's removals commit.
            val ft = fm.beginTransaction()
            for (f in fm.fragments) {
                dismissFragments(f.childFragmentManager)
                ft.remove(f)
            }
            // commitAllowingStateLoss does not throw when state has already been saved.
            ft.commitAllowingStateLoss()
        }

        @JvmStatic
        fun dismissFragmentsOf(activity: BaseActivity) {
            dismissFragments(activity.supportFragmentManager)
        }

        @JvmStatic
        fun applyNavigationBarPadding(activity: BaseActivity, contentView: ViewGroup) {

            // Logs navigation bar diagnostics, then pads the content below the status bar
            makeStatusBarTransparent(activity)
            // getIdentifier returns 0 when the platform has no such resource.
            val showNavBarId = activity.resources.getIdentifier(
                "config_showNavigationBar",
                "bool",
                "android"
            )
            logError(
                "showNavigationBar() = " + (showNavBarId > 0 && activity.resources.getBoolean(showNavBarId)),
                TAG
            )
            var hasNavigationBar2 = false
            val id: Int = activity.resources.getIdentifier(
                "config_showNavigationBar",
                "bool",
                "android"
            )
            // Without the resource, a missing hardware back or home key is taken to mean an
            // on-screen bar; a device with a back key but no home key gives true.
            if (id > 0) {
                hasNavigationBar2 = activity.resources.getBoolean(id)
            } else { // Check for keys
                val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
                hasNavigationBar2 = !hasBackKey || !hasHomeKey
            }

            logError("showNavigationBar2() = $hasNavigationBar2", TAG)

            val windowManager =
                activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displaySize = Point()
            val realDisplaySize = Point()
            // getSize gives the area the app can use and getRealSize the whole display; their
            // difference is the bar.
            windowManager.defaultDisplay.getSize(displaySize)
            val windowManager2 =
                activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager2.defaultDisplay.getRealSize(realDisplaySize)

            fun getNavigationBarSize(): Point {
                val appUsableSize = displaySize
                val realScreenSize = realDisplaySize

                // navigation bar on the side
                return if (appUsableSize.x < realScreenSize.x) {
                    // For example, usable 1080x2200 and real 1080x2340 fail this check and give
                    // 1080x140 in the next branch.
                    Point(realScreenSize.x - appUsableSize.x, appUsableSize.y)
                } else if (appUsableSize.y < realScreenSize.y) {
                    Point(appUsableSize.x, realScreenSize.y - appUsableSize.y)
                } else Point()
            }

            logError(
                "getNavigationBarSize() = " + getNavigationBarSize(),
                TAG
            )
            logError("navigationHeight() = " + getNavigationBarHeight(activity), TAG)

            val getScreenHeight = getUsableScreenHeight(activity)
            logError("getScreenHeight() = $getScreenHeight", TAG)

            // The sum of the bar height and the displayMetrics height, used only for logging.
            val getRealScreenHeight =
                getNavigationBarHeight(activity) + activity.resources.displayMetrics.heightPixels.toInt()
            logError("getRealScreenHeight() = $getRealScreenHeight", TAG)

            // Only top padding is applied, equal to the status bar height; the other three sides
            // are set to 0.
            contentView.setPadding(
                0,
                getStatusBarHeight(activity),
                0,
                0
            )
        }
    }
}
