/*
 * Sendbird callback for one page of an operator list query. It collects the ids of operators whose
 * metadata type is tested against STAR into the fragment's senderUserIds. It then either requests
 * the next page through the fragment, passing the same query and callback along, or runs the
 * completion callback. Paging therefore continues across several handler calls.
 */
package app.circle2;

import app.util.AppUtils;
import kotlin.jvm.functions.Function0;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.UsersHandler;
import com.sendbird.android.user.User;
import com.sendbird.android.user.query.OperatorListQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OperatorListHandler implements UsersHandler {
    /**
     * Shared query whose getHasNext decides whether another page is fetched.
     */
    public final OperatorListQuery listQuery;
    public final CircleStarChatFragment owner;
    /**
     * Optional completion action; it may be null.
     */
    public final Function0 onComplete;

    public OperatorListHandler(CircleStarChatFragment circleStarChatFragment, OperatorListQuery operatorListQuery, Function0 callback) {
        this.listQuery = operatorListQuery;
        this.owner = circleStarChatFragment;
        this.onComplete = callback;
    }

    @Override
    public final void onResult(List list, SendbirdException sendbirdException) {
        int i10 = CircleStarChatFragment.DEFAULT_MODE;
        OperatorListQuery operatorListQuery = this.listQuery;
        com.google.gson.internal.a_2.n(operatorListQuery, "$listQuery");
        CircleStarChatFragment circleStarChatFragment = this.owner;
        com.google.gson.internal.a_2.n(circleStarChatFragment, "this$0");
        Function0 callback = this.onComplete;
        // On an error, pagination stops and control goes straight to the callback, so any ids
        // collected from earlier pages stay in senderUserIds.
        if (sendbirdException == null) {
            if (list != null) {
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    User user = (User) it.next();
                    // Each user's "type" metadata is tested against STAR; users that pass are
                    // logged and their ids collected.
                    if (com.google.gson.internal.a_2.c(user.getMetaData().get("type"), "STAR")) {
                        AppUtils.logError("operator = " + user, "robin");
                        arrayList.add(user.getUserId());
                    }
                }
                // Ids are appended without removing duplicates, so an id that appears on two pages
                // is added twice if senderUserIds is a list.
                circleStarChatFragment.senderUserIds.addAll(arrayList);
            }
            // This handler either hands the callback to the next fetch and returns, or invokes it
            // below, never both. A successful page with a null list still checks for more pages.
            if (operatorListQuery.getHasNext()) {
                circleStarChatFragment.fetchOperatorList(operatorListQuery, callback);
                return;
            }
        }
        if (callback != null) {
            callback.invoke();
        }
    }
}
