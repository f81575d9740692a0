/*
 * Defers one of two unrelated actions, chosen by kind, which each constructor fixes. Kind 0 opens
 * a bookmark in a web view from the main activity. Kind 1 hands a response handler and a command
 * to RequestQueueImpl.e. The four shared fields are typed Object so that both constructors can use
 * them, and run() casts them back according to kind.
 */
package app.home;

import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.sendbird.android.internal.network.RequestQueueImpl;
import com.sendbird.android.internal.network.client.ResponseHandler;
import com.sendbird.android.internal.network.commands.ws.SendSBCommand;

import app.util.MainLaunchType;
import link.LinkPayload;

public final class DeferredAction implements Runnable {
    /**
     * Only the constructors set this, to 0 for the activity form and 1 for the queue form; run()
     * treats every value except 0 as the queue form.
     */
    public final int kind;

    public final Object item;
    public final Object target;
    public final boolean flag;
    public final Object callback;

    public DeferredAction(MainActivity target, BookMarkViewItem item, boolean flag, LinkPayload callback) {
        this.kind = 0;
        this.target = target;
        this.item = item;
        this.flag = flag;
        this.callback = callback;
    }

    public DeferredAction(RequestQueueImpl target, boolean flag, ResponseHandler item, SendSBCommand callback) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Covers kind 1. The casts hold only because the queue constructor stores these exact
            // types in target, item and callback together with kind 1.
            default:
                RequestQueueImpl queue = (RequestQueueImpl) this.target;
                ResponseHandler handler = (ResponseHandler) this.item;
                SendSBCommand command = (SendSBCommand) this.callback;

                RequestQueueImpl.e(queue, this.flag, handler, command);
                return;
            case 0:
                MainActivity activity = (MainActivity) this.target;
                com.google.gson.internal.a_2.n(activity, "this$0");
                BookMarkViewItem bookMarkViewItem = (BookMarkViewItem) this.item;
                com.google.gson.internal.a_2.n(bookMarkViewItem, "$item");

                // Reading the static field makes sure WebViewActivity is initialized first.
                int defaultMode = WebViewActivity.DEFAULT_MODE;
                boolean flag = this.flag;
                LinkPayload linkPayload = (LinkPayload) this.callback;

                // Opens the bookmark with the activity's current launch type and launcher. The URL
                // comes from the link payload when one was given; otherwise null is passed.
                WebViewActivity.openWebView(activity, bookMarkViewItem, false, activity.mainLaunchType, activity.activityLauncher, flag, linkPayload != null ? (String) linkPayload.url : null, false);
                // The launch type is reset after opening, so it applies to this one opening only,
                // and later openings see MainLaunchType.None.
                activity.mainLaunchType = MainLaunchType.None;
                return;
        }
    }
}
