/*
 * Runs deferred work against a WebViewFragment, and the variant chosen at construction picks the
 * step. Variants 0 and 1 tell the fragment's web app interface that circle loading has finished.
 * Any other variant runs the fragment's load-complete handling, but only when its progress field
 * equals 10. A null webAppInterface ends in throw null, which Java raises as a
 * NullPointerException.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

import com.google.gson.internal.a_2;

public final class FragmentRunnable implements Runnable {
    public final int variant;
    public final WebViewFragment fragment;

    public FragmentRunnable(WebViewFragment webViewFragment, int variant) {
        this.variant = variant;
        this.fragment = webViewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        WebViewFragment webViewFragment = this.fragment;
        // Cases 0 and 1 run identical code, so either value gives the same result.
        switch (variant) {
            case 0: {
                int stability = WebViewFragment.stability;
                a_2.n(webViewFragment, "this$0");
                WebAppInterface webAppInterface = webViewFragment.webAppInterface;
                if (webAppInterface == null) {
                    a_2.R("webAppInterface");
                    throw null;
                }
                webAppInterface.setCircleLoadingFinish();
                return;
            }
            case 1: {
                int stability = WebViewFragment.stability;
                a_2.n(webViewFragment, "this$0");
                WebAppInterface webAppInterface = webViewFragment.webAppInterface;
                if (webAppInterface == null) {
                    a_2.R("webAppInterface");
                    throw null;
                }
                webAppInterface.setCircleLoadingFinish();
                return;
            }
            default: {
                int stability = BrowserWebViewClient.stability;
                a_2.n(webViewFragment, "this$0");
                // For any other progress value the run does nothing. Any exception from
                // handleLoadComplete is swallowed, so the runnable always returns normally.
                if (webViewFragment.progress == 10) {
                    try {
                        webViewFragment.handleLoadComplete();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
        }
    }
}
