/*
 * A Sendbird completion handler that ignores the result, errors included.
 */
package app.circle2;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.CompletionHandler;

public final class NoOpCompletionHandler implements CompletionHandler {

    @Override
    public final void onResult(SendbirdException e) {
        int i4 = CircleChatFragment.DEFAULT_VALUE;
    }
}
