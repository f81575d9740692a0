/*
 * Handles a download-complete broadcast for one ImageDownloader. When the broadcast's download id
 * matches, it stops the downloader's poll timer and marks the status SUCCESS or FAIL by whether
 * the target file exists. It posts that status on the shared EventBus unless the download was
 * cancelled, then unregisters itself and marks the downloader finished.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivan.bstage.browser.eventbus.EventBusAction;

import app.job.TextBindingAdapters;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Timer;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final ImageDownloader downloader;

    public DownloadCompleteReceiver(ImageDownloader imageDownloader) {
        this.downloader = imageDownloader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which matches only if downloadId is also -1; broadcasts for
        // other downloads are ignored.
        long longExtra = intent.getLongExtra("extra_download_id", -1L);
        AppUtils.log("startDownloadFile >> " + longExtra + " | " + this.downloader.downloadId, "jay");
        ImageDownloader imageDownloader = this.downloader;
        if (imageDownloader.downloadId == longExtra) {
            try {
                // The poll timer is cancelled and cleared first so no further polling runs once
                // completion is known; any exception here is swallowed.
                Timer timer = imageDownloader.pollTimer;
                if (timer != null) {
                    timer.cancel();
                }
                imageDownloader.pollTimer = null;
            } catch (Exception ignored) {
            }
            ImageDownloader imageDownloader2 = this.downloader;
            EventBusAction.ImageDownLoadStatus imageDownLoadStatus = imageDownloader2.downloadStatus;
            if (imageDownLoadStatus != null) {
                // exists starts true, so if the file check throws, the status is still SUCCESS.
                boolean exists = true;
                try {
                    exists = new File(imageDownLoadStatus.getPath()).exists();
                    AppUtils.log("startDownloadFile file check >> " + exists, "jay");
                } catch (Exception ignored) {
                }
                imageDownLoadStatus.setStatus(exists ? EventBusAction.ImageDownLoadStatus.Status.SUCCESS : EventBusAction.ImageDownLoadStatus.Status.FAIL);
                if (!imageDownloader2.cancelled) {
                    synchronized (EventBus.class) {
                        if (TextBindingAdapters.eventDispatcher == null) {
                            TextBindingAdapters.eventDispatcher = new EventBus();
                        }
                    }
                    EventBus eventDispatcher = TextBindingAdapters.eventDispatcher;
                    eventDispatcher.post(imageDownLoadStatus);
                }
                // Unregistering and setting finished happen even when cancelled suppresses the
                // post, but only with a non-null downloadStatus; with a null status the receiver
                // stays registered.
                imageDownloader2.activity.unregisterReceiver(this);
                imageDownloader2.finished = true;
            }
        }
    }
}
