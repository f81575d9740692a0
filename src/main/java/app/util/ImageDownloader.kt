/*
 * Downloads one file per instance through Android's DownloadManager into the public Downloads
 * folder, under a PrefKeys.appName subfolder, and reports progress by posting ImageDownLoadStatus
 * events on the default EventBus. requestPermissionAndDownload is the entry point: it gets storage
 * permission where needed, then either calls startDownload or hands the URL and a
 * DownloadResultCallback to downloadHook. startDownload enqueues the request, registers
 * completionReceiver for the completion broadcast, posts START or FAIL and schedules a
 * DownloadStatusPoller every second. cancel, the receiver and the poller share this object's
 * downloadId, downloadStatus, pollTimer and its finished and cancelled flags.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URL
import java.util.Timer

/**
 * When downloadHook is non-null, it replaces the built-in startDownload in
 * requestPermissionAndDownload.
 */
class ImageDownloader(
    activity: FragmentActivity,
    val downloadHook: ((String?, DownloadResultCallback) -> Any?)?
) : Cancelable {
    companion object {
        /**
         * Returns the text after the last dot of the URL with any query or fragment dropped, so a
         * path ending in /cat.png?size=2 gives png. If the last path segment has no dot, lastIndexOf
         * gives -1 and the whole segment is returned.
         */
        fun fileNameFromUrl(url: String): String? {
            // A URL that parses is rebuilt from protocol, host and path, which drops port, query
            // and fragment; text that does not parse, such as one with no scheme, is used as is,
            // so b.jpg?x=1 gives jpg?x=1.
            val normalized =
                try {
                    val p = URL(url)
                    p.protocol + "://" + p.host + p.path
                } catch (_: Exception) {
                    url
                }

            val segment = normalized.substring(normalized.lastIndexOf("/") + 1)
            val start = segment.lastIndexOf(".")
            val fileName = segment.substring(start + 1, segment.length)
            // Null when the last segment is empty or ends in a dot.
            return if (TextUtils.isEmpty(fileName)) {
                null
            } else {
                fileName
            }
        }
    }

    @JvmField val activity: Activity = activity

    /**
     * finished is set at the end of startDownload, both on the normal path and in its catch; once
     * it is set, cancel does nothing.
     */
    @JvmField var finished = false
    @JvmField var cancelled = false
    @JvmField var pollTimer: Timer? = null
    /**
     * Stays -1 until enqueue returns the real id.
     */
    @JvmField var downloadId: Long = -1L

    /**
     * Holds the START event object, so cancel can switch that same instance to FAIL and post it
     * again.
     */
    @JvmField var downloadStatus: ImageDownLoadStatus? = null

    val completionReceiver: DownloadCompleteReceiver = DownloadCompleteReceiver(this)

    override fun cancel() {
        if (finished) return
        // Any error from posting or removal is swallowed, and if it happens before the flag is
        // set, cancelled stays false.
        try {
            val ds = downloadStatus
            if (ds != null) {
                ds.status = ImageDownLoadStatus.Status.FAIL
                EventBus.getDefault().post(ds)
            }

            val dm =
                activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.remove(downloadId)
            cancelled = true
        } catch (_: Throwable) {
        }
    }

    fun startDownload(url: String?) {
        try {

            AppUtils.logError("startDownloadFile start > $url", "max")

            // A null url throws here and goes to the catch, which posts FAIL. The Uri is built
            // from the trimmed text, while the name below is built from the raw url.
            val domnlinkUrl = Uri.parse(url!!.trim())
            // The name is the current time in milliseconds, a dot and the extension; a null
            // extension is joined in as the text null.
            val fileName =
                System.currentTimeMillis().toString() + "." + fileNameFromUrl(url)
            val req = DownloadManager.Request(domnlinkUrl).apply {
                allowScanningByMediaScanner()

                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    PrefKeys.appName + File.separator + fileName
                )
            }

            // Builds the same destination as a file path for the status event, so it must match
            // the request's subfolder and file name.
            val downPath =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    PrefKeys.appName + File.separator + fileName
                ).absolutePath

            val dm =
                activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadId = dm.enqueue(req)

            // RECEIVER_EXPORTED is used from API 33, where that constant exists; older versions
            // use the two-argument registerReceiver.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(
                    completionReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                activity.registerReceiver(
                    completionReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            }

            var ds = ImageDownLoadStatus()
            ds.downId = downloadId
            ds.downUrl = url
            ds.itemId = ""
            ds.path = downPath
            ds.status = ImageDownLoadStatus.Status.START
            downloadStatus = ds

            AppUtils.logError("startDownloadFile >> $url | $downPath", "max")

            // A cancel during the steps above stops the method here, before any event is posted
            // and without setting finished.
            if (cancelled) return

            // When offline, the enqueued download is removed and FAIL is posted.
            if (!AppUtils.isOnline(activity)) {
                dm.remove(downloadId)
                ds.status = ImageDownLoadStatus.Status.FAIL
                EventBus.getDefault().post(ds)
            } else {
                EventBus.getDefault().post(ds)

                // Stops any earlier timer, so repeated calls do not leave two pollers running.
                try {
                    pollTimer?.cancel()
                    pollTimer = null
                } catch (_: Exception) {
                }

                // Poll the download's progress once a second.
                pollTimer = Timer()
                // The poller starts at once and then runs every 1000 ms on the timer's own thread.
                pollTimer?.schedule(
                    DownloadStatusPoller(this),
                    0,
                    1000
                )
            }
            finished = true
        } catch (e: Exception) {
            AppUtils.logError("startDownloadFile >> $e", "max")

            // The failure event has the URL as its path, not the local file, and it is not posted
            // after a cancel.
            val ds = ImageDownLoadStatus()
            ds.downId = downloadId
            ds.downUrl = url
            ds.itemId = ""
            ds.path = url
            ds.status = ImageDownLoadStatus.Status.FAIL

            if (!cancelled) {
                EventBus.getDefault().post(ds)
            }

            finished = true
        }
    }

    fun requestPermissionAndDownload(
        downloadUrl: String?,
        allowCallback: () -> Unit,
        disallowCallback: () -> Unit
    ) {

        // From Android 10 on, no storage permission is requested and allowCallback runs at once;
        // earlier versions ask for WRITE_EXTERNAL_STORAGE first and run only disallowCallback if
        // it is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            allowCallback.invoke()
            // In both branches allowCallback runs before the download or the hook starts.
            if (downloadHook == null) {
                startDownload(downloadUrl)
            } else {
                downloadHook.invoke(downloadUrl, DownloadResultCallback(this, downloadUrl))
            }

        } else {

            val permissions = arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            AppUtils.requestPermissions(
                activity,
                permissions,
                {
                    allowCallback.invoke()
                    if (downloadHook == null) {
                        startDownload(downloadUrl)
                    } else {
                        downloadHook.invoke(downloadUrl, DownloadResultCallback(this, downloadUrl))
                    }
                },
                {
                    disallowCallback.invoke()
                }
            )
        }
    }
}
