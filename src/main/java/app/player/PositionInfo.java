/*
 * Immutable value describing one playback position: the period and window indices with their uid,
 * media item and manifest, the position and content position, and the ad group and ad index.
 * equals compares the six primitive fields first and then the three object fields through c_2.A.
 * hashCode combines all nine fields through Arrays.hashCode.
 */
package app.player;

import java.util.Arrays;

public final class PositionInfo {
    public final Object periodUid;
    public final int windowIndex;
    public final com.google.android.exoplayer2.MediaItem timeline;
    public final Object manifest;
    public final int periodIndex;
    public final long positionUs;
    public final long contentPositionUs;
    public final int adGroup;
    public final int adIndex;

    public PositionInfo(Object periodUid, int windowIndex, com.google.android.exoplayer2.MediaItem timeline, Object manifest, int periodIndex, long positionUs, long contentPositionUs, int adGroup, int adIndex) {
        this.periodUid = periodUid;
        this.windowIndex = windowIndex;
        this.timeline = timeline;
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        this.positionUs = positionUs;
        this.contentPositionUs = contentPositionUs;
        this.adGroup = adGroup;
        this.adIndex = adIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check, so a null argument or any other type is never equal.
        if (obj == null || PositionInfo.class != obj.getClass()) {
            return false;
        }
        PositionInfo other = (PositionInfo) obj;
        // The cheap primitive comparisons short-circuit before any of the three object comparisons
        // run.
        return this.windowIndex == other.windowIndex && this.periodIndex == other.periodIndex && this.positionUs == other.positionUs && this.contentPositionUs == other.contentPositionUs && this.adGroup == other.adGroup && this.adIndex == other.adIndex && com.bumptech.glide.c_2.A(this.periodUid, other.periodUid) && com.bumptech.glide.c_2.A(this.manifest, other.manifest) && com.bumptech.glide.c_2.A(this.timeline, other.timeline);
    }

    @Override
    public final int hashCode() {
        // Each primitive is boxed, and a null object field hashes as 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[]{this.periodUid, Integer.valueOf(this.windowIndex), this.timeline, this.manifest, Integer.valueOf(this.periodIndex), Long.valueOf(this.positionUs), Long.valueOf(this.contentPositionUs), Integer.valueOf(this.adGroup), Integer.valueOf(this.adIndex)});
    }
}
