/*
 * Wraps a Function0 as a Runnable, and type decides how the function is run when the Runnable
 * executes. Types 0 to 4 invoke it directly on the thread running this object, type 5 hands it to
 * ConnectionStateManager.d, and every other value hands it to PeerConnection.a.
 */
package app.circle2;

import kotlin.jvm.functions.Function0;
import com.google.gson.internal.a_2;
import com.sendbird.android.internal.network.connection.ConnectionStateManager;
import com.sendbird.webrtc.internal.pc.PeerConnection;

public final class CallbackRunner implements Runnable {
    private final int type;

    private final Function0 result;

    public CallbackRunner(Function0 result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public final void run() {
        int type = this.type;
        Function0 result = this.result;

        // Cases 0 to 3 differ from case 4 only in the label passed to a_2.n; type 2 and type 4
        // both end in result.invoke().
        switch (type) {
            case 0:
                a_2.n(result, "$result");
                result.invoke();
                return;
            case 1:
                a_2.n(result, "$result");
                result.invoke();
                return;
            case 2:
                a_2.n(result, "$result");
                result.invoke();
                return;
            case 3:
                a_2.n(result, "$result");
                result.invoke();
                return;
            case 4:
                a_2.n(result, "$code");
                result.invoke();
                return;
            case 5:
                ConnectionStateManager.d(result);
                return;
            default:
                PeerConnection.a(result);
        }
    }
}
