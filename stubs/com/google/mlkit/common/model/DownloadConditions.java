// Stand-in for ML Kit's download conditions (not served).
package com.google.mlkit.common.model;

public class DownloadConditions {
    private final boolean wifi;

    DownloadConditions(boolean wifi) { this.wifi = wifi; }

    public boolean isWifiRequired() { return wifi; }

    /**
     * Only the Wi-Fi condition is kept here; ML Kit's builder also offers requireCharging and
     * requireDeviceIdle.
     */
    public static final class Builder {
        private boolean wifi;

        public Builder requireWifi() { wifi = true; return this; }

        public DownloadConditions build() { return new DownloadConditions(wifi); }
    }
}
