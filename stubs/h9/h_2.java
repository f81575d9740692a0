// Stand-in for the Material text field's dropdown end-icon delegate the shrunk focus lambdas name
// h9.h_2: l is whether the field has focus, m whether the dropdown was shown by a touch; q
// refreshes the icon state and t sets whether the dropdown is showing.
package h9;

public class h_2 {
    public boolean l;
    public boolean m;
    public boolean showing;

    public void q() {
        if (!l) showing = false;
    }

    public void t(boolean showing) {
        this.showing = showing;
    }
}
