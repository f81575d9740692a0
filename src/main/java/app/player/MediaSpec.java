/*
 * Describes one media item through its uri, id, drm callback, stream list, tag, track list and
 * extra object, with value-based equality. The constructor stores all the fields. It also runs
 * every track through TrackFactory, so each element of trackList must be a CircleInputFragment or
 * construction fails with ClassCastException. equals and hashCode cover the same seven fields in
 * the same order, so equal specs hash the same.
 */
package app.player;

import android.net.Uri;

import java.util.List;

import app.collect.FrozenList;
import app.collect.FrozenListBuilder;
import app.util.Util;

public abstract class MediaSpec {
    public final Object extra;
    public final String id;
    public final ItemListCallback drm;
    public final Uri uri;
    public final FrozenList trackList;
    public final List streams;
    public final String tag;

    public MediaSpec(Uri uri, String id, ItemListCallback drm, List streams, String tag, FrozenList trackList, Object extra) {
        this.uri = uri;
        this.id = id;
        this.drm = drm;
        this.streams = streams;
        this.tag = tag;
        this.trackList = trackList;
        FrozenListBuilder builder = FrozenList.builder();
        for (int i = 0; i < trackList.size(); i++) {
            builder.add(TrackFactory.create(((CircleInputFragment) trackList.get(i)).build()));
        }
        builder.build();
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rather than an exact class check, so specs of different subclasses with the
        // same fields count as equal.
        if (!(obj instanceof MediaSpec)) {
            return false;
        }
        MediaSpec mediaSpec = (MediaSpec) obj;
        // uri and streams are compared with equals and must not be null; the other fields go
        // through Util.areEqual.
        return !this.uri.equals(mediaSpec.uri) || !Util.areEqual(this.id, mediaSpec.id) || !Util.areEqual(this.drm, mediaSpec.drm) || !Util.areEqual(null, null) || !this.streams.equals(mediaSpec.streams) || !Util.areEqual(this.tag, mediaSpec.tag) || !this.trackList.equals(mediaSpec.trackList) || !Util.areEqual(this.extra, mediaSpec.extra) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain. A null field contributes 0, and the fixed 0 term sits
        // where equals has its constant comparison, keeping the two in step.
        int hash = this.uri.hashCode() * 31;
        String id = this.id;
        int hash1 = (hash + (id == null ? 0 : id.hashCode())) * 31;
        ItemListCallback drm = this.drm;
        int hash2 = ((hash1 + (drm == null ? 0 : drm.hashCode())) * 31 + 0) * 31;
        int hash3 = (this.streams.hashCode() + hash2) * 31;
        String tag = this.tag;
        int hash4 = (hash3 + (tag == null ? 0 : tag.hashCode())) * 31;
        int hash5 = (this.trackList.hashCode() + hash4) * 31;
        Object extra = this.extra;
        return hash5 + (extra != null ? extra.hashCode() : 0);
    }
}
