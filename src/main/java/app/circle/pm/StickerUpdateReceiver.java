/*
 * Reloads the chat's stickers when a broadcast with the sticker-update action arrives, using the
 * shared bookmark item from CircleActivity and a language code. The language comes from the
 * activity's web stage user when present, and otherwise from the current locale.
 */
package app.circle.pm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.textsearch.StringUtils;
import app.util.EventTracker;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import java.util.List;

public final class StickerUpdateReceiver extends BroadcastReceiver {
    public final PrivateMessageActivity activity;

    public StickerUpdateReceiver(PrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, so the equals check is false and the broadcast is
        // ignored.
        if ("bstage.browser.ACTION_STICKER_UPDATE".equals(intent != null ? intent.getAction() : null)) {
            CirclePMSupportLocalesResponse response = PrivateMessageActivity.supportLocalesResponse;
            PrivateMessageViewModel viewModel = this.activity.getChatViewModel();
            BookMarkViewItem item = CircleActivity.bookMarkItem;
            String language = null;
            WebStageInfo webStageInfo = this.activity.webStageInfo;
            String str = "";
            if (webStageInfo != null) {
                WebStageInfo.User user = webStageInfo.getUser();
                if (user != null) {
                    String language2 = user.getLanguage();
                    if (language2 != null) {
                        language = language2;
                    }
                }
            }
            // no user language: fall back to the language part of the current locale
            if (language == null) {
                // Splitting on "-" keeps the part before the first dash, so "en-US" gives the list
                // ["en", "US"] and the language "en".
                List list = StringUtils.split(EventTracker.getCurrentLocale(), new String[]{"-"});
                // true ^ isEmpty() equals !isEmpty(), so an empty split result falls through to
                // getLocaleFallback instead.
                if (true ^ list.isEmpty()) {
                    str = (String) list.get(0);
                } else {
                    str = EventTracker.getLocaleFallback("getLanguage(...)");
                }
                language = str;
            }
            viewModel.loadStickers(item, language);
        }
    }
}
