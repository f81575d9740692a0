/*
 * Checks, on each timer tick, the Android DownloadManager status for the downloader's downloadId
 * and reacts to it. Running or successful stops polling by cancelling and clearing the shared
 * pollTimer. Failed marks the downloader's status event FAIL, posts it on the default EventBus
 * unless cancelled is set, and sets finished. Pending, paused, a missing row or any exception
 * changes nothing, so the next tick checks again.
 */
package app.util

import android.app.DownloadManager
import android.content.Context
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import org.greenrobot.eventbus.EventBus
import java.util.TimerTask

/**
 * Download status poller
 */
class DownloadStatusPoller(private val task: ImageDownloader) : TimerTask() {

    override fun run() {
        var status: Int? = null
        try {
            val downloadManager = task.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(task.downloadId)
            val cursor = downloadManager.query(query)
            // use closes the cursor. The first moveToNext lands on the matching row, and when
            // there is no row the status is null.
            status = cursor?.use { if (it.moveToNext()) it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS)) else null }
            if (status != null) {
                when (status) {
                    DownloadManager.STATUS_FAILED -> AppUtils.logError("startDownloadFile status >>> failed", "max")
                    DownloadManager.STATUS_PAUSED -> AppUtils.logError("startDownloadFile status >>> paused", "max")
                    DownloadManager.STATUS_PENDING -> AppUtils.logError("startDownloadFile status >>> paused", "max")
                    DownloadManager.STATUS_RUNNING -> AppUtils.logError("startDownloadFile status >>> running", "max")
                    DownloadManager.STATUS_SUCCESSFUL -> AppUtils.logError("startDownloadFile status >>> successful", "max")
                }
            }
        } catch (e: Exception) {
            // Any query failure is treated like an unknown status and falls through both checks
            // below.
            status = null
        }

        // Polling stops once the download is running or has finished successfully
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_SUCCESSFUL) {
            try {
                task.pollTimer?.cancel()
                task.pollTimer = null
            } catch (e: Exception) {}
            return
        }

        if (status == DownloadManager.STATUS_FAILED) {
            // Without a status event the method returns before finished is set.
            val evt = task.downloadStatus ?: return
            evt.status = ImageDownLoadStatus.Status.FAIL
            if (!task.cancelled) {
                EventBus.getDefault().post(evt)
            }
            task.finished = true
        }
    }
}
