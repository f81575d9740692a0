/*
 * Exposes upload state for the sheets and starts uploads through RoomImageUploaderKt, though its
 * own names speak of downloads. Four d0_2 holders carry status, progress, result and failure. The
 * getters hand these out under upload names, and two pairs of getters each share one holder.
 * uploadFile goes through startDownload to launchRoomImageUpload. The instance launchDownload goes
 * through the static one to launchUploadCheck, passing the view model itself to the uploader.
 */
package app.circle.sheet;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

import androidx.lifecycle.d0_2;

import app.ui.ErrorViewModel;
import app.textsearch.StringUtils;
import app.util.PrefKeys;
import com.google.gson.internal.a_2;
import app.callback.BinaryCallback;

import java.io.File;

public final class MediaDownloadViewModel extends ErrorViewModel {
    /**
     * Returned by both getUploading and getUploadingState.
     */
    public final d0_2 downloadStatus = new d0_2();
    public final d0_2 downloadProgress = new d0_2();
    public final d0_2 downloadResult = new d0_2();
    /**
     * Returned by both getUploadFailEvent and getFailToThemeData.
     */
    public final d0_2 downloadFailure = new d0_2();

    /**
     * 미디어 다운로드 요청을 비동기로 실행합니다.
     */
    public static final void launchDownload(MediaDownloadViewModel mediaDownloadViewModel, BookMarkViewItem bookMarkViewItem, String str, File file, int i10, int i11, boolean z10, boolean z11, int i12, String str2, BinaryCallback binaryCallback) {
        // getClass throws a NullPointerException on a null view model before any upload starts.
        mediaDownloadViewModel.getClass();
        RoomImageUploaderKt.launchUploadCheck(mediaDownloadViewModel, str2, bookMarkViewItem, z11, str, i10, i11, binaryCallback, file, z10, i12);
    }

    /**
     * 미디어 타입 체크 유틸리티
     */
    public final boolean isMediaType(String str) {
        a_2.n(str, "contentType");
        String str2 = PrefKeys.appName;
        // True only for content types starting with audio/ or video/, such as video/mp4; image
        // types give false.
        return StringUtils.startsWith(str, "audio/", false) || StringUtils.startsWith(str, "video/", false);
    }

    /**
     * 다운로드 시작 함수.
     */
    public final void startDownload(BookMarkViewItem bookMarkViewItem, String str, long j10, String str2, String str3, File file, int i10, int i11, BinaryCallback binaryCallback) {
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(str2, "contentMd5");
        a_2.n(str3, "fileName");
        // This path always passes false for the flag that launchDownload lets callers set.
        RoomImageUploaderKt.launchRoomImageUpload(this, str, file, str2, str3, j10, bookMarkViewItem, i10, i11, false, binaryCallback);
    }

    // The upload names the sheets use for the same values (the upload view model's other name).
    public final app.circle.live.StateLiveData errorEvent = new app.circle.live.StateLiveData();

    public final d0_2 getUploading() {
        return downloadStatus;
    }

    public final d0_2 getUploadingState() {
        return downloadStatus;
    }

    public final d0_2 getUploadProgress() {
        return downloadProgress;
    }

    public final d0_2 getImageUploadedEvent() {
        return downloadResult;
    }

    public final d0_2 getUploadFailEvent() {
        return downloadFailure;
    }

    public final d0_2 getFailToThemeData() {
        return downloadFailure;
    }

    /** Upload progress in percent, from the bytes sent so far. */
    public final void onProgress(long totalLength, long offset, long amount) {
        // Gives the percent covered by offset plus amount; total 400, offset 100 and amount 100
        // give 200 * 100 / 400 = 50. A zero or negative total sends nothing, which avoids dividing
        // by zero.
        if (totalLength > 0) downloadProgress.h((int) ((offset + amount) * 100 / totalLength));
    }

    public final void uploadFile(BookMarkViewItem bookMarkViewItem, String contentType, long fileSize, String contentMd5, String fileName, File file, int width, int height, BinaryCallback callback) {
        startDownload(bookMarkViewItem, contentType, fileSize, contentMd5, fileName, file, width, height, callback);
    }

    public final void launchDownload(BookMarkViewItem bookMarkViewItem, String url, File file, int width, int height, boolean z10, boolean z11, int i12, String contentType, BinaryCallback callback) {
        launchDownload(this, bookMarkViewItem, url, file, width, height, z10, z11, i12, contentType, callback);
    }
}
