/*
 * Defers a WebAppInterface call that takes one string, picked by kind: 0 openUrl, 1 openSchemeUrl,
 * 2 openAppByScheme, 3 onStringAction, 4 evaluateEvent2, and any other kind evaluateEvent. The
 * string is passed on unchanged.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;

public final class WebAppStringTask implements Runnable {
  public final int kind;
  public final String text;
  public final WebAppInterface webAppInterface;

  public WebAppStringTask(WebAppInterface webAppInterface, String str, int i2) {
    this.kind = i2;
    this.webAppInterface = webAppInterface;
    this.text = str;
  }

  @Override // java.lang.Runnable
  public final void run() {
    WebAppInterface webAppInterface = this.webAppInterface;
    String str = this.text;
    switch (this.kind) {
      case 0:
        WebAppInterface.openUrl(webAppInterface, str);
        return;
      case 1:
        WebAppInterface.openSchemeUrl(webAppInterface, str);
        return;
      case 2:
        WebAppInterface.openAppByScheme(webAppInterface, str);
        return;
      case 3:
        WebAppInterface.onStringAction(webAppInterface, str);
        return;
      case 4:
        WebAppInterface.evaluateEvent2(webAppInterface, str);
        return;
      // Kinds outside 0 to 4, negatives included, reach evaluateEvent rather than failing.
      default:
        WebAppInterface.evaluateEvent(webAppInterface, str);
        return;
    }
  }
}
