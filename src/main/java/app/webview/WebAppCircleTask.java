/*
 * Runnable that carries a WebAppInterface and a WebCircleInfo to one of two static calls: kind 0
 * calls openCircle and any other kind calls openCircleInfo.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo;

public final class WebAppCircleTask implements Runnable {
  public final int kind;
  public final WebCircleInfo circleInfo;
  public final WebAppInterface webAppInterface;

  public WebAppCircleTask(WebAppInterface webAppInterface, WebCircleInfo webCircleInfo, int i2) {
    this.kind = i2;
    this.webAppInterface = webAppInterface;
    this.circleInfo = webCircleInfo;
  }

  @Override // java.lang.Runnable
  public final void run() {
    WebAppInterface webAppInterface = this.webAppInterface;
    WebCircleInfo webCircleInfo = this.circleInfo;
    switch (this.kind) {
      case 0:
        WebAppInterface.openCircle(webAppInterface, webCircleInfo);
        return;
      // Every non-zero kind, negatives included, reaches openCircleInfo.
      default:
        WebAppInterface.openCircleInfo(webAppInterface, webCircleInfo);
        return;
    }
  }
}
