/*
 * RecyclerView adapter for the emoticon tab strip, backed by an in-memory list of TabItem entries
 * that may contain null. Binding a tab logs the position and, only in dev mode, adds a long-click
 * listener. It also attaches a click handler through ViewUtils.setThrottledClick with 500, shows
 * the background image only for a selected tab, and loads the tab icon with Glide. Creating a tab
 * inflates a data-binding layout and gives it the adapter's lifecycle owner.
 */
package app.circle2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b2_2;
import androidx.recyclerview.widget.c1_2;

import app.binding.ImageIconBinding;
import app.bottomsheet.ClickLambda;
import app.callback.BinaryCallback;
import app.util.AppUtils;
import app.view.ViewUtils;
import com.elrivan.bstage.browser.ui.circle.CircleEmoticonTabAdapter.TabItem;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import java.util.ArrayList;

public final class CircleEmoticonTabAdapter extends c1_2 {
    public final Context context;
    public final BinaryCallback clickListener;
    public final LifecycleOwner lifecycleOwner;
    public final ArrayList items;
    public final BinaryCallback tabClickListener;

    public CircleEmoticonTabAdapter(Context mContext, LifecycleOwner lifecycleOwner, BinaryCallback clickListener) {
        a_2.n(mContext, "mContext");
        a_2.n(lifecycleOwner, "lifecycleOwner");
        this.context = mContext;
        this.lifecycleOwner = lifecycleOwner;
        this.clickListener = clickListener;
        this.tabClickListener = null;
        this.items = new ArrayList();
        y(true);
    }

    // item count
    @Override
    public final int f() {
        return this.items.size();
    }

    // stable item id
    @Override
    public final long g(int position) {
        // As in the emoticon grid, the id is the position, so tab 0 has id 0 whatever image it
        // shows.
        return position;
    }

    // binds a tab; a null item is the "more" tab
    @Override
    public final void q(b2_2 viewHolder, int position) {
        EmoticonTabViewHolder emoticonTabViewHolder = (EmoticonTabViewHolder) viewHolder;
        TabItem tabItem = (TabItem) this.items.get(position);
        // Runs on every bind, including rebinds of recycled holders while scrolling.
        AppUtils.logError("isScrollUp emoticontab bind() position = " + position, "max");
        if (AppUtils.isDevMode()) {
            // In dev mode, a long press sends the tab and its bind-time position through
            // MultiLongClickListener type 0 to this adapter's tabClickListener.
            emoticonTabViewHolder.binding.contentLayout.setOnLongClickListener(new MultiLongClickListener(emoticonTabViewHolder.adapter, tabItem, position, 0));
        }
        ConstraintLayout constraintLayout = emoticonTabViewHolder.binding.contentLayout;
        a_2.m(constraintLayout, "layoutContentRoot");
        // 500 is the interval handed to the throttled click helper. ClickLambda type 1 carries the
        // adapter, the tab and its position.
        ViewUtils.setThrottledClick(constraintLayout, 500, new ClickLambda(emoticonTabViewHolder.adapter, tabItem, position, 1));
        // A null tab counts as not selected, so the more tab never shows the selection background.
        if (tabItem != null ? tabItem.getSelected() : false) {
            emoticonTabViewHolder.binding.backgroundImage.setVisibility(View.VISIBLE);
        } else {
            emoticonTabViewHolder.binding.backgroundImage.setVisibility(View.GONE);
        }
        ImageView imageView = emoticonTabViewHolder.binding.iconImage;
        if (tabItem == null) {
            // CENTER draws the local more icon at its own size, while loaded tab icons use
            // FIT_CENTER to scale into the view.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.icon_emoticon_tab_roundmore);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            com.bumptech.glide.m_2 request = (com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(emoticonTabViewHolder.adapter.context).e(tabItem.getImageUrl()).m(com.bumptech.glide.i_2.IMMEDIATE);
            request.A(imageView);
        }
        emoticonTabViewHolder.binding.c();
        TabItem boundItem = (TabItem) this.items.get(position);
    }

    // creates a tab holder
    @Override
    public final b2_2 r(RecyclerView parent, int viewType) {
        a_2.n(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int bindingVersion = ImageIconBinding.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        // The tab is inflated unattached, because RecyclerView adds it to parent itself.
        ImageIconBinding binding = (ImageIconBinding) androidx.databinding.n_2.e(inflater, R.layout.activity_private_message_emoticon_tab_row, parent, false, null);
        a_2.m(binding, "inflate(...)");
        binding.n(lifecycleOwner);
        return new EmoticonTabViewHolder(this, binding);
    }
}
