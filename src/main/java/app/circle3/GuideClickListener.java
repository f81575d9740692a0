/*
 * Handles clicks for PopGuideDialogFragment, with the action code choosing the effect. Codes 0 and
 * 2 hide footerLayout, show headerLayout and report true to the owner's onDismiss callback, while
 * code 1 and any other code dismiss the fragment. The listener reads the owner's binding and
 * onDismiss fields directly, so it relies on the fragment having set binding before any click.
 */
package app.circle3;

import android.view.View;

import app.binding.DialogBinding2;

import com.google.gson.internal.a_2;

import app.callback.BooleanCallback;

public final class GuideClickListener implements View.OnClickListener {
    public final int action;
    public final PopGuideDialogFragment owner;

    public GuideClickListener(PopGuideDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PopGuideDialogFragment owner = this.owner;
        switch (action) {
            // The fragment stays open here; only the visible layout changes, and the callback, if
            // one is set, receives true.
            case 0: {
                int mode = PopGuideDialogFragment.DEFAULT_MODE;
                a_2.n(owner, "this$0");
                DialogBinding2 binding = owner.binding;
                // If binding is still null, the method ends in an exception before any layout
                // changes.
                if (binding == null) {
                    a_2.R("binding");
                    throw null;
                }
                View footerLayout = binding.footerLayout;
                a_2.m(footerLayout, "layoutGuide1");
                footerLayout.setVisibility(View.GONE);
                DialogBinding2 binding2 = owner.binding;
                if (binding2 == null) {
                    a_2.R("binding");
                    throw null;
                }
                View headerLayout = binding2.headerLayout;
                a_2.m(headerLayout, "layoutGuide2");
                headerLayout.setVisibility(View.VISIBLE);
                // Read after both visibility changes, so a callback sees headerLayout already
                // shown; when no callback is set, the click only swaps the layouts.
                BooleanCallback onDismiss = owner.onDismiss;
                if (onDismiss != null) {
                    onDismiss.invoke(true);
                    return;
                }
                return;
            }
            case 1:
                owner.dismiss();
                return;
            // Runs the same steps as code 0, so either code gives the same result.
            case 2: {
                int mode = PopGuideDialogFragment.DEFAULT_MODE;
                a_2.n(owner, "this$0");
                DialogBinding2 binding = owner.binding;
                if (binding == null) {
                    a_2.R("binding");
                    throw null;
                }
                View footerLayout = binding.footerLayout;
                a_2.m(footerLayout, "layoutGuide1");
                footerLayout.setVisibility(View.GONE);
                DialogBinding2 binding2 = owner.binding;
                if (binding2 == null) {
                    a_2.R("binding");
                    throw null;
                }
                View headerLayout = binding2.headerLayout;
                a_2.m(headerLayout, "layoutGuide2");
                headerLayout.setVisibility(View.VISIBLE);
                BooleanCallback onDismiss = owner.onDismiss;
                if (onDismiss != null) {
                    onDismiss.invoke(true);
                    return;
                }
                return;
            }
            default:
                owner.dismiss();
                return;
        }
    }
}
