/*
 * Adapts a list of MainItemViewItem entries for display, capped at a fixed limit. r inflates one
 * of two row layouts according to layoutDirection, LEFT giving MainCategoryViewHolder and anything
 * else MainCategoryCardViewHolder. q binds the item at a position into whichever of those holders
 * it receives, attaches a MainItemClickListener, and sets the title line count and name visibility
 * from the header item's property type. f returns the smaller of limit and the item count.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MainItemBinding3;
import app.binding.MainItemBindingImpl2;
import app.binding.MainItemBinding4;
import app.binding.MainItemBinding5;
import app.callback.FileCallback;
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem;
import com.elrivan.bstage.browser.ui.main.model.MainViewItem;
import com.elrivan.bstage.kq.R;

import java.util.ArrayList;

public final class MainListAdapter extends androidx.recyclerview.widget.c1_2 {
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    /**
     * f returns this value whenever it does not exceed the list size, including zero.
     */
    public final int limit;
    /**
     * May be null. In q its property type decides how many title lines rows get and whether
     * textName shows.
     */
    public final MainItemViewItem headerItem;
    /**
     * MainItemClickListener reads this at click time; when it is null, clicks give only haptic
     * feedback.
     */
    public final FileCallback clickListener;
    /**
     * Starts empty. q indexes it directly by position, so every position it receives must be below
     * its size.
     */
    public final ArrayList items;
    /**
     * Starts as RIGHT and is read only in r, so changing it affects only holders created
     * afterwards.
     */
    public LayoutDirection layoutDirection;
    public String aspectRatio;

    public MainListAdapter(Context mContext, androidx.lifecycle.LifecycleOwner lifecycleOwner, int limit, MainItemViewItem headerItem, FileCallback clickListener) {
        com.google.gson.internal.a_2.n(mContext, "mContext");
        com.google.gson.internal.a_2.n(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.limit = limit;
        this.headerItem = headerItem;
        this.clickListener = clickListener;
        this.items = new ArrayList<>();
        this.layoutDirection = LayoutDirection.RIGHT;
        this.aspectRatio = "w, 16:9";
    }

    /**
     * Clamps the item count to limit: 10 items with limit 4 give 4, and 3 items with limit 4 give
     * 3.
     */
    @Override
    public final int f() {
        ArrayList items = this.items;

        int limit = this.limit;
        if (limit >= items.size()) return items.size();

        return limit;
    }

    @Override
    public final void q(androidx.recyclerview.widget.b2_2 holder, int position) {
        MainViewItem.PropertyType propertyType;

        if (holder instanceof MainCategoryViewHolder) { MainCategoryViewHolder mainCategoryViewHolder = (MainCategoryViewHolder)holder;
            MainItemViewItem item = ((MainItemViewItem)this.items.get(position));

            // Store the item on the binding and mark it dirty so it gets rebound.
            MainItemBindingImpl2 itemBinding = (MainItemBindingImpl2)mainCategoryViewHolder.binding;
            itemBinding.item = item;
            synchronized (itemBinding) {
                itemBinding.dirtyFlags |= 1L;
            }
            itemBinding.notifyPropertyChanged(11);
            itemBinding.k();

            // A new listener is built on every bind, so it captures this bind's position and item;
            // the holder's adapter is its owner.
            mainCategoryViewHolder.binding.clContent.setOnClickListener(new MainItemClickListener(mainCategoryViewHolder.adapter, position, item, 0));

            // A null header item counts as not TITLE_IMAGE, which gives two title lines with the
            // name visible.
            MainItemViewItem headerItem = mainCategoryViewHolder.adapter.headerItem;
            if (headerItem != null) {
                propertyType = headerItem.getPropertyType();
            } else {
                propertyType = null;
            }

            // TITLE_IMAGE gives three lines and hides textName; any other type gives two lines and
            // shows it. Both branches set both properties, so a reused view never keeps the
            // settings of a previous item.
            if (propertyType == MainViewItem.PropertyType.TITLE_IMAGE) {
                mainCategoryViewHolder.binding.tvTitle.setMaxLines(3);

                View textName1 = mainCategoryViewHolder.binding.textName;
                com.google.gson.internal.a_2.m(textName1, "textName");

                textName1.setVisibility(View.GONE);
            } else {
                mainCategoryViewHolder.binding.tvTitle.setMaxLines(2);

                View textName2 = mainCategoryViewHolder.binding.textName;
                com.google.gson.internal.a_2.m(textName2, "textName");

                textName2.setVisibility(View.VISIBLE);
            }

            mainCategoryViewHolder.binding.f();
        } else if (holder instanceof MainCategoryCardViewHolder) { MainCategoryCardViewHolder mainCategoryCardViewHolder = (MainCategoryCardViewHolder)holder;
            MainItemViewItem item = ((MainItemViewItem)this.items.get(position));

            // Store the item on the binding and mark it dirty so it gets rebound.
            MainItemBinding5 itemBinding = (MainItemBinding5)mainCategoryCardViewHolder.binding;
            itemBinding.mItem = item;
            synchronized (itemBinding) {
                itemBinding.dirtyFlags |= 1L;
            }
            itemBinding.notifyPropertyChanged(11);
            itemBinding.k();

            mainCategoryCardViewHolder.binding.container.setOnClickListener(new MainItemClickListener(mainCategoryCardViewHolder.adapter, position, item, 1));

            MainItemViewItem headerItem2 = mainCategoryCardViewHolder.adapter.headerItem;
            if (headerItem2 != null) {
                propertyType = headerItem2.getPropertyType();
            } else {
                propertyType = null;
            }

            if (propertyType == MainViewItem.PropertyType.TITLE_IMAGE) {
                mainCategoryCardViewHolder.binding.subtitleText.setMaxLines(3);

                View textName3 = mainCategoryCardViewHolder.binding.textName;
                com.google.gson.internal.a_2.m(textName3, "textName");

                textName3.setVisibility(View.GONE);
            } else {
                mainCategoryCardViewHolder.binding.subtitleText.setMaxLines(2);

                View textName4 = mainCategoryCardViewHolder.binding.textName;
                com.google.gson.internal.a_2.m(textName4, "textName");

                textName4.setVisibility(View.VISIBLE);
            }

            mainCategoryCardViewHolder.binding.f();
        }

        // Runs after either branch, and even for a holder of neither type. A freshly loaded
        // fade_in animation is set on every bind.
        View frontView = holder.a;
        frontView.setAnimation(AnimationUtils.loadAnimation(frontView.getContext(), R.anim.fade_in));
    }

    /**
     * The layout depends on layoutDirection alone; viewType is not consulted.
     */
    @Override
    public final androidx.recyclerview.widget.b2_2 r(RecyclerView parent, int viewType) {
        androidx.recyclerview.widget.b2_2 viewHolder;
        com.google.gson.internal.a_2.n(parent, "parent");

        LayoutDirection layoutDirection = this.layoutDirection;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // LEFT inflates activity_main_list_left_row into a MainCategoryViewHolder. RIGHT and any
        // other direction inflate activity_main_list_row into a MainCategoryCardViewHolder.
        switch (layoutDirection) {
            case LEFT:
                LayoutInflater leftInflater = LayoutInflater.from(parent.getContext());
                // Static reads make sure the binding classes are initialized before inflating.
                int leftRowFlags = MainItemBinding3.rootIndex;
                DataBinderMapperImpl leftMapper = androidx.databinding.d_2.a;
                MainItemBinding3 leftRowBinding = (MainItemBinding3)androidx.databinding.n_2.e(leftInflater, R.layout.activity_main_list_left_row, parent, false, null);
                com.google.gson.internal.a_2.m(leftRowBinding, "inflate(...)");

                leftRowBinding.n(lifecycleOwner);

                viewHolder = new MainCategoryViewHolder(this, leftRowBinding);
                break;
            default:
                LayoutInflater rowInflater = LayoutInflater.from(parent.getContext());
                int rowFlags = MainItemBinding4.defaultFlag;
                DataBinderMapperImpl rowMapper = androidx.databinding.d_2.a;
                MainItemBinding4 rowBinding = (MainItemBinding4)androidx.databinding.n_2.e(rowInflater, R.layout.activity_main_list_row, parent, false, null);
                com.google.gson.internal.a_2.m(rowBinding, "inflate(...)");

                rowBinding.n(lifecycleOwner);

                viewHolder = new MainCategoryCardViewHolder(this, rowBinding);
                break;
        }

        return viewHolder;
    }
}
