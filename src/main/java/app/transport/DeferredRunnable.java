/*
 * Runs one deferred action on a HiddenMenuFragment, picked by kind: 0 updates it, 1 notifies its
 * callback, and any other value sets retryPending.
 */
package app.transport;

 public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final HiddenMenuFragment owner;

    public DeferredRunnable(HiddenMenuFragment followingsListFragment, int i) {
        this.kind = i;
        this.owner = followingsListFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        HiddenMenuFragment owner = this.owner;
        switch (i) {
            case 0:
                owner.update();
                return;

            case 1:
                // The check happens when the runnable runs, not when it is built, so a release in
                // between suppresses the callback.
                if (!((HiddenMenuFragment) owner).released) {
                    owner.callback.onRequested(owner);
                }
                return;

            default:
                ((HiddenMenuFragment) owner).retryPending = true;

        }
    }
}
