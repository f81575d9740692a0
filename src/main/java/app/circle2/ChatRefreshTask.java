/*
 * Runnable that asks a chat fragment to recheck its last list position, passing a boolean to
 * checkLastPosition that depends on the mode fixed at construction. Modes 0, 1, 2, 4, 5, 11 and 12
 * pass true. Modes 3 and 6 to 10 pass false, and so does any other value. Mode 11 acts only while
 * the fragment is added and requires its chat adapter to be set. Modes 11 and 12 write a log line
 * first. FileMessageCallback hands one instance, with mode 1, to the chat adapter's appendMessage
 * after a file send succeeds.
 */
package app.circle2;

import androidx.recyclerview.widget.r0_2;

import com.google.gson.internal.a_2;

import app.util.AppUtils;

/**
 * Both the mode and the fragment are final, so one instance takes the same branch every time it
 * runs.
 */
public final class ChatRefreshTask implements Runnable {
    public final int mode;
    public final CircleChatFragment owner;

    public ChatRefreshTask(CircleChatFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The cases differ only in the flag they pass. For example, new ChatRefreshTask(f,
        // 3).run() calls f.checkLastPosition(false), while mode 4 passes true.
        switch (this.mode) {
            case 0:
                CircleChatFragment fragment = this.owner;
                int i = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment, "this$0");
                fragment.checkLastPosition(true);
                break;
            case 1:
                CircleChatFragment fragment2 = this.owner;
                int i2 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment2, "this$0");
                fragment2.checkLastPosition(true);
                break;
            case 2:
                CircleChatFragment fragment3 = this.owner;
                int i3 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment3, "this$0");
                fragment3.checkLastPosition(true);
                break;
            case 3:
                CircleChatFragment fragment4 = this.owner;
                int i4 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment4, "this$0");
                fragment4.checkLastPosition(false);
                break;
            case 4:
                CircleChatFragment fragment5 = this.owner;
                int i5 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment5, "this$0");
                fragment5.checkLastPosition(true);
                break;
            case 5:
                CircleChatFragment fragment6 = this.owner;
                int i6 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment6, "this$0");
                fragment6.checkLastPosition(true);
                break;
            case 6:
                CircleChatFragment fragment7 = this.owner;
                int i7 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment7, "this$0");
                fragment7.checkLastPosition(false);
                break;
            case 7:
                CircleChatFragment fragment8 = this.owner;
                int i8 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment8, "this$0");
                fragment8.checkLastPosition(false);
                break;
            case 8:
                CircleChatFragment fragment9 = this.owner;
                int i9 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment9, "this$0");
                fragment9.checkLastPosition(false);
                break;
            case 9:
                CircleChatFragment fragment10 = this.owner;
                int i10 = CircleChatFragment.DEFAULT_VALUE;
                a_2.n(fragment10, "this$0");
                fragment10.checkLastPosition(false);
                break;
            case 10:
                CircleChatFragment fragment11 = this.owner;
                a_2.n(fragment11, "this$0");
                int i11 = CircleChatFragment.DEFAULT_VALUE;
                fragment11.checkLastPosition(false);
                break;
            case 11:
                CircleChatFragment fragment12 = this.owner;
                a_2.n(fragment12, "this$0");
                // A fragment that is not added is skipped with no recheck, so a task that fires
                // after the fragment has left its host does nothing.
                if (fragment12.isAdded()) {
                    ChatAdapter chatAdapter = fragment12.chatAdapter;
                    // If the fragment is added but its adapter field was never assigned, this
                    // branch ends in a thrown exception rather than a silent skip.
                    if (chatAdapter != null) {
                        // The log line carries the adapter's current item count, giving
                        // "checkmax>> notifyUpdate 42" for 42 items, under the tag max.
                        AppUtils.logError("checkmax>> notifyUpdate " + chatAdapter.getItemCount(), "max");
                        fragment12.checkLastPosition(true);
                        break;
                    } else {
                        a_2.R("circleChatAdapter");
                        throw null;
                    }
                }
                break;
            case 12:
                CircleChatFragment fragment13 = this.owner;
                a_2.n(fragment13, "this$0");
                AppUtils.logError("checkmax>> defaultAdd notifyUpdate", "max");
                int i13 = CircleChatFragment.DEFAULT_VALUE;
                fragment13.checkLastPosition(true);
                break;
            // Unknown mode values, negatives included, land here and behave like mode 3.
            default:
                CircleChatFragment fragment14 = this.owner;
                a_2.n(fragment14, "this$0");
                int i14 = CircleChatFragment.DEFAULT_VALUE;
                fragment14.checkLastPosition(false);
                break;
        }
    }
}
