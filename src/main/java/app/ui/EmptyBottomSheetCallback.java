package app.ui;

import android.view.View;

import o8.b_2;

/**
 * Default callback from createBehaviorCallback. Both overrides ignore their arguments.
 */
public final class EmptyBottomSheetCallback extends b_2 {
    @Override
    public final void b(View view, float f) {
    }

    @Override
    public final void c(View view, int i) {
    }
}
