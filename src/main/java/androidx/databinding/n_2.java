package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * ViewDataBinding under the shrunk name and member names the app's binding classes use: the
 * constructor takes (local field count, root, component), h = mapBindings, e = inflateInternal,
 * k = requestRebind, l/m = safeUnbox, and the subclasses implement a = executeBindings,
 * d = hasPendingBindings, f = invalidateAll, i = onFieldChange (with the field id before the
 * object). Bindings that override the real names work as well.
 */
public abstract class n_2 extends ViewDataBinding {

    public static final int F = Build.VERSION.SDK_INT;
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** The binding that includes this one; rebinds go through it. */
    public n_2 C;

    /** The lifecycle owner given to setLifecycleOwner. */
    public LifecycleOwner D;

    /** The root view. */
    public final View x;

    protected n_2(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.x = root;
    }

    /** setLifecycleOwner, overridden by bindings that pass the owner on to their included ones. */
    public void n(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        D = owner;
        n(owner);
    }

    public static Object[] h(View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    protected static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return h(root, numBindings, includes, viewsWithIds);
    }

    /**
     * IncludedLayouts with the slot indexes before the layout names, as the bindings fill it; it hides
     * the inherited name in the binding classes.
     */
    public static class IncludedLayouts extends ViewDataBinding.IncludedLayouts {
        public IncludedLayouts(int bindingCount) {
            super(bindingCount);
        }

        public void setIncludes(int index, int[] indexes, String[] layouts, int[] layoutIds) {
            setIncludes(index, layouts, indexes, layoutIds);
        }
    }

    public static <T extends ViewDataBinding> T e(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    public static long l(Long value) {
        return safeUnbox(value);
    }

    public static boolean m(Boolean value) {
        return safeUnbox(value);
    }

    // Each binding overrides either these names or the real ones; the two sets call each other.
    public void a() {
        executeBindings();
    }

    public boolean d() {
        return hasPendingBindings();
    }

    public void f() {
        invalidateAll();
    }

    public boolean i(int localFieldId, int fieldId, Object object) {
        return onFieldChange(localFieldId, object, fieldId);
    }

    /** executePendingBindings. */
    public final void c() {
        executePendingBindings();
    }

    /** Runs this binding's pending bindings now (an included binding, from its parent's pass). */
    public final void b() {
        executeBindingsOn(this);
    }

    /**
     * updateRegistration: observes the value as local field localFieldId when it is observable; a
     * plain value only drops the previous registration.
     */
    public final boolean o(int localFieldId, Object value) {
        return updateRegistration(localFieldId, value instanceof Observable ? (Observable) value : null);
    }

    public final void k() {
        requestRebind();
    }

    @Override
    protected void requestRebind() {
        if (C != null) {
            C.requestRebind();
        } else {
            super.requestRebind();
        }
    }

    @Override
    protected void executeBindings() {
        a();
    }

    @Override
    public boolean hasPendingBindings() {
        return d();
    }

    @Override
    public void invalidateAll() {
        f();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return i(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
