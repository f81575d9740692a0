/*
 * A placeholder MediaSpec with Uri.EMPTY, no id, drm, tag or extra, and empty stream and track
 * lists.
 */
package app.player;

import android.net.Uri;

import java.util.Collections;

import app.collect.FrozenList;

public final class EmptyMediaSpec extends MediaSpec {
    protected EmptyMediaSpec() {
        super(Uri.EMPTY, null, null, Collections.emptyList(), null, FrozenList.builder().build(), null);
    }
}
