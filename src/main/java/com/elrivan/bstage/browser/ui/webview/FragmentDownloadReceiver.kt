package com.elrivan.bstage.browser.ui.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection

import com.elrivan.bstage.kq.R

import app.util.EventTracker

import java.io.File

/**
 * Handles download broadcasts for the fragment. Each broadcast's id is looked up in the fragment's
 * downloadFiles map and its status is queried from DownloadManager. A success or failure message
 * is shown on the fragment's root view. On success the file is also passed to the media scanner.
 * Only those two outcomes remove the entry, so downloads still in progress keep their entry.
 */
class FragmentDownloadReceiver(private val fragment: WebViewFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which matters only if that key is in the map.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val downloadMap = fragment.downloadFiles

        if (downloadMap.containsKey(downloadId)) {
            val filePath = downloadMap[downloadId] ?: return
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            // requireActivity throws if the fragment is not attached to an activity when the
            // broadcast arrives.
            val manager =
                fragment.requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = manager.query(query)
            // With no row for the id, only the cursor is closed and the map entry stays.
            if (cursor.moveToFirst()) {
                val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val statusReasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                val statusNumber = cursor.getInt(statusColumnIndex)
                val statusReasonNumber = cursor.getInt(statusReasonIndex)
                cursor.close()
                // Pending, running or paused statuses fall through both branches, keeping the id
                // for the next broadcast.
                when (statusNumber) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        EventTracker.showMessage(
                            fragment.binding.root,
                            fragment.getString(R.string.p00069)
                        )

                        com.android.billingclient.api.a_2.w("downloadPath = ", filePath.path, "max")

                        // Sets the file's modified time and asks the media scanner to index the
                        // path. Failures are ignored, so removal below still runs.
                        try {
                            val imageFile = File(filePath.path)
                            imageFile.setLastModified(System.currentTimeMillis())
                            MediaScannerConnection.scanFile(
                                fragment.requireActivity(), arrayOf(imageFile.toString()), null, null
                            )
                        } catch (ex: Exception) {
                        }
                        downloadMap.remove(downloadId)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        EventTracker.showMessage(
                            fragment.binding.root,
                            fragment.getString(R.string.p00070)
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
