package app.home

import app.drm.dummy.ApiService
import com.elrivan.bstage.browser.BrowserApplication

/**
 * Suspend lambda that looks up spaces by this app's own package name.
 */
internal val loadPackageName = suspend {
    ApiService.create().searchSpacesByBundle(BrowserApplication.instance.packageName)
}
