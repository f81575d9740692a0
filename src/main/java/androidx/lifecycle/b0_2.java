package androidx.lifecycle;

/** LiveData under its shrunk name: d = getValue, e = observe, f = observeForever, g = removeObserver. */
public class b0_2<T> extends LiveData<T> {

    public b0_2() {
    }

    public b0_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public final void g(Observer<? super T> observer) {
        removeObserver(observer);
    }
}
