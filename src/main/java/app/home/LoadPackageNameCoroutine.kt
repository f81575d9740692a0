/*
 * Suspend block that requests the space list for this app's package name.
 */
package app.home

import app.network.PathBuilder
import com.elrivan.bstage.browser.BrowserApplication

internal val loadPackageName = suspend {
    PathBuilder.apiService().getSpaceList(BrowserApplication.instance.packageName)
}
