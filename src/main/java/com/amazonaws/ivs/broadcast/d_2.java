/*
 * A Builder bound to one BroadcastConfiguration; op passes that configuration and the slot it
 * receives to one of four Presets.Configuration helpers picked by the kind.
 */
package com.amazonaws.ivs.broadcast;

public final class d_2 implements Builder {
    public final int e;

    public final BroadcastConfiguration v;

    public d_2(BroadcastConfiguration configuration, int kind) {
        this.e = kind;
        this.v = configuration;
    }

    @Override
    public final Object op(Object slot) {
        int kind = this.e;
        BroadcastConfiguration configuration = this.v;

        switch (kind) {
            case 0:
                return Presets.Configuration.d(configuration, (BroadcastConfiguration.Mixer.Slot) slot);
            case 1:
                return Presets.Configuration.b(configuration, (BroadcastConfiguration.Mixer.Slot) slot);
            case 2:
                return Presets.Configuration.h(configuration, (BroadcastConfiguration.Mixer.Slot) slot);
            // Every kind other than 0, 1 and 2 lands here.
            default:
                return Presets.Configuration.f(configuration, (BroadcastConfiguration.Mixer.Slot) slot);
        }
    }
}
