/*
 * Holds a fading list and the card around it, and offers inflate() for the fragment_circle_chat
 * layout; the constructor stores both views in final fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;

public abstract class FadingListBinding extends n_2 {

    public static final int NONE = 0;

    @NonNull
    public final TopFadingRecyclerView rvList;
    @NonNull
    public final CardView cvContainer;
    public FadingListBinding(@Nullable Object bindingComponent, @NonNull View root,
                             @NonNull TopFadingRecyclerView rvList, @NonNull CardView cvContainer) {
        super(0, root, bindingComponent);
        this.rvList = rvList;
        this.cvContainer = cvContainer;
    }

    /**
     * parent and attachToParent go to e unchanged, with a null last argument, and the result is
     * returned as this type.
     */
    public static FadingListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_chat, parent, attachToParent, null);
    }
}
