/*
 * Runs one argument-free WebAppInterface action later, picked by kind: 0 sends a sticker update, 1
 * opens room info, 2 refreshes the stage, 3 opens an empty circle, 4 opens a room circle, and any
 * other kind resets the stage.
 */
package app.webview;

import com.elrivan.bstage.browser.ui.webview.WebAppInterface;

public final class WebAppActionTask implements Runnable {
  public final int kind;
  public final WebAppInterface webAppInterface;

  public WebAppActionTask(WebAppInterface webAppInterface, int i2) {
    this.kind = i2;
    this.webAppInterface = webAppInterface;
  }

  @Override // java.lang.Runnable
  public final void run() {
    WebAppInterface webAppInterface = this.webAppInterface;
    // Kinds past 4, and negative kinds, all fall through to resetStage rather than failing.
    switch (this.kind) {
      case 0:
        WebAppInterface.sendStickerUpdate(webAppInterface);
        return;
      case 1:
        WebAppInterface.openRoomInfo(webAppInterface);
        return;
      case 2:
        WebAppInterface.refreshStage(webAppInterface);
        return;
      case 3:
        WebAppInterface.openEmptyCircle(webAppInterface);
        return;
      case 4:
        WebAppInterface.openRoomCircle(webAppInterface);
        return;
      default:
        WebAppInterface.resetStage(webAppInterface);
        return;
    }
  }
}
