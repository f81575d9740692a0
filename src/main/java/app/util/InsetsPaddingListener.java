/*
 * Reads the combined window insets for the view, passes them to the callback, and returns CONSUMED
 * so that child views receive no insets. Padding is applied to the view only when applyPadding is
 * set.
 */
package app.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.callback.BooleanCallback;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final BooleanCallback callback;
    public final boolean applyPadding = false;
    public final int firstTypes = 7;

    public final int secondTypes = 8;

    public InsetsPaddingListener(BooleanCallback booleanCallback) {
        this.callback = booleanCallback;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // OR-ing the two masks gives 15: status bars, navigation bars and caption bar (7) plus the
        // IME (8), so the result includes the keyboard.
        Insets insets = windowInsetsCompat.getInsets(this.firstTypes | this.secondTypes);
        if (this.applyPadding) {
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
        this.callback.invoke(insets);
        WindowInsetsCompat windowInsetsCompat2 = WindowInsetsCompat.CONSUMED;
        return windowInsetsCompat2;
    }
}
