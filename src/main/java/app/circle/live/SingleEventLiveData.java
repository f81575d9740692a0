/*
 * Wraps each observer so that a value set through setValue is delivered once and not again on
 * redelivery.
 */
package app.circle.live;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.internal.a_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData extends StateLiveData {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        a_2.n(owner, "owner");
        a_2.n(observer, "observer");

        super.observe(owner, new CircleLiveObserver(0, this, observer));
    }

    @Override
    public final void setValue(Object obj) {
        // The flag is raised before super.setValue, so the synchronous dispatch already sees it
        // set.
        this.pending.set(true);
        super.setValue(obj);
    }
}
