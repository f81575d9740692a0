/*
 * Sendbird message-changelog callback for a CircleStarChatFragment. It pushes each page of changes
 * into the fragment's star-chat adapter and stores the returned token on the fragment. While the
 * result flag is true it asks the fragment to load the next page, so one request can chain through
 * several callbacks.
 */
package app.circle2;

import app.util.AppUtils;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.GetMessageChangeLogsHandler;

import java.util.List;

public final class ChangeLogsHandler implements GetMessageChangeLogsHandler {
    /**
     * Selects the variant: 0 is the token-based request and any other value the timestamp-based
     * one; the two differ only in the error text they log.
     */
    public final int kind;
    /**
     * Fragment that owns the adapter and the changelog token this callback updates.
     */
    public final CircleStarChatFragment owner;

    public ChangeLogsHandler(CircleStarChatFragment circleStarChatFragment, int i10) {
        this.kind = i10;
        this.owner = circleStarChatFragment;
    }

    @Override
    public final void onResult(List list, List list2, boolean z2, String str, SendbirdException sendbirdException) {
        int i10 = this.kind;
        CircleStarChatFragment circleStarChatFragment = this.owner;
        // Both branches run the same steps in the same order: check the error, update messages,
        // add chats, store the token, then maybe continue.
        switch (i10) {
            case 0:
                int i11 = CircleStarChatFragment.DEFAULT_MODE;
                com.google.gson.internal.a_2.n(circleStarChatFragment, "this$0");
                // A failed request is logged and returns at once, so the adapter and
                // changelogToken keep the values from the last successful page.
                if (sendbirdException != null) {
                    AppUtils.logError("getMessageChangeLogsSinceToken fail / " + sendbirdException, "robin");
                    return;
                }
                // The first list goes to updateMessages and the second to addAllChats. A null
                // adapter at either read ends the callback in throw null before the token is
                // stored.
                CircleStarChatAdapter starChatAdapter = circleStarChatFragment.circleStarChatAdapter;
                if (starChatAdapter != null) {
                    starChatAdapter.updateMessages(list);
                    CircleStarChatAdapter starChatAdapter2 = circleStarChatFragment.circleStarChatAdapter;
                    if (starChatAdapter2 != null) {
                        starChatAdapter2.addAllChats(list2);
                        // The token is saved before loadChangeLogs is re-entered, so the follow-up
                        // request finds the newest token already in changelogToken.
                        circleStarChatFragment.changelogToken = str;
                        if (z2) {
                            circleStarChatFragment.loadChangeLogs();
                            return;
                        }
                        return;
                    }
                    com.google.gson.internal.a_2.R("circleStarChatAdapter");
                    throw null;
                }
                com.google.gson.internal.a_2.R("circleStarChatAdapter");
                throw null;
            // Every non-zero kind lands here; only the logged request name differs from case 0.
            default:
                int i12 = CircleStarChatFragment.DEFAULT_MODE;
                com.google.gson.internal.a_2.n(circleStarChatFragment, "this$0");
                if (sendbirdException != null) {
                    AppUtils.logError("getMessageChangeLogsSinceTimestamp fail / " + sendbirdException, "robin");
                    return;
                }
                CircleStarChatAdapter starChatAdapter3 = circleStarChatFragment.circleStarChatAdapter;
                if (starChatAdapter3 != null) {
                    starChatAdapter3.updateMessages(list);
                    CircleStarChatAdapter starChatAdapter4 = circleStarChatFragment.circleStarChatAdapter;
                    if (starChatAdapter4 != null) {
                        starChatAdapter4.addAllChats(list2);
                        circleStarChatFragment.changelogToken = str;
                        if (z2) {
                            circleStarChatFragment.loadChangeLogs();
                            return;
                        }
                        return;
                    }
                    com.google.gson.internal.a_2.R("circleStarChatAdapter");
                    throw null;
                }
                com.google.gson.internal.a_2.R("circleStarChatAdapter");
                throw null;
        }
    }
}
