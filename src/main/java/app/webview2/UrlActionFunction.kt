/*
 * Packs two callbacks into one four-argument function that dispatches on kind. Kind 0 acts as an
 * SQLite cursor factory: it binds the target's query arguments to the compiled query, then builds
 * the cursor. Every other kind reads p1 as an "open externally" flag and p2 as a URL. It then
 * either sends the URL to another app or asks the activity's view model for information about it.
 */
package app.webview2

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.net.Uri
import app.circle.CircleActionHandler
import app.home.BookMarkViewModel
import app.invalidation.QueryProgram
import app.sqlite.BindableQuery
import com.elrivan.bstage.browser.ui.webview.WebViewActivity

class UrlActionFunction(
    val target: Any?,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any = when (kind) {
        // Cursor factory: binds the query arguments before the cursor is created
        0 -> {
            val driver = p2 as SQLiteCursorDriver?
            val editTable = p3 as String?
            val query = p4 as SQLiteQuery?
            (target as BindableQuery).bindTo(QueryProgram(query!!))
            SQLiteCursor(driver, editTable, query)
        }
        else -> {
            val openExternally = p1 as Boolean
            val url = p2 as String
            if (openExternally) {
                // Hand the link to an external app
                val context: Context = target as WebViewActivity
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                // NEW_TASK makes the external viewer start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val webViewActivity = target as WebViewActivity
                val i = WebViewActivity.DEFAULT_MODE
                // The lookup result is handed to a CircleActionHandler of kind 29, which carries
                // the URL and the activity.
                webViewActivity.stageViewModel.requestUrlInfo(url, CircleActionHandler(29, url, webViewActivity))
            }
            // The function type returns Any, so the URL branch returns Unit explicitly.
            Unit
        }
    }
}
