/*
 * Runnable posted for a WebViewActivity. Kinds 0 and 1 both tell its WebAppInterface that circle
 * loading has finished, and any other kind closes the activity only when its progress field equals
 * 10.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.google.gson.internal.a_2;

public final class WebViewActivityTask implements Runnable {
  public final int kind;
  public final WebViewActivity activity;

  public WebViewActivityTask(WebViewActivity webViewActivity, int i2) {
    this.kind = i2;
    this.activity = webViewActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    WebViewActivity webViewActivity = this.activity;
    switch (this.kind) {
      case 0:
        int i2 = WebViewActivity.DEFAULT_MODE;
        a_2.n(webViewActivity, "this$0");
        WebAppInterface webAppInterface = webViewActivity.webAppInterface;
        // An unset webAppInterface leads to a_2.R and then throw null, which ends in
        // NullPointerException if that call returns.
        if (webAppInterface != null) {
          webAppInterface.setCircleLoadingFinish();
          return;
        } else {
          a_2.R("webAppInterface");
          throw null;
        }
      case 1:
        int i3 = WebViewActivity.DEFAULT_MODE;
        a_2.n(webViewActivity, "this$0");
        WebAppInterface webAppInterface2 = webViewActivity.webAppInterface;
        if (webAppInterface2 != null) {
          webAppInterface2.setCircleLoadingFinish();
          return;
        } else {
          a_2.R("webAppInterface");
          throw null;
        }
      default:
        int i4 = WebViewActivity.stability;
        a_2.n(webViewActivity, "this$0");
        // Any other progress value, for example 9 or 100, leaves the activity open, and this task
        // does not retry.
        if (webViewActivity.progress == 10) {
          try {
            webViewActivity.finish();
            return;
          } catch (Exception unused) {
            return;
          }
        }
        return;
    }
  }
}
