/*
 * Runs the intro screen's finish action on the given looper when either MSG_NAVIGATE or MSG_SKIP
 * arrives. Each of these first removes the other if it is still queued, so the two messages don't
 * both trigger the action. Messages with any other what value are ignored.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrivan.bstage.browser.ui.main.IntroActivity;

public final class SplashHandler extends Handler {
    public final Runnable finishAction;

    public final IntroActivity activity;

    public SplashHandler(IntroActivity activity, Looper looper, Runnable finishAction) {
        super(looper);
        this.finishAction = finishAction;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        com.google.gson.internal.a_2.n(msg, "msg");
        if (msg.what == this.activity.MSG_NAVIGATE) {
            removeMessages(this.activity.MSG_SKIP);
            post(this.finishAction);
        } else if (msg.what == this.activity.MSG_SKIP) {
            removeMessages(this.activity.MSG_NAVIGATE);
            post(this.finishAction);
        }
    }
}
