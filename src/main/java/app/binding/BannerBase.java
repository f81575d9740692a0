package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields; BannerItemBinding2 keeps its resolved views only as locals.
 */
public abstract class BannerBase extends ViewDataBinding {
    public BannerBase(Object obj, View view) {
        super(0, view, obj);
    }
}
