/*
 * Receives broadcasts and compares the intent's action, or null when the intent is missing, with
 * the recent-search refresh action.
 */
package app.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SearchRefreshReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      com.google.gson.internal.a_2.c("bstage.browser.ACTION_RESENT_SEARCH_REFRESH", intent != null ? intent.getAction() : null);
   }
}
