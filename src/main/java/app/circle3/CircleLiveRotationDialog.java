/*
 * Shows a full-screen, transparent dialog where the user picks a rotation by tapping one of two
 * cards and confirms with a button, which passes the chosen Orientation to the callback.
 * onCreateView inflates the binding and gives each clickable view an OrientationClickListener with
 * its own code. Those listeners read and write rotationMode and restyle the cards through
 * getBinding, so they depend on onCreateView having stored dataBinding first.
 */
package app.circle3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import app.binding.CardChoiceBinding;

import app.circle2.CircleActionLambda;
import app.circle2.Orientation;

import app.util.AppUtils;

import app.callback.BooleanCallback;

public final class CircleLiveRotationDialog extends DialogFragment {
    /**
     * Receives the confirmed mode; OrientationClickListener code 0 calls it with rotationMode just
     * before dismissing.
     */
    public final kotlin.jvm.functions.Function1 onRotationChanged;
    public Orientation rotationMode;
    public ViewDataBinding dataBinding;
    public final int layoutResId;

    public CircleLiveRotationDialog(CircleActionLambda onRotationChanged) {
        int i = R.layout.dialog_circle_live_rotation;
        this.layoutResId = i;
        this.onRotationChanged = onRotationChanged;
        // Starts as None; the listeners set it to Portrait or Landscape, and a second tap on the
        // same card sets it back to None.
        this.rotationMode = Orientation.None;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL; the transparent theme works together with the
        // cleared window background set in onStart.
        setStyle(0, R.style.Theme_Browser_Transparent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        a_2.n(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, layoutResId, group, false);
        a_2.k(inflated);
        dataBinding = inflated;
        View root = inflated.getRoot();
        a_2.m(root, "getRoot(...)");
        Button button = ((CardChoiceBinding) getBinding()).actionButton;
        a_2.m(button, "buttonOk");
        AppUtils.applyButtonColors(button, CircleActivity.accentColor, CircleActivity.textColor);
        CardChoiceBinding binding = (CardChoiceBinding) getBinding();
        // Code 0 confirms, code 1 on secondCard selects Portrait, and code 2 on firstCard selects
        // Landscape; these codes must match OrientationClickListener's switch.
        OrientationClickListener okListener = new OrientationClickListener(this, 0);
        binding.actionButton.setOnClickListener(okListener);
        CardChoiceBinding binding1 = (CardChoiceBinding) getBinding();
        OrientationClickListener portraitListener = new OrientationClickListener(this, 1);
        binding1.secondCard.setOnClickListener(portraitListener);
        CardChoiceBinding binding2 = (CardChoiceBinding) getBinding();
        OrientationClickListener landscapeListener = new OrientationClickListener(this, 2);
        binding2.firstCard.setOnClickListener(landscapeListener);
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            a_2.k(window);
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            window.setLayout(-1, -1);
            Window bgWindow = dialog.getWindow();
            a_2.k(bgWindow);
            // Color 0 is fully transparent, replacing the window's default background.
            bgWindow.setBackgroundDrawable(new ColorDrawable(0));
            Context context = requireContext();
            a_2.m(context, "requireContext(...)");
            Window fullWindow = dialog.getWindow();
            a_2.k(fullWindow);
            AppUtils.applyFullscreenFlags(context, fullWindow);
        }
    }

    /**
     * Returns the binding stored by onCreateView. Before that the field is null and the call ends
     * in an exception instead of returning, so callers must not use it earlier.
     */
    public final ViewDataBinding getBinding() {
        ViewDataBinding binding = dataBinding;
        if (binding == null) {
            a_2.R("dataBinding");
            throw null;
        }
        return binding;
    }
}
