/*
 * Passes WebView download requests to the host's findCircle and d_2.C0: kind 0 selects a
 * WebViewActivity host and any other kind a WebViewFragment. A null url, or one that
 * StringUtils.startsWith reports as starting with "blob", starts nothing.
 */
package app.webview;

import android.webkit.DownloadListener;

import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;
import com.bumptech.glide.d_2;

import app.textsearch.StringUtils;

public final class DownloadStartListener implements DownloadListener {
    public final int kind;
    public final Object host;

    public DownloadStartListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeTypes, long contentLength) {

        // The host must be of the class its kind selects, otherwise the cast throws
        // ClassCastException.
        switch (kind){

            case 0: {
                WebViewActivity that = (WebViewActivity) host;

                if (url != null) {
                    if (StringUtils.startsWith(url, "blob", false)) {
                        return;
                    }
                }
                if (url != null) {
                    // Only url and mimeTypes reach the host; mimeTypes goes through findCircle,
                    // and its result is passed with 12 to d_2.C0.
                    AppState d = that.findCircle(mimeTypes);
                    d_2.C0(that, url, d, 12);
                }
                break;
            }
            default: {
                WebViewFragment that = (WebViewFragment) host;

                if (url != null) {
                    if (StringUtils.startsWith(url, "blob", false)) {
                        return;
                    }
                }
                if (url != null) {
                    d_2.C0(that, url, that.findCircle(mimeTypes), 12);
                }
                break;
            }
        }
    }
}
