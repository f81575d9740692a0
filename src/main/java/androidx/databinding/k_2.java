package androidx.databinding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes a LiveData for one value: on the first change it removes itself and hands the value to
 * the wrapped observer. The callers observe the result of a request they start right after.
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
        liveData.removeObserver(this);
        observer.onChanged(value);
    }
}
