/*
 * Handler for clicks on a dialog list. It maps the tapped index to a label in list, looks that
 * label up in items, and passes the found room's id to onPermissionResult with null as the second
 * argument. Kind 0 expects a WebViewActivity owner and any other kind a WebViewFragment, so a
 * mismatched owner throws ClassCastException.
 */
package app.webview;

import android.content.DialogInterface;

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;

import java.util.Map;

public final class WebViewItemClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Map items;
  public final String[] list;
  public final Object owner;

  public WebViewItemClickListener(Map linkedHashMap, String[] strArr, Object obj, int i2) {
    this.kind = i2;
    this.items = linkedHashMap;
    this.list = strArr;
    this.owner = obj;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i2) {
    int i4 = this.kind;
    String[] strArr = this.list;
    switch (i4) {
      case 0:
        // An index outside list throws ArrayIndexOutOfBoundsException. A label absent from items,
        // or mapped to null, does nothing, and equal labels resolve to the same entry.
        LiveCirclesRoomDataItem liveCirclesRoomDataItem = (LiveCirclesRoomDataItem) this.items.get(strArr[i2]);
        if (liveCirclesRoomDataItem != null) {
          ((WebViewActivity) this.owner).onPermissionResult(liveCirclesRoomDataItem.getId(), null);
          return;
        }
        return;
      default:
        LiveCirclesRoomDataItem liveCirclesRoomDataItem2 = (LiveCirclesRoomDataItem) this.items.get(strArr[i2]);
        if (liveCirclesRoomDataItem2 != null) {
          ((WebViewFragment) this.owner).onPermissionResult(liveCirclesRoomDataItem2.getId(), null);
          return;
        }
        return;
    }
  }
}
