/*
 * Base fragment that inflates its layout through data binding and keeps the root view when the
 * view is recreated. Subclasses finish setup in the no-argument onCreateView. Like the binding
 * activity, it passes itself to b on the shared w_2.e object when its view is created, and to c
 * when the view is destroyed.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.job.w_2;
import n9.f_2;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {

    public final int layoutId;
    public T binding;

    public final T getBinding() {
        return this.binding;
    }

    /** The binding while the view exists; reading it before creation or after destruction is an error. */
    public final T requireBinding() {
        if (this.binding == null) {
            throw new IllegalStateException("The binding is read outside the view's lifetime.");
        }
        return this.binding;
    }

    /** The binding under the name the sheet pages read it by. */
    public final T getExactBinding() {
        return this.binding;
    }

    public static void applyStatusBarPadding(BaseBindingFragment<?> fragment, ViewGroup container) {
        // getClass is called only so that a null fragment throws NullPointerException at once.
        fragment.getClass();
        Context context = fragment.requireActivity();
        // The platform status_bar_height dimension is looked up by name; if it is absent, the
        // identifier is 0 and the top padding becomes 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int resourceId = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        // All padding is replaced: left, right and bottom become 0, whatever they were before.
        container.setPadding(0, resourceId, 0, 0);
    }

    /** {@link #applyStatusBarPadding(BaseBindingFragment, ViewGroup)} for this fragment. */
    public final void applyStatusBarPadding(ViewGroup container) {
        applyStatusBarPadding(this, container);
    }

    public abstract void onCreateView();

    public BaseBindingFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When state is being restored, no view is created and null is returned.
        if (savedInstanceState != null) {
            return null;
        }
        // The content view is inflated only once and reused afterwards.
        if (this.contentView == null) {
            // Because the view is reused, binding and contentView outlive onDestroyView and keep
            // pointing at the same view on later calls.
            ViewDataBinding inflate = DataBindingUtil.inflate(inflater, this.layoutId, container, false);
            this.binding = (T) inflate;
            this.contentView = inflate.getRoot();
        }
        // The subclass hook runs on every view creation, including when the cached view is reused.
        this.onCreateView();
        try {
            synchronized (f_2.class) {
                if (w_2.e == null) {
                    w_2.e = new f_2();
                }
            }
            f_2 eventBus = w_2.e;
            eventBus.b(this);
        } catch (Throwable unused) {
        }
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        try {
            synchronized (f_2.class) {
                if (w_2.e == null) {
                    w_2.e = new f_2();
                }
            }
            f_2 eventBus = w_2.e;
            eventBus.c(this);
        } catch (Throwable unused) {
        }
        super.onDestroyView();
    }
}
