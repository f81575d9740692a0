/*
 * Base bottom sheet dialog that inflates a data-binding layout, exposes it under two field names,
 * and gives subclasses the onPrepare and onViewBound hooks. show first calls removeExistingDialog,
 * which always ends in onPrepare, and only then shows the sheet. onCreateDialog builds a themed
 * BottomSheetDialog with a BottomSheetShowListener attached.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment<T extends ViewDataBinding> extends BottomSheetDialogFragment {

    public BottomSheetBehavior<?> behavior;

    public abstract void onPrepare(FragmentManager fm);

    public final int layoutId;
    public T binding;
    public T dataBinding;

    public BaseBottomSheetDialogFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void onViewBound(Bundle savedInstanceState);

    /**
     * Exceptions from the lookup are ignored so that onPrepare always runs before the dialog is shown.
     */
    public final void removeExistingDialog(FragmentManager manager) {
        try {
            manager.findFragmentByTag("recordPlayer");
        } catch (Exception e) {}
        onPrepare(manager);
    }

    public final T getBinding() {
        return this.binding;
    }

    public final T getDataBinding() {
        return this.dataBinding;
    }

    /**
     * The default returns a callback that ignores every slide and state change.
     */
    public BottomSheetBehavior.BottomSheetCallback createBehaviorCallback() {
        return new EmptyBottomSheetCallback();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(this, 0));
        return bottomSheetDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        T inflate = DataBindingUtil.inflate(inflater, this.layoutId, container, false);
        // binding and dataBinding always hold the same instance.
        this.dataBinding = inflate;
        this.binding = inflate;
        View root = inflate.getRoot();
        // onViewBound runs after both fields are set, so it can read the binding; the root is
        // returned only afterwards.
        onViewBound(savedInstanceState);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity2 = requireActivity();
        activity2.getRequestedOrientation();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        removeExistingDialog(manager);
        // onPrepare has already run by the time the base class adds the dialog.
        super.show(manager, tag);
    }
}
