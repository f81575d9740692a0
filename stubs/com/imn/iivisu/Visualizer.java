// Stand-in for iiVisu (com.imn.iivisu, an audio-waveform view library from JitPack, not served):
// plain views that keep the amplitudes handed to them and draw them as bars.
package com.imn.iivisu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public abstract class Visualizer extends View {
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final List<Integer> amps = new ArrayList<>();
    protected Function1<Integer, Integer> ampNormalizer = a -> a;
    protected float barWidth;
    protected float spaceBetweenBar;
    protected int maxAmp;
    protected int tickDuration;
    protected int tickPerBar = 1;
    protected int approximateBarDuration = 50;
    protected int barDuration;
    protected int tickCount;
    protected float cursorPosition;

    public Visualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        spaceBetweenBar = 2 * density;
        barPaint.setColor(Color.GRAY);
    }

    public List<Integer> getAmps() { return amps; }

    public Function1<Integer, Integer> getAmpNormalizer() { return ampNormalizer; }

    public void setAmpNormalizer(Function1<Integer, Integer> normalizer) { ampNormalizer = normalizer; }

    public int getMaxAmp() { return maxAmp; }

    public void setMaxAmp(int maxAmp) { this.maxAmp = maxAmp; }

    public int getTickDuration() { return tickDuration; }

    public void setTickDuration(int tickDuration) { this.tickDuration = tickDuration; }

    public int getTickPerBar() { return tickPerBar; }

    public void setTickPerBar(int tickPerBar) { this.tickPerBar = tickPerBar; }

    public int getApproximateBarDuration() { return approximateBarDuration; }

    public int getBarDuration() { return barDuration; }

    public void setBarDuration(int barDuration) { this.barDuration = barDuration; }

    public int getTickCount() { return tickCount; }

    public void setTickCount(int tickCount) { this.tickCount = tickCount; }

    public int getMaxVisibleBars() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, (int) (w / (barWidth + spaceBetweenBar)));
    }

    public float getCursorPosition() { return cursorPosition; }

    public void setCursorPosition(float position) { cursorPosition = position; }

    /** Draws one bar per amplitude, from the left, each scaled to the largest amplitude. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = Math.max(1, maxAmp);
        float mid = getHeight() / 2f;
        float x = -cursorPosition + getWidth() / 2f;
        for (int amp : new ArrayList<>(amps)) {
            float h = Math.max(barWidth, getHeight() * Math.min(1f, (float) amp / max));
            canvas.drawRect(x, mid - h / 2, x + barWidth, mid + h / 2, barPaint);
            x += barWidth + spaceBetweenBar;
        }
    }
}
