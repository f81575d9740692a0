package app.webview;

import app.util.BannerViewHolder;

import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

/**
 * Carries a WebViewFragment as the BannerViewHolder of its ObservableWebView and declares no members beyond it.
 */
public final class FragmentHolder implements BannerViewHolder {
    public final WebViewFragment fragment;

    public FragmentHolder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

}
