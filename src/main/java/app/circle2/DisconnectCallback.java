/*
 * Handles a chat SDK disconnect by running a stored action chosen by type. Type 0 logs and runs a
 * Runnable, type 1 passes a SessionManagerImpl to SessionManagerImpl.a, and any other type passes
 * a CompletionHandler to SendbirdLiveMain.d.
 */
package app.circle2;

import com.sendbird.android.handler.DisconnectHandler;
import com.sendbird.android.internal.network.session.SessionManagerImpl;
import com.sendbird.live.internal.SendbirdLiveMain;
import com.sendbird.webrtc.handler.CompletionHandler;

import app.util.AppUtils;

public final class DisconnectCallback implements DisconnectHandler {


    public final int type;
    public final Object target;

    /**
     * Takes target before type, the reverse of ConnectCallback's order; target must be the class
     * the chosen type casts to.
     */
    public DisconnectCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDisconnected() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                Runnable runnable = (Runnable) target;
                com.google.gson.internal.a_2.n(runnable, "$run");
                AppUtils.logError("sendbird>>SendbirdChat.init disconnect", "max");
                runnable.run();
                return;
            case 1:
                SessionManagerImpl.a((SessionManagerImpl) target);
                return;
            default:
                SendbirdLiveMain.d((CompletionHandler) target);
                return;

        }
    }
}
