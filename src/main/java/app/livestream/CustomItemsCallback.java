/*
 * Receives custom-item results from Sendbird Live and only logs them: the returned map through
 * AppUtils.logError and the exception message through com.android.billingclient.api.a_2.w.
 */
package app.livestream;

import com.sendbird.live.handler.CustomItemsHandler;
import com.sendbird.webrtc.SendbirdException;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;

public final class CustomItemsCallback implements CustomItemsHandler {
    public final int variant;

    public CustomItemsCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onResult(Map map, List list, SendbirdException sendbirdException) {
        // Both variants run the same steps, so the value given to the constructor does not change
        // the outcome.
        switch (variant) {
            case 0:
                AppUtils.logError("onResult = " + map, "max");
                // The message is null when no exception was passed, so a successful result passes
                // null on.
                String message = sendbirdException != null ? sendbirdException.getMessage() : null;
                com.android.billingclient.api.a_2.w("SendbirdException = ", message, "max");
                return;
            default:
                AppUtils.logError("onResult = " + map, "max");
                String errorMessage = sendbirdException != null ? sendbirdException.getMessage() : null;
                com.android.billingclient.api.a_2.w("SendbirdException = ", errorMessage, "max");
                return;
        }
    }
}
