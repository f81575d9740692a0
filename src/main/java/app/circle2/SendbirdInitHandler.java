/*
 * Adapts Sendbird's InitResultHandler to two plain Function0 callbacks. A failure logs a line and
 * runs onFailure, a success logs a line and runs onSuccess, and the migration notice does nothing.
 */
package app.circle2;

import kotlin.jvm.functions.Function0;
import app.util.AppUtils;
import com.google.gson.internal.a_2;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.InitResultHandler;

public final class SendbirdInitHandler implements InitResultHandler {

    private final Function0 onFailure;

    private final Function0 onSuccess;

    /**
     * The constructor takes the failure callback first, so swapped arguments would run the wrong
     * path.
     */
    public SendbirdInitHandler(Function0 onFailure, Function0 onSuccess) {
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onInitFailed(SendbirdException e) {
        a_2.n(e, "e");
        AppUtils.logError("sendbird>>SendbirdChat.init.onInitFailed", "max");
        this.onFailure.invoke();
    }

    @Override 
    public final void onInitSucceed() {
        AppUtils.logError("sendbird>>SendbirdChat.init.onInitSucceed", "max");
        this.onSuccess.invoke();
    }

    @Override 
    public final void onMigrationStarted() {
    }
}
