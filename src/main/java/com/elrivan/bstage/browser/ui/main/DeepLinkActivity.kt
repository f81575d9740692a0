/*
 * Routes an incoming deep link to MainActivity, or closes without routing when the link carries
 * nothing usable and MainActivity is already running. A link with no host, or a non-http link
 * whose host is not in the known list, ends here if MainActivity exists. Every other link is
 * forwarded with its original data to MainActivity, which is cleared to the top. The activity
 * always finishes, so it never stays in the back stack.
 */
package com.elrivan.bstage.browser.ui.main

import android.content.Intent
import android.os.Bundle
import app.util.MainLaunchType
import app.ui.ActivityListManager
import app.ui.BaseActivity
import app.util.AppUtils

class DeepLinkActivity : BaseActivity() {

    /**
     * Left empty. All routing happens in onBeforeCreate.
     */
    override fun onCreateBase(savedInstanceState: Bundle?) {
    }

    override fun onBeforeCreate() {
        // Without a host there is nothing to route: just close if MainActivity is already running
        if (intent.data?.host == null) {
            // Creates the shared ActivityListManager lazily under a class-level lock, so
            // concurrent callers end up with one instance. The same block repeats before every
            // later use.
            synchronized(ActivityListManager::class.java) {
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            val manager = ActivityListManager.instance!!
            val activities =
                manager.findActivities(MainActivity::class.java)
            // If MainActivity is already running, this activity just closes and does not relaunch
            // it.
            if (activities.size > 0) {
                finish()
                return
            }
        } else if (intent.data?.scheme != null && intent.data?.scheme?.startsWith("http") == false) {
            // The launch type is used only to test for None. For example, host "circle" gives
            // Circle and falls through to forwarding, while host "foo" gives None.
            when (intent.data?.host) {
                "home" -> {
                    MainLaunchType.Home
                }

                "browser" -> {
                    MainLaunchType.Browser
                }

                "circle-list" -> {
                    MainLaunchType.CircleList
                }

                "circle-create" -> {
                    MainLaunchType.CircleCreate
                }

                "circle" -> {
                    MainLaunchType.Circle
                }

                "circle-history" -> {
                    MainLaunchType.CircleHistory
                }

                else -> {
                    MainLaunchType.None
                }
            }.let {
                // Unknown host: close if MainActivity is already running
                if (it == MainLaunchType.None) {
                    synchronized(ActivityListManager::class.java) {
                        if (ActivityListManager.instance == null) {
                            ActivityListManager.instance = ActivityListManager()
                        }
                    }
                    val manager = ActivityListManager.instance!!
                    val activities =
                        manager.findActivities(MainActivity::class.java)
                    if (activities.size > 0) {
                        finish()
                        return
                    }
                }
            }
        }
        val mainIntent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity has the activities above it removed instead of
        // getting a second copy stacked on top.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainIntent.data = intent.data
        AppUtils.logError("DeepLinkActivity intent>> ${mainIntent.data}", "dana")
        synchronized(ActivityListManager::class.java) {
            if (ActivityListManager.instance == null) {
                ActivityListManager.instance = ActivityListManager()
            }
        }
        val manager = ActivityListManager.instance!!
        try {
            // The result is cast to String? and checked for "MyActivity". Any exception, including
            // a failed cast, is swallowed, and then "isMy" is simply not set.
            val firstActivityName =
                dd.q_2.x0(manager.activities) as String?
            if (firstActivityName != null && firstActivityName.contains("MyActivity"))
                mainIntent.putExtra("isMy", true)
        } catch (ex: Exception) {
        }

        startActivity(mainIntent)

        // Finishing right after starting MainActivity keeps this routing screen out of the back
        // stack.
        finish()
    }

}
