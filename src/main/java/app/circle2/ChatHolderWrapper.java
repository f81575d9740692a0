/*
 * Holds one BaseCircleLiveFragment reference in a final field and does nothing else.
 */
package app.circle2;

public final class ChatHolderWrapper {
    public final BaseCircleLiveFragment holder;

    public ChatHolderWrapper(BaseCircleLiveFragment baseCircleLiveFragment) {
        this.holder = baseCircleLiveFragment;
    }
}
