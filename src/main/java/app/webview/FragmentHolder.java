package app.webview;

import app.util.ActionCallback;

import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

/**
 * Carries a WebViewFragment as an ActionCallback and declares no members beyond it.
 */
public final class FragmentHolder implements ActionCallback{
    public final WebViewFragment fragment;

    public FragmentHolder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

}
