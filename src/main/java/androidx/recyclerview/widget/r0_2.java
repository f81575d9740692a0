package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * ListAdapter under its shrunk name and member names: f = getItemCount, z = getItem, j = notifyItemChanged;
 * the subclasses implement q = onBindViewHolder, r = onCreateViewHolder and may override
 * h = getItemViewType and w = onViewRecycled.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class r0_2 extends ListAdapter<Object, b2_2> {

    protected r0_2(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    public abstract void q(b2_2 holder, int position);

    public abstract b2_2 r(RecyclerView parent, int viewType);

    public int f() {
        return super.getItemCount();
    }

    public int h(int position) {
        return 0;
    }

    public void w(b2_2 holder) {
    }

    public final Object z(int position) {
        return getItem(position);
    }

    public final void j(int position) {
        notifyItemChanged(position);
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
    public final int getItemViewType(int position) {
        return h(position);
    }

    @Override
    public final void onViewRecycled(b2_2 holder) {
        w(holder);
    }
}
