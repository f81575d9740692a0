/*
 * Serves as a boolean result callback for an ImageDownloader. On success it starts the download at
 * the given path. On failure it posts a FAIL status event unless the downloader was cancelled, and
 * marks the downloader finished either way.
 */
package app.util

import org.greenrobot.eventbus.EventBus
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus

class DownloadResultCallback (private val downloader: ImageDownloader,
                              private val path: String?)  : ((Boolean) -> Unit) {
    override fun invoke(ok: Boolean) {
        if (ok) {
            downloader.startDownload(path)
        }
        else {
            val msg = ImageDownLoadStatus().apply  {
                this.downId = downloader.downloadId
                this.downUrl = path
                this.itemId = ""
                this.path = path
                this.status = ImageDownLoadStatus.Status.FAIL
            }
            if (!downloader.cancelled) {
                EventBus.getDefault().post(msg)
            }
            downloader.finished = true
        }
    }
}
