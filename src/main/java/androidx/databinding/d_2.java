package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** DataBindingUtil under its shrunk name: a = the mapper, c = inflate. */
public final class d_2 {

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();

    private d_2() {
    }

    public static n_2 c(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
