/*
 * Its effect depends wholly on the activity's state at the moment run is called, since the task
 * keeps nothing beyond its type and the activity.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.content.SharedPreferences;

import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.google.gson.internal.a_2;

import app.util.ChatMode;
import app.binding.MainScreenBinding;

/**
 * Runnable for PrivateMessageActivity whose work is fixed at construction by type. Type 0
 * refreshes the translate setting, and every other type makes the same scroll to the newest message.
 */
public final class PrivateMessageTask implements Runnable {
    /**
     * Only 0 differs; 1 to 4 and any other value all reach the same scroll call.
     */
    public final int type;
    public final PrivateMessageActivity activity;

    public PrivateMessageTask(PrivateMessageActivity privateMessageActivity, int i) {
        this.type = i;
        this.activity = privateMessageActivity;
    }

    @Override 
    public final void run() {
        int i = this.type;
        PrivateMessageActivity privateMessageActivity = this.activity;
        switch (i) {
            case 0:
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(privateMessageActivity, "this$0");
                // A task that runs after the activity was destroyed returns without touching
                // preferences or views.
                if (privateMessageActivity.isDestroyed()) {
                    return;
                }

                // STAR and MONITOR roles skip the translate setting entirely, so neither the icon
                // nor the adapter changes.
                ChatMode chatMode = privateMessageActivity.userRole;
                if (chatMode == ChatMode.STAR || chatMode == ChatMode.MONITOR) {
                    return;
                }
                // Reads the private preferences file named after the package; a missing
                // "KEY_USE_TRANSLATE" counts as false.
                SharedPreferences sharedPreferences = privateMessageActivity.getSharedPreferences(privateMessageActivity.getPackageName(), 0);
                a_2.m(sharedPreferences, "getSharedPreferences(...)");
                boolean useTranslate = sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false);
                // The icon is updated on every run that passes the checks. The adapter reloads
                // only when its flag differs from the stored one: stored true with the adapter at
                // false triggers loadTranslateSetting, while a null adapter skips the reload.
                privateMessageActivity.updateTranslateIcon(useTranslate);
                PrivateMessageAdapter privateMessageAdapter = privateMessageActivity.messageAdapter;
                if (privateMessageAdapter == null || privateMessageAdapter.useTranslate == useTranslate) {
                    return;
                }
                privateMessageAdapter.loadTranslateSetting();
                return;
            // Each remaining case calls scrollToPosition(0) on the binding's list. This jumps
            // straight to adapter position 0 without a smooth-scroll animation.
            case 1:
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse2 = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(privateMessageActivity, "this$0");
                ((MainScreenBinding) privateMessageActivity.getBinding()).list.scrollToPosition(0);
                return;
            case 2:
                ((MainScreenBinding) privateMessageActivity.getBinding()).list.scrollToPosition(0);
                return;
            case 3:
                a_2.n(privateMessageActivity, "this$0");
                ((MainScreenBinding) privateMessageActivity.getBinding()).list.scrollToPosition(0);
                return;
            case 4:
                a_2.n(privateMessageActivity, "this$0");
                ((MainScreenBinding) privateMessageActivity.getBinding()).list.scrollToPosition(0);
                return;
            default:
                a_2.n(privateMessageActivity, "this$0");
                ((MainScreenBinding) privateMessageActivity.getBinding()).list.scrollToPosition(0);
                return;
        }
    }
}
