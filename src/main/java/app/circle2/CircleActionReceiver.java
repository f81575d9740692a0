/*
 * Broadcast receiver bound to a circle activity that reacts to three app-defined actions. A
 * sticker update restarts translation in the activity's view model in the stage user's language. A
 * picture-in-picture maximize relaunches the activity, and a picture-in-picture finish exits it.
 * Other actions, and a null intent, lead to no action.
 */
package app.circle2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import java.util.List;

import app.util.EventTracker;
import app.textsearch.StringUtils;
import app.util.AppUtils;

public final class CircleActionReceiver extends BroadcastReceiver{

    public final CircleActivity activity;

    public CircleActionReceiver(final CircleActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent){
        if (com.google.gson.internal.a_2.c(intent != null ? intent.getAction() : null,"bstage.browser.ACTION_STICKER_UPDATE")) {
            final int requestCode = CircleActivity.maxEmoticonColumns;
            final CircleViewModel viewModel = this.activity.getViewModel();
            final BookMarkViewItem bookMarkItem = CircleActivity.bookMarkItem;
            final WebStageInfo stageInfo = CircleActivity.currentStageInfo;
            WebStageInfo.User user;
            String language;
            // fall back to the device locale when the stage user has no language
            if (stageInfo == null || (user = stageInfo.getUser()) == null || (language = user.getLanguage()) == null) {
                // If the default locale is a tag such as "en-US", splitting on "-" gives "en";
                // defaultLanguage is used only when the split yields no parts.
                final List parts = StringUtils.split(EventTracker.defaultLocale(), new String[]{"-"});
                if (!parts.isEmpty()) {
                    language = (String) parts.get(0);
                } else {
                    language = EventTracker.defaultLanguage("getLanguage(...)");
                }
            }
            // bookMarkItem and currentStageInfo are static fields of CircleActivity, so
            // translation uses whatever stage was current when the broadcast arrived.
            viewModel.startTranslation(bookMarkItem, language);
            return;
        }
        if(com.google.gson.internal.a_2.c(intent != null ? intent.getAction() : null,"bstage.browser.ACTION_PIP_END_MAXIMIZE")) {
            final int requestCode = CircleActivity.maxEmoticonColumns;
            this.activity.relaunchActivity();
            return;
        }
        if(com.google.gson.internal.a_2.c(intent != null ? intent.getAction() : null,"bstage.browser.ACTION_PIP_ACTIVITY_FINISH")) {
            AppUtils.logError("killPopAndPip() >> onReceive","max");
            this.activity.exit2(true);
            return;
        }
    }
}
