package app.context;

import androidx.databinding.n_2;

/** The included layouts of a binding; setIncludes takes the slot indexes before the layout names. */
public class IncludedLayouts extends n_2.IncludedLayouts {

    public IncludedLayouts(int bindingCount) {
        super(bindingCount);
    }
}
