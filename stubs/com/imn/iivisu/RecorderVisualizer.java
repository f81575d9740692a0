// Stand-in for iiVisu's RecorderVisualizer (not served; see Visualizer): a waveform that grows as
// amplitudes are recorded.
package com.imn.iivisu;

import android.content.Context;
import android.util.AttributeSet;

public class RecorderVisualizer extends Visualizer {
    public RecorderVisualizer(Context context, AttributeSet attrs) { super(context, attrs); }

    public RecorderVisualizer(Context context) { this(context, null); }

    /** Adds the amplitude measured at a recording tick. */
    public void update(int tick, int amp) { d(amp, tickDuration); }

    /** Adds a recorded amplitude (the shrunk name of addAmp(amp, tickDuration)). */
    public void d(int amp, int tickDuration) {
        int normalized = ampNormalizer.invoke(amp);
        amps.add(normalized);
        maxAmp = Math.max(maxAmp, normalized);
        this.tickDuration = tickDuration;
        setCursorPosition(amps.size() * (barWidth + spaceBetweenBar));
        invalidate();
    }
}
