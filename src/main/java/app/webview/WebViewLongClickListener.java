/*
 * Long-press handler that closes its owner: kind 0 finishes a WebViewActivity, and any other kind
 * calls closePage on a WebViewFragment.
 */
package app.webview;

import android.view.View;

import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

public final class WebViewLongClickListener implements View.OnLongClickListener {
  public final int kind;
  public final Object owner;

  public WebViewLongClickListener(Object obj, int i2) {
    this.kind = i2;
    this.owner = obj;
  }

  @Override // android.view.View.OnLongClickListener
  public final boolean onLongClick(View view) {
    // Both branches return true, consuming the long press so no further long-click handling runs.
    switch (this.kind) {
      case 0:
        ((WebViewActivity) this.owner).finish();
        return true;
      default:
        ((WebViewFragment) this.owner).closePage();
        return true;
    }
  }
}
