/*
 * Holds an immutable list of MessageCallback track groups, with lookup by index and by position
 * plus content-based equality and hashing. The constructor copies the given groups and only logs,
 * never rejects, a pair of equal groups.
 */
package app.transport;

import collect.ImmutableList;
import collect.Lists;
import media.Bundleable;
import media.Creator;
import util.Log;

/** An immutable array of {@link MessageCallback}s. */
public final class TrackGroupArray implements Bundleable {

    /**
     * Shared instance with no groups and length 0.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    static {
        new Creator(29);
    }

    /**
     * Filled lazily by hashCode; 0 means not yet computed, so a list whose hash is 0 is recomputed
     * on every call.
     */
    public int cachedHash;

    public final ImmutableList<MessageCallback> trackGroups;

    public final int length;

    public TrackGroupArray(MessageCallback... trackGroups) {
        this.trackGroups = Lists.copyOf(trackGroups);
        this.length = trackGroups.length;
        // Duplicate track groups are only logged, not rejected.
        for (int i = 0; i < this.trackGroups.size(); i++) {
            // Compares every pair with i < j, so the check is quadratic in the number of groups.
            for (int j = i + 1; j < this.trackGroups.size(); j++) {
                if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
                    Log.error(
                            "TrackGroupArray",
                            "",
                            new IllegalArgumentException(
                                    "Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    /**
     * Returns the {@link MessageCallback} at a given index.
     */
    public final MessageCallback getTrackGroup(int index) {
        return trackGroups.get(index);
    }

    /** Returns the index of a {@link MessageCallback} in the group, or -1 if it is absent. */
    public final int indexOfTrackGroup(MessageCallback trackGroup) {
        int index = trackGroups.indexOf(trackGroup);
        // Any negative result from indexOf is reported as -1.
        return index >= 0 ? index : -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        // Requires the exact same class, then equal length and equal lists in the same order.
        return length == other.length && trackGroups.equals(other.trackGroups);
    }

    @Override
    public final int hashCode() {
        if (cachedHash == 0) {
            int result = trackGroups.hashCode();
            cachedHash = result;
        }
        return cachedHash;
    }
}
