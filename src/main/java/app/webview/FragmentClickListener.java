/*
 * Handles clicks for a WebViewFragment, and the variant given at construction picks the behavior.
 * Variant 0 loads a fixed address into the fragment's web view. Any other variant switches the
 * fragment's scroll content between visible and gone. Both paths read the fragment's binding field
 * at click time, and a null binding ends in throw null.
 */
package app.webview;

import android.view.View;

import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

import com.google.gson.internal.a_2;

import app.binding.WebViewBinding;

/**
 * One listener class serves more than one button, and variant is the only thing that tells them
 * apart.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int variant;
    public final WebViewFragment fragment;

    public FragmentClickListener(WebViewFragment webViewFragment, int variant) {
        this.variant = variant;
        this.fragment = webViewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        WebViewFragment webViewFragment = this.fragment;
        // Only 0 is a distinct case, so variants 1 and 7, for example, both take the default
        // branch and toggle visibility.
        switch (variant) {
            case 0: {
                int stability = WebViewFragment.stability;
                a_2.n(webViewFragment, "this$0");
                WebViewBinding binding = webViewFragment.binding;
                // In Java, throw null raises a NullPointerException. A click that arrives while
                // the binding is unset therefore fails here, before any view is touched.
                if (binding == null) {
                    a_2.R("binding");
                    throw null;
                }
                binding.webView.loadUrl("https://dev.portal.example/my/reward/rewardProgram1");
                return;
            }
            default: {
                int stability = WebViewFragment.stability;
                a_2.n(webViewFragment, "this$0");
                WebViewBinding binding = webViewFragment.binding;
                if (binding == null) {
                    a_2.R("binding");
                    throw null;
                }
                // Toggles the view between visible (0) and gone (8).
                if (binding.scrollContent.getVisibility() == 0) {
                    // The binding is read again from the fragment for each visibility change
                    // instead of reusing the local binding, and it gets the same null check.
                    WebViewBinding currentBinding = webViewFragment.binding;
                    if (currentBinding == null) {
                        a_2.R("binding");
                        throw null;
                    }
                    currentBinding.scrollContent.setVisibility(View.GONE);
                } else {
                    WebViewBinding currentBinding = webViewFragment.binding;
                    if (currentBinding == null) {
                        a_2.R("binding");
                        throw null;
                    }
                    currentBinding.scrollContent.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
