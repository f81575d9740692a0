package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

import app.camera.CameraThread;
import app.effects.EffectPlayerView;

/**
 * Follows how the device is held and, on each change of quarter turn, stores it on the effect view
 * and tells its camera thread (message 4, degrees) so faces are found upright.
 */
public final class OrientationSensor extends OrientationEventListener {
    final EffectPlayerView view;

    public OrientationSensor(EffectPlayerView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        int degrees = ((orientation + 45) / 90 % 4) * 90;
        if (degrees == view.rotationDegrees) return;
        view.rotationDegrees = degrees;
        CameraThread thread = view.renderThread;
        Handler handler = thread == null ? null : thread.handler;
        if (handler != null) handler.sendMessage(handler.obtainMessage(4, degrees, 0));
    }
}
