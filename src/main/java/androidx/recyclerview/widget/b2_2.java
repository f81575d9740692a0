package androidx.recyclerview.widget;

import android.view.View;

/** RecyclerView.ViewHolder under its shrunk name: a = itemView, p = setIsRecyclable. */
public abstract class b2_2 extends RecyclerView.ViewHolder {

    public final View a;

    public b2_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final void p(boolean recyclable) {
        setIsRecyclable(recyclable);
    }
}
