/*
 * Keeps a bookmark row's binding and its BookMarkAdapter together, so the bind code can reach both
 * the row's views and the adapter's showAddButton flag from the holder alone.
 */
package app.home;

import app.binding.BookMarkItemBaseBinding;

public final class BookMarkViewHolder extends androidx.recyclerview.widget.b2_2 {
    public static final int VIEW_TYPE = 0;
    public final BookMarkAdapter adapter;
    public final BookMarkItemBaseBinding binding;

    public BookMarkViewHolder(BookMarkAdapter adapter, BookMarkItemBaseBinding binding) {
        super(binding.x);
        this.adapter = adapter;
        this.binding = binding;
    }
}
