/*
 * Holds a settings card layout, handed in by a subclass, with a switch, title and summary texts
 * and three linear sections. It also offers a static inflate for the activity_my layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.google.android.material.card.MaterialCardView;

public abstract class SettingsSwitchBinding extends androidx.databinding.n_2 {

    public static final int sLayoutIndex;

    // views
    public final LinearLayout layoutSwitch;
    public final MaterialCardView cardView;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final SwitchButton switchButton;
    public final TextView textSummary;
    public final TextView textTitle;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.TextView btnLogin;

    static {
        sLayoutIndex = 0;
    }

    /**
     * Views are stored in argument order; layoutSwitch is a LinearLayout separate from the
     * switchButton view.
     */
    public SettingsSwitchBinding(Object component, View view, LinearLayout layoutSwitch, MaterialCardView cardView, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, SwitchButton switchButton, TextView textSummary, TextView textTitle) {
        super(0, view, component);
        this.layoutSwitch = layoutSwitch;
        this.cardView = cardView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.switchButton = switchButton;
        this.textSummary = textSummary;
        this.textTitle = textTitle;
    }

    /**
     * Unlike the list binding's inflate, this takes no parent: e gets null for the parent and
     * false for attaching.
     */
    public static SettingsSwitchBinding inflate(android.view.LayoutInflater inflater) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_my, null, false, null);
    }
}
