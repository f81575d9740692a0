/*
 * Runs one of several small actions chosen by the type code given at construction. Type 0 posts an
 * IAPLoading event with close set to true on the shared EventBus held in TextBindingAdapters,
 * creating that bus first if needed. Type 7 sets MainActivity.debugMode to false. Every other type
 * does nothing. IapPaymentManager posts type 0 100 ms after onPurchaseResult sees RESULT_OK.
 */
package app.purchase;

import com.elrivan.bstage.browser.eventbus.EventBusAction;
import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.google.gson.internal.a_2;

import app.circle2.CircleChatFragment;
import org.greenrobot.eventbus.EventBus;
import app.job.TextBindingAdapters;

public final class IapResultRunnable implements Runnable {
    public final int type;

    public IapResultRunnable(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                EventBusAction.IAPLoading loading = new EventBusAction.IAPLoading();
                loading.setClose(true);
                // lazily creates the shared event bus
                synchronized (EventBus.class) {
                    // Checked under the lock so concurrent first calls end up sharing a single
                    // bus.
                    if (TextBindingAdapters.eventBus == null) {
                        TextBindingAdapters.eventBus = new EventBus();
                    }
                }
                EventBus eventBus = TextBindingAdapters.eventBus;
                a_2.k(eventBus);
                eventBus.post(loading);
                return;
            }
            case 1: {
                int defaultValue = CircleChatFragment.DEFAULT_VALUE;
                return;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7:
                MainActivity.debugMode = false;
                break;
            default: {
                return;
            }
        }
    }
}
