/*
 * Answers message actions from the thread activity, and only the more action does any work. It
 * opens a PrivateMessageMoreSheet for the message, with isOperator taken from a_2.c on the message
 * user's type and STAR, and hasPrefix from a_2.c on the stage user's id and the message user's id.
 * A MessageActionHandler is set as the sheet's callback before the sheet is shown under the tag
 * pm_more.
 */
package app.circle.pm;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.bottomsheet.MessageActionHandler;
import app.bottomsheet.PrivateMessageMoreSheet;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.gson.internal.a_2;

public final class PrivateMessageActionListener implements PrivateMessageListener {
    public final PrivateMessageThreadActivity activity;

    public PrivateMessageActionListener(PrivateMessageThreadActivity pmThreadActivity) {
        this.activity = pmThreadActivity;
    }

    @Override
    public final void onMoreClick(View view, CirclePrivateMessageItem circlePrivateMessageItem) {
        a_2.n(view, "view");
        new PrivateMessageMoreSheet();
        CircleRoomInfoResponseData.Creator user = circlePrivateMessageItem.getUser();
        boolean isStar = a_2.c(user != null ? user.getType() : null, "STAR");
        PrivateMessageThreadActivity privateMessageThreadActivity = this.activity;
        WebStageInfo stageInfo = privateMessageThreadActivity.stageInfo;
        WebStageInfo.User user2;
        String id;
        // The id stays null when the activity has no stageInfo or that info has no user; the
        // message's user id is likewise null when the message has no user.
        if (stageInfo != null && (user2 = stageInfo.getUser()) != null) {
            id = user2.getId();
        } else {
            id = null;
        }
        CircleRoomInfoResponseData.Creator user3 = circlePrivateMessageItem.getUser();
        boolean hasPermission = a_2.c(id, user3 != null ? user3.getId() : null);
        PrivateMessageMoreSheet privateMessageMoreSheet = new PrivateMessageMoreSheet();
        privateMessageMoreSheet.message = circlePrivateMessageItem;
        // isMine and canReport are set to true for every message, whatever its sender.
        privateMessageMoreSheet.isMine = true;
        privateMessageMoreSheet.isOperator = isStar;
        privateMessageMoreSheet.hasPrefix = hasPermission;
        privateMessageMoreSheet.canReport = true;
        // The handler is built from 4, the activity and the message, then cast to Function2 for
        // the callback field, so it must implement that interface or the cast fails.
        MessageActionHandler messageActionHandler = new MessageActionHandler(4, privateMessageThreadActivity, circlePrivateMessageItem);
        privateMessageMoreSheet.callback = (kotlin.jvm.functions.Function2) messageActionHandler;
        FragmentManager fragmentManager = privateMessageThreadActivity.getSupportFragmentManager();
        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
        privateMessageMoreSheet.show(fragmentManager, "pm_more");
        view.performHapticFeedback(16);
    }

    @Override
    public final void onItemClick(View view, CirclePrivateMessageItem circlePrivateMessageItem) {
        // Item and image taps, and long presses below, are accepted but cause no action here.
        a_2.n(view, "view");
    }

    @Override
    public final void onImageClick(View view, CirclePrivateMessageItem circlePrivateMessageItem) {
        a_2.n(view, "view");
    }

    @Override
    public final void onItemLongClick(View view, CirclePrivateMessageItem circlePrivateMessageItem) {
        a_2.n(circlePrivateMessageItem, "item");
        a_2.n(view, "view");
    }
}
