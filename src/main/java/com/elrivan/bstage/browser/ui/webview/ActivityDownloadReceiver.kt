/*
 * Handles download broadcasts for the activity. Each broadcast's id is matched against the
 * activity's downloadFiles map, which pairs download ids with file paths, and the DownloadManager
 * is asked for that download's current status. On success the activity shows a message and the
 * file is offered to the media scanner. On failure it shows a different message. In both cases the
 * id is dropped from the map. Ids that are not in the map, or whose downloads are still pending or
 * running, are left alone.
 */
package com.elrivan.bstage.browser.ui.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection

import com.elrivan.bstage.kq.R

import app.util.EventTracker

import java.io.File

class ActivityDownloadReceiver(private val activity: WebViewActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, and it is only acted on if the map happens to hold that key.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val downloadMap = activity.downloadFiles

        if (downloadMap.containsKey(downloadId)) {
            // A null value stored under the key ends handling here, because containsKey alone does
            // not rule that out.
            val filePath = downloadMap[downloadId] ?: return
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = manager.query(query)
            // With no row for the id, the cursor is only closed and the map entry is kept.
            if (cursor.moveToFirst()) {
                val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val statusReasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                val statusNumber = cursor.getInt(statusColumnIndex)
                val statusReasonNumber = cursor.getInt(statusReasonIndex)
                // Closed as soon as both values are read, so the cursor is not held during the UI
                // work below.
                cursor.close()
                // Other statuses, such as pending, running or paused, match neither branch, so the
                // entry stays for a later broadcast.
                when (statusNumber) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        EventTracker.showMessage(
                            activity.binding.root,
                            activity.getString(R.string.p00069)
                        )

                        com.android.billingclient.api.a_2.w("downloadPath = ", filePath.path, "max")

                        // The file's modified time is set to now, and its path is passed to the
                        // media scanner so it gets indexed. Any exception is swallowed, so the
                        // entry is still removed.
                        try {
                            val imageFile = File(filePath.path)
                            imageFile.setLastModified(System.currentTimeMillis())
                            MediaScannerConnection.scanFile(
                                activity, arrayOf(imageFile.toString()), null, null
                            )
                        } catch (ex: Exception) {
                        }
                        downloadMap.remove(downloadId)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        EventTracker.showMessage(
                            activity.binding.root,
                            activity.getString(R.string.p00070)
                        )
                        downloadMap.remove(downloadId)
                    }
                }
            } else {
                cursor.close()
            }
        }
    }
}
