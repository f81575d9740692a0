/*
 * Holds nine views of a settings screen in final fields set once by the constructor. The static
 * inflate passes the activity_more layout to e with no parent and attachToParent false. It binds
 * no data.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class SettingsItemBinding extends n_2 {

    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_VALUE;

    public final TextView titleView;
    public final TextView subtitleView;
    public final ConstraintLayout cardTop;
    public final ConstraintLayout cardBottom;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView titleLabel;
    public final View contentView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters map to fields out of order: title goes to titleLabel, sixth to secondLabel,
     * seventh to thirdLabel and divider to contentView. Subclasses must therefore pass views by
     * parameter position, not by field order.
     */
    public SettingsItemBinding(Object component, View view, TextView first, TextView second, ConstraintLayout third, ConstraintLayout fourth, TextView fifth, TextView title, TextView sixth, TextView seventh, View divider) {
        super(0, view, component);
        this.titleView = first;
        this.subtitleView = second;
        this.cardTop = third;
        this.cardBottom = fourth;
        this.firstLabel = fifth;
        this.secondLabel = sixth;
        this.thirdLabel = seventh;
        this.titleLabel = title;
        this.contentView = divider;
    }

    public static SettingsItemBinding inflate(android.view.LayoutInflater inflater) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_more, null, false, null);
    }
}
