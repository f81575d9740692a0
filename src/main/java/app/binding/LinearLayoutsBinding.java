/*
 * Holds three linear layouts and three boolean options; each setter stores its value and calls
 * invalidateAll, and each getter returns the stored value.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.n_2;

public abstract class LinearLayoutsBinding extends n_2 {
    /**
     * All three options start false, the Java default, until their setters run.
     */
    public boolean mOptionOneEnabled;
    public boolean mOptionTwoEnabled;
    public boolean mOptionThreeEnabled;
    public final LinearLayout btnAlbum;
    public final LinearLayout btnAudio;
    public final LinearLayout btnPop;

    /**
     * The layouts map in argument order to btnAlbum, btnAudio and btnPop.
     */
    public LinearLayoutsBinding(Object object, View view, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        super(0, view, object);
        this.btnAlbum = linearLayout;
        this.btnAudio = linearLayout2;
        this.btnPop = linearLayout3;
    }

    // The layout's variable names.
    public final boolean getOptionOneEnabled() {
        return mOptionOneEnabled;
    }

    /**
     * No comparison with the old value: setting the same flag again still calls invalidateAll, and
     * the other two setters behave the same way.
     */
    public final void setOptionOneEnabled(boolean enabled) {
        this.mOptionOneEnabled = enabled;
        invalidateAll();
    }

    public final boolean getOptionTwoEnabled() {
        return mOptionTwoEnabled;
    }

    public final void setOptionTwoEnabled(boolean enabled) {
        this.mOptionTwoEnabled = enabled;
        invalidateAll();
    }

    public final boolean getOptionThreeEnabled() {
        return mOptionThreeEnabled;
    }

    public final void setOptionThreeEnabled(boolean enabled) {
        this.mOptionThreeEnabled = enabled;
        invalidateAll();
    }
}
