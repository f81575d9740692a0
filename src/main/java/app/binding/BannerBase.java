/*
 * Abstract base that hands its view and object to n_2, with 0 as the first argument.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

public abstract class BannerBase extends n_2 {
    public BannerBase(Object obj, View view) {
        super(0, view, obj);
    }
}
