/*
 * Backs a list of bookmark tiles and lets them be reordered by drag and removed by swipe through
 * ItemTouchAdapter. Entries live in the raw items list, where a null entry draws as an "add" tile
 * with a plus icon and any other entry binds into BookMarkItemBinding3. r inflates the row layout
 * tied to the lifecycle owner and wraps it in a BookMarkViewHolder, and q then binds that holder
 * by position. Each click listener gets the adapter, the item, the position and a kind number: 0
 * for the add tile, 1 for a bookmark.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BookMarkItemBaseBinding;
import app.binding.BookMarkItemBinding3;
import app.bottomsheet.MultiActionFunction;
import app.circle2.CircleItemLongClickListener;
import app.circle2.MultiLongClickListener;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.kq.R;

import java.util.ArrayList;
import java.util.Collections;

public final class BookMarkAdapter extends androidx.recyclerview.widget.c1_2 implements ItemTouchAdapter {
    /**
     * Holds BookMarkViewItem entries or null, where null means the add tile. When showAddButton is
     * set, f reports one fewer than the size, so the last entry is never bound.
     */
    public ArrayList items;

    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;

    public boolean showAddButton;

    /**
     * Holds the MultiActionFunction passed to the constructor, stored under its Function3 type.
     */
    public final kotlin.jvm.functions.Function3 viewModel;

    public LayoutManagerHolder listener;

    public BookMarkAdapter(Context mContext, androidx.lifecycle.LifecycleOwner lifecycleOwner, MultiActionFunction viewModel) {
        com.google.gson.internal.a_2.n(mContext, "mContext");
        com.google.gson.internal.a_2.n(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.items = new ArrayList<>();
    }

    @Override
    public final void onItemMove(int i, int i2) {
        // Only the two entries at i and i2 trade places, and nothing between them shifts. A drag
        // across several rows therefore relies on the callback reporting each neighbouring step.
        Collections.swap(this.items, i, i2);
        k(i, i2);
    }

    @Override
    public final void onItemDismiss(int i) {
        // Later entries move down by one. An index outside 0..size-1 makes ArrayList throw
        // IndexOutOfBoundsException.
        this.items.remove(i);
        o(i);
    }

    @Override
    public final void onItemClear() {
    }

    @Override
    public final int f() {
        int size = this.items.size();
        // With showAddButton and 5 items this returns 4, and with 0 items it returns 0 rather than
        // -1. Without showAddButton it returns the full size.
        return (!this.showAddButton || size <= 0) ? size : size - 1;
    }

    @Override
    public final void q(androidx.recyclerview.widget.b2_2 viewHolder, int position) {
        BookMarkViewHolder bookMarkViewHolder = (BookMarkViewHolder) viewHolder;
        BookMarkViewItem bookMarkViewItem = (BookMarkViewItem) this.items.get(position);
        // A null entry is the add tile. Its long-click listener is cleared so that a recycled
        // holder keeps no listener from a bookmark it showed before.
        if (bookMarkViewItem == null) {
            bookMarkViewHolder.binding.thumbnailImage.setBackgroundResource(R.drawable.main_stage_add_bg);
            bookMarkViewHolder.binding.thumbnailImage.setImageResource(R.drawable.ico_plus_v2);
            bookMarkViewHolder.binding.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER);
            // Kind 0 with a null item tells the click listener this is the add tile.
            bookMarkViewHolder.binding.itemContainer.setOnClickListener(new BookMarkClickListener(this, bookMarkViewItem, position, 0));
            bookMarkViewHolder.binding.itemContainer.setOnLongClickListener(null);
            return;
        }
        // Background, scale type and foreground are set again on every bind, because a recycled
        // holder may last have shown the add tile.
        bookMarkViewHolder.binding.thumbnailImage.setBackgroundResource(R.drawable.main_mystage_bg);
        bookMarkViewHolder.binding.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bookMarkViewHolder.binding.thumbnailImage.setForeground(null);
        bookMarkViewHolder.binding.itemContainer.setOnClickListener(new BookMarkClickListener(bookMarkViewHolder.adapter, bookMarkViewItem, position, 1));
        // showAddButton picks the long-click behaviour. When set, CircleItemLongClickListener gets
        // code 7 and the holder. Otherwise, MultiLongClickListener gets the item and position with
        // kind 1.
        if (bookMarkViewHolder.adapter.showAddButton) {
            bookMarkViewHolder.binding.itemContainer.setOnLongClickListener(new CircleItemLongClickListener(7, bookMarkViewHolder.adapter, bookMarkViewHolder));
        } else {
            bookMarkViewHolder.binding.itemContainer.setOnLongClickListener(new MultiLongClickListener(bookMarkViewHolder.adapter, bookMarkViewItem, position, 1));
        }
        // The cast expects the inflated binding to be a BookMarkItemBinding3, and any other type
        // throws ClassCastException. The item is stored, and its dirty bit is raised while holding
        // the binding's monitor before the change is announced.
        BookMarkItemBinding3 bookMarkItemBinding3 = (BookMarkItemBinding3) bookMarkViewHolder.binding;
        bookMarkItemBinding3.bookMarkItem = bookMarkViewItem;
        synchronized (bookMarkItemBinding3) {
            bookMarkItemBinding3.dirtyFlags |= 2L;
        }
        bookMarkItemBinding3.notifyPropertyChanged(11);
        bookMarkItemBinding3.k();
        BookMarkItemBaseBinding bookMarkItemBaseBinding = bookMarkViewHolder.binding;
        boolean z = bookMarkViewHolder.adapter.showAddButton;
        bookMarkItemBaseBinding.getClass();
        bookMarkViewHolder.binding.f();
    }

    @Override
    public final androidx.recyclerview.widget.b2_2 r(RecyclerView recyclerView, int i) {
        com.google.gson.internal.a_2.n(recyclerView, "parent");
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        int i2 = R.layout.activity_main_kq_stage_row;
        // attachToRoot is false because RecyclerView attaches the row view itself when it lays it
        // out.
        androidx.databinding.n_2 inflate = androidx.databinding.d_2.c(from, i2, recyclerView, false);
        com.google.gson.internal.a_2.m(inflate, "inflate(...)");
        BookMarkItemBaseBinding bookMarkItemBaseBinding = (BookMarkItemBaseBinding) inflate;
        bookMarkItemBaseBinding.n(this.lifecycleOwner);
        return new BookMarkViewHolder(this, bookMarkItemBaseBinding);
    }
}
