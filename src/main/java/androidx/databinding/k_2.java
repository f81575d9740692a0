package androidx.databinding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes a LiveData for one value: on the first non-null change it removes itself and hands the
 * value to the wrapped observer. The callers observe the result of a request they start right
 * after; their observers set the LiveData back to null once handled, and that null (replayed to
 * the next observer) is no result.
 */
public final class k_2<T> implements Observer<T> {

    private final LiveData<T> liveData;
    private final Observer<? super T> observer;

    public k_2(LiveData<T> liveData, Observer<? super T> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        if (value == null) return;
        liveData.removeObserver(this);
        observer.onChanged(value);
    }
}
