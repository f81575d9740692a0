/*
 * Receives the result of a message change-log query and applies it to the chat fragment's adapter.
 * Kind 0 handles a query made from a saved token, and any other kind handles one made from a
 * timestamp. Both branches pass the updated messages to updateMessages and the second list to
 * replaceMessages. They then store the returned token on the fragment and call loadChangeLogs
 * again while more changes remain. A failure is only logged.
 */
package app.circle2;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.GetMessageChangeLogsHandler;

import java.util.List;

import app.util.AppUtils;

public final class ChangeLogsHandler2 implements GetMessageChangeLogsHandler{
    /**
     * Chooses the onResult branch: 0 logs failures as token-based, any other value as
     * timestamp-based; the applied steps are the same.
     */
    public final int kind;
    public final CircleChatFragment owner;

    public ChangeLogsHandler2(final CircleChatFragment owner,final int kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(final List messages1,final List messages2,final boolean other,final String token,final SendbirdException e){
        switch (kind){
            case 0:{
                final CircleChatFragment fragment = owner;
                final int requestCode = CircleChatFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                // On failure nothing is applied and changeLogToken keeps its previous value.
                if (e != null) {
                    AppUtils.logError("getMessageChangeLogsSinceToken fail / " + e,"max");
                } else {
                    // A null adapter throws here, so this handler must only fire after the
                    // fragment has created chatAdapter.
                    final ChatAdapter adapter = fragment.chatAdapter;
                    if (adapter == null) {
                        com.google.gson.internal.a_2.R("circleChatAdapter");
                        throw null;
                    }
                    // Updates are applied before removals, and each call gets its own
                    // ChatRefreshTask (6 and 7) as its completion callback.
                    adapter.updateMessages(messages1,new ChatRefreshTask(fragment,6));
                    final ChatAdapter adapter2 = fragment.chatAdapter;
                    if (adapter2 == null) {
                        com.google.gson.internal.a_2.R("circleChatAdapter");
                        throw null;
                    }
                    adapter2.replaceMessages(messages2,new ChatRefreshTask(fragment,7));
                    // The token is stored before loadChangeLogs runs, so the fragment already
                    // holds the newest token when the follow-up load starts.
                    fragment.changeLogToken = token;
                    // When more changes remain the fragment loads again, repeating until a result
                    // arrives with the flag false or with an error.
                    if (other) {
                        fragment.loadChangeLogs();
                    }
                }

                return;
            }
            // Same steps as kind 0, using refresh tasks 8 and 9; only the failure log text
            // differs.
            default:{
                final CircleChatFragment fragment = owner;
                final int requestCode = CircleChatFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                if (e != null) {
                    AppUtils.logError("getMessageChangeLogsSinceTimestamp fail / " + e,"max");
                } else {
                    final ChatAdapter adapter = fragment.chatAdapter;
                    if (adapter == null) {
                        com.google.gson.internal.a_2.R("circleChatAdapter");
                        throw null;
                    }
                    adapter.updateMessages(messages1,new ChatRefreshTask(fragment,8));
                    final ChatAdapter adapter2 = fragment.chatAdapter;
                    if (adapter2 == null) {
                        com.google.gson.internal.a_2.R("circleChatAdapter");
                        throw null;
                    }
                    adapter2.replaceMessages(messages2,new ChatRefreshTask(fragment,9));
                    fragment.changeLogToken = token;
                    if (other) {
                        fragment.loadChangeLogs();
                    }
                }
                return;
            }
        }
    }
}
