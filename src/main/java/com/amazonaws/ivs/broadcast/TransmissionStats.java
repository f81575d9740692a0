/*
 * Holds one snapshot of transmission metrics and maps two scalar scores to coarse levels,
 * bitrateScalar to a BroadcastQuality and rttScalar to a NetworkHealth, both with the same
 * thresholds.
 */
package com.amazonaws.ivs.broadcast;

public class TransmissionStats {
    public final double measuredBitrate;
    public final double recommendedBitrate;
    public final double roundTripTime;
    /**
     * The Broadcast Quality level of the broadcast.
     */
    public final BroadcastQuality broadcastQuality;
    /**
     * The Network Health level of the broadcast.
     */
    public final NetworkHealth networkHealth;

    public TransmissionStats(double measuredBitrate, double recommendedBitrate, double roundTripTime, double bitrateScalar, double rttScalar) {
        this.measuredBitrate = measuredBitrate;
        this.recommendedBitrate = recommendedBitrate;
        this.roundTripTime = roundTripTime;

        // The levels are fixed here; the raw scalars are not kept.
        broadcastQuality = BroadcastQuality.of(bitrateScalar);
        networkHealth = NetworkHealth.of(rttScalar);
    }

    @Override
    public String toString() {
        // %f prints each number with six decimal places in the default locale.
        return String.format("Transmission statistics: " +
                "measuredBitrate=%f;" +
                "recommendedBitrate=%f;" +
                "roundTripTime=%f;" +
                "broadcastQuality=%s;" +
                "networkHealth=%s",
                measuredBitrate,
                recommendedBitrate,
                roundTripTime,
                broadcastQuality.toString(),
                networkHealth.toString());
    }

    public enum BroadcastQuality {
        NEAR_MAXIMUM,
        HIGH,
        MEDIUM,
        LOW,
        NEAR_MINIMUM;

        private static BroadcastQuality of(double value) {
            // Strict comparisons: 0.8 gives NEAR_MAXIMUM, exactly 0.75 gives HIGH, 0.3 gives
            // MEDIUM and 0.1 gives LOW; 0, negatives and NaN fail every test and give
            // NEAR_MINIMUM.
            if (value > 0.75) {
                return NEAR_MAXIMUM;
            } else if (value > 0.5) {
                return HIGH;
            } else if (value > 0.25) {
                return MEDIUM;
            } else if (value > 0) {
                return LOW;
            } else {
                return NEAR_MINIMUM;
            }
        }
    }

    public enum NetworkHealth {
        EXCELLENT,
        HIGH,
        MEDIUM,
        LOW,
        BAD;

        private static NetworkHealth of(double value) {
            // Same bands as BroadcastQuality.of: exactly 0.5 gives MEDIUM, 0.51 gives HIGH, and 0,
            // negatives or NaN give BAD.
            if (value > 0.75) {
                return EXCELLENT;
            } else if (value > 0.5) {
                return HIGH;
            } else if (value > 0.25) {
                return MEDIUM;
            } else if (value > 0) {
                return LOW;
            } else {
                return BAD;
            }
        }
    }
}
