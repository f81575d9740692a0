package androidx.databinding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Observes liveData for one change: the first value goes to observer, then it stops observing. */
public final class k_2 implements Observer<Object> {
    private final LiveData<?> liveData;
    private final Observer<Object> observer;

    @SuppressWarnings("unchecked")
    public k_2(LiveData<?> liveData, Observer<?> observer) {
        this.liveData = liveData;
        this.observer = (Observer<Object>) observer;
    }

    @Override
    public void onChanged(Object value) {
        liveData.removeObserver(this);
        observer.onChanged(value);
    }
}
