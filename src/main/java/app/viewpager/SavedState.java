/*
 * Saved view state holding the current item, the scroll state and a nested adapter Parcelable,
 * with CREATOR built by c3_2(7).
 */
package app.viewpager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.c3_2;

public final class SavedState extends View.BaseSavedState {
    public int scrollState;
    public int currentItem;
    public Parcelable adapterState;

    public static final Parcelable.Creator<SavedState> CREATOR = new c3_2(7);

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The read order must match writeToParcel: currentItem, then scrollState, then
        // adapterState, each read after the superclass state.
        currentItem = source.readInt();
        scrollState = source.readInt();
        adapterState = source.readParcelable(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(currentItem);
        out.writeInt(scrollState);
        out.writeParcelable(adapterState, flags);
    }
}
