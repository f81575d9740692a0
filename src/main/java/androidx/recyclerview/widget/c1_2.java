package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * RecyclerView.Adapter under its shrunk name and member names: the subclasses implement f =
 * getItemCount, q = onBindViewHolder, r = onCreateViewHolder and may override g = getItemId,
 * h = getItemViewType, w = onViewRecycled; k, j, o, y call the notify methods and setHasStableIds.
 */
public abstract class c1_2 extends RecyclerView.Adapter<b2_2> {

    public abstract int f();

    public abstract void q(b2_2 holder, int position);

    public abstract b2_2 r(RecyclerView parent, int viewType);

    public long g(int position) {
        return RecyclerView.NO_ID;
    }

    public int h(int position) {
        return 0;
    }

    public void w(b2_2 holder) {
    }

    @Override
    public final int getItemCount() {
        return f();
    }

    @Override
    public final void onBindViewHolder(b2_2 holder, int position) {
        q(holder, position);
    }

    @Override
    public final b2_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return r((RecyclerView) parent, viewType);
    }

    @Override
    public final long getItemId(int position) {
        return g(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return h(position);
    }

    @Override
    public final void onViewRecycled(b2_2 holder) {
        w(holder);
    }

    public final void k() {
        notifyDataSetChanged();
    }

    public final void k(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public final void j(int position) {
        notifyItemChanged(position);
    }

    public final void o(int position) {
        notifyItemRemoved(position);
    }

    public final void y(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
    }
}
