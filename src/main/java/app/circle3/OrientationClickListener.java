/*
 * Carries out the rotation dialog's clicks, with the code fixed at construction selecting the
 * role: 0 confirms, 1 toggles Portrait on secondCard, and any other code toggles Landscape on
 * firstCard. Each toggle updates the dialog's shared rotationMode and restyles both cards so the
 * selected one has a blue 2 dp border and the other a default 1 dp border. It then enables the
 * action button only while a mode is selected. Tapping the selected card again returns to None and
 * gives both cards the default border.
 */
package app.circle3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import app.binding.CardChoiceBinding;

import app.circle2.Orientation;

public final class OrientationClickListener implements View.OnClickListener {
    /**
     * Role code; must match the codes CircleLiveRotationDialog assigns in onCreateView.
     */
    public final int mode;
    /**
     * Shared by the three listeners of one dialog; its rotationMode is the only selection state.
     */
    public final CircleLiveRotationDialog dialog;

    public OrientationClickListener(CircleLiveRotationDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Never changes, so the enabled flag below reduces to rotationMode != None.
        boolean on = true;
        int currentMode = mode;
        CircleLiveRotationDialog dialog = this.dialog;
        switch (currentMode) {
            case 0:
                // Passes whatever rotationMode holds at the moment of the click, then closes the
                // dialog. The toggles disable the button whenever rotationMode becomes None.
                a_2.n(dialog, "this$0");
                dialog.onRotationChanged.invoke(dialog.rotationMode);
                dialog.dismiss();
                return;
            case 1: {
                a_2.n(dialog, "this$0");
                Orientation current = dialog.rotationMode;
                Orientation target = Orientation.Portrait;
                // A switch straight from Landscape also lands here, so firstCard must be reset to
                // the default border while secondCard gets the highlight.
                if (current != target) {
                    dialog.rotationMode = target;
                    CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding.firstCard.setStrokeColor(color);
                    CardChoiceBinding binding1 = (CardChoiceBinding) dialog.getBinding();
                    Context context = dialog.requireContext();
                    a_2.m(context, "requireContext(...)");
                    // Converts 1 dp to pixels, rounded to the nearest whole number: at density
                    // 2.75, 2.75 × 1.0 + 0.5 = 3.25, which the cast truncates to 3 px.
                    int width = (int) (context.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding1.firstCard.setStrokeWidth(width);
                    CardChoiceBinding binding2 = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color2 = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_text_blue));
                    binding2.secondCard.setStrokeColor(color2);
                    CardChoiceBinding binding3 = (CardChoiceBinding) dialog.getBinding();
                    Context context2 = dialog.requireContext();
                    a_2.m(context2, "requireContext(...)");
                    // Same rounding at 2 dp: at density 2.75, 5.5 + 0.5 = 6.0 gives 6 px, so the
                    // selected card's border is about twice as thick.
                    int width2 = (int) (context2.getResources().getDisplayMetrics().density * 2.0 + 0.5);
                    binding3.secondCard.setStrokeWidth(width2);
                } else {
                    // A second tap on the already selected card clears the choice and gives both
                    // cards the default colour and 1 dp width.
                    dialog.rotationMode = Orientation.None;
                    CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding.firstCard.setStrokeColor(color);
                    CardChoiceBinding binding1 = (CardChoiceBinding) dialog.getBinding();
                    Context context = dialog.requireContext();
                    a_2.m(context, "requireContext(...)");
                    int width = (int) (context.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding1.firstCard.setStrokeWidth(width);
                    CardChoiceBinding binding2 = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color2 = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding2.secondCard.setStrokeColor(color2);
                    CardChoiceBinding binding3 = (CardChoiceBinding) dialog.getBinding();
                    Context context2 = dialog.requireContext();
                    a_2.m(context2, "requireContext(...)");
                    int width2 = (int) (context2.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding3.secondCard.setStrokeWidth(width2);
                }
                CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                // Example: after Portrait is tapped twice, rotationMode is None and the action
                // button is disabled; after one tap it is Portrait and the button is enabled.
                boolean enabled = dialog.rotationMode == Orientation.None ? false : on;
                binding.actionButton.setEnabled(enabled);
                return;
            }
            default: {
                // Mirrors the Portrait case with the cards swapped: firstCard is the Landscape
                // card and secondCard is reset.
                a_2.n(dialog, "this$0");
                Orientation current = dialog.rotationMode;
                Orientation target = Orientation.Landscape;
                // Coming from Portrait, this branch resets secondCard's blue border before
                // highlighting firstCard, so only one card shows as selected.
                if (current != target) {
                    dialog.rotationMode = target;
                    CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding.secondCard.setStrokeColor(color);
                    CardChoiceBinding binding1 = (CardChoiceBinding) dialog.getBinding();
                    Context context = dialog.requireContext();
                    a_2.m(context, "requireContext(...)");
                    int width = (int) (context.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding1.secondCard.setStrokeWidth(width);
                    CardChoiceBinding binding2 = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color2 = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_text_blue));
                    binding2.firstCard.setStrokeColor(color2);
                    CardChoiceBinding binding3 = (CardChoiceBinding) dialog.getBinding();
                    Context context2 = dialog.requireContext();
                    a_2.m(context2, "requireContext(...)");
                    int width2 = (int) (context2.getResources().getDisplayMetrics().density * 2.0 + 0.5);
                    binding3.firstCard.setStrokeWidth(width2);
                } else {
                    // Clearing resets both cards in the same order as the Portrait case, so the
                    // end state is the same whichever card was selected.
                    dialog.rotationMode = Orientation.None;
                    CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding.firstCard.setStrokeColor(color);
                    CardChoiceBinding binding1 = (CardChoiceBinding) dialog.getBinding();
                    Context context = dialog.requireContext();
                    a_2.m(context, "requireContext(...)");
                    int width = (int) (context.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding1.firstCard.setStrokeWidth(width);
                    CardChoiceBinding binding2 = (CardChoiceBinding) dialog.getBinding();
                    ColorStateList color2 = ColorStateList.valueOf(dialog.requireContext().getColor(R.color.mode_border_default_a));
                    binding2.secondCard.setStrokeColor(color2);
                    CardChoiceBinding binding3 = (CardChoiceBinding) dialog.getBinding();
                    Context context2 = dialog.requireContext();
                    a_2.m(context2, "requireContext(...)");
                    int width2 = (int) (context2.getResources().getDisplayMetrics().density * 1.0 + 0.5);
                    binding3.secondCard.setStrokeWidth(width2);
                }
                CardChoiceBinding binding = (CardChoiceBinding) dialog.getBinding();
                // Evaluated again after every toggle, so the action button follows the current
                // selection.
                boolean enabled = dialog.rotationMode == Orientation.None ? false : on;
                binding.actionButton.setEnabled(enabled);
                return;
            }
        }
    }
}
