/*
 * Forwards the Sendbird Live init outcome. A failure is logged and runs onInitFail, and a success
 * is logged and runs onSuccess. Migration start has no effect.
 */
package app.circle2;

import com.sendbird.live.handler.InitResultHandler;
import com.sendbird.webrtc.SendbirdException;
import app.util.AppUtils;
import app.util.CircleAction;

public final class SdkInitHandler implements InitResultHandler {

    public final kotlin.jvm.functions.Function0 onInitFail;

    public final kotlin.jvm.functions.Function0 onSuccess;

    public SdkInitHandler(CircleActivityAction onInitFail, CircleAction onSuccess) {
        this.onInitFail = onInitFail;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onInitFailed(SendbirdException e) {
        com.google.gson.internal.a_2.n(e, "e");
        AppUtils.logError("sendbird>>SendbirdLive.init.onInitFailed", "max");
        this.onInitFail.invoke();
    }

    @Override
    public final void onInitSucceed() {
        AppUtils.logError("sendbird>>SendbirdLive.init.onInitSucceed", "max");
        this.onSuccess.invoke();
    }

    @Override
    public final void onMigrationStarted() {
    }

}
