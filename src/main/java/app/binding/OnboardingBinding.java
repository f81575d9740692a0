/*
 * Binding for an onboarding page with a rolling pager, a dot indicator, an OK button and a message
 * TextView whose text is built in a(). The private constructor casts slots for
 * RollingBannerBaseBinding2 and also assigns buttonOk and pager directly. f() sets bit 1. a()
 * copies and clears dirtyFlags under the lock and rebuilds the message only when bit 1 is in that
 * copy.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager;
import com.elrivan.bstage.browser.ui.main.rollingbanner.RollingViewPagerIndicator;
import com.elrivan.bstage.kq.R;

import app.util.AccentSpan;

public final class OnboardingBinding extends RollingBannerBaseBinding2 {
    /**
     * Mapping starts at slot 2 with txtTitle; slot 1 is not mapped here, yet the constructor reads
     * it as the message TextView, and slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.txtTitle, 2);
        VIEW_IDS.put(R.id.scroll, 3);
        VIEW_IDS.put(R.id.pager, 4);
        VIEW_IDS.put(R.id.layoutDots, 5);
        VIEW_IDS.put(R.id.tvDesc02, 6);
        VIEW_IDS.put(R.id.buttonOk, 7);
    }

    public OnboardingBinding(View view) {
        this(null, view, n_2.h(view, 8, null, VIEW_IDS));
    }

    private OnboardingBinding(Object obj, View view, Object[] objArr) {
        // Argument order is button (slot 7), indicator (slot 5), pager (slot 4), then the message
        // TextView (slot 1) that a() writes to.
        super(obj, view, (Button) objArr[7], (RollingViewPagerIndicator) objArr[5], (RollingCustomViewPager) objArr[4], (TextView) objArr[1]);
        this.buttonOk = (android.widget.Button) objArr[7];
        this.pager = (com.elrivan.bstage.browser.ui.main.rollingbanner.RollingCustomViewPager) objArr[4];
        // All bits set until the f() call at the end stores 1.
        this.dirtyFlags = -1L;
        // Views resolved from the layout but not kept as fields
        NestedScrollView scrollView = (NestedScrollView) objArr[3];
        TextView descText = (TextView) objArr[6];
        TextView titleText = (TextView) objArr[2];
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.messageText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // f() stores exactly 1, so the first a() after construction or after f() rebuilds the
        // text; with bit 1 clear, a() changes nothing.
        if ((j & 1) != 0) {
            TextView textView = this.messageText;
            // The string is looked up through the TextView's own resources each time the text is
            // rebuilt.
            String string = textView.getResources().getString(R.string.onboarding_desc);
            com.google.gson.internal.a_2.n(string, "msg");
            // A middle dot and a space are prefixed, so a message "Hello" becomes "· Hello", 7
            // characters long.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("· ".concat(string));
            // The span runs from 0 to the full length, so the prefix is styled too; the flags
            // argument is 0.
            spannableStringBuilder.setSpan(new AccentSpan(), 0, spannableStringBuilder.length(), 0);
            textView.setText(spannableStringBuilder);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        k();
    }

    @Override
    public final boolean i(int i, int i2, Object obj) {
        // Always false, whatever is passed.
        return false;
    }
}
