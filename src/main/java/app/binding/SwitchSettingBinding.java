/*
 * Holds a CoordinatorLayout root, a SwitchButton and two TextViews set once by a subclass, plus a
 * mutable enabled flag that setEnabled stores before calling invalidateAll().
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;

public abstract class SwitchSettingBinding extends n_2 {

    public final CoordinatorLayout rootLayout;
    public final SwitchButton switchUserCount;
    public final TextView titleText;
    public final TextView descText;

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        // Stored first, so whatever invalidateAll() starts already sees the new value.
        this.enabled = enabled;
        invalidateAll();
    }

    public SwitchSettingBinding(Object obj, View view, CoordinatorLayout root, SwitchButton customSwitchWidget, TextView name, TextView desc) {
        super(0, view, obj);
        this.rootLayout = root;
        this.switchUserCount = customSwitchWidget;
        this.titleText = name;
        this.descText = desc;
    }
}
