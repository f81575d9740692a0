/*
 * Reacts to main-screen updates through one observer callback switched on kind. Bookmark hand-offs
 * are posted to the main thread. Version-check results may trigger intent handling and a PiP
 * finish broadcast. Bookmark lists refresh the My Stage adapter, Firebase user data and the
 * content padding. The activity's adapter and binding must be ready before the list branch runs.
 */
package app.home

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.google.firebase.analytics.FirebaseAnalytics
import android.os.Handler as CallbackHandler
import kotlin.jvm.internal.Lambda

/**
 * Single callback whose behaviour depends on kind: 1 takes a (bookmark, flag, link url) triple, 2 takes a
 * version-check result, and any other value takes the bookmark list. It returns Unit to fit the
 * (Any?) -> Unit observer type.
 */
class MainScreenCallback(private val activity: MainActivity, private val kind: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p0: Any?) {
    when (kind) {
        1 -> {
            // A null triple (item, flag, link url) or a null bookmark does nothing. The second
            // element must be a non-null Boolean, or the cast throws.
            val moveToMyCollectionRQ = p0 as Triple<*, *, *>?
            if (moveToMyCollectionRQ != null) {
                // 取出存入的書籤項目
                val bookItem = moveToMyCollectionRQ.first as BookMarkViewItem?
                if (bookItem != null) {
                    // 取出一併傳入的狀態旗標
                    val autoUpload = moveToMyCollectionRQ.second as Boolean
                    // The if expression yields autoUpload itself. ChatType also receives the whole
                    // triple alongside its parts.
                    val chatType = ChatType(
                        activity,
                        bookItem,
                        if (autoUpload) true else false,
                        moveToMyCollectionRQ
                    )
                    val mainLooper = Looper.getMainLooper()
                    // ChatType serves as the Handler callback, and sendEmptyMessage(0) queues it
                    // on the main looper. It therefore runs later on the UI thread rather than
                    // inside this call.
                    val handler = CallbackHandler(mainLooper, chatType)
                    handler.sendEmptyMessage(0)
                }
            }
        }

        2 -> {
            // Intent handling runs when no version data arrived or AppUtils.checkAppVersion
            // returns false. A true result skips it entirely.
            val checkAppVersionData = p0 as AppVersionResponseData?
            if (checkAppVersionData == null || !AppUtils.checkAppVersion(
                    activity,
                    checkAppVersionData
                )
            ) {
                // The broadcast is sent only when handleIntent returns true. It is local to the
                // process, reaching receivers registered with LocalBroadcastManager for that
                // action.
                if (activity.handleIntent(activity.currentIntent)) {
                    AppUtils.logError("killPopAndPip()", "dev")
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("bstage.browser.ACTION_PIP_ACTIVITY_FINISH"))
                }
            }
        }

        else -> {
            // The generic cast is unchecked, so element types are not verified here, but a value
            // that is not an ArrayList throws.
            val bookMarkViewItems = p0 as ArrayList<BookMarkViewItem>
            // 檢查是否為首次載入，且清單只有新增按鈕 (size == 1)
            if (activity.mainMyStageAdapter.firstLoad && bookMarkViewItems.size == 1) {
                // firstLoad is cleared only on a first load holding just the add tile (size 1). A
                // larger first list leaves it set.
                activity.mainMyStageAdapter.firstLoad = false
            }
            // Items are replaced wholesale, and notifyDataSetChanged redraws every row with no
            // diffing. An empty list would make the saved_stage_count property below -1.
            activity.mainMyStageAdapter.items.clear()
            activity.mainMyStageAdapter.items.addAll(bookMarkViewItems)
            activity.mainMyStageAdapter.notifyDataSetChanged()

            // 記錄使用者與收藏數量至 Firebase
            // 設定 User ID，將使用者與資料綁定
            FirebaseAnalytics.getInstance(activity).setUserId(
                Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
            // 設定使用者屬性，紀錄目前的收藏總數 (扣除代表新增按鈕的那一個)
            FirebaseAnalytics.getInstance(activity).setUserProperty(
                "saved_stage_count",
                (bookMarkViewItems.size - 1).toString()
            )

            // ================= 依列數動態計算上方留白 =================
            val recipeCount = dd.q_2.j0(bookMarkViewItems).size
            // Example with dimensions of 16, 100 and 8 px and 2 rows: 16 + (100 + 8) × 2 = 232 px
            // of top padding.
            val topMargin = activity.resources.getDimensionPixelSize(R.dimen.main_bookmark_kq_shimmer_top_margin)
            val rowSize = activity.resources.getDimensionPixelSize(R.dimen.main_bookmark_kq_row_vertical_size)
            val rowMargin = activity.resources.getDimensionPixelSize(R.dimen.main_bookmark_kq_row_vertical_margin)

            // 計算總共需要的高度 = 上方留白 + (每列的高度 + 每列的間距) * 列數
            val totalPaddingTop = topMargin + (rowSize + rowMargin) * recipeCount

            // 動態覆寫 paddingTop 屬性
            activity.binding.contentLayout.setPadding(
                activity.binding.contentLayout.paddingLeft,
                totalPaddingTop,
                activity.binding.contentLayout.paddingRight,
                activity.binding.contentLayout.paddingBottom
            )
        }
    }
}
}
