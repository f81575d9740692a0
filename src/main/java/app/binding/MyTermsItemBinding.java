/*
 * Holds one LinearLayout container and a MyTermsListResponseData that getItem and setItem read and
 * write through mTermsData.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.MyTermsListResponseData;

public abstract class MyTermsItemBinding extends n_2 {
    public MyTermsListResponseData mTermsData;
    public final LinearLayout container;

    public MyTermsItemBinding(Object object, View view, LinearLayout linearLayout) {
        super(0, view, object);
        this.container = linearLayout;
    }


    /** The row's item as the screens set it: stored, then every binding is redone. */
    public MyTermsListResponseData getItem() {
        return mTermsData;
    }

    /**
     * Stores without comparing, so a repeated or null item still calls invalidateAll.
     */
    public void setItem(MyTermsListResponseData item) {
        this.mTermsData = item;
        invalidateAll();
    }
}
