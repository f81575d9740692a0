/*
 * Base activity that inflates its layout through data binding in onCreateBase and lets the
 * subclass initialise in onInit. It also ties the activity to the shared w_2.e object: the
 * activity is passed to b after creation and to c in onDestroy.
 */
package app.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.job.w_2;
import n9.f_2;

public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {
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

    public BaseBindingActivity(int layoutId) {
        this(layoutId, TransitionMode.NONE);
    }

    public BaseBindingActivity(int layoutId, TransitionMode transitionMode) {
        super(transitionMode);
        this.layoutId = layoutId;
    }

    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public void onCreateBase(Bundle savedInstanceState) {
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, this.layoutId);
        // The binding is assigned before onInit, so subclass initialisation can use
        // requireBinding.
        this.binding = (T) dataBinding;
        this.onInit(savedInstanceState);
        try {
            // w_2.e is created lazily under a lock on f_2.class, so concurrent callers share one
            // instance; any Throwable from this step is ignored.
            synchronized (f_2.class) {
                if (w_2.e == null) {
                    w_2.e = new f_2();
                }
            }
            f_2 eventBus = w_2.e;
            eventBus.b(this);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            synchronized (f_2.class) {
                if (w_2.e == null) {
                    w_2.e = new f_2();
                }
            }
            f_2 eventBus = w_2.e;
            // c runs before super.onDestroy, while the activity has not yet finished being
            // destroyed.
            eventBus.c(this);
        } catch (Throwable unused) {
        }
        super.onDestroy();
    }
}
