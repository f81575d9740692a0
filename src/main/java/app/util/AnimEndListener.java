/*
 * Runs a completion step when an Animator ends, and chooses the step by type. Type 0 treats target
 * as a SwitchButton and moves its animation state on. Any other type treats target as a DdaySheet
 * and shows and plays its animation view. Only onAnimationEnd does work; the cancel, repeat and
 * start callbacks are empty.
 */
package app.util;

import android.animation.Animator;

import com.elrivan.bstage.browser.common.SwitchButton;

import app.binding.ProfileAnimBaseBinding;
import app.circle.sheet.DdaySheet;
import android.view.View;

public final class AnimEndListener implements Animator.AnimatorListener {
    /**
     * Selects the handler: 0 for a SwitchButton target, every other value for a DdaySheet target.
     * It must match the target's runtime type, or the cast in onAnimationEnd throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    public AnimEndListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                SwitchButton switchButton = (SwitchButton) obj;
                // The state is compared against the button's own state fields in the order active,
                // pending, resetting, settling, toggling, so if two of those fields held the same
                // value the earlier branch would win. A state already equal to stateActive, or one
                // matching none of them, returns without any change.
                int state = switchButton.animateState;
                int activeState = switchButton.stateActive;
                if (state != activeState) {
                    if (state != switchButton.statePending) {
                        if (state != switchButton.stateResetting) {
                            if (state != switchButton.stateSettling) {
                                if (state == switchButton.stateToggling) {
                                    // Toggling is the only branch that flips checked; it then
                                    // returns to state 0, redraws and notifies listeners.
                                    switchButton.checked = !switchButton.checked;
                                    switchButton.animateState = 0;
                                    switchButton.postInvalidate();
                                    switchButton.notifyCheckedChanged();
                                    break;
                                } else {
                                    return;
                                }
                            } else {
                                // Settling returns to state 0 and notifies listeners without
                                // changing checked.
                                switchButton.animateState = 0;
                                switchButton.postInvalidate();
                                switchButton.notifyCheckedChanged();
                                break;
                            }
                        } else {
                            // Resetting returns to state 0 and redraws but sends no checked-change
                            // notification.
                            switchButton.animateState = 0;
                            switchButton.postInvalidate();
                            break;
                        }
                    } else {
                        // Pending moves straight to the active state and restarts the request
                        // state at progress 0 with the button's current extent; a null
                        // requestState skips both writes.
                        switchButton.animateState = activeState;
                        ImageRequestState imageRequestState = switchButton.requestState;
                        if (!(imageRequestState == null)) {
                            imageRequestState.progress = 0;
                        }
                        if (!(imageRequestState == null)) {
                            imageRequestState.extent = switchButton.extent;
                        }
                        switchButton.postInvalidate();
                        break;
                    }
                } else {
                    return;
                }
            default:
                DdaySheet ddaySheet = (DdaySheet) obj;
                // The binding is touched only while isAdded() is true; otherwise the end event is
                // dropped.
                if (ddaySheet.isAdded()) {
                    ((ProfileAnimBaseBinding) ddaySheet.getBinding()).animationView.setVisibility(View.VISIBLE);
                    ((ProfileAnimBaseBinding) ddaySheet.getBinding()).animationView.playAnimation();
                    return;
                }
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }
}
