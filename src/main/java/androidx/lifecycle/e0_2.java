package androidx.lifecycle;

/** Observer under its shrunk name: implementations receive values in d. */
public interface e0_2<T> extends Observer<T> {

    void d(T value);

    @Override
    default void onChanged(T value) {
        d(value);
    }
}
