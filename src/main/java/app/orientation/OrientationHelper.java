package app.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import com.banuba.sdk.effect_player.CameraOrientation;
import com.banuba.sdk.types.FullImageData;

/**
 * The one device-orientation follower of the live host's effect pipeline: {@link #orientation} is
 * the device's rotation in quarter-turn degrees while {@link #listener} is enabled.
 */
public final class OrientationHelper {
    public static OrientationHelper instance;

    public final OrientationEventListener listener;
    public boolean enabled;
    public volatile int orientation;

    public OrientationHelper(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) orientation = ((degrees + 45) / 90 % 4) * 90;
            }
        };
    }

    /**
     * The orientation of a camera frame for the effect player: the frame's own rotation as the
     * camera orientation, the device's rotation as where faces are upright.
     */
    public static FullImageData.Orientation computeOrientation(int frameRotation, int deviceOrientation, boolean mirror) {
        CameraOrientation camera = CameraOrientation.values()[((frameRotation % 360 + 360) % 360) / 90];
        return new FullImageData.Orientation(camera, mirror, deviceOrientation);
    }
}
