package androidx.lifecycle;

import android.os.Looper;

/** MutableLiveData under its shrunk name: h sets the value, posting it when called off the main thread. */
public class d0_2<T> extends b0_2<T> {

    public d0_2() {
    }

    public d0_2(T value) {
        super(value);
    }

    public final void h(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
