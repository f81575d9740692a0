package app.player;

public final class EmptyMediaSpec extends MediaSpec {
    protected EmptyMediaSpec() {
        super(null, null, null, null, null, null, null);
    }
}
