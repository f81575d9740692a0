package app.circle2;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.MyMutedInfoHandler;

/**
 * Only the muted flag is used. Timing values are ignored, and the flag is applied as passed unless
 * the request failed.
 */
public final class MyMutedInfoResultHandler implements MyMutedInfoHandler {
    public final CircleChatFragment fragment;

    public MyMutedInfoResultHandler(CircleChatFragment circleChatFragment) {
        this.fragment = circleChatFragment;
    }

    @Override
    public final void onResult(boolean muted, String description, long startAt, long endAt, long remaining, SendbirdException e) {
        CircleChatFragment circleChatFragment = this.fragment;
        // The result can arrive after the fragment is detached, and in that case the lock state is
        // not touched.
        if (circleChatFragment.isAdded() && e == null) {
            CircleChatFragment.applyLockState(circleChatFragment, muted);
        }
    }
}
