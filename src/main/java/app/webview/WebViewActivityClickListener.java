/*
 * Click handler for a WebViewActivity, picked by kind. Kind 0 loads a fixed URL into the
 * activity's web view, and any other kind toggles the scroll view between visible and gone. If
 * binding is unset, each path calls a_2.R with "binding" and then executes throw null, which
 * raises NullPointerException if that call returns.
 */
package app.webview;

import android.view.View;

import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.google.gson.internal.a_2;

import app.binding.WebBrowserBinding;

public final class WebViewActivityClickListener implements View.OnClickListener {
  public final int kind;
  public final WebViewActivity activity;

  public WebViewActivityClickListener(WebViewActivity webViewActivity, int i2) {
    this.kind = i2;
    this.activity = webViewActivity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    WebViewActivity webViewActivity = this.activity;
    switch (this.kind) {
      case 0:
        int i2 = WebViewActivity.DEFAULT_MODE;
        a_2.n(webViewActivity, "this$0");
        WebBrowserBinding webBrowserBinding = webViewActivity.binding;
        if (webBrowserBinding != null) {
          // The target address is a literal in code, so sending this button elsewhere means
          // editing this string.
          webBrowserBinding.webView.loadUrl("https://dev.webapp.example/my/reward/rewardProgram1");
          return;
        } else {
          a_2.R("binding");
          throw null;
        }
      default:
        int i3 = WebViewActivity.DEFAULT_MODE;
        a_2.n(webViewActivity, "this$0");
        WebBrowserBinding webBrowserBinding2 = webViewActivity.binding;
        if (webBrowserBinding2 == null) {
          a_2.R("binding");
          throw null;
        } else if (webBrowserBinding2.scrollView.getVisibility() == 0) {
          // binding is read again instead of reusing the checked copy, so each read carries its
          // own null branch.
          WebBrowserBinding webBrowserBinding3 = webViewActivity.binding;
          if (webBrowserBinding3 != null) {
            webBrowserBinding3.scrollView.setVisibility(View.GONE);
          } else {
            a_2.R("binding");
            throw null;
          }
        } else {
          WebBrowserBinding webBrowserBinding4 = webViewActivity.binding;
          if (webBrowserBinding4 != null) {
            webBrowserBinding4.scrollView.setVisibility(View.VISIBLE);
          } else {
            a_2.R("binding");
            throw null;
          }
        }
    }
  }
}
