// Stand-in for the Material text field's end-icon delegate the shrunk focus lambdas name h9.c_2:
// it keeps whether its field is pushed up and re-applies that state.
package h9;

public class c_2 {
    private boolean pushedUp;

    public boolean u() {
        return pushedUp;
    }

    public void t(boolean pushedUp) {
        this.pushedUp = pushedUp;
    }
}
