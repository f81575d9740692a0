package n9;

import org.greenrobot.eventbus.EventBus;

/** The program's handle on the default event bus: b registers a subscriber, c unregisters it. */
public final class f_2 {
    public final void b(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public final void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
